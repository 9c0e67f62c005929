import java.util.Vector;

/**
 * Keeps only the first row of the parsed list.
 */
public final class FirstItemLoader extends Request
{
    private ItemRecord firstItem;

    public FirstItemLoader(ConnectionManager connectionManager, RequestListener listener, String url, Vector params, byte status)
    {
        super(connectionManager, listener);
        this.status = status;
        this.url = url;
        this.response = null;
        this.firstItem = null;
        task = new ListParser();
        this.params = params;
    }

    /**
     * Returns the first result of this request
     * @return The first result
     */
    public final Object getResult()
    {
        return firstItem;
    }

    /**
     * Processes the result of the given request and informs the listener.
     */
    public final void onResult(NetRequest request)
    {
        //check transfer errors
        if (handleResultCode(request.progress))
        {
            return;
        }

        //process result
        task.response = request.body;

        try
        {
            if(task.isError())
            {
                state = 40;
                listener.onError(this);
            }
            else
            {
                // An empty list throws ArrayIndexOutOfBoundsException and a non-list result throws
                // ClassCastException. Both go to fail, so onSuccess is not called.
                firstItem = (ItemRecord) ((Vector) task.getData()).elementAt(0);
                listener.onSuccess(this);
            }
        }
        catch (Exception ex)
        {
            fail(ex);
        }
    }
}
