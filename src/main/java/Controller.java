/*
 * Base for the application's controllers: it keeps the engine, the app controller, the session
 * values and the request in progress, and it declares the shop operations each subclass must
 * provide. loadImage starts an ImageTask with fixed size and quality parameters. cancel and
 * getProgress act on whichever request was started last, so currentRequest has to be set first.
 * Error reports from requests go straight to the app controller, while onSuccess is left to
 * subclasses.
 */
import java.util.Vector;

public abstract class Controller implements RequestListener
{
  public ConnectionManager engine;

  public AppController app;

  public Request currentRequest;
  
  public String sessionId;

  public String token;

  public String userId;

  public Controller(final ConnectionManager engine, final AppController app)
  {
    this.engine = engine;
    this.app = app;
  }

  public final void cancel()
  {
    app.showTaskName((byte) 34);
    currentRequest.cancel();
  }

  public final void loadImage(final String url)
  {
    new EmptyCanvas();
    app.showTaskName((byte) 14);

    // escape the characters reserved in a query string
    String input = url;
    // For example "a?b=c&d" becomes "a_f_b_g_c_u_d", so the whole address travels as one parameter
    // value.
    String output = TextUtils.replaceAll(input, "&", "_u_");
    output = TextUtils.replaceAll(output, "=", "_g_");
    output = TextUtils.replaceAll(output, "?", "_f_");

    System.out.println(output);
    
    Vector pairs = new Vector();
    // Sends a width and height of 128 and a quality of 25 along with the escaped address.
    pairs.addElement(new NameValuePair("width", "128"));
    pairs.addElement(new NameValuePair("height", "128"));
    pairs.addElement(new NameValuePair("quality", "25"));
    pairs.addElement(new NameValuePair("image", output));
    
    // Replaces currentRequest, so cancel and getProgress then refer to this download.
    currentRequest = new ImageTask(engine, this, "http://api.shop.example/Images.aspx", pairs, (byte) 14);
    currentRequest.start();
  }
  
  public final void onError(final Request request)
  {
    // Every request that reports an error, whether failed or cancelled, is passed on to
    // app.onError.
    app.onError(request);
  }

  public abstract void getItem(String itemNumber);

  public abstract void syncList(byte list);

  public abstract void search(String search, int results, String category, String minPrice, String maxPrice, int onlyBin, int withDetails);

  public abstract void getFeedback(String userId);

  public abstract void appStart();
  
  public abstract void buy(String itemNumber, String quantity, ItemRecord item);

  public abstract void onSuccess(final Request request);

  public final int getProgress()
  {
    return currentRequest.getProgress();
  }

  public abstract void endSyncAll();

  public abstract void getDescription(String itemNumber);

  public abstract void getMyPage(String userId);

  public abstract void getPaymentInfo(String itemNumber);

  public abstract void bid(String itemNumber, String price);

  public abstract void getToken(String userId, String password);

  public abstract void syncAll();

}
