/*
 * Sends the given parameters to one fixed endpoint, reads the reply through an XmlStringElement,
 * and reports either the text result or an error state to the listener.
 */
import java.util.Vector;

public final class EbayRequest extends Request
{
  private String resultText;

  public EbayRequest(final ConnectionManager engine, final RequestListener listener, final Vector vector)
  {
    super(engine, listener);
    
    status = 20;
    
    url = "http://api.shop.example/Shop_API.asmx/eBay";
    params = vector;
    response = null;
    resultText = null;
    task = new XmlStringElement();
  }

  public final void onResult(final NetRequest request)
  {
    // Transport codes -2 and -1 have already been reported to the listener by handleResultCode.
    if (handleResultCode(request.progress))
    {
      return;
    }
    task.response = request.body;

    try
    {
      if (task.isError())
      {
        state = 40;
        listener.onError(this);
        return;
      }
      else
      {
        resultText = (String) task.getData();
        // A parsed result of "-1" counts as a failure with state 38; exceptions while parsing end
        // in fail, with state 31.
        if (resultText.equals("-1"))
        {
          state = 38;
          listener.onError(this);
          return;
        }

        listener.onSuccess(this);
      }
    }
    catch (Exception e)
    {
      fail(e);
    }
  }

  public final Object getResult()
  {
    return resultText;
  }
}
