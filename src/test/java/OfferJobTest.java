/*
 * Places bids and buys end to end against the Stub, each test starting from the watching list of a
 * freshly synced user. offer opens the Bid or Buy dialog, types an amount and submits with the
 * same command. When an answer is given, it then waits for the confirmation and answers it;
 * without one, the test reads the rejection itself. leaveDescription then shows the item screen
 * can still be reached after a rejection.
 */
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OfferJobTest {
    private Stub stub;

    /** Logged in as anna, her watched lists synced, the watching list open. */
    @Before
    public void watching() throws Exception {
        stub = new Stub();
        Emu.start();
        Emu.watching("anna", "anna123");
    }

    @After
    public void stop() {
        stub.stop();
    }

    static void offer(String command, String amount, String answer) throws Exception {
        Emu.command(Emu.text(command));
        Emu.await(Emu.text(command.equals("COM_BID") ? "DIALOG_BID" : "DIALOG_BUY"));
        Emu.type(0, amount);
        Emu.command(Emu.text(command));
        // A null answer means no confirmation is expected, as when the amount is refused.
        if (answer != null) {
            Emu.await(Emu.text(command.equals("COM_BID") ? "PRICE_CONFIRM" : "PRICE_BUY"));
            Emu.command(Emu.text(answer));
        }
    }

    /** A rejected entry leaves nothing behind that would keep Back from finding the item again. */
    static void leaveDescription(String text) throws Exception {
        Emu.command(Emu.text("COM_DESC"));
        Emu.await(text);
        Emu.command(Emu.text("COM_BACK"));
        Emu.await(Emu.text("ITEM_END"));
    }

    /** J7: the minimum in the dialog, too low and again, no, a bid that leads, one the service turns down. */
    @Test
    public void bidIsCheckedConfirmedAndPlaced() throws Exception {
        Emu.select(0);
        Emu.await(Emu.text("ITEM_END"));
        Emu.command(Emu.text("COM_BID"));
        // The dialog shows the lowest allowed bid, 46.00 for this item priced at 45.00.
        assertTrue(Emu.await(Emu.text("DIALOG_BID_PRICE")).contains(": 46.00\n"));
        Emu.type(0, "40");
        Emu.command(Emu.text("COM_BID"));
        // 40 is below the 46.00 minimum, so the entry is refused, and OK brings the dialog back
        // with the minimum shown again.
        Emu.await(Emu.text("ERROR_SCREEN_PRICE"));
        Emu.command(Emu.text("COM_OK"));
        assertTrue(Emu.await(Emu.text("RENEW")).contains(": 46.00\n"));
        Emu.command(Emu.text("COM_CANCEL"));
        Emu.await(Emu.text("ITEM_END"));
        leaveDescription("Ladegerät");
        offer("COM_BID", "46", "COM_NO");
        Emu.await(Emu.text("ITEM_END"));

        // Yes sends the bid. Afterwards the item shows the new price with the user as winner, and
        // a reload counts two bids.
        offer("COM_BID", "46", "COM_YES");
        Emu.await(Emu.text("DIALOG_BID_SUCCESS_TEXT"));
        Emu.command(Emu.text("COM_OK"));
        String item = Emu.await(Emu.text("ITEM_END"));
        assertTrue(item, item.contains(Emu.text("ITEM_PRICE") + "\n46.00\n") && item.contains(Emu.text("ITEM_WINNER") + "\nanna\n"));
        Emu.command(Emu.text("COM_RELOAD"));
        assertTrue(Emu.await(Emu.text("ITEM_BIDS") + "\n2\n").contains(Emu.text("ITEM_WINNER") + "\nanna\n"));

        // A second user outbids at 60 through the stub, so the next bid of 47 is turned down and
        // the other bidder shows as winner.
        stub.call("ApiCall", "GetToken2", "UserId", "clara", "Password", "clara123");
        stub.call("ApiCall", "PlaceOffer2", "Bid", "true", "ItemNumber", "1001", "PriceToBid", "60", "UserId", "clara",
                "Token", stub.reply("ApiCall=GetToken2"));
        offer("COM_BID", "47", "COM_YES");
        Emu.await(Emu.text("DIALOG_BID_FAILURE_TEXT"));
        Emu.command(Emu.text("COM_OK"));
        assertTrue(Emu.await(Emu.text("ITEM_END")).contains(Emu.text("ITEM_WINNER") + "\nclara\n"));
    }

    /** J8: at least one, at most what is left (OK leads back to the item), then a buy that shows up as won. */
    @Test
    public void buyIsCheckedConfirmedAndWon() throws Exception {
        Emu.select(2);
        Emu.await(Emu.text("ITEM_END"));
        // Amount 0 is below one item and 9 is above the 5 left; each refusal names its limit, and
        // OK returns to the item.
        offer("COM_BUY", "0", null);
        Emu.await(Emu.text("MIN_BUY"));
        Emu.command(Emu.text("COM_OK"));
        Emu.await(Emu.text("ITEM_END"));
        leaveDescription("Buchenholz");
        offer("COM_BUY", "9", null);
        Emu.await(Emu.text("MAX_COUNT") + "5");
        Emu.command(Emu.text("COM_OK"));
        Emu.await(Emu.text("ITEM_END"));

        offer("COM_BUY", "2", "COM_YES");
        Emu.await(Emu.text("DIALOG_BUY_SUCCESS_TEXT"));
        // A buy sends Bid=false and BuyItNow=true, along with the buy-now price 24.90 and the
        // quantity typed.
        assertTrue(stub.requests("ApiCall=PlaceOffer2").get(0).contains("Bid=false, BuyItNow=true, ItemNumber=1003, PriceToBid=24.90, Quantity=2,"));
        Emu.command(Emu.text("COM_OK"));
        Emu.await(Emu.text("ITEM_END"));
        Emu.command(Emu.text("COM_RELOAD"));
        // After buying 2 of 5, the reload shows 3 left.
        Emu.await(Emu.text("ITEM_AMOUNT") + "\n3\n");
        Emu.command(Emu.text("COM_BACK"));
        Emu.await(Emu.text("LIST_TITLE"));
        Emu.command(Emu.text("COM_BACK"));
        Emu.await(Emu.text("MENU_QUIT"));
        // Entry 3, the won list, shows the bought item after a reload.
        Emu.select(3);
        Emu.await(Emu.text("LIST_TITLE"));
        Emu.command(Emu.text("COM_RELOAD"));
        Emu.await("Holzeisenbahn");
    }
}
