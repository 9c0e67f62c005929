import java.util.Vector;

/**
 * Works like FeedbackLoader, but the caller gives the URL and status, and a ListParser reads the
 * response.
 */
public final class TextListLoader extends Request
{
    private Vector results;

    public TextListLoader(ConnectionManager connectionManager, RequestListener listener, String url, Vector params, byte status)
    {
        super(connectionManager, listener);
        this.status = status;
        this.url = url;
        this.response = null;
        this.results = null;
        task = new ListParser();
        this.params = params;
    }

    /**
     * Returns the list of results for this request
     * @return A list holding the result rows
     */
    public final Object getResult()
    {
        return results;
    }

    /**
     * Processes the result of the given request and informs the listener.
     */
    public final void onResult(NetRequest request)
    {
        //check transfer errors
        if (handleResultCode(request.progress))
        {
            // The parser is not run when handleResultCode has already handled the transfer result.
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
                results = (Vector) task.getData();
                listener.onSuccess(this);
            }
        }
        catch (Exception ex)
        {
            // A parse result that is not a Vector ends here as a ClassCastException.
            fail(ex);
        }
    }
}
