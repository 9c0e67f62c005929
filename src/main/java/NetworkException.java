/**
 * AppException raised for network errors, with or without a message.
 */
public final class NetworkException extends AppException
{

	public NetworkException()
	{
	}

	public NetworkException(String msg)
	{
		super(msg);
	}
}
