/*
 * Drives the app through the emulator helper to check the PIN lock: a PIN set on the settings
 * screen is asked for at the next start, a wrong one ends the app, and Delete PIN or an empty save
 * leaves the start unlocked. Both tests share one service process. Each test therefore counts
 * AppStart2 requests before a restart and compares the count after it, instead of expecting fixed
 * totals. The helpers always begin from the main menu or a fresh start, and answerPin restarts the
 * app before it answers.
 */
import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PinJobTest {
    /**
     * Started once and shared by both tests, so its log also holds the requests of the test that
     * ran earlier.
     */
    private static Stub stub;

    @BeforeClass
    public static void service() throws Exception {
        stub = new Stub();
    }

    @AfterClass
    public static void stop() {
        stub.stop();
    }

    private static void openPin() throws Exception {
        Emu.settings();
        Emu.command(Emu.text("COM_PIN"));
        Emu.await(Emu.text("PIN_TEXT_REPEAT"));
    }

    /** From the main menu to the PIN screen, both fields entered and saved. */
    private static void enterPin(String pin, String repeat) throws Exception {
        openPin();
        Emu.type(0, pin);
        Emu.type(1, repeat);
        // Item 2 is the save entry under the two fields; which screen follows depends on whether
        // both entries match.
        Emu.select(2);
    }

    private static void answerPin(String pin) throws Exception {
        Emu.restart();
        Emu.await(Emu.text("PIN_TEXT"));
        Emu.type(0, pin);
        Emu.command(Emu.text("COM_OK"));
    }

    /** J13: a saved PIN is asked for at the next start, and the right one leads on to AppStart2. */
    @Test
    public void savedPinIsAskedAtStartAndTheRightOneLeadsOn() throws Exception {
        Emu.start();
        enterPin("1234", "1234");
        Emu.await(Emu.text("PIN_SAVED"));
        Emu.command(Emu.text("COM_OK"));
        Emu.await(Emu.text("SETTING_TRAFFIC"));
        // Counted before the restart, so only the AppStart2 sent after the right PIN is measured.
        int starts = stub.requests("ApiCall=AppStart2").size();
        answerPin("1234");
        Emu.await(Emu.text("MENU_QUIT"));
        assertEquals(starts + 1, stub.requests("ApiCall=AppStart2").size());
    }

    /**
     * Different entries are not saved; a wrong PIN ends the app; Delete PIN removes it; with no
     * PIN stored, Delete PIN and Save with both fields empty go on as usual.
     */
    @Test
    public void pinCheckBranches() throws Exception {
        Emu.start();
        enterPin("1234", "4321");
        Emu.await(Emu.text("PIN_NOT_EQUAL"));
        Emu.command(Emu.text("COM_OK"));
        Emu.await(Emu.text("PIN_TEXT_REPEAT"));
        Emu.type(0, "1234");
        Emu.type(1, "1234");
        Emu.select(2);
        Emu.await(Emu.text("PIN_SAVED"));

        int starts = stub.requests("ApiCall=AppStart2").size();
        answerPin("9999");
        Emu.await(Emu.text("PIN_WRONG"));
        Emu.command(Emu.text("COM_OK"));
        // A wrong PIN ends the app before AppStart2 is sent, so the count stays as it was.
        Emu.awaitEnd();
        assertEquals(starts, stub.requests("ApiCall=AppStart2").size());

        answerPin("1234");
        openPin();
        Emu.command(Emu.text("PIN_DELETE"));
        Emu.await(Emu.text("PIN_DELETED"));
        Emu.restart();
        Emu.await(Emu.text("MENU_QUIT"));

        openPin();
        Emu.command(Emu.text("PIN_DELETE"));
        Emu.await(Emu.text("PIN_DELETED"));
        Emu.toMenu();
        // No PIN is stored at this point, so saving two empty fields still reports PIN_SAVED but
        // sets no lock, as the restart going straight to the menu shows.
        enterPin("", "");
        Emu.await(Emu.text("PIN_SAVED"));
        Emu.restart();
        Emu.await(Emu.text("MENU_QUIT"));
    }
}
