import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Turns a response string back into bytes and decodes them into an Image, which it keeps. getData
 * decodes again on each call while response is set, and returns null if decoding throws.
 */
public final class ImageLoader
  extends XmlResponse
{
  private Image image;
  
  public ImageLoader()
  {
    image = null;
  }
  
  public static final byte[] toBytes(String str)
  {
    ByteArrayOutputStream bas = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(bas);
    for (int j = 0; j < str.length(); j++) {
      try
      {
        char c = str.charAt(j);
        // writeByte keeps only the low 8 bits, so each char becomes exactly one byte and any
        // higher bits are dropped.
        dos.writeByte(c);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return bas.toByteArray();
  }
  
  public final Object getData()
  {
    if (response != null)
    {
      byte[] imageData = toBytes(response);
      try
      {
        image = Image.createImage(imageData, 0, imageData.length);
      }
      catch (Exception e)
      {
        System.out.println(e.getClass());
        e.printStackTrace();
        return null;
      }
    }
    // With no response, the image already held is returned, which is null if nothing was ever
    // decoded.
    return image;
  }
}
