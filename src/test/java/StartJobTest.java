/*
 * Checks the start job: AppStart2, with the returned session sent back on the next start, and
 * which update notice follows the version the service reports. Each Stub swaps one version line in
 * the service data, so the notice depends only on that text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartJobTest {
    private static String notice(String key, String version) {
        // Fills the %version% and %url% placeholders so the expected notice matches the shown text
        // exactly.
        String text = TextUtils.replaceAll(Emu.text(key), "%version%", version);
        return TextUtils.replaceAll(text, "%url%", "http://downloads.example/auction-client/");
    }

    /** J1: AppStart2, the update notice for an older app, the main menu; the session comes back. */
    @Test
    public void startShowsTheUpdateNoticeThenTheMenuAndSendsTheSessionBack() throws Exception {
        Stub stub = new Stub("version | 1.0.0", "version | 1.1.0");
        try {
            Emu.start();
            Emu.await(notice("ERROR_NEW_UPDATE", "1.1.0"));
            Emu.command(Emu.text("COM_OK"));
            Emu.await(Emu.text("MENU_SEARCH") + " (0)");
            String session = stub.reply("ApiCall=AppStart2");
            // The session is the reply's text before the first '|'.
            session = session.substring(0, session.indexOf('|'));

            Emu.restart();
            Emu.await(notice("ERROR_NEW_UPDATE", "1.1.0"));
            // The second AppStart2 must carry that session as vSid.
            assertTrue(stub.requests("ApiCall=AppStart2").get(1).contains("vSid=" + session + ","));
        } finally {
            stub.stop();
        }
    }

    /** The same major version is a free update; another one is a new version. No notice when equal. */
    @Test
    public void updateNoticeTextFollowsTheVersion() throws Exception {
        Stub stub = new Stub("version | 1.0.0", "version | 2.0.0");
        try {
            Emu.start();
            Emu.await(notice("ERROR_NEW_VERSION", "2.0.0"));
        } finally {
            stub.stop();
        }
        // An unchanged data file gives no notice, so the menu shows at once after a single
        // AppStart2 request.
        stub = new Stub();
        try {
            Emu.start();
            Emu.await(Emu.text("MENU_SEARCH"));
            assertEquals(1, stub.requests("ApiCall=AppStart2").size());
        } finally {
            stub.stop();
        }
    }
}
