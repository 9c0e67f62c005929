/*
 * Random subclass whose bytes come from Sha1Digest. The constructor feeds in the current time as
 * seed. generateBytes finishes the digest into a 20-byte buffer and hands out its bytes, refilling
 * it by hashing an increasing counter plus the buffer when more are needed. At the end it feeds a
 * counter and the buffer back into the digest, so the next call starts from new state. nextInt and
 * next assemble the bytes big-endian.
 */
import java.util.Random;

public final class Sha1Random extends Random
{
  private long seedCounter = 1;
  private Sha1Digest digest = new Sha1Digest();
  private byte[] buffer = new byte[digest.getDigestLength()];
  private byte[] intBuffer = new byte[4];
  private byte[] longBuffer = new byte[8];

  static{
    {Sha1Random self = new Sha1Random();}
  }

  public Sha1Random()
  {
    super(0);

    setSeed(System.currentTimeMillis());
  }

  public final void update(byte[] in)
  {
    digest.updateBytes(in, 0, in.length);
  }

  public final void generateBytes(byte[] bytes)
  {
    int bufferPos = 0;
    digest.finish(buffer, 0);

    for (int i = 0; i != bytes.length; i++)
    {
      if (bufferPos == buffer.length)
      {
        byte[] seedBytes = toBytes(seedCounter++);

        digest.updateBytes(seedBytes, 0, seedBytes.length);
        digest.updateBytes(buffer, 0, buffer.length);

        digest.finish(buffer, 0);

        bufferPos = 0;
      }

      bytes[i] = buffer[bufferPos++];
    }

    byte[] seedBytes = toBytes(seedCounter++);

    digest.updateBytes(seedBytes, 0, seedBytes.length);
    digest.updateBytes(buffer, 0, buffer.length);
  }

  public final void setSeed(long state)
  {
    // A zero seed adds nothing to the digest.
    if (state != 0) update(toBytes(state));
  }

  public final int nextInt()
  {
    generateBytes(intBuffer);

    int rv = 0;
    for (int i = 0; i < 4; i++) rv = (rv << 8) + (intBuffer[i] & 0xFF);

    return rv;
  }

  public final int next(int bits)
  {
    // For example, bits 12 draws 2 bytes giving 16 bits, and the mask 0xFFF keeps the low 12.
    byte[] bytes = new byte[(bits+7)/8];
    generateBytes(bytes);

    int rv = 0;
    for (int i = 0; i < bytes.length; i++) rv = (rv << 8) + (bytes[i] & 0xFF);

    // a shift by 32 wraps around in Java, so all bits are kept explicitly
    int mask = bits == 32 ? -1 : (1 << bits) - 1;

    return rv & mask;
  }

  private byte[] toBytes(long value)
  {
    for (int i = 0; i != 8; i++)
    {
      longBuffer[i] = (byte)value; // for this to turn out right we rely on Java casts being mod 256
      value >>>= 8;
    }
    // The same 8-byte array is returned each time, least significant byte first, so callers must
    // use it before the next toBytes call.
    return longBuffer;
  }
}
