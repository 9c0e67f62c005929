/*
 * Starts the app against a plain server socket instead of the service process, to control the raw
 * HTTP exchange of the first call. One test never answers, so it can see the splash and then the
 * no-cookie error. The other answers with two Set-Cookie headers and reads the cookies the
 * connection manager kept.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class StartTest {
    /** Starts the app pointed at a socket here, which takes its calls. */
    private static ServerSocket service() throws Exception {
        // Port 0 takes any free port; the app's HTTP reaches it through the proxy properties set
        // next.
        ServerSocket server = new ServerSocket(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getLocalPort());
        Emu.start();
        return server;
    }

    /** J1 without a service: the splash shows while AppStart2 is pending, then ERROR_NO_COOKIE. */
    @Test
    public void splashThenNoCookieWhenTheServiceIsNotReachable() throws Exception {
        ServerSocket server = service();
        // Accepting the call without answering keeps AppStart2 pending, so the splash is still
        // current.
        Socket pending = server.accept();
        assertTrue(Emu.current() instanceof SplashCanvas);
        pending.close();
        // Closing without a reply makes the call fail, which the app reports as ERROR_NO_COOKIE.
        server.close();
        Emu.await(Emu.text("ERROR_NO_COOKIE"));
    }

    /** J1 with a service that sets a cookie of version 1 with no Max-Age and one with no attributes. */
    @Test
    public void cookiesOfTheServiceAreKeptAndTheMenuShows() throws Exception {
        ServerSocket server = service();
        Socket call = server.accept();
        BufferedReader in = new BufferedReader(new InputStreamReader(call.getInputStream(), "ISO-8859-1"));
        int length = 0;
        // The headers end at the first empty line; 15 is the length of "content-length:".
        for (String line; !(line = in.readLine()).isEmpty();) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        // The whole body is read before replying, in a loop because one read may return fewer
        // chars than asked.
        for (char[] body = new char[length]; length > 0;) {
            length -= in.read(body, 0, length);
        }
        byte[] reply = ListRulesTest.envelope("S1|0").getBytes("ISO-8859-1");
        OutputStream out = call.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nSet-Cookie: lang=de; Version=1\r\nSet-Cookie: sid=abc\r\nContent-Length: " + reply.length
                + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        out.write(reply);
        out.flush();
        Emu.await(Emu.text("MENU_SEARCH"));
        call.close();
        server.close();
        StringBuffer kept = new StringBuffer();
        for (Object o : AppController.instance.connectionManager.cookies.entries) {
            AbstractCookie c = (AbstractCookie) o;
            kept.append(c.name).append('=').append(c.value).append(' ').append(c.version).append(';');
        }
        // The versioned cookie keeps version 1 and the bare one gets 0, in the order they were
        // sent.
        assertEquals("lang=de 1;sid=abc 0;", kept.toString());
    }
}
