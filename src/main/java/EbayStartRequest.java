/*
 * Sends a request whose reply is an encrypted '|'-separated list, parsed by XmlStringListElement,
 * and reports the list to the listener. Unlike the other requests, onResult checks the transfer
 * progress itself instead of calling handleResultCode. Only -1 and -2 count as aborts, and the
 * list's first element is read as a status.
 */
import java.util.Vector;

public final class EbayStartRequest extends Request
{
  private String result;
  /**
   * The whole parsed list, status element included, as returned by getResult; result keeps only
   * its first element.
   */
  private Vector items;

  public EbayStartRequest(ConnectionManager engine, RequestListener listener, Vector params)
  {
    super(engine, listener);

    status = 21;
    url = "http://api.auctionpad.example/AuctionPad_API.asmx/eBay";
    this.params = params;
    response = null;
    result = null;
    task = new XmlStringListElement();
  }

  public final Object getResult()
  {
    return items;
  }

  public final void onResult(NetRequest response)
  {
    // progress -1 or -2 marks an aborted request. The request is reported as removed with state
    // 39, and no response is parsed.
    switch (response.progress) {
      case -1:
      case -2: {//aborted
        state = 39;
        listener.onError(this);
        return;
      }

    }

    task.response = response.body;

    try {
      if (hasErrorResponse()) return;
  
      items = (Vector)task.getData();
  
      // The first element is a status string. "-1" is handled like an abort. Any parse or cast
      // exception goes to fail.
      result = (String)items.elementAt(0);
  
      if(result.equals("-1")) {
        state = 39;
        listener.onError(this);
      }
      else
      listener.onSuccess(this);
    } catch (Exception e) {
      fail(e);
    }
  }

  private boolean hasErrorResponse()
  {
    // A parser error sets state 40 instead of 39.
    if(task.isError()) { state = 40; listener.onError(this); return true; }

    return false;
  }

  public final int getProgress()
  {
    return 0;
  }
}
