/**
 * Web service request. <I>WebRequest</I> is structured as follows:
 * <PRE>
 *	<Request>
 *		<Parameter1/>
 *		<Parameter2/>
 *			...
 *		<ParameterN/>
 *	</Request>
 * </PRE>
 * <B>Encryption</B>
 * <BR>
 * The complete request document is encrypted when it is serialised.
 */
public final class WebRequest extends XmlDocument
{
	/**
	 * Entries for adding parameters.
	 */
	public NamedEntries rootEntries = root;

	/**
	 * Passes the root element name, XML version and encoding up to XmlDocument.
	 */
	public WebRequest()
	{
		// create top document
		super("Request", "1.0", "utf-8");
	}

	/**
	 * Adds a named parameter to the request.
	 *
	 * @param name	Name of the <I>XML</I> element representing the parameter
	 *	value.
	 * @param value	Value of the parameter which is <I>XML</I>
	 *	character-data inside the <I>XML</I> element representing
	 *	the parameter.
	 */
	public final void addParameter(String name, String value)
	{
		XmlElement elm = new XmlElement(name);

		// The parameter value is stored as the element's title, and the element is then passed to
		// the root entries.
		elm.title = value;
		rootEntries.copyFrom(elm);
	}

	/**
	 * Returns the complete request as an encrypted <I>XML</I> document.
	 * If encryption fails, an <code>AppException</code> is thrown.
	 *
	 * @see XmlDocument#toXml()
	 * @see TextUtils#encrypt(String)
	 *
	 * @return	Enciphered <I>XML</I> document.
	 */
	public final String toXml()
	{
		// The plain XML is built first, and then the whole document is encrypted as one string.
		String xml = super.toXml();

		try
		{
			xml = TextUtils.encrypt(xml);
		}
		catch (Exception e)
		{
			// Any failure, checked or unchecked, is replaced by an AppException with a fixed
			// message. The original exception appears only in the printed stack trace.
			e.printStackTrace();
			throw new AppException("request encryption failed");
		}
		return xml;
	}

}
