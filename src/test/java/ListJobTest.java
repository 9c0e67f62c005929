/*
 * Runs the list screens end to end against a Stub created before and stopped after each test. It
 * covers own lists read from the record store after a restart, a Sync that first asks for a token
 * and then sends one MyeBay2 request per list, and item details whose rows and Bid/Buy commands
 * follow the item's state. open and back move between the main menu and a list by entry number,
 * and item opens an entry of the current list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ListJobTest {
    private Stub stub;

    @Before
    public void service() throws Exception {
        stub = new Stub();
    }

    @After
    public void stop() {
        stub.stop();
    }

    private static String open(int entry) throws Exception {
        Emu.await(Emu.text("MENU_QUIT"));
        Emu.select(entry);
        return Emu.await(Emu.text("LIST_TITLE"));
    }

    private static void back() throws Exception {
        Emu.command(Emu.text("COM_BACK"));
        Emu.await(Emu.text("MENU_QUIT"));
    }

    /** J3: the own lists show what the store holds, green where you lead and grey once ended. */
    @Test
    public void ownListsShowTheStoredItemsWithTheirIcons() throws Exception {
        Emu.start();
        Emu.syncAll("anna", "anna123");
        Emu.restart();
        // The MyeBay2 count taken after the restart must stay the same through all five lists,
        // showing the rows come from the store and not the service.
        int calls = stub.requests("ApiCall=MyeBay2").size();
        // Menu entries 1 to 5 open the five own lists, and the bracketed number is each row's icon
        // index.
        assertTrue(open(1).contains("[0] Digitalkamera 8 Megapixel silber\n[1] Kochbuch Italienische Küche\n"
                + "[0] Holzeisenbahn Set 40 Teile\n[0] Model railway starter set\n"));
        back();
        assertTrue(open(2).contains("[1] Kochbuch Italienische Küche\n"));
        back();
        assertTrue(open(3).contains("[2] Schallplatte Jazz Klassiker\n"));
        back();
        assertTrue(open(4).contains("[0] Notebook Tasche 15 Zoll\n"));
        back();
        assertTrue(open(5).contains("[2] Krimi Taschenbuch Sammlung\n"));
        assertEquals(calls, stub.requests("ApiCall=MyeBay2").size());
    }

    /** J4: Sync fetches each list with MyeBay2 and stores it; without a token it asks for one. */
    @Test
    public void syncFetchesAndStoresEachListButNeedsAToken() throws Exception {
        Emu.start();
        // Without a token the reload asks for one; OK leads to the token screen, and two Backs
        // return through the settings to the menu.
        open(1);
        Emu.command(Emu.text("COM_RELOAD"));
        Emu.await(Emu.text("ERROR_NO_TOKEN"));
        Emu.command(Emu.text("COM_OK"));
        Emu.await(Emu.text("SETTING_SERIAL"));
        Emu.command(Emu.text("COM_BACK"));
        Emu.await(Emu.text("SETTING_TRAFFIC"));
        Emu.command(Emu.text("COM_BACK"));

        Emu.login("anna", "anna123");
        Emu.toMenu();
        String[] flags = {"Watching", "Bidding", "Won", "Selling", "Sold"};
        String[] first = {"Digitalkamera", "Kochbuch", "Schallplatte", "Notebook", "Krimi"};
        for (int i = 0; i < 5; i++) {
            open(i + 1);
            Emu.command(Emu.text("COM_RELOAD"));
            Emu.await(first[i]);
            assertEquals(0, ((ItemListCanvas) Emu.current()).selectedIndex);
            // get(i) is this list's request only because the earlier reload without a token sent
            // no MyeBay2 request.
            String request = stub.requests("ApiCall=MyeBay2").get(i);
            // Splitting on "=true" into exactly two parts means this list's flag is the only one
            // set, for example "Watching=true" with no "Bidding=true".
            assertTrue(request, request.contains(flags[i] + "=true") && request.split("=true").length == 2);
            back();
        }
        Emu.restart();
        // After a restart the synced watching list still holds its last row, read from the store.
        assertTrue(open(1).contains("Model railway starter set"));
    }

    /**
     * Selects an entry of the current list and waits for the detail screen, which is recognised by
     * ITEM_END.
     */
    private static String item(int index) throws Exception {
        Emu.select(index);
        return Emu.await(Emu.text("ITEM_END"));
    }

    /** J5: the rows and Bid/Buy by state, Sync with GetItem2, Back to the list at that item. */
    @Test
    public void itemDetailsFollowTheStateAndReload() throws Exception {
        Emu.start();
        Emu.watching("anna", "anna123");
        String auction = item(0);
        assertTrue(auction, auction.contains(Emu.text("ITEM_PRICE") + "\n45.00\n" + Emu.text("ITEM_BIDS") + "\n1\n"));
        assertFalse(auction.contains(Emu.text("ITEM_BUY_NOW")));
        assertTrue(Emu.commands().contains("[" + Emu.text("COM_BID") + "]"));
        assertFalse(Emu.commands().contains("[" + Emu.text("COM_BUY") + "]"));

        // A second user bids 60 through the stub directly, using the token from its GetToken2
        // reply, so the reload must show the new price and two bids.
        stub.call("ApiCall", "GetToken2", "UserId", "clara", "Password", "clara123");
        stub.call("ApiCall", "PlaceOffer2", "Bid", "true", "ItemNumber", "1001", "PriceToBid", "60", "UserId", "clara",
                "Token", stub.reply("ApiCall=GetToken2"));
        Emu.command(Emu.text("COM_RELOAD"));
        assertTrue(Emu.await("60.00").contains(Emu.text("ITEM_BIDS") + "\n2\n"));
        // The trailing comma keeps "ItemNumber=1001" from matching a longer number such as 10010.
        assertTrue(stub.requests("ApiCall=GetItem2").get(0).contains("ItemNumber=1001,"));

        Emu.command(Emu.text("COM_BACK"));
        Emu.await(Emu.text("LIST_TITLE"));
        String both = item(1);
        assertTrue(both, both.contains(Emu.text("ITEM_BUY_NOW") + "\n12.00\n" + Emu.text("ITEM_AMOUNT") + "\n1\n"));
        assertTrue(Emu.commands().contains("[" + Emu.text("COM_BID") + "][" + Emu.text("COM_BUY") + "]"));
        Emu.command(Emu.text("COM_BACK"));
        Emu.await(Emu.text("LIST_TITLE"));
        // Back returns to the list with the opened item, index 1, still selected.
        assertEquals(1, ((ItemListCanvas) Emu.current()).selectedIndex);
        String buyNow = item(2);
        assertTrue(buyNow, buyNow.contains(Emu.text("ITEM_PRICE") + "\n24.90\n" + Emu.text("ITEM_AMOUNT") + "\n5\n"));
        assertFalse(Emu.commands().contains("[" + Emu.text("COM_BID") + "]"));
        assertTrue(Emu.commands().contains("[" + Emu.text("COM_BUY") + "]"));
        Emu.command(Emu.text("COM_BACK"));
        Emu.await(Emu.text("LIST_TITLE"));
        back();
        // Entry 3 is the won list, and an item there offers neither Bid nor Buy.
        open(3);
        item(0);
        assertFalse(Emu.commands().contains("[" + Emu.text("COM_BID") + "]"));
        assertFalse(Emu.commands().contains("[" + Emu.text("COM_BUY") + "]"));
    }
}
