import java.util.Vector;

public abstract class Controller implements ChangeListener
{
  public ConnectionManager engine;

  public AppController app;

  public Request currentRequest;
  
  public String itemId;

  public String itemTitle;

  public String imageUrl;

  public Controller(final ConnectionManager helper, final AppController gui)
  {
    this.engine = helper;
    this.app = gui;
  }

  public final void cancelAll()
  {
    app.showTaskName((byte) 34);
    // Needs a request to have been started; with currentRequest still null this throws
    // NullPointerException.
    currentRequest.cancel();
  }

  public final void uploadImage(final String error)
  {
    new EmptyCanvas();
    app.showTaskName((byte) 14);

    // escape the characters reserved in a query string
    String input = error;
    // Each replacement works on the previous output, for example "a=b&c" becomes "a_g_b_u_c".
    String output = TextUtils.replaceAll(input, "&", "_u_");
    output = TextUtils.replaceAll(output, "=", "_g_");
    output = TextUtils.replaceAll(output, "?", "_f_");

    System.out.println(output);
    
    Vector pairs = new Vector();
    pairs.addElement(new NameValuePair("width", "128"));
    pairs.addElement(new NameValuePair("height", "128"));
    pairs.addElement(new NameValuePair("quality", "25"));
    pairs.addElement(new NameValuePair("image", output));
    
    // Replaces currentRequest, so cancelAll and pendingCount then refer to this upload.
    currentRequest = new ImageTask(engine, this, "http://api.shop.example/Images.aspx", pairs, (byte) 14);
    currentRequest.start();
  }
  
  public final void onItemRemoved(final Request helper)
  {
    // Every request that reports removal, whether failed or cancelled, is passed on to
    // app.onError.
    app.onError(helper);
  }

  public abstract void showMessage(String title);

  public abstract void handleCommand(byte task);

  public abstract void showItem(String item, int price, String endDate, String isGross, String url, int category, int condition);

  public abstract void showLoading(String text);

  public abstract void back();
  
  public abstract void showDetails(String title, String description, ItemRecord item);

  public abstract void onItemAdded(final Request helper);

  /**
   * Returns the progress of the current request in percent, 0 to 100, not a count.
   */
  public final int pendingCount()
  {
    return currentRequest.getProgress();
  }

  public abstract void clearScreen();

  public abstract void showError(String text);

  public abstract void showInfo(String title);

  public abstract void showWarning(String authentication);

  public abstract void showPrompt(String message, String code);

  public abstract void showPair(String title, String uri);

  public abstract void refresh();

}
