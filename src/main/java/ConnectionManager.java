import java.util.Enumeration;
import java.util.Vector;

public final class ConnectionManager
{
    /**
     * Pending requests
     */
    public Vector requests;

    /**
     * Working task for the active connection
     */
    public RequestWorker task;

    /**
     * Thread starting and managing the requests executor
     */
    public Thread worker;

    /**
     * Cookie store
     */
    
    public CookieStore cookies;

    /**
     * Create a request manager
     */
    public ConnectionManager()
    {
        requests = new Vector();
        cookies = new CookieStore();
    }

    /**
     * Extract the different parts of the given url
     * @param fullurl Url to split
     */
    public static final void splitUrl(String fullurl, StringBuffer scheme, StringBuffer server, StringBuffer path, StringBuffer query)
    {
        String sp, se, pa, q;
        sp = "";
        se = "";
        q = "";
        pa = "";
        int i = fullurl.indexOf("//");
        if (i >= 0)
        {
            if (i > 0)
            {
                // The character before "//" is dropped, so "http:" yields "http".
                sp = fullurl.substring(0, i - 1).toLowerCase();
            }
            fullurl = fullurl.substring(i + 2);
        }
        i = fullurl.indexOf("/");
        if (i >= 0)
        {
            //If a path is specified, the file name is split off
            se = fullurl.substring(0, i).toLowerCase();
            pa = fullurl.substring(i);
            i = pa.indexOf("?");
            if (i >= 0)
            {
                q = pa.substring(i);
                pa = pa.substring(0, i);
            }
            i = pa.length() - 1;
            for (; i >= 0; i--)
            {
                if (pa.charAt(i) == '/')
                {
                    pa = pa.substring(0, i + 1);
                    break;
                }
            }
        }
        else
        {
            //if only a server is specified we just set the path to "/"
            se = fullurl;
            pa = "/";
            i = se.indexOf("?");
            if (i >= 0)
            {
                q = se.substring(i);
                se = se.substring(0, i);
            }
            // only the server name is lowercased, the query keeps its case
            se = se.toLowerCase();
        }
        if (scheme != null)
        {
            scheme.append(sp);
        }
        if (server != null)
        {
            server.append(se);
        }
        if (path != null)
        {
            path.append(pa);
        }
        if (query != null)
        {
            query.append(q);
        }

    }

    /**
     * Start a request for the given url in a new thread
     * @param url The url to request
     * @param params The parameters of the request
     * @param method The request method or -1 to select it by the parameters
     */
    public final NetRequest startRequest(String url, Vector params, int method, boolean secure, ResponseListener listener, Object o)
    {
        if (method == -1)
        {
            // With -1, method 0 is chosen when there are no parameters, and 1 otherwise.
            method = (params == null) ? 0 : (params.size() == 0 ? 0 : 1);
        }
        NetRequest netRequest = new NetRequest(url, params, secure, method, listener, o);
        task = new RequestWorker(netRequest);
        // Every request is kept so that cancelAll can abort it. This class never removes entries.
        requests.addElement(netRequest);
        worker = new Thread(task);
        worker.start();
        return netRequest;
    }

    /**
     * Stop the active request
     */
    public final void cancel()
    {
        // Only the most recently started worker is told to finish. cancelAll reaches every
        // request.
        if (task != null)
        {
            task.onFinished();
        }
        if (worker != null)
        {
            // Clearing the reference does not stop the thread itself.
            worker = null;
        }
    }

    /**
     * Abort all requests started by this manager
     */
    public final void cancelAll()
    {
        for (Enumeration e = requests.elements(); e.hasMoreElements();)
        {
            NetRequest r = (NetRequest) e.nextElement();
            r.abort();
        }
        if (worker != null)
        {
            worker = null;
        }
    }
}
