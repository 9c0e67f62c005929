/**
 * Contract for a cipher on fixed-size blocks: init sets direction and key, then blocks are
 * processed one at a time.
 */
public abstract interface BlockCipher
{
  public abstract void init(boolean forEncryption, CipherKey key)
    throws IllegalArgumentException;
  
  public abstract int getBlockSize();
  
  public abstract int processBlock(byte[] in, int inOff, byte[] out, int outOff)
    throws NetworkException, IllegalStateException;
  
  public abstract void reset();
}
