/*
 * Carries one NetRequest over an HTTP connection and keeps cookies in the listener's store. The
 * constructor opens baseUrl only to check that it is HTTP. connect then builds a form-style
 * parameter string, reopens the connection as a GET or POST through openGet or openPost, and
 * attaches matching cookies. readResponse then maps the status code to a Transport state and
 * stores every Set-Cookie header. A request whose progress is -1 stops before any further network
 * step.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;

public final class HttpTransport extends Transport
{


	/**
	 * Starts as the connection opened from baseUrl; openGet and openPost close it and replace it
	 * with one for the final URL.
	 */
	public HttpConnection connection;
	/**
	 * Set only by openPost; close() closes it when it is non-null.
	 */
	public DataOutputStream output;
	
	public HttpTransport(NetRequest request, ResponseListener listener) throws IOException
	{
		super(request, listener);
		Connection conn = Connector.open(request.baseUrl);
		// Connector.open can return other connection types for other schemes; anything but
		// HttpConnection is rejected.
		if (conn instanceof HttpConnection)
		{
			connection = (HttpConnection)conn;
		}
		else
		{
			throw new IOException("Protocol not supported.");
		}
	}
	
	public void connect() throws IOException
	{
		String paramStr = "";
		Vector params = request.getParams();
		state = STATE_CONNECTING;
		String url = request.getUrl();
		int reqMethod = request.method;
		if (params != null)
		{
			// Joins pairs without encoding them; for example, a=1 and b=2 give "a=1&b=2".
			for (Enumeration i = params.elements(); i.hasMoreElements();)
			{
				NameValuePair param = (NameValuePair) i.nextElement();
				paramStr += param.name + "=" + param.value;
				if (i.hasMoreElements())
				{
					paramStr += "&";
				}
			}
		}
		else
		{
			// With no parameters, errorMessage, if set, is sent in place of a parameter string.
			if (request.errorMessage != null)
			{
				paramStr = request.errorMessage;
			}
		}

		// This -1 check is repeated in readResponse and openPost, so the request can be stopped at
		// several points.
		if (request.progress == -1)
		{
			return;
		}

		// 0 = GET, 1 = POST
		if (reqMethod == 0)
		{
			openGet(url, paramStr);
		}
		else if (reqMethod == 1)
		{
			openPost(url, paramStr);
		}
		else
		{
			throw new IOException("Unsupported request method: " + reqMethod);
		}
		
		// The message always shows url followed directly by paramStr, even for POST, where the
		// parameters travel in the body.
		listener.onResultWithMessage(request, "URL: " + url + paramStr);
		readResponse();
	}
	
	public final void readResponse() throws IOException
	{
		String url = request.getUrl();
		int code;
		if (request.progress == -1)
		{
			return;
		}

		// getResponseCode makes the connection send the request, so every header and the POST body
		// must already be in place.
		code = connection.getResponseCode();
		// Only 301 and 302 count as redirects; every other code except 200, such as 303 or 307,
		// becomes STATE_ERROR.
		switch (code)
		{
		case HttpConnection.HTTP_OK:
			state = HttpTransport.STATE_OK;
			break;
		case HttpConnection.HTTP_MOVED_PERM:
		case HttpConnection.HTTP_MOVED_TEMP:
			state = HttpTransport.STATE_REDIRECT;
			break;
		default:
			state = HttpTransport.STATE_ERROR;
		}

		
		// Walks header indexes until no key is returned; the case-insensitive prefix test also
		// matches set-cookie2.
		for (int f=0; true; f++)
		{
			String tmp = connection.getHeaderFieldKey(f);
			if (tmp == null)
			{
				break;
			}
			if (tmp.toLowerCase().startsWith("set-cookie"))
			{
				storeCookie(url, connection.getHeaderField(f)); 
			}
		}
	}
	
	public final void openGet(String url, String paramStr) throws IOException
	{
		// For example, "x?a=1" with "b=2" becomes "x?a=1&b=2", and "x" with "b=2" becomes "x?b=2".
		// An empty string leaves the URL unchanged.
		if (paramStr.length() != 0)
		{
			if (url.indexOf("?") < 0)
			{
				paramStr = "?" + paramStr;
			}
			else
			{
				paramStr = "&" + paramStr;
			}
		}
		// the connection opened by the constructor is closed before another one is opened
		connection.close();
		connection = (HttpConnection) Connector.open(url + paramStr);
		connection.setRequestMethod("GET");
		// Cookies are matched against url without the query string.
		applyCookies(url);
	}
	
	public final void openPost(String url, String paramStr) throws IOException
	{
		if (request.progress == -1)
		{
			return;
		}

		connection.close();
		// Opened READ_WRITE so that the body can be written.
		connection = (HttpConnection) Connector.open(url,
				Connector.READ_WRITE);

		if (request.progress == -1)
		{
			return;
		}

		
		connection.setRequestMethod("POST");
		
		// In form encoding a literal plus would decode as a space, so it is sent as %2b.
		String replPattern = "+";
		String replWith = "%2b";
    	
		paramStr = TextUtils.replaceAll(paramStr, replPattern, replWith);
		
		connection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		connection.setRequestProperty("Connection", "close");
		applyCookies(url);
		// getBytes uses the platform default encoding. The stream stays open until close().
		byte[] b = paramStr.getBytes();
		output = ((OutputConnection) connection).openDataOutputStream();
		for (int f=0; f<b.length; f++)
		{
			output.writeByte(b[f]);
		}
		
	}
	
	public final void applyCookies(String url) throws IOException
	{
		StringBuffer domain = new StringBuffer();
		StringBuffer path = new StringBuffer();
		ConnectionManager.splitUrl(url, null, domain, path, null);
		Vector matches = listener.getCookies().findMatching(domain.toString(), path.toString());
		if (matches.size() == 0)
		{
			return;
		}
		else
		{
			// Two matches A and B produce the first cookie's versionHeader(), then "; A; B". Only
			// the first cookie supplies the version part.
			String header = ((AbstractCookie)matches.elementAt(0)).versionHeader() + "; ";
			int matchCount = matches.size();
			for (int m=0; m<matchCount; m++)
			{
				AbstractCookie cookie = (AbstractCookie)matches.elementAt(m);
				header += cookie.toHeaderString();
				if (m < matchCount-1)
				{
					header += "; ";
				}
			}
			connection.setRequestProperty("Cookie", header);
		}
	}
	
	public DataInputStream openInputStream() throws IOException
	{
		return ((InputConnection)connection).openDataInputStream();
	}
	
	public long getLength()
	{
		return ((ContentConnection) connection).getLength();
	}

	private void storeCookie(String url, String headerText)
	{
		int version = AbstractCookie.parseVersion(headerText);
		
		// Version 0 is parsed as a CookieEntry and version 1 as a Cookie. Other versions, and
		// headers that parse to null, are dropped.
		switch (version)
		{
		case 0:
			CookieEntry cookie = CookieEntry.parse(url, headerText);
			if (cookie != null)
			{
				listener.getCookies().register(cookie);
			}
			break;
		case 1:
			Cookie version1Cookie = Cookie.parse(url, headerText);
			if (version1Cookie != null)
			{
				listener.getCookies().register(version1Cookie);
			}
			break;
		default:
			
		}
	}

	public String getRedirectLocation() throws IOException
	{
		return connection.getHeaderField("Location");
	}

	public int getResponseCode() throws IOException
	{
		return 0;
	}
	
	public void close()
	{
		try
		{
			if (output != null)
			{
				output.close();
			}
			connection.close();
		}
		catch (Exception e)
		{
			
		}
	}
}
