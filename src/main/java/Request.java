/*
 * Base for network requests. A subclass sets url, params and an XML parser in task; start hands
 * url and params to the ConnectionManager with this object as the listener, and the subclass's
 * onResult reads the reply. Outcomes are recorded in state, which starts at -1, and reported
 * through the listener's onSuccess or onError.
 */
import java.util.Vector;

public abstract class Request implements ResponseListener, RequestListener
{
  public ConnectionManager engine;

  public RequestListener listener;

  public byte state;

  public byte status;

  public String url;

  public Vector params;

  public XmlResponse task;

  public NetRequest response; // engine.startRequest

  public Request(final ConnectionManager engine, final RequestListener listener)
  {
    this.engine = engine;
    this.listener = listener;
    state = -1;
  }

  /**
   * Returns true for -2 and -1; the listener has then already been told through onError, so
   * the caller must stop. Any other code returns false.
   */
  public final boolean handleResultCode(final int result)
  {
    switch (result)
    {
      case -2:
        state = 33;
        listener.onError(this);
        return true;

      case -1:
        state = 34;
        listener.onError(this);
        return true;

      default:
        return false;
    }
  }

  public abstract void onResult(final NetRequest request);

  public abstract Object getResult();

  public final void onResultWithMessage(final NetRequest request, final String message)
  {
    Object context = request.payload;
    String info;
    if (context != null)
    {
      info = context.toString() + " - " + message;
    }
    else
    {
      info = message;
    }
    System.out.println("Network: " + info);
  }

  public final void onSuccess(final Request request)
  {

  }

  public final void onError(final Request request)
  {

  }

  public final void start()
  {
    // getProgress reads the handle returned here, so it must come after this call; cancel checks
    // for null instead.
    response = engine.startRequest(url, params, 1, false, this, null);
  }

  public final String getStatusText()
  {
    return task.message;
  }

  public int getProgress()
  {
    // Maps transfer progress to a percentage: code 0 gives 20, code 2 gives 20 plus up to 80 for
    // the bytes read, code 3 gives 100, and any other code gives 0. With 500 of 1000 bytes read
    // the result is 500 * 80 / 1000 + 20 = 60; without a known length it is a fixed 90.
    switch (response.progress)
    {
      case 0:
        return 20;
      case 2:
      {
        // received bytes cover the range from 20 to 100 percent
        int percent;
        if (response.contentLength > 0)
        {
          percent = response.bytesRead * 80 / response.contentLength;
        }
        else
        {
          percent = 70;
        }
        return percent + 20;
      }
      case 3:
        return 100;
      default:
        return 0;
    }
  }

  public final void cancel()
  {
    if (response != null)
    {
      response.abort();
    }
    engine.cancel();
  }

  public final CookieStore getCookies()
  {
    return engine.cookies;
  }

  /**
   * state is set to 31 before onError is called, so the listener reads the failure state.
   */
  public final void fail(final Exception e)
  {
    reportError(e);
    this.state = 31;
    listener.onError(this);
  }

  public final void reportError(final Exception e)
  {
    ErrorLog.getInstance().pushCause(e.getMessage(), this.getClass());
  }
}
