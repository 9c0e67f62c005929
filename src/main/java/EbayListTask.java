/*
 * Request that fetches a category list. The constructor fixes the endpoint and an XmlListParser.
 * onResult hands the response body to that parser, then calls the listener's onError or onSuccess.
 */
import java.util.Vector;

public final class EbayListTask extends Request
{

	private Vector categories;
	
	public EbayListTask(ConnectionManager engine, RequestListener listener, Vector parameters)
	{
		super(engine, listener);
		status = 19;
		url = "http://api.shop-service.example/Shop_API.asmx/eBay";
		response = null;
		categories = null;
		this.params = parameters;
		task = new XmlListParser();
	}

	public final Object getResult()
	{
		return categories;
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
				// Stays null until a parse succeeds, so getResult returns null after an error or
				// an exception.
				categories = (Vector) task.getData();
				listener.onSuccess(this);
			}
		}
		catch (Exception e)
		{
			fail(e);
		}
	}
}
