/**
 * Callbacks for a NetRequest: onResult or onResultWithMessage signal that it is done, and
 * getCookies hands out a CookieStore.
 */
public interface ResponseListener {

    /**
     * the request is done
     */
    public abstract void onResult(NetRequest netRequest);


    public abstract void onResultWithMessage(NetRequest netRequest, String date);


    /**
     * the cookies of the connection manager
     * @return CookieStore
     */
    public abstract CookieStore getCookies();


}
