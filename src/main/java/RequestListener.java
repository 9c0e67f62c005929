/**
 * Told when a request has finished: onSuccess with its result, onError with the failure in its state.
 */
public interface RequestListener
{
	/**
	 * Called once the request has stored its result, which getResult then returns.
	 */
	void onSuccess(Request req);

	void onError(Request req);

}
