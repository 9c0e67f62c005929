/**
 * Key that keeps its own copy of a byte range, taken when it is constructed.
 */
public class BytesKey
  implements CipherKey
{
  public byte[] data;
  
  public BytesKey(byte[] key)
  {
    this(key, 0, key.length);
  }
  
  public BytesKey(byte[] key, int offset, int len)
  {
    data = new byte[len];
    System.arraycopy(key, offset, data, 0, len);
  }
}
