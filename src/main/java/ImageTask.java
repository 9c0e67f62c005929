import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Request that decodes its response into an Image through an ImageLoader. It reports success to
 * the listener, or error state 36 when no image results.
 */
public final class ImageTask
  extends Request
{
  private Image image;
  
  public ImageTask(ConnectionManager engine, RequestListener listener, String url, Vector fvotes, byte status)
  {
    super(engine, listener);
    
    this.status = status;
    this.url = url;
    
    response = null;
    image = null;
    task = new ImageLoader();
    
    params = fvotes;
  }
  
  public final Object getResult()
  {
    return image;
  }
  
  public final void onResult(NetRequest r)
  {
    if (handleResultCode(r.progress)) {
      return;
    }
    task.response = r.body;
    // getData returns null when decoding fails, which sends control to onError below.
    image = ((Image)task.getData());
    if (image == null)
    {
      state = 36;
      listener.onError(this);
      return;
    }
    listener.onSuccess(this);
  }
}
