public final class ServiceException extends BaseError {
	public ServiceException() {
	}

	public ServiceException(String msg) {
		super(msg);
	}
}
