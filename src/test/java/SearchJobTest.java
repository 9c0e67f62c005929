/*
 * Runs the search jobs against a fresh service process for each test: the form's fields reaching
 * the Search2 request, a long query with an ampersand, and saving, loading and deleting searches.
 * Every test starts on the search form, opened from the first main menu entry. Each asserts both
 * the screens shown and the requests the service logged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SearchJobTest {
    /**
     * A new one per test, so request counts and index 0 of the log refer to this test only.
     */
    private Stub stub;

    @Before
    public void service() throws Exception {
        stub = new Stub();
        Emu.start();
        Emu.await(Emu.text("MENU_QUIT"));
        Emu.select(0);
        Emu.await(Emu.text("SEARCH_START"));
    }

    @After
    public void stop() {
        stub.stop();
    }

    /** J6: every field of the form reaches Search2; an empty result leads back to the form. */
    @Test
    public void searchSendsTheFormAndListsTheMatches() throws Exception {
        Emu.type(0, "kamera");
        Emu.choose(1, 2);
        Emu.type(2, "10");
        Emu.type(3, "30");
        Emu.choose(4, 1);
        Emu.choose(5, 1);
        Emu.command(Emu.text("COM_SEARCH"));
        String list = Emu.await("USB Kamera");
        assertEquals(1, ((ItemListCanvas) Emu.current()).labels.size());
        // Compared as a suffix, so the whole parameter list must match in exactly this order.
        assertTrue(stub.requests("ApiCall=Search2").get(0).endsWith("{ApiCall=Search2, SiteId=77, Query=kamera, Results=30, "
                + "PriceMin=10, PriceMax=30, Language=de, BuyItNowOnly=true, Description=true, CategId=58058}"));

        Emu.command(Emu.text("COM_NEW_SEARCH"));
        // A new search keeps the last query in the form.
        assertTrue(Emu.await(Emu.text("SEARCH_START")).contains(Emu.text("SEARCH_TEXT") + ": kamera\n"));
        Emu.type(0, "schienen");
        Emu.choose(5, 0);
        Emu.command(Emu.text("COM_SEARCH"));
        // With the new query and choice 5 set back to 0 there are no matches, so the empty-list
        // screen shows and Back leads to the main menu.
        Emu.await(Emu.text("LIST_NO_ITEM"));
        Emu.command(Emu.text("COM_BACK"));
        Emu.await(Emu.text("MENU_QUIT"));
        Emu.select(0);
        Emu.await(Emu.text("SEARCH_START"));
        // One request per search; reopening the form sends none.
        assertEquals(2, stub.requests("ApiCall=Search2").size());
    }

    /** J6 with a query longer than 50 characters that holds "&": it can be edited again and reaches Search2. */
    @Test
    public void aLongQueryWithAnAmpersandCanBeEditedAndSearched() throws Exception {
        // Over 50 characters and holding "&"; both the edit box and the request must keep it
        // whole.
        String query = "Tom & Jerry Hefte aus den Jahren 1970 bis 1985, komplett";
        Emu.type(0, query);
        Emu.select(0);
        // Selecting field 0 opens a text box; polled for up to about 5 seconds.
        for (int i = 0; i < 100 && !(Emu.current() instanceof TextBox); i++) {
            Thread.sleep(50);
        }
        assertEquals(query, ((TextBox) Emu.current()).getString());
        Emu.command(Emu.text("COM_OK"));
        Emu.await(Emu.text("SEARCH_START"));
        Emu.command(Emu.text("COM_SEARCH"));
        Emu.await(Emu.text("LIST_NO_ITEM"));
        // The comma after the query shows it was sent whole and not cut at the ampersand.
        assertTrue(stub.requests("ApiCall=Search2").get(0).contains("Query=" + query + ","));
    }

    /** J15: a saved search comes back into the form; a deleted one is gone, also after a restart. */
    @Test
    public void savedSearchesFillTheFormAndCanBeDeleted() throws Exception {
        Emu.type(0, "eisenbahn");
        Emu.type(2, "5");
        Emu.command(Emu.text("COM_SEARCH_SAVE"));
        Emu.type(0, "kamera");
        Emu.type(2, "");
        Emu.choose(1, 2);
        Emu.command(Emu.text("COM_SEARCH_SAVE"));
        Emu.type(0, "anything");
        Emu.command(Emu.text("COM_SEARCH_LOAD"));
        String saved = Emu.await(Emu.text("LIST_TITLE_SEARCH_SETTINGS"));
        // The test does not rely on the order of the saved list, so the index of eisenbahn comes
        // from where each name appears in the shown text.
        int eisenbahn = saved.indexOf("eisenbahn") < saved.indexOf("kamera") ? 0 : 1;
        Emu.select(eisenbahn);
        String form = Emu.await(Emu.text("SEARCH_START"));
        assertTrue(form, form.contains(": eisenbahn\n" + Emu.text("SEARCH_CATS") + ": Alle\n" + Emu.text("SEARCH_PRICE_FROM") + ": 5\n"));

        Emu.command(Emu.text("COM_SEARCH_LOAD"));
        Emu.await(Emu.text("LIST_TITLE_SEARCH_SETTINGS"));
        ((ItemListCanvas) Emu.current()).selectedIndex = eisenbahn;
        Emu.command(Emu.text("COM_SEARCH_DELETE"));
        Emu.await(Emu.text("SEARCH_START"));
        // The restart proves the deletion was written to the store, not only removed from the
        // screen.
        Emu.restart();
        Emu.await(Emu.text("MENU_QUIT"));
        Emu.select(0);
        Emu.await(Emu.text("SEARCH_START"));
        Emu.command(Emu.text("COM_SEARCH_LOAD"));
        saved = Emu.await(Emu.text("LIST_TITLE_SEARCH_SETTINGS"));
        assertTrue(saved.contains("kamera"));
        assertFalse(saved.contains("eisenbahn"));
    }
}
