/**
 * A wrapper class that allows block ciphers to be used to process data in a piecemeal fashion.
 */
public final class BufferedBlockCipher extends BaseBufferedCipher {
	/** padding used for the last block */
	public BlockPadding mode;

	/**
	 * Creates a buffered block cipher.
	 * 
	 * @param cipher
	 *            the underlying block cipher this buffering object wraps.
	 * @param mode
	 *            the padding type to use.
	 */
	public BufferedBlockCipher(BlockCipher cipher, BlockPadding mode) {
		this.cipher = cipher;
		this.mode = mode;
		// The buffer holds exactly one cipher block. bufOff ranges from 0 up to and including a
		// full block, because a full block is kept until more input or doFinal arrives.
		this.buffer = new byte[cipher.getBlockSize()];
		this.bufOff = 0;
	}

	/**
	 * Creates a buffered block cipher with the default padding.
	 * 
	 * @param cipher
	 *            the underlying block cipher this buffering object wraps.
	 */
	public BufferedBlockCipher(BlockCipher cipher) {
		// Each cipher built this way gets its own new BlockPadding instance.
		this(cipher, new BlockPadding());
	}

	/**
	 * Initializes this buffered block cipher to encrypt/decrypt with the specified clear text key.
	 * 
	 * @param forEncrypt
	 *            <code>true</code> to use the algorithm in encrypt mode, <code>false</code> to use it in decrypt mode.
	 * @param key
	 *            clear text key to use.
	 * @exception java.lang.IllegalArgumentException
	 *                thrown if the specified key is the wrong length for this algorithm.
	 */
	public final void init(boolean forEncrypt, CipherKey key)
			throws IllegalArgumentException {

		// The direction is stored before reset and before the wrapped cipher is initialised.
		// getOutputSize and doFinal both branch on it.
		this.forEncryption = forEncrypt;
		reset();

		// setup the cipher we're wrapping
		if (key instanceof ParamsHolder) {
			// For a ParamsHolder, getParams is called so that its Sha1Random exists, and its
			// result is not used here. The wrapped cipher is given the delegate key, not the
			// holder.
			ParamsHolder params = (ParamsHolder) key;
			params.getParams();
			// pass in the actual key
			cipher.init(forEncrypt, params.delegate);
			return;
		}
		cipher.init(forEncrypt, key);
	}

	/**
	 * Get the size of the buffered output for the given input.
	 * 
	 * @param inputLen
	 *            the number of input bytes.
	 * @return the maximum size of the buffered output if we were given <code>inputLen</code> bytes to process.
	 */
	public final int getOutputSize(int inputLen) {
		int total = inputLen + this.bufOff;
		// Example with an 8-byte block and 3 bytes buffered: 13 more bytes make 16, an exact
		// multiple, so encryption reserves 24 to hold a whole padding block while decryption
		// reserves 16. 10 more bytes make 13, which rounds up to 16 in either direction.
		int leftOver = total % this.buffer.length;

		if (leftOver == 0) {
			if (forEncryption) {
				return total + this.buffer.length;
			}
			return total;
		}

		return total - leftOver + this.buffer.length;
	}

	/**
	 * Returns the largest size of an output block that this cipher can produce for a given input block size.
	 * 
	 * @param inputLen
	 *            the number of input bytes.
	 * @return the maximum size of an output block that the cipher can produce if we pass an input to <code>processBytes</code> that has
	 *         <code>inputLen</code> bytes in it.
	 */
	public final int getUpdateOutputSize(int inputLen) {
		// Counts only the whole blocks that processBytes would emit now. A block ending exactly at
		// the end of the input is held back, so with an 8-byte block both a total of 16 and a
		// total of 13 give 8.
		int total = inputLen + this.bufOff;
		int leftOver = total % this.buffer.length;

		if (leftOver == 0) {
			return total - this.buffer.length;
		}

		return total - leftOver;
	}

	/**
	 * Processes a byte array and stores the encrypted results away in the output buffer.
	 * 
	 * @param input
	 *            input buffer.
	 * @param inOff
	 *            the offset in the input buffer where the data starts.
	 * @param inLen
	 *            the length of the data to encrypt.
	 * @param output
	 *            output buffer to hold results.
	 * @param outOff
	 *            offset where the resultd will start in the output buffer.
	 * @exception NetworkException
	 *                thrown if there is insufficient room in the output buffer to hold the encrypted data.
	 * @return the number of bytes of encrypted data placed in the output buffer.
	 */
	public final int processBytes(byte[] input, int inOff, int inLen,
			byte[] output, int outOff) throws NetworkException,
			IllegalStateException {

		if (inLen < 0) {
			throw new IllegalArgumentException(
					"Can't have a negative input length!");
		}

		int blockSize = getBlockSize();
		// The size check uses the same arithmetic as the loop below, so the output room is
		// verified before any block is written.
		int outLen = getUpdateOutputSize(inLen);

		if (outLen > 0) {
			if ((outOff + outLen) > output.length) {
				throw new NetworkException("output buffer too short");
			}
		}

		int resultLen = 0;
		// gapLen is the room left in the buffer. The branch is taken only when the input overfills
		// it, so input that just fills the buffer stays there.
		int gapLen = this.buffer.length - this.bufOff;

		if (inLen > gapLen) {
			System.arraycopy(input, inOff, this.buffer, this.bufOff, gapLen);
			resultLen += cipher.processBlock(this.buffer, 0, output, outOff);
			this.bufOff = 0;
			inLen -= gapLen;
			inOff += gapLen;

			// Whole blocks are read straight from input while more than one block is left, so the
			// last block, full or not, always ends up buffered. Example with an 8-byte block, 3
			// bytes buffered and 14 given: 5 bytes fill the buffer and one block is written, one
			// more block is written from input, and the final byte is buffered, returning 16.
			while (inLen > this.buffer.length) {
				resultLen += cipher.processBlock(input, inOff, output, outOff
						+ resultLen);
				inLen -= blockSize;
				inOff += blockSize;
			}
		}

		// After the branch the remainder is between 1 and a full block. Without the branch, the
		// remainder never exceeds gapLen, so the copy always fits.
		System.arraycopy(input, inOff, this.buffer, this.bufOff, inLen);
		this.bufOff += inLen;
		return resultLen;
	}

	/**
	 * Process the last block in the buffer.
	 * 
	 * @param output
	 *            the array to store the encrypted bytes in.
	 * @param outOff
	 *            the offset within the output array to start placing the data.
	 * @exception NetworkException
	 *                thrown if there is insufficient room in the output buffer to hold the encrypted data, or the last block
	 *                is incomplete in decryption.
	 * @exception java.lang.IllegalStateException
	 *                thrown if the cipher object is in an invalid state.
	 * @exception ServiceException
	 *                thrown if a padding error is encountered.
	 */
	public final int doFinal(byte[] output, int outOff)
			throws NetworkException, IllegalStateException, ServiceException {
		int blockSize = this.cipher.getBlockSize();
		int resultLen = 0;

		if (this.forEncryption) {
			// A full held block is encrypted first, and padding then fills an empty buffer as a
			// whole extra block. That is why twice the block size must fit at outOff.
			if (this.bufOff == blockSize) {
				if ((outOff + (2 * blockSize)) > output.length) {
					reset();
					throw new NetworkException("output buffer too short");
				}

				resultLen = cipher.processBlock(this.buffer, 0, output, outOff);
				this.bufOff = 0;
			}

			// Padding is added from bufOff onward, which is below a full block at this point. The
			// padded block is written after any block already emitted.
			this.mode.addPadding(this.buffer, this.bufOff);
			resultLen += cipher.processBlock(this.buffer, 0, output, outOff
					+ resultLen);
			reset();
		} else {
			// Decryption needs exactly one full held block. Anything shorter means the ciphertext
			// length was not a multiple of the block size.
			if (this.bufOff == blockSize) {
				// The last block is decrypted in place, so its padding is inspected before any of
				// it reaches output.
				resultLen = cipher.processBlock(this.buffer, 0, this.buffer, 0);
				this.bufOff = 0;
			} else {
				reset();
				throw new NetworkException("last block incomplete in decryption");
			}

			try {
				// removePadding returns the number of padding bytes, and these are dropped from
				// the count copied out. The finally block resets state even when the padding is
				// rejected.
				resultLen -= this.mode.removePadding(this.buffer);
				System.arraycopy(this.buffer, 0, output, outOff, resultLen);
			} finally {
				reset();
			}
		}

		return resultLen;
	}
}
