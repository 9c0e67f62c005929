/**
 * State shared by the buffered ciphers: the wrapped block cipher and the bytes of the block not yet
 * processed.
 */
public abstract class BaseBufferedCipher
{
	protected BlockCipher cipher;

	/**
	 * Holds the bytes of the current block; bufOff counts how many of them are filled.
	 */
	protected byte[] buffer;

	protected int bufOff;

	protected boolean forEncryption;

	public int getBlockSize()
	{
		return cipher.getBlockSize();
	}

	/**
	 * Clears the buffer and resets the wrapped cipher.
	 */
	public void reset()
	{
		// Zeroing leaves none of the earlier data in the buffer after a reset.
		for (int i = 0; i < buffer.length; i++)
		{
			buffer[i] = 0;
		}
		bufOff = 0;
		cipher.reset();
	}
}
