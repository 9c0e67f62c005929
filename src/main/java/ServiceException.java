/**
 * CryptoException subtype, created with or without a message.
 */
public final class ServiceException extends CryptoException {
	public ServiceException() {
	}

	public ServiceException(String msg) {
		super(msg);
	}
}
