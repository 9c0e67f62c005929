/*
 * Base for a connection that carries one NetRequest and reports to a ResponseListener. open
 * chooses the implementation from the URL scheme; the prefix check ignores case. Subclasses move
 * state from STATE_NONE through connecting to ok, redirect or error.
 */
import java.io.DataInputStream;
import java.io.IOException;

public abstract class Transport
{
	public static int STATE_ERROR = -1;
	public static int STATE_NONE = 0;
	public static int STATE_CONNECTING = 1;
	public static int STATE_OK = 2;
	public static int STATE_REDIRECT = 3;
	
	public NetRequest request;
	public ResponseListener listener;
	
	public int state;
	
	public Transport(NetRequest request, ResponseListener listener)
	{
		this.request = request;
		this.listener = listener;
		state = STATE_NONE;
	}
	
	/**
	 * Only URLs that begin with the http scheme get a transport; any other scheme returns null, so
	 * callers must check for it.
	 */
	public static final Transport open(NetRequest request, ResponseListener listener) throws IOException
	{
		String url = request.baseUrl;
		if (url.toLowerCase().startsWith("http://"))
		{
			return new HttpTransport(request, listener);
		}
		else
		{
			return null; // unsupported protocol
		}
	}
	
	public abstract void connect() throws IOException;
	
	public abstract DataInputStream openInputStream() throws IOException;
	
	public abstract String getRedirectLocation() throws IOException;
	
	public abstract int getResponseCode() throws IOException;
	
	public abstract long getLength();
	
	public abstract void close();
	
}
