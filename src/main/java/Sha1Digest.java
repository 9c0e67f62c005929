/**
 * Computes SHA-1 on top of BlockDigest. compressBlock packs four bytes big-endian into the next of
 * 16 message words and runs completeBlock once all 16 are filled. completeBlock expands them to 80
 * words and runs four rounds of 20 steps, using choose, parity, majority and parity with their
 * round constants. It then adds the result into h0 to h4 and zeroes the words. processLength puts
 * the 64-bit count in words 14 and 15, first closing the block if more than 14 words are used.
 * finish writes h0 to h4 big-endian as 20 bytes at offset and resets to the initial constants for
 * reuse.
 */
public final class Sha1Digest extends BlockDigest
{
  private int h0;
    
  private int h1;
    
  private int h2;
    
  private int h3;
    
  private int h4;
  
  private int[] words;
  
  private int wordIndex;
  
  public Sha1Digest()
  {
    words = new int[80];

    reset();
  }
    
  public final int getDigestLength()
  {
    return 20;
  }
    
  public final void compressBlock(byte[] buffer, int offset)
  {
    words[wordIndex++] = (((buffer[offset] & 0xFF)) << 24) | (((buffer[offset + 1] & 0xff)) << 16) | (((buffer[offset + 2] & 0xff)) << 8) | ((buffer[offset + 3] & 0xff));
    if (wordIndex == 16) completeBlock();
  }

  private void writeInt(int value, byte[] buffer, int offset)
  {
    buffer[offset] = (byte)(value >>> 24);
    buffer[offset + 1] = (byte)(value >>> 16);
    buffer[offset + 2] = (byte)(value >>> 8);
    buffer[offset + 3] = (byte)value;
  }

  public final void processLength(long count)
  {
    if (wordIndex > 14) completeBlock();

    words[14] = (int)(count >>> 32);
    words[15] = (int)(count & 0xFFFFFFFF);
  }
    
  public final int finish(byte[] buffer, int offset)
  {
    finish();
    
    writeInt(h0, buffer, offset);
    writeInt(h1, buffer, offset + 4);
    writeInt(h2, buffer, offset + 8);
    writeInt(h3, buffer, offset + 12);
    writeInt(h4, buffer, offset + 16);
    
    reset();
    
    return 20;
  }
    
  /**
  * reset the chaining variables
  */
  public final void reset()
  {
    super.reset();

    h0 = 0x67452301;
    h1 = 0xEFCDAB89;
    h2 = 0x98BADCFE;
    h3 = 0x10325476;
    h4 = 0xC3D2E1F0;
    wordIndex = 0;
    for (int i = 0; i != words.length; i++) words[i] = 0;
  }
    
  /**
  * return x & y | (~x) & z 
  */
  private int choose(int x, int y, int z)
  {
    return x & y | (~x) & z;
  }

  /**
  * return x ^ y ^ z
  */
  private int parity(int x, int y, int z)
  {
    return x ^ y ^ z;
  }

  /**
  * return x & y | x & z | y & z
  */
  private int majority(int x, int y, int z)
  {
    return (x & y) | (x & z) | (y & z);
  }

  /**
  * return the 32 bit word obtained from the circular left shift of x by n
  */
  private int rotateLeft(int x, int n)
  {
    return (x << n) |(x >>> (32 - n));
  }

  /**
  * process the block
  */
  public final void completeBlock()
  {
    for (int i = 16; i <= 79; i++)
    {
      words[i] = rotateLeft((words[i - 3] ^ words[i - 8] ^ words[i - 14] ^ words[i - 16]), 1);
    }
    
    int A = h0;
    int B = h1;
    int C = h2;
    int D = h3;
    int E = h4;
    
    for (int i = 0; i <= 19; i++)
    {
      int T = rotateLeft(A, 5) + choose(B, C, D) + E + words[i] + 0x5a827999;
      E = D;
      D = C;
      C = rotateLeft(B, 30);
      B = A;
      A = T;
    }
    
    for (int i = 20; i <= 39; i++)
    {
      int T = rotateLeft(A, 5) + parity(B, C, D) + E + words[i] + 0x6ed9eba1;
      E = D;
      D = C;
      C = rotateLeft(B, 30);
      B = A;
      A = T;
    }
    
    for (int i = 40; i <= 59; i++)
    {
      int T = rotateLeft(A, 5) + majority(B, C, D) + E + words[i] + 0x8f1bbcdc;
      E = D;
      D = C;
      C = rotateLeft(B, 30);
      B = A;
      A = T;
    }
    
    for (int i = 60; i <= 79; i++)
    {
      int T = rotateLeft(A, 5) + parity(B, C, D) + E + words[i] + 0xca62c1d6;
      E = D;
      D = C;
      C = rotateLeft(B, 30);
      B = A;
      A = T;
    }
    
    h0 += A;
    h1 += B;
    h2 += C;
    h3 += D;
    h4 += E;
    
    wordIndex = 0;
    for (int i = 0; i != words.length; i++) words[i] = 0;
  }
}
