/**
 * PKCS #7 padding scheme.
 * <BR><BR>
 * Every padding byte holds the number of padding bytes added.
 */
public final class BlockPadding
{
	/**
	 * Adds PKCS #7 padding to byte array.
	 *
	 * @param padBlock	Block to be padded.
	 * @param start	Offset in <code>padBlock</code> where padding starts.
	 *
	 * @return	Number of padded bytes.
	 */
	public final int addPadding(byte []padBlock, int start)
	{
		// The padding byte value is the number of bytes from start to the end of the block. For
		// example, a 16-byte block with start 13 gets bytes 13 to 15 set to 3, and 3 is returned;
		// start equal to the length adds nothing and returns 0.
		byte padding = (byte)(padBlock.length - start);

		for (; start < padBlock.length; start++)
		{
			padBlock[start] = padding;
		}

		return padding;
	}

	/**
	 * Removes PKCS #7 padding from byte array.
	 *
	 * @param padBlock	Block with padding.
	 *
	 * @return	Number of padded bytes.
	 *
	 * @exception ServiceException	If corrupted padding detected.
	 */
	public final int removePadding(byte []padBlock)
			throws ServiceException
	{
		// Masking reads the last byte as an unsigned count from 0 to 255.
		int pad = padBlock[padBlock.length - 1] &0xff;

		// A count of zero or one longer than the block cannot be valid padding.
		if (pad > padBlock.length || pad == 0)
		{
			throw new ServiceException("pad block corrupted");
		}

		// Every one of the last pad bytes must hold the count itself, or the block is rejected.
		for (int i = 1; i <= pad; i++)
		{
			if (padBlock[(padBlock.length - i)] != pad)
			{
				throw new ServiceException("pad block corrupted");
			}
		}

		return pad;
	}

}
