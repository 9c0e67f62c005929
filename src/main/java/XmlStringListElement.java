/**
 * Response holding an encrypted, '|'-separated list inside a
 * <I>string</I> element.
 */
public final class XmlStringListElement extends
		XmlResponse
{

	@Override
	public final Object getData()
	{
		int tagIdx     = response.indexOf("<string", 0);
		int valueStart = response.indexOf(">", tagIdx);
		int valueEnd   = response.indexOf("</string>", valueStart);

		// get string between '>' and '</string>'
		response = response.substring(valueStart + 1, valueEnd);
		try
		{
			response = TextUtils.decrypt(response);
		}
		catch (Exception e)
		{
			this.logError(e);
			e.printStackTrace();
			// if error occurs just return the ciphered value
		}

		// EbayStartRequest reads element 0 of this list as its status string.
		return TextUtils.splitString(response, "|");
	}

}
