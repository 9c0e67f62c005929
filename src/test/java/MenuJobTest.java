/*
 * Walks the main menu end to end. After a Sync all and a restart the menu shows each list's stored
 * count, and every entry opens its screen. Help shows the version, Cancel on a waiting request
 * aborts it, and both Quit and Exit end the app. Each test owns its Stub and stops it in a finally
 * block.
 */
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

public class MenuJobTest {
    /** J2: the nine entries, list counts from the stored lists, each entry opens its screen. */
    @Test
    public void menuCountsStoredListsAndOpensEachScreen() throws Exception {
        Stub stub = new Stub();
        try {
            Emu.start();
            Emu.syncAll("anna", "anna123");

            Emu.restart();
            String menu = Emu.await(Emu.text("MENU_QUIT"));
            String[] counts = {"MENU_SEARCH (0)", "MENU_VIEW (4)", "MENU_BID (1)", "MENU_WON (1)", "MENU_SELL (1)", "MENU_SOLD (1)"};
            for (int i = 0; i < counts.length; i++) {
                // Each entry is split at its first space into a message key and a count suffix:
                // "MENU_VIEW (4)" gives MENU_VIEW and " (4)", matched as the translated label
                // followed by that suffix.
                String key = counts[i].substring(0, counts[i].indexOf(' '));
                assertTrue(menu, menu.contains(Emu.text(key) + counts[i].substring(key.length())));
            }
            String[] opens = {"SEARCH_START", "Digitalkamera", "Kochbuch", "Schallplatte", "Notebook Tasche",
                    "Krimi Taschenbuch", "SETTING_TRAFFIC", "HELP_VERSION"};
            for (int i = 0; i < opens.length; i++) {
                Emu.select(i);
                // An entry with "_" after its first character is a message key to translate; the
                // others are item titles matched as written.
                Emu.await(opens[i].indexOf('_') > 0 ? Emu.text(opens[i]) : opens[i]);
                Emu.command(Emu.text("COM_BACK"));
                Emu.await(Emu.text("MENU_QUIT"));
            }
            // Entry 8 quits the app.
            Emu.select(8);
            Emu.awaitEnd();
        } finally {
            stub.stop();
        }
    }

    /** J20: Help shows the descriptor's version; Cancel on a wait ends the request; Exit ends the app. */
    @Test
    public void helpShowsTheVersionCancelAbortsAndExitEnds() throws Exception {
        Stub stub = new Stub();
        // Port 0 takes a free port, and this socket is never accepted from, so a request sent
        // through it gets no reply and holds the TASK_LIST screen open for Cancel.
        ServerSocket silent = new ServerSocket(0);
        try {
            Emu.start();
            Emu.await(Emu.text("MENU_QUIT"));
            Emu.select(7);
            assertTrue(Emu.await(Emu.text("HELP_VERSION")).contains(Emu.text("HELP_VERSION") + ": 1.0.0\n"));
            Emu.command(Emu.text("COM_BACK"));
            Emu.await(Emu.text("MENU_QUIT"));

            System.setProperty("http.proxyPort", "" + silent.getLocalPort());
            Emu.select(0);
            Emu.await(Emu.text("SEARCH_START"));
            Emu.command(Emu.text("COM_SEARCH"));
            Emu.await(Emu.text("TASK_LIST"));
            Emu.command(Emu.text("COM_CANCEL"));
            Emu.await(Emu.text("ERROR_ABORT"));
            Emu.command(Emu.text("COM_OK"));
            Emu.await(Emu.text("MENU_QUIT"));
            Emu.command(Emu.text("COM_EXIT"));
            Emu.awaitEnd();
        } finally {
            silent.close();
            stub.stop();
        }
    }
}
