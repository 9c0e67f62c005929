/**
 * Base for parsed server replies, holding the raw response and, once isError has run, an error
 * message. isError takes the text inside the first string element, tries to decrypt it, keeping
 * the raw text if that throws, and prints it. logError passes an exception's message and the
 * subclass to ErrorLog.
 */
public abstract class XmlResponse {
    // error message and raw response
    public String message, response = null;

    public XmlResponse() {}

    public abstract Object getData ();

    public final boolean isError() {

        int i = response.indexOf("<string",0);
        
        int from = response.indexOf(">",i) + 1, to = response.indexOf("</string>",from);

        String ret = response.substring(from,to);

        boolean isError = false;

        try {
            ret = TextUtils.decrypt(ret);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println(ret);

        // error replies look like "-1|message"
        if (ret.startsWith("-1") && ! ret.endsWith("-1")) {
            isError = true;
            message = ret.substring(ret.indexOf("|") + 1);
        }

        return isError;
    }

    public final void logError(Exception e) {
        ErrorLog.getInstance().pushCause(e.getMessage(),getClass());
    }
}
