/**
 * Block cipher engine in Cipher-Block-Chaining (CBC) mode.
 * <BR><BR>
 * <B>Cipher-Block-Chaining (CBC) mode</B>
 * <BR>
 * The exclusive-or of previous enciphered block and current plaintext
 * is enciphered.
 */
public final class CbcBlockCipher implements
		BlockCipher
{
	/**
	 * Initialisation vector for first round.
	 */
	private byte []iv;

	// for encryption:
	/**
	 * Temporary buffer for exclusive-or result of plaintext and previously
	 * generated ciphertext (if encryption). Used also for ciphertext for
	 * decryption.
	 *
	 * @see #init(boolean, CipherKey)
	 * @see #encrypting
	 */
	private byte cbcV[];

	// for decryption:
	/**
	 * Temporary buffer for ciphertext during decryption.
	 *
	 * @see #init(boolean, CipherKey)
	 * @see #encrypting
	 */
	private byte cbcTemp[];

	/**
	 * Block size of underlying block cipher.
	 */
	private int blockSize;

	/**
	 * Reference to object implementing algorithm.
	 */
	private BlockCipher cipher = null;

	/**
	 * True if encrypting, false if decrypting.
	 */
	private boolean encrypting;

	/**
	 * Creates a new CbcBlockCipher.
	 *
	 * @param cipher	Reference to <code>BlockCipher</code> implementing algorithm to use.
	 */
	public CbcBlockCipher(BlockCipher cipher)
	{
		this.cipher   = cipher;
		// The block size is read once, so the IV and both chaining buffers are sized to the
		// wrapped cipher at construction.
		this.blockSize = cipher.getBlockSize();

		this.iv = new byte[blockSize];
		this.cbcV = new byte[blockSize];
		this.cbcTemp = new byte[blockSize];
	}

	/**
	 * Init engine.
	 *
	 * @param encrypting	True to encrypt, false to decrypt.
	 * @param params	Key, or initialisation vector with key.
	 *
	 * @exception IllegalArgumentException	If the initialisation vector
	 *	length differs from the block size.
	 */
	public final void init(boolean encrypting, CipherKey params)
			throws IllegalArgumentException
	{
		this.encrypting = encrypting;
		ByteBlock ivParam = null;

		// A ByteBlock carries the initialisation vector in data and the real key in source. The
		// key is unwrapped before it is handed to the underlying cipher.
		if (params instanceof ByteBlock)
		{
			ivParam = (ByteBlock)params;
			byte[] iv = ivParam.data;

			if (iv.length != blockSize)
			{
				throw new IllegalArgumentException
				    ("initialisation vector must be the same " + "length as block size");
			}

			// The vector is copied into this engine's own buffer, so later resets restore it
			// independently of the caller's array.
			System.arraycopy(iv, 0, this.iv, 0, iv.length);

			// reset must come after the copy so the chaining register picks up the new vector.
			// Otherwise the first block would chain with the old one.
			reset();

			cipher.init(encrypting, ivParam.source);
		}
		else
		{
			// Without a ByteBlock the IV from an earlier init, or the constructor's initial array,
			// is kept and reloaded into the register.
			reset();
			cipher.init(encrypting, params);
		}
	}

	/**
	 * Returns block size.
	 *
	 * @return	Block size of the underlying cipher.
	 */
	public final int getBlockSize()
	{
		return cipher.getBlockSize();
	}

	/**
	 * Apply actual encryption or decryption to block.
	 *
	 * @param in		Input data to be processed.
	 * @param inOff	Offset in input data.
	 * @param out	Output data holding processed data.
	 * @param outOff	Offset in output buffer for writing processed data.
	 *
	 * @return	Number of bytes processed.
	 *
	 * @exception NetworkException	If the input buffer is too short.
	 * @exception IllegalStateException	Passed on from the underlying cipher.
	 */
	public final int processBlock(byte []in, int inOff, byte []out, int outOff)
			throws NetworkException, IllegalStateException
	{
		// The direction is the one fixed by the most recent init.
		if (encrypting)
		{
			return encryptBlock(in, inOff, out, outOff);
		}
		else
		{
			return decryptBlock(in, inOff, out, outOff);
		}
	}

	/**
	 * Reset engine. Restores the feedback register from the initialisation
	 * vector and resets the underlying cipher.
	 */
	public final void reset()
	{
		// cbcV is the chaining register. After a reset, the next block is combined with the IV
		// rather than the last ciphertext.
		System.arraycopy(iv, 0, cbcV, 0, iv.length);

		cipher.reset();
	}

	/**
	 * Encrypts a block of data.
	 *
	 * @param in	Input data to be encrypted.
	 * @param inOff	Offset in input data.
	 * @param out	Output buffer for the ciphertext.
	 * @param outOff	Offset in output buffer for writing ciphertext.
	 *
	 * @return	Number of bytes processed.
	 *
	 * @see #decryptBlock(byte[], int, byte[], int)
	 *
	 * @exception NetworkException	If the input buffer is too short.
	 * @exception IllegalStateException	Passed on from the underlying cipher.
	 *
	 * @see #cbcV
	 */
	private int encryptBlock(byte []in, int inOff, byte []out, int outOff)
			throws NetworkException, IllegalStateException
	{
		// Only the input length is checked here; output bounds are left to the underlying cipher.
		if (inOff + blockSize > in.length)
		{
			throw new NetworkException("input buffer too short");
		}

		for (int i = 0; i < blockSize; i++)
		{
			// The XOR is done in place: cbcV holds the previous ciphertext (or IV) and becomes
			// C_prev XOR P, the cipher's input. For example, the first block gives E(IV XOR P1) =
			// C1.
			cbcV[i] ^= in[inOff + i];
		}

		// The cipher reads from the register, not from in, so the caller's input is never
		// modified.
		int length = cipher.processBlock(cbcV, 0, out, outOff);

		// copy ciphertext to cbcV
		System.arraycopy(out, outOff, cbcV, 0, cbcV.length);

		// After the copy above, cbcV holds C1, ready to be XORed with the next plaintext block.
		return length;
	}

	/**
	 * Decrypts a block of data.
	 *
	 * @param in	Input data to be decrypted.
	 * @param inOff	Offset in input data.
	 * @param out	Output buffer for the plaintext.
	 * @param outOff	Offset in output buffer for writing plaintext.
	 *
	 * @return	Number of bytes processed.
	 *
	 * @see #encryptBlock(byte[], int, byte[], int)
	 *
	 * @exception NetworkException	If the input buffer is too short.
	 * @exception IllegalStateException	Passed on from the underlying cipher.
	 *
	 * @see #cbcV
	 * @see #cbcTemp
	 */
	private int decryptBlock(byte []in, int inOff, byte []out, int outOff)
			throws NetworkException, IllegalStateException
	{
		// Only the input length is checked here; output bounds are left to the underlying cipher.
		if ((inOff + blockSize) > in.length)
		{
			throw new NetworkException("input buffer too short");
		}

		// copy ciphertext to cbcTemp
		System.arraycopy(in, inOff, cbcTemp, 0, blockSize);

		// The ciphertext was saved to cbcTemp first because out may be the same array as in, and
		// in-place decryption would overwrite the block needed for chaining.
		int length = cipher.processBlock(in, inOff, out, outOff);

		for (int i = 0; i < blockSize; i++)
		{
			// XORing the raw decrypted block with the previous ciphertext recovers the plaintext.
			// For example, D(C1) XOR IV = P1.
			out[outOff + i] ^= cbcV[i];
		}

		// swap cbcV and cbcTemp so that cbcV is always
		// ciphertext
		byte []tmp = cbcV;
		// Swapping references instead of copying leaves the saved ciphertext in cbcV. The old
		// register array becomes scratch space, which the next call overwrites.
		cbcV  = cbcTemp;
		cbcTemp = tmp;

		return length;
	}

}
