/*
 * Keeps the cookies received so far in one shared Vector and picks out the ones to send with a
 * request. register drops an equal cookie and the stored matches of its domain and path that have
 * a lower version, then adds the new cookie. findMatching returns the non-secure cookies whose
 * domain and path fit a request, longest path first. While scanning, it deletes every secure
 * cookie it finds. Both methods hold the lock on entries for their whole run.
 */
import java.util.Vector;

/**
 * Holds cookies. Every access to entries is done while holding the lock on that vector.
 */
public final class CookieStore
{

    /**
     * Every element is an AbstractCookie, since both methods cast on read.
     */
    public Vector entries;

    public CookieStore()
    {
        entries = new Vector();
    }

    /**
     * Adds the given cookie to this store
     * @param cookie The cookie to add
     */
    public final void register(AbstractCookie cookie)
    {
        synchronized (entries)
        {
            //Avoid duplicate cookies
            if (entries.contains(cookie))
            {
                // contains and removeElement compare with equals, so only the first stored equal
                // cookie is removed, whatever its version.
                entries.removeElement(cookie);
            }
            //Find stored cookies matching the domain and path of this cookie
            Vector domain = findMatching(cookie.domain, cookie.path);
            //Remove matching cookies with an older version
            int c = domain.size();
            // findMatching takes the same lock again, which Java allows because monitors are
            // reentrant. Only older versions are removed, so equal or newer ones stay beside the
            // new cookie.
            for (int i = 0; i < c; ++i)
            {
                AbstractCookie tempCookie = (AbstractCookie) domain.elementAt(i);
                if (tempCookie.version < cookie.version)
                {
                    entries.removeElement(tempCookie);
                }
            }
            //Add this cookie unless it is secure
            if (!cookie.isSecure())
            {
                // A secure cookie is never stored, and findMatching deletes any secure cookie it
                // finds.
                entries.addElement(cookie);
            }
        }
    }

    /**
     * Returns a sorted vector of all cookies that match the given server and path
     * @param domain The domain of the server
     * @param requestPath The path of the request
     * @return The matching cookies
     */
    public final Vector findMatching(String domain, String requestPath)
    {
        Vector sorted = new Vector();
        AbstractCookie cookie;
        synchronized (entries)
        {
            int count = entries.size();
            // i advances only past kept cookies. Removing one shifts the next cookie into slot i,
            // so count drops instead.
            for (int i = 0; i < count;)
            {
                do
                {
                    cookie = (AbstractCookie) entries.elementAt(i);
                    //Remove secure cookies from the store
                    if (cookie.isSecure())
                    {
                        entries.removeElementAt(i);
                        cookie = null;
                        --count;
                    }
                    else
                    {
                        ++i;
                    }
                }
                while (cookie == null && i < count);
                // Null here means the remaining cookies were all secure and have been removed.
                if (cookie == null)
                {
                    break;
                }


                //Check if domain name matches or if local domain is subset of cookie domain
                //Check if request path is subpath of cookie path or identical to cookie path
                if (cookie.domain.equals(domain) || cookie.domain.startsWith(".") && domain.endsWith(cookie.domain))
                {
                    // The path is compared as a plain string prefix, so cookie path "/a" fits
                    // "/a", "/a/b" and also "/ab".
                    if (requestPath.startsWith(cookie.path) || requestPath.compareTo(cookie.path) == 0)
                    {
                        //Insert the cookie into the vector with longest path matches first
                        int c = sorted.size();
                        int l = cookie.path.length();
                        boolean inserted = false;
                        int j;
                        // The cookie is inserted before the first shorter path, so longer paths
                        // come first and equal lengths keep store order.
                        for (j = 0; j < c; ++j)
                        {
                            AbstractCookie tempCookie = (AbstractCookie) sorted.elementAt(j);
                            if (tempCookie.path.length() < l)
                            {
                                sorted.insertElementAt(cookie, j);
                                inserted = true;
                                break;
                            }
                        }
                        if (!inserted)
                        {
                            // No shorter path was found, so j equals c here and the cookie is
                            // appended.
                            sorted.insertElementAt(cookie, j);
                        }
                    }
                }
            }
        }
        // The Vector is new and used by nothing else, so the caller may change it without the
        // lock. Its cookies are the same objects held in entries.
        return sorted;
    }
}
