import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class StartTest {
    /** J1 without a service: the splash shows while AppStart2 is pending, then ERROR_NO_COOKIE. */
    @Test
    public void splashThenNoCookieWhenTheServiceIsNotReachable() throws Exception {
        ServerSocket server = new ServerSocket(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getLocalPort());
        Emu.start();
        Socket pending = server.accept();
        assertTrue(Emu.current() instanceof SplashCanvas);
        pending.close();
        server.close();
        Emu.await(Emu.text("ERROR_NO_COOKIE"));
    }
}
