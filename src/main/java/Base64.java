/*
 * Converts bytes to standard Base64 text with '=' padding and back again, writing the result to an
 * OutputStream. The constructor fills decodeTable as the reverse of alphabet, which decode needs
 * to turn each character into its six-bit value. A shared static instance backs the static
 * helpers, which collect the output into byte arrays.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base64
{
  public final byte alphabet[] = {
      'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z',
      'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z',
      '0','1','2','3','4','5','6','7','8','9','+','/'
  };
  public byte padding = '=';
  /**
   * Maps a character code below 128 to its six-bit value; codes not in alphabet keep the default
   * 0.
   */
  public final byte decodeTable[] = new byte[128];

  public final void initDecodeTable()
  {
    for (int i = 0; i < alphabet.length; i++)
      decodeTable[alphabet[i]] = (byte) i;
  }

  public Base64()
  {
    initDecodeTable();
  }

  public final int encode(final byte[] in, final int iOff, final int iLen, final OutputStream out) throws IOException
  {
    // mod is the count of leftover bytes (0, 1 or 2), which the switch handles after the loop;
    // iLen 5 gives one full triple and mod 2.
    final int mod = iLen % 3;
    final int iEnd = iOff + iLen - mod; // end of the complete triples
    int i0;
    int i1;
    int i2;
    int o0;
    int o1;
    int o2;
    int o3;
    // Process each triple of input bytes at a time
    for (int p = iOff; p < iEnd; p += 3)
    {
      // normal quad
      i0 = in[p] & 0xff;
      // Masking with 0xff turns each signed byte into 0 to 255, so the shifts below bring in no
      // sign bits.
      i1 = in[p + 1] & 0xff;
      i2 = in[p + 2] & 0xff;
      // For "Man" (77, 97, 110) the four six-bit values are 19, 22, 5 and 46, which write "TWFu".
      o0 = i0 >>> 2 & 0x3f;
      o1 = (i0 << 4 | i1 >>> 4) & 0x3f;
      o2 = (i1 << 2 | i2 >>> 6) & 0x3f;
      o3 = i2 & 0x3f;
      out.write(alphabet[o0]);
      out.write(alphabet[o1]);
      out.write(alphabet[o2]);
      out.write(alphabet[o3]);
    }

    switch (mod)
    {
      case 0:
        // no leftover
        break;
      case 1:
        // one leftover
        i0 = in[iEnd] & 0xff;
        o0 = i0 >>> 2 & 0x3f;
        // The low two bits of the single byte become the top of the second six-bit value, and its
        // lower four bits are zero.
        o1 = i0 << 4 & 0x3f;
        out.write(alphabet[o0]);
        out.write(alphabet[o1]);
        out.write(padding);
        out.write(padding);
        break;
      case 2:
        // two leftovers
        i0 = in[iEnd] & 0xff;
        i1 = in[iEnd + 1] & 0xff;
        o0 = i0 >>> 2 & 0x3f;
        o1 = (i0 << 4 | i1 >>> 4) & 0x3f;
        o2 = i1 << 2 & 0x3f;
        out.write(alphabet[o0]);
        out.write(alphabet[o1]);
        out.write(alphabet[o2]);
        out.write(padding);
        break;
    }

    // Counts the characters written: each triple or padded remainder gives four, so iLen 5 returns
    // 8.
    final int sum = ((iLen / 3) * 4) + (mod == 0 ? 0 : 4);
    return sum;
  }

  private boolean isWhitespace(final char current)
  {
    if ((current == '\n') || (current == '\r') || (current == '\t') || (current == ' '))
      return true;
    return false;
  }

  public final int decode(String str, final OutputStream out) throws IOException
  {
    // Whitespace, such as the line breaks of wrapped text, is dropped first, so that it can
    // neither sit in the final quad nor let the loop below read into it.
    StringBuffer chars = new StringBuffer();
    for (int i = 0; i < str.length(); i++)
      if (!isWhitespace(str.charAt(i)))
        chars.append(str.charAt(i));
    str = chars.toString();

    int size = 0;
    int eLen = str.length();

    while ((eLen > 0) && isWhitespace(str.charAt(eLen - 1)))
    {
      eLen--;
    }

    int p = 0;
    // The last four characters are kept for the padding checks after the loop. The loop and that
    // final quad line up only when the stripped length is a multiple of four: eight characters
    // give one pass over 0 to 3 and a final quad at 4 to 7.
    final int last = eLen - 4;

    byte i0;
    byte i1;
    byte i2;
    byte i3;

    while (p < last)
    {
      while ((p < last) && isWhitespace(str.charAt(p)))
        p++;

      i0 = decodeTable[str.charAt(p++)];

      while ((p < last) && isWhitespace(str.charAt(p)))
        p++;

      i1 = decodeTable[str.charAt(p++)];

      while ((p < last) && isWhitespace(str.charAt(p)))
        p++;

      i2 = decodeTable[str.charAt(p++)];

      while ((p < last) && isWhitespace(str.charAt(p)))
        p++;

      i3 = decodeTable[str.charAt(p++)];

      // OutputStream.write keeps only the low eight bits, so bits shifted past them drop out; i2
      // << 6 | i3 joins the last two six-bit values into one byte.
      out.write(i0 << 2 | i1 >> 4);
      out.write(i1 << 4 | i2 >> 2);
      out.write(i2 << 6 | i3);

      size += 3;
    }

    // "xx==" yields one byte and "xxx=" yields two; testing eLen - 2 first keeps "xx==" from being
    // read as the single-padding case.
    if (str.charAt(eLen - 2) == padding)
    {
      // degenerate case
      i0 = decodeTable[str.charAt(eLen - 4)];
      i1 = decodeTable[str.charAt(eLen - 3)];
      out.write(i0 << 2 | i1 >> 4);
      size++;
    }
    else if (str.charAt(eLen - 1) == padding)
    {
      // degenerate case
      i0 = decodeTable[str.charAt(eLen - 4)];
      i1 = decodeTable[str.charAt(eLen - 3)];
      i2 = decodeTable[str.charAt(eLen - 2)];
      out.write(i0 << 2 | i1 >> 4);
      out.write(i1 << 4 | i2 >> 2);
      size += 2;
    }
    else
    {
      // nondegenerate case
      i0 = decodeTable[str.charAt(eLen - 4)];
      i1 = decodeTable[str.charAt(eLen - 3)];
      i2 = decodeTable[str.charAt(eLen - 2)];
      i3 = decodeTable[str.charAt(eLen - 1)];
      out.write(i0 << 2 | i1 >> 4);
      out.write(i1 << 4 | i2 >> 2);
      out.write(i2 << 6 | i3);
      size += 3;
    }
    return size;
  }

  private static final Base64 codec = new Base64();

  public static final byte[] encode(byte[] unencoded)
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    try
    {
      // The instance methods declare IOException for any OutputStream, so it is caught here and
      // rethrown unchecked.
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
