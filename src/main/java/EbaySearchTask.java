/*
 * Request that runs an item search. The endpoint and parameters are fixed at construction.
 * onResult parses the response body with an XmlListParser and tells the listener whether it failed
 * or succeeded.
 */
import java.util.Vector;

public final class EbaySearchTask extends Request
{

	private Vector items;
	
	public EbaySearchTask(ConnectionManager engine, RequestListener listener, Vector parameters)
	{
		super(engine, listener);
		status = 22;
		url = "http://api.shop-service.example/Shop_API.asmx/eBay";
		response = null;
		items = null;
		this.params = parameters;
		task = new XmlListParser();
	}

	public final Object getResult()
	{
		return items;
	}

	public final void onResult(NetRequest r)
	{
		if (handleResultCode(r.progress))
		{
			return;
		}

		task.response = r.body;

		try
		{
			if (task.isError())
			{
				state = 40;
				listener.onError(this);
			}
			else
			{
				// Left null unless parsing succeeds, so getResult is only meaningful after
				// onSuccess.
				items = (Vector) task.getData();
				listener.onSuccess(this);
			}
		}
		catch (Exception e)
		{
			fail(e);
		}
	}
}
