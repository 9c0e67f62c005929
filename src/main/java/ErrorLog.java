import java.util.Stack;
import java.util.Vector;

public final class ErrorLog
{

    private static ErrorLog instance;
    private Stack stack;

    /**
     * Create a new error queue
     */
    private ErrorLog()
    {
        stack = new Stack();
    }

    /**
     * Returns a single instance of this class
     * @return The one and only instance
     */
    public static final ErrorLog getInstance()
    {
        if (instance == null)
        {
            instance = new ErrorLog();
        }
        return instance;
    }

    /**
     * Push a new message onto the stack
     * @param s The string to push
     */
    public final void push(String s)
    {
        stack.push(s);
    }

    /**
     * Push a new message with the name of the causing class onto the stack
     * @param s The string to push
     * @param cls The calling class
     */
    public final void pushCause(String s, Class cls)
    {
        // String.valueOf makes a null message appear as "null".
        stack.push(new StringBuffer(String.valueOf(s)).append(" caused in ").append(cls.getName()).toString());
    }

    /**
     * Pop the ten recent messages from the stack
     * @return The most recent messages
     */
    public final Vector popRecent()
    {
        Vector v = new Vector();
        int count = stack.size();
        // Pops at most ten messages, newest first, and older ones stay on the stack. With 15
        // stored, 10 are returned and 5 remain.
        for (int i = 0; i < count; i++)
        {
            if (i < 10)
            {
                v.addElement((String) stack.pop());
            }
        }
        return v;
    }
}
