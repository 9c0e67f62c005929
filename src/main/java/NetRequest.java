/*
 * Carries the state of one network request: URL, parameters, method, caching flag, progress, and
 * the listener and payload handed back with the result. setUrl resolves a new address against
 * baseUrl and sets resolved. After that, getUrl returns the new address and getParams returns
 * null. A progress of -1 marks an aborted request, and setProgress keeps it.
 */
import java.util.Vector;

public final class NetRequest
{
  public String baseUrl;
  public String fullUrl;
  public String body;
  public int contentLength;
  public int bytesRead;
  public String errorMessage;
  public Vector params;
  public int progress;
  public int method;
  public boolean cacheable;
  public boolean resolved;
  public Object payload;
  public ResponseListener listener;

  public NetRequest()
  {
    bytesRead = 0;
    contentLength = 0;
    baseUrl = "";
    fullUrl = "";
    method = 0;
    params = null;
    progress = 0;
    payload = null;
    listener = null;
    cacheable = false;
    resolved = false;
  }

  public NetRequest(String url, Vector paramList, boolean canCache, int method, ResponseListener listener, Object responseTask)
  {
    baseUrl = url;
    params = paramList;
    cacheable = canCache;
    this.method = method;
    this.listener = listener;
    payload = responseTask;
    progress = 0;
    resolved = false;
  }

  public final String getUrl()
  {
    return resolved ? fullUrl : baseUrl;
  }

  public final void setUrl(String fullUrl)
  {
    StringBuffer scheme = new StringBuffer();
    StringBuffer host = new StringBuffer();
    StringBuffer path = new StringBuffer();
    ConnectionManager.splitUrl(this.baseUrl, scheme, host, path, null);
    String schemeStr = scheme.toString();
    String hostStr = host.toString();
    String pathStr = path.toString();

    // An argument containing "//" is taken as absolute. One starting with '/' is joined to the
    // base scheme and host. Anything else is appended to the base path after a '/'. An empty
    // argument throws at charAt(0).
    if (fullUrl.indexOf("//") > -1) {
      this.fullUrl = fullUrl;
    }
    else if (fullUrl.charAt(0) == '/') {
      this.fullUrl = scheme + "://" + hostStr + fullUrl;
    }
    else
    this.fullUrl = scheme + "://" + hostStr + pathStr + "/" + fullUrl;

    resolved = true;
  }

  public final Vector getParams()
  {
    return resolved ? null : params;
  }

  public final void setProgress(int newProgress)
  {
    if (progress != -1) progress = newProgress;
  }

  public final void abort()
  {
    progress = -1;
    // Progress is set to -1 before the listener is notified, so later setProgress calls cannot
    // overwrite the aborted state. The listener must be set, since the no-argument constructor
    // leaves it null.
    listener.onResultWithMessage(this, "Aborted.");
  }
}
