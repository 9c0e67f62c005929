/**
 * Keeps its own copy of a byte range along with the CipherKey it came from, so later writes to the
 * caller's array never reach it.
 */
public final class ByteBlock implements CipherKey
{

	public ByteBlock(CipherKey source, byte[] data, int ofs, int count)
	{
		this.data = new byte[count];
		this.source = source;
		System.arraycopy(data, ofs, this.data, 0, count);
	}

	public ByteBlock(CipherKey source, byte[] data)
	{
		this(source, data, 0, data.length);
	}

	public CipherKey source;
	public byte[] data;

}
