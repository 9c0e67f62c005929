/**
 * Checked error of the cipher classes.
 */
public class CryptoException extends Exception
{
	public CryptoException()
	{
	}

	/**
	 * msg becomes the text returned by getMessage.
	 */
	public CryptoException(String msg)
	{
		super(msg);
	}
}
