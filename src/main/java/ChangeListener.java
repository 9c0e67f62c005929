/**
 * Interface for notifying any object about changes to their request list.
 */
public interface ChangeListener
{
	void onItemAdded(Request req);

	void onItemRemoved(Request req);

}
