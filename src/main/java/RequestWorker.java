import java.io.DataInputStream;
import java.io.IOException;

/**
 * Runs one NetRequest: it opens a Transport, follows redirects while the request's cacheable flag
 * is set, and reads the body one byte at a time into a string. On success the text goes into
 * request.body with progress 3. On failure the exception message goes there with progress -2. The
 * listener receives status messages along the way and a final onResult, unless progress was set to
 * -1, which stops the reading and skips that callback.
 */
public final class RequestWorker
  implements Runnable
{
  public NetRequest request;
  public ResponseListener listener;
  
  public RequestWorker(NetRequest request)
  {
    this.request = request;
    listener = request.listener;
  }
  
  public final void run()
  {
    String result = "";
    boolean should_temporary_redirect = false;
    String redirect_to = null;
    int received = 0;
    Transport transport_ = null;
    
    listener.onResultWithMessage(request, "Request starting...");
    try
    {
      boolean follow_redirects = request.cacheable;
      do
      {
        transport_ = Transport.open(request, listener);
        

        transport_.connect();
        
        int status = transport_.state;
        // The URL is updated on any redirect, even when redirects are not followed, so the request
        // ends up pointing at the redirect target.
        if (status == Transport.STATE_REDIRECT) {
          request.setUrl(transport_.getRedirectLocation());
        }

        should_temporary_redirect = (status == Transport.STATE_REDIRECT) && 
          (follow_redirects);
        if (should_temporary_redirect)
        {
          request.setProgress(4);
          
          redirect_to = transport_.getRedirectLocation();
          
          request.setUrl(redirect_to);
          request.method = transport_.getResponseCode();
          
          listener.onResultWithMessage(request, "Redirect to: " + 
            redirect_to);
        }
        else if (status == Transport.STATE_OK)
        {
          request.setProgress(2);
          


          DataInputStream in = transport_.openInputStream();
          

          // A known content length is kept, and the loop counts the bytes read so far, which shows
          // progress.
          int len = (int)transport_.getLength();
          if (len > 0) {
            request.contentLength = len;
          }
          int letter = -1;
          StringBuffer sb = new StringBuffer();
          // Progress is checked on every byte, so setting it to -1 during the download stops the
          // reading.
          while (((letter = in.read()) != -1) && 
            (request.progress != -1))
          {
            // This is a post-increment, so after the first byte bytesRead is 0 and received is 1.
            request.bytesRead = (received++);
            // Each byte value 0–255 becomes the char with the same value, which is the mapping
            // ImageLoader.toBytes undoes.
            char ch = (char)letter;
            sb.append(ch);
          }
          result = new String(sb);
          AppController.getInstance().addCounter(received);
          listener.onResultWithMessage(request, 
            "Page received.");
          in.close();
        }
      } while ((should_temporary_redirect) && (follow_redirects) && 
        (request.progress != -1));
      if (request.progress == -1)
      {
        request.body = "Request manually aborted.";
      }
      else
      {
        request.body = result;
        request.setProgress(3);
      }
      transport_.close();
    }
    catch (IOException ex)
    {
      String msg = ex.getMessage();
      ex.printStackTrace();
      request.body = msg;
      request.setProgress(-2);
      listener.onResultWithMessage(request, 
        "IOExpection " + msg);
    }
    catch (Exception ex)
    {
      String msg = ex.getMessage();
      request.body = msg;
      request.setProgress(-2);
      listener.onResultWithMessage(request, 
        "Exception " + msg);
    }
    // An aborted request gets no onResult; every other outcome, including an error, does.
    if (request.progress != -1) {
      listener.onResult(request);
    }
  }
  
  public final void onFinished()
  {
    listener.onResult(request);
  }
}
