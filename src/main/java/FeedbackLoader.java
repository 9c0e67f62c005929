/*
 * Fetches the feedback list and passes it to the listener. The constructor sets the status, the
 * URL and a FeedbackParser as the task. onResult lets handleResultCode deal with the transfer
 * outcome, then hands the body to the parser and reports either the rows or a parser error.
 */
import java.util.Vector;

/**
 * Requests the feedback list from a fixed URL. getResult returns null until a response parses without
 * error.
 */
public final class FeedbackLoader extends Request
{
    /**
     * Holds FeedbackEntry objects as built by FeedbackParser.
     */
    private Vector results;

    /**
     * Creates a new request for the list of feedback entries
     * @param connectionManager The connection manager used to process this request
     * @param listener The listener that is called when results are available
     * @param params The parameters to send with this request
     */
    public FeedbackLoader(ConnectionManager connectionManager, RequestListener listener, Vector params)
    {
        super(connectionManager, listener);
        // Each request type sets its own status value: 21, 23 and 24 in the request classes here.
        status = 23;
        url = "http://api.auctionfeed.example/Feed_API.asmx/eBay";
        response = null;
        results = null;
        this.params = params;
        task = new FeedbackParser();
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
            // A true result from handleResultCode means the transfer outcome is already dealt
            // with, so the parser is not run.
            return;
        }

        //process result
        task.response = request.body;

        try
        {
            if(task.isError())
            {
                // The state is set before the listener is called, so the listener sees it.
                state = 40;
                listener.onError(this);
            }
            else
            {
                // results is set before onSuccess, so the listener can read it through getResult.
                results = (Vector) task.getData();
                listener.onSuccess(this);
            }
        }
        catch (Exception ex)
        {
            // A parse result that is not a Vector also ends here, as a ClassCastException.
            fail(ex);
        }
    }
}
