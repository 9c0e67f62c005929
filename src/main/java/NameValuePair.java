/**
 * One named value: a request parameter or an XML attribute.
 */
public final class NameValuePair
{
	public String name;

	public String value;

	/**
	 * Both values are stored as given, nulls included.
	 */
	public NameValuePair(String name, String value)
	{
		this.name = name;
		this.value = value;
	}
}
