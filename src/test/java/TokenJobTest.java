/*
 * Drives the emulated app through logins against Stub. The first test reads the token Stub handed
 * out for GetToken2 and checks that the first MyeBay2 request after a reload carries it. It then
 * logs in again and expects the view menu to count no items, the stored token to equal Stub's
 * GetToken2 reply, and list type 1 to be empty. The second test enters a wrong password and
 * expects ERROR_SERIAL, after which OK leads back to the token screen still showing the user name.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TokenJobTest {
    /** J11: the token is stored and sent by later requests, and loading it empties all lists. */
    @Test
    public void loginStoresTheTokenSendsItAndEmptiesTheLists() throws Exception {
        Stub stub = new Stub();
        try {
            Emu.start();
            Emu.login("anna", "anna123");
            String token = stub.reply("ApiCall=GetToken2");
            Emu.toMenu();
            Emu.select(1);
            Emu.await(Emu.text("LIST_NO_ITEM"));
            Emu.command(Emu.text("COM_RELOAD"));
            Emu.await("Digitalkamera");
            // The trailing comma makes the check fail if the token was only a prefix of the value
            // that was sent.
            assertTrue(stub.requests("ApiCall=MyeBay2").get(0).contains("Token=" + token + ","));
            Emu.command(Emu.text("COM_BACK"));
            Emu.await(Emu.text("MENU_VIEW") + " (4)");

            Emu.login("anna", "anna123");
            Emu.toMenu();
            Emu.await(Emu.text("MENU_VIEW") + " (0)");
            AppStore store = new AppStore("mySpike");
            store.load();
            assertEquals(stub.reply("ApiCall=GetToken2"), store.getToken());
            assertEquals(0, store.loadItems(1).size());
        } finally {
            stub.stop();
        }
    }

    /** A wrong password: ERROR_SERIAL, and OK returns to the token screen. */
    @Test
    public void wrongPasswordShowsErrorSerialThenTheTokenScreen() throws Exception {
        Stub stub = new Stub();
        try {
            Emu.start();
            Emu.enterLogin("anna", "wrong");
            Emu.await(Emu.text("ERROR_SERIAL"));
            Emu.command(Emu.text("COM_OK"));
            assertTrue(Emu.await(Emu.text("SETTING_SERIAL")).contains("anna"));
        } finally {
            stub.stop();
        }
    }
}
