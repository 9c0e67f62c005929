/*
 * Checks that a cookie's name and value are cut out despite leading blanks and stop before its
 * attributes, and that a URL with no path yields a lowercased server, "/" as the path and the
 * query with its "?" and case kept.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TransportRulesTest {
    /** A cookie with blanks before its name, and a URL with a server and a query but no path. */
    @Test
    public void cookieAndUrlPartsKeepTheirText() {
        assertEquals("sid", AbstractCookie.parseName("  sid=abc; path=/"));
        assertEquals("abc", AbstractCookie.parseValue("  sid=abc; path=/"));
        StringBuffer server = new StringBuffer();
        StringBuffer path = new StringBuffer();
        StringBuffer query = new StringBuffer();
        ConnectionManager.splitUrl("http://Pictures.example?File=Camera.png", null, server, path, query);
        assertEquals("pictures.example|/|?File=Camera.png", server + "|" + path + "|" + query);
    }
}
