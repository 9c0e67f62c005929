/*
 * Requests seller payment and shipping details and hands the parsed SellerInfo to the listener.
 * onResult lets handleResultCode deal with the transfer outcome first, then feeds the body to
 * SellerInfoParser. A parser-reported error sets state 40 before onError, and any exception thrown
 * while parsing goes to fail. getResult stays null until success.
 */
import java.util.Vector;

public final class EbayPaymentInfoTask
  extends Request
{
  private SellerInfo result;
  
  public EbayPaymentInfoTask(ConnectionManager engine, RequestListener listener, Vector params)
  {
    super(engine, listener);
    this.status = 24;
    this.url = "http://api.shopclient.example/Service_API.asmx/eBay";
    this.response = null;
    this.result = null;
    this.params = params;
    this.task = new SellerInfoParser();
  }
  
  public final Object getResult()
  {
    return result;
  }
  
  public final void onResult(NetRequest r)
  {
    if (handleResultCode(r.progress)) {
      return;
    }
    task.response = r.body;
    try
    {
      if (task.isError())
      {
        state = 40;
        listener.onError(this);
        return;
      }
      result = ((SellerInfo)task.getData());
      listener.onSuccess(this);
    }
    catch (Exception ex)
    {
      fail(ex);
    }
  }
}
