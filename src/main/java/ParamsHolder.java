/**
 * Carries a delegate key. BufferedBlockCipher.init calls getParams first, then passes delegate to
 * the cipher.
 */
public final class ParamsHolder implements CipherKey {
	private Sha1Random params;
	public CipherKey delegate;

	public final Sha1Random getParams() {
		if (this.params == null) {
			params = new Sha1Random();
		}
		return this.params;
	}

	public ParamsHolder() {
		super();
	}
}
