/**
 * <I>Cookie</I> implementation.
 */
public final class CookieEntry extends
		AbstractCookie
{

	/**
	 * Constructs a <I>Cookie</I> from an <I>URL</I> and the string
	 * representation of a cookie (header).
	 *
	 * @param url	<I>URL</I> returning the cookie header (and data).
	 * @param cookieHeader	The header of the cookie.
	 *
	 * @return	A <I>Cookie</I> or null if the cookie version is not 0.
	 */
	public static final CookieEntry parse(final String url, final String cookieHeader)
	{
		StringBuffer domain = new StringBuffer();
		StringBuffer path = new StringBuffer();
		// The URL's domain and path are collected first; they are used only when the header has no
		// Domain or Path attribute.
		ConnectionManager.splitUrl(url, null, domain, path, null);

		String name = parseName(cookieHeader);
		String value = parseValue(cookieHeader);

		int version = parseVersion(cookieHeader);
		String domAttribValue = getAttribute("Domain",
		    cookieHeader, true);

		String pathAttribValue = getAttribute("Path",
		    cookieHeader, true);

		String expiryAttribValue = getAttribute("Expires",
		    cookieHeader, false);

		// Whatever the Expires attribute says, expiry always comes back as Long.MAX_VALUE.
		long expiry = parseExpiry(expiryAttribValue);

		if (domAttribValue == null)
		{
			domAttribValue = domain.toString();
		}
		if (pathAttribValue == null)
		{
			pathAttribValue = path.toString();
		}

		// The whole header is parsed before the version is checked. Any version other than 0 makes
		// parse return null, so callers must handle null.
		if (version == 0)
		{
			return (new CookieEntry(name, value, domAttribValue, pathAttribValue,
			    expiry));
		}

		return null;
	}

	/**
	 * Parses the expiry attribute. Cookies never expire.
	 *
	 * @param attrValue	Value of the expiry attribute (ignored).
	 *
	 * @return	Always <code>Long.MAX_VALUE</code>.
	 */
	public static final long parseExpiry(final String attrValue)
	{
		// attrValue is ignored, so the Expires attribute never changes a cookie's lifetime.
		return Long.MAX_VALUE;
	}

	/**
	 * Constructs a <I>cookie</I> with the given arguments.
	 *
	 * @param name	Cookie name.
	 * @param value	Cookie value.
	 * @param domain	Domain where the cookie applies.
	 * @param path	Path within domain defining realm of the cookie.
	 * @param expires	Time at which the cookie expires.
	 */
	public CookieEntry(final String name, final String value, final String domain,
	                    final String path, final long expires)
	{
		// The version passed to the superclass is always 0, matching versionHeader.
		super(name, value, 0, domain, path, expires);
	}

	/**
	 * Creates the header <I>String</I> of this cookie from its name,
	 * value, path and domain.
	 *
	 * @return Full cookie header String for header <I>field</I>.
	 */
	public final String toHeaderString()
	{
		// String.valueOf turns a null name into the text "null". For example, name sid, value abc,
		// path / and domain host give "sid=abc;$Path=/;$Domain=host".
		StringBuffer s = new StringBuffer(String.valueOf(this.name));
		s.append("=").append(value).append(";$Path=")
		    .append(path).append(";$Domain=")
		    .append(domain);
		return (s.toString());
	}

	/**
	 * Generates version header String needed for cookie properties.
	 *
	 * @return	Version header string.
	 */
	public final String versionHeader()
	{
		// This constant matches the version 0 that the constructor passes on, and the only version
		// that parse accepts.
		return "$Version=0";
	}
}
