import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Base642
{
  private static final Base64 codec = new Base64();

  public static final byte[] encode(byte[] unencoded)
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    try
    {
      codec.encode(unencoded, 0, unencoded.length, baos);
    }
    catch (IOException e)
    {
      throw new RuntimeException(new StringBuffer().append("exception encoding base64 string: ").append(e).toString());
    }

    return baos.toByteArray();
  }

  public static final byte[] decode(String encoded)
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    try
    {
      codec.decode(encoded, baos);
    }
    catch (IOException e)
    {
      throw new RuntimeException(new StringBuffer().append("exception decoding base64 string: ").append(e).toString());
    }

    return baos.toByteArray();
  }

}
