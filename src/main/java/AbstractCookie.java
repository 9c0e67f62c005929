/*
 * Holds the identity and attributes of one cookie and parses the pieces of a raw cookie header
 * with static helpers. parseName and parseValue read the leading name=value pair. getAttribute
 * walks the later ';'-separated segments by prefix, and parseVersion builds on it. Subclasses
 * supply the header text through toHeaderString and versionHeader. Equality and hashing both use
 * the same name;domain;path key, so two cookies that differ only in value or version count as the
 * same cookie.
 */
import java.util.Timer;

/**
 * Base class of a cookie with name, value, path, domain and version,
 * and helpers to parse a cookie header.
 */
public abstract class AbstractCookie {

    // Starts a timer once when the class is loaded.
    static {
        new Timer();
    }

    public String name;
    public String value;
    public String path;
    public String domain;
    public int version;

    /**
     * parse the name section of a cookie
     * @param cookieStr cookie in string form
     * @return the cookie name
     */
    public final static String parseName(String cookieStr) {
        // Everything before the first '=' is the name, e.g. " sid =42" gives "sid". A string with
        // no '=' makes substring throw StringIndexOutOfBoundsException.
        return cookieStr.substring(0, cookieStr.indexOf("=")).trim();
    }

    /**
     * parse the value section of a cookie
     * @param cookieStr cookie in string form
     * @return the cookie value
     */
    public final static String parseValue(String cookieStr) {
        int start = cookieStr.indexOf("=");
        int end = cookieStr.indexOf(";");
        // with no attributes the value runs to the end
        if (end < 0) {
            end = cookieStr.length();
        }
        // A ',' before the first ';' also ends the value. So "sid=42,b=7; Path=/" stops at the
        // comma and gives "42", while "sid=42; Path=/" stops at the ';' and also gives "42".
        int e2 = cookieStr.indexOf(",");
        if (e2 < end && e2 > -1) {
            end = e2;
        }
        return cookieStr.substring(start + 1, end).trim();
    }

    /**
     * parse the version section of a cookie
     * @param cookieStr cookie in string form
     * @return the cookie version
     */
    public final static int parseVersion(String cookieStr) {
        String versionStr = getAttribute("Version", cookieStr, true);
        // A header without a Version segment yields 0. A value that is still non-numeric after
        // stripping quotes makes parseInt throw NumberFormatException.
        if (versionStr == null) {
            return 0;
        }
        // the value may be quoted, as in $Version="1"
        return (Integer.parseInt(TextUtils.replaceAll(versionStr, "\"", "")));
    }

    /**
     * finds a specified attribute in a cookie header and returns its value.
     * @param searchAttribute the name of the attribute to search.
     * @param cookieHeader the cookie to search
     * @return string - value of the searched attribute.
     */
    public final static String getAttribute(String searchAttribute, String cookieHeader, boolean breakOnComma) {

        // a trailing ';' ends the last attribute
        String localCookieHeader = new StringBuffer(String.valueOf(cookieHeader)).append(";").toString();

        // The first segment, the cookie's own name=value pair, is always skipped, because the loop
        // cuts the header before it tests a prefix. Example: "sid=42; Version=1" becomes "sid=42;
        // Version=1;". The first cut leaves "Version=1;", the prefix matches, value is "=1", and
        // the text after '=' gives "1".
        int searchAttributeLen = searchAttribute.length();
        int searchIndex = localCookieHeader.indexOf(";");
        int searchIndex2 = -1;
        // With breakOnComma, a ',' that comes before the next ';' also separates segments, so
        // cookies joined by commas are split apart.
        if (breakOnComma) {
            searchIndex2 = localCookieHeader.indexOf(",");
            if (searchIndex2 < searchIndex && searchIndex2 > -1) {
                searchIndex = searchIndex2;
            }
        }

        String value = null;
        // Matching is a case-sensitive prefix test on the trimmed segment. The loop ends with null
        // once no separator remains or the remainder begins with one.
        while (searchIndex > 0) {
            localCookieHeader = localCookieHeader.substring(searchIndex + 1).trim();
            searchIndex = localCookieHeader.indexOf(";");
            if (breakOnComma) {
                searchIndex2 = localCookieHeader.indexOf(",");
                if (searchIndex2 < searchIndex && searchIndex2 > -1) {
                    searchIndex = searchIndex2;
                }
            }
            if (localCookieHeader.startsWith(searchAttribute)) {
                if (searchIndex > 0) {
                    value = localCookieHeader.substring(searchAttributeLen, searchIndex);
                } else {
                    value = localCookieHeader.substring(searchAttributeLen);
                }
                // A segment with no '=' returns the trimmed text after the attribute name, e.g.
                // searching "Secure" in "sid=1; Secure" gives "".
                if ((searchIndex2 = value.indexOf("=")) >= 0) {
                    return (value.substring(searchIndex2 + 1).trim());
                } else {
                    return (value.trim());
                }
            }
        }
        return null;
    }

    public AbstractCookie(String n, String v, int version, String dom, String pth, long maxage) {
        super();
        name = n;
        value = v;
        this.version = version;
        domain = dom;
        path = pth;
    }

    public abstract String toHeaderString();

    public abstract String versionHeader();

    /**
     * tests if this cookie object is the same as another cookie
     *
     */
    public final boolean equals(Object o) {
        if (!(o instanceof AbstractCookie)) {
            return false;
        }

        AbstractCookie that = (AbstractCookie) o;
        return (that.key().equals(key()));
    }

    /**
     * the same name, domain and path give the same hash code, as they make equal cookies
     */
    public final int hashCode() {
        return key().hashCode();
    }

    /**
     * name, domain and path, which tell one cookie from another
     */
    private String key() {
        // Example: name "sid", domain "host" and path "/" give "sid;host;/". A null field becomes
        // the text "null", so two cookies with the same null fields still compare equal.
        return new StringBuffer(String.valueOf(name)).append(";").append(domain).append(";").append(path).toString();
    }

    public final boolean isSecure() {
        return false;
    }
}
