/*
 * Runs a full sync of the emulated app against Stub, then checks that the five MyeBay2 list
 * requests went out in a fixed order and how many items the stored AppStore holds for each list
 * type. The JVM's http.proxyPort is then pointed at a local server that answers with plain text
 * instead of a list, and a second sync-all is started from the settings. The test expects a
 * general error whose detail screen names TextListLoader, and it stops both servers in finally so
 * a failed assertion does not leave their ports bound.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class SyncAllJobTest {
    /** J17: the five lists in a row, each stored, then SYNC_ALL; a rejected reply leads to the Report. */
    @Test
    public void syncAllStoresEveryListAndAFailureIsReported() throws Exception {
        Stub stub = new Stub();
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the proxy port is set.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write("no list here".getBytes());
                exchange.close();
            }
        });
        broken.start();
        try {
            Emu.start();
            Emu.syncAll("anna", "anna123");
            // Request i must carry the flag of order[i], so a list sent out of order fails just as
            // a missing one does.
            String[] order = {"Watching", "Selling", "Sold", "Bidding", "Won"};
            for (int i = 0; i < order.length; i++) {
                assertTrue(stub.requests("ApiCall=MyeBay2").get(i).contains(order[i] + "=true"));
            }
            AppStore store = new AppStore("mySpike");
            store.load();
            int[] sizes = {4, 1, 1, 1, 0, 1};
            for (int type = 1; type <= 6; type++) {
                assertEquals(sizes[type - 1], store.loadItems(type).size());
            }

            Emu.command(Emu.text("COM_OK"));
            Emu.await(Emu.text("SETTING_TRAFFIC"));
            // This is set only after the first sync, so that sync still reached Stub and only the
            // later sync-all gets the plain-text reply.
            System.setProperty("http.proxyPort", "" + broken.getAddress().getPort());
            Emu.command(Emu.text("COM_SYNC_ALL"));
            Emu.await(Emu.text("ERROR_GENERAL"));
            Emu.command(Emu.text("COM_ERROR"));
            assertTrue(Emu.await("caused in TextListLoader").startsWith("javax.microedition.lcdui.List: " + Emu.text("COM_ERROR")));
        } finally {
            broken.stop(0);
            stub.stop();
        }
    }
}
