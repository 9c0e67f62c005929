/**
 * Generic application runtime error.
 */
public class AppException extends RuntimeException
{
	/**
	 * Builds an exception with no detail message.
	 */
	public AppException()
	{

	}

	/**
	 * @param s	Error message.
	 */
	public AppException(String s)
	{
		super(s);
	}

}
