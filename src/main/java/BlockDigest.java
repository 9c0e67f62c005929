/**
 * This abstract class implements a cryptographic hash algorithm that takes input bytes in words of 4 bytes.
 * The update routine will save up the bytes to a local buffer until enough bytes are available.
 * Most of the methods in this class are <code>final</code>. However, the <code>reset</code> method may be overriden if needed.
 */
public abstract class BlockDigest {
	
	/**
	 * Our temporary buffer.
	 */
	private byte[] buffer;

	/**
	 * The index in the buffer where we add input bytes.
	 */
	private int bufferOffset;
	
	/**
	 * Counts the number of bytes that have been processed so far.
	 */
	private long byteCount;

	/**
	 * Initializes this digest.
	 */
	public BlockDigest() {	
		// setup buffer with a size of 4 bytes
		this.buffer = new byte[4];
		// The buffer holds at most one 4-byte word. bufferOffset counts the bytes waiting in it
		// and is always below 4 between calls.
		this.bufferOffset = 0;
	}

	/**
	 * Updates this digest from the specified input byte.
	 * 
	 * @param input
	 *            input byte to use.
	 */
	public final void updateByte(final byte input) {
		
		// Storing before the check cannot overrun, because the offset returns to 0 whenever it
		// reaches 4. The fourth byte triggers compressBlock on the whole buffer from index 0.
		this.buffer[this.bufferOffset++] = input;
		if (this.bufferOffset == this.buffer.length) {
			compressBlock(this.buffer, 0);
			this.bufferOffset = 0;
		}
		// byteCount counts every byte, including the 0x80 and zero bytes that finish appends.
		// finish reads the count before adding them.
		this.byteCount += 1L;
	}

	/**
	 * Continues the digest using the input bytes in <code>input</code> starting at
	 * <code>offset</code> and continuing for <code>length</code> bytes.
	 * 
	 * @param input
	 *            byte array of input.
	 * @param offset
	 *            first offset of input to use.
	 * @param length
	 *            number of bytes of input to use.
	 */
	public final void updateBytes(final byte[] input, int offset, int length) {
		/*
		 * If we have partial data in the buffer, then fill it first.
		 */
		while (this.bufferOffset != 0 && (length > 0)) {
			// Each call advances bufferOffset. When the word completes, updateByte compresses it
			// and sets the offset to 0, which ends this loop.
			updateByte(input[offset]);
			offset++;
			length--;
		}

		/*
		 * If we have full words, then bypass the buffer.
		 */
		while (length > this.buffer.length) {
			// Words are compressed straight from the caller's array. The test is strictly greater,
			// so a final run of exactly 4 bytes goes through the buffer in the last loop, where it
			// is compressed all the same.
			compressBlock(input, offset);
			offset += this.buffer.length;
			length -= this.buffer.length;
			// updateByte is bypassed here, so the count has to be kept in step by hand. finish
			// derives the bit length from it.
			this.byteCount += this.buffer.length;
		}

		/*
		 * Buffer the leftover.
		 */
		while (length > 0) {
			updateByte(input[offset]);
			offset++;
			length--;
		}
	}

	/**
	 * Finalizes this digest.
	 */
	public final void finish() {
		// The length is taken before padding, because the padding bytes below also go through
		// updateByte and raise byteCount. For example, 5 bytes hashed give 40 bits.
		long bitCount = this.byteCount << 3;

		// Example with 5 bytes hashed: one byte is buffered, 0x80 makes two, and two zeros fill
		// the word and compress it, so the loop stops at offset 0. If 0x80 itself completes a
		// word, no zeros are added.
		updateByte((byte) 0x80);

		while (this.bufferOffset != 0) {
			updateByte((byte) 0);
		}

		// This is reached only once the buffer is empty, so subclasses receive the length on a
		// word boundary.
		processLength(bitCount);

		completeBlock();
	}

	/**
	 * Resets this digest. Clients can override this method with re-initializations of state necessary for the subclass.
	 */
	public void reset() {
		// Only the shared counters and buffer are cleared here. An override must reset the
		// subclass state itself.
		this.byteCount = 0;
		this.bufferOffset = 0;

		for (int i = 0; i < this.buffer.length; i++) {
			this.buffer[i] = 0;
		}
	}
	
	//************************************************************************************
	// Abstract Methods
	//************************************************************************************
	
	/**
	 * This method is called every time we have accumulated a word of input from the <code>update</code> methods. Specific digests are responsible
	 * for running the hash compression function on that data.
	 * 
	 * @param block
	 *            block of data to compress.
	 * @param offset
	 *            where to start looking for block data.
	 */
	public abstract void compressBlock(byte[] block, int offset);


	/**
	 * Process the length of the data.
	 * <p>
	 * This method is called only from <code>finish</code> to process the length of the data that has been hashed.
	 * </p>
	 * 
	 * @param bitCount
	 *            the number of bits that have been hashed.
	 */
	public abstract void processLength(long bitCount);

	/**
	 * Completes the digest after the length has been processed.
	 */
	public abstract void completeBlock();


}
