/*
 * Adapts Bouncy Castle's DESEngine to the program's BlockCipher interface by passing each call
 * straight through, with no state of its own.
 */
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * The 8-byte block cipher (DES) under CbcBlockCipher, handed on to Bouncy Castle's DESEngine.
 */
public final class BlockEngine implements BlockCipher
{
	private final DESEngine engine = new DESEngine();

	public final void init(boolean forEncryption, CipherKey key) throws IllegalArgumentException
	{
		// The key must be a BytesKey, or the cast throws ClassCastException. init must be called
		// before processBlock.
		engine.init(forEncryption, new KeyParameter(((BytesKey) key).data));
	}

	public final int getBlockSize()
	{
		return engine.getBlockSize();
	}

	public final int processBlock(byte[] in, int inOff, byte[] out, int outOff)
	{
		return engine.processBlock(in, inOff, out, outOff);
	}

	public final void reset()
	{
		engine.reset();
	}
}
