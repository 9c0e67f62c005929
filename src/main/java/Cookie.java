/**
 * A version 1 cookie with name, value, path and domain.
 */
public final class Cookie extends AbstractCookie {

    /**
     * parse a cookie
     * @param defaultedUrl default domain and path for cookie
     * @param cookieStr the cookie string to be parsed
     * @return a new cookie object or null, if the cookie version is not 1
     */
    public final static Cookie parse(String defaultedUrl, String cookieStr) {

        // These buffers receive the domain and path parts of defaultedUrl, which serve as defaults
        // below.
        StringBuffer domain = new StringBuffer();
        StringBuffer path = new StringBuffer();
        ConnectionManager.splitUrl(defaultedUrl, null, domain, path, null);

        String name = AbstractCookie.parseName(cookieStr);
        String value = AbstractCookie.parseValue(cookieStr);
        int version = AbstractCookie.parseVersion(cookieStr);
        String dom = AbstractCookie.getAttribute("Domain", cookieStr, true);
        String pth = AbstractCookie.getAttribute("Path", cookieStr, true);
        // A Max-Age that is not a number makes parseLong throw NumberFormatException.
        String mxa = AbstractCookie.getAttribute("Max-Age", cookieStr, true);

        // no Max-Age: -1, kept for the session
        long maxage = (mxa == null) ? -1 : Long.parseLong(mxa);

        if (dom == null) dom = domain.toString();
        if (pth == null) pth = path.toString();
        // A header without a Version attribute parses as version 0, so only cookies that state
        // version 1 are returned; all others give null.
        if (version == 1) return new Cookie(name, value, dom, pth, maxage);
        else return null;
    }

    public Cookie(String theName, String theValue, String dom, String pth, long maxage) {
        super(theName, theValue, 1, dom, pth, maxage);
    }

    /**
     * Example: name "sid", value "42", path "/" and domain "host" give
     * "sid=42;$Path=/;$Domain=host".
     */
    public final String toHeaderString() {
        StringBuffer buf = new StringBuffer(String.valueOf(name));
        buf.append("=").append(value).append(";$Path=").append(path).append(";$Domain=").append(domain);
        return buf.toString();
    }

    /**
     * With the version 1 set by the constructor this gives $Version="1". The field is public, so a
     * changed value is written as it is.
     */
    public final String versionHeader() {
        StringBuffer buf = new StringBuffer("$Version=\"");
        buf.append(version).append("\"");
        return buf.toString();
    }
}
