/*
 * Unit tests for the reply parsers and for ItemRecord's rules. envelope wraps TextUtils-encrypted
 * text in the XML string element a reply arrives in. line joins the first n of 27 sample fields
 * with "|;|", so a test can build full or short list lines. fields prints a Date as month/day/year
 * and hour:minute:second without leading zeros, adding one to Calendar's zero-based month.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

public class ListRulesTest {
    static String envelope(String plain) throws Exception {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">" + TextUtils.encrypt(plain) + "</string>";
    }

    static String line(int fields) {
        // Index 23 holds "True" and indexes 24 to 26 hold the version, feedback score and positive
        // percent, so line(24) stops just before those three.
        String[] f = {"1001", "77", "Tom &amp;amp; Jerry", "5.00", "12.00", "5.50", "http://item", "", "", "3/7/2009 9:05:07 PM",
                "3/1/2009 9:05:07 AM", "3", "t&amp;g", "2", "bernd", "anna", "", "", "", "", "http://pic", "", "", "True", "v1", "12", "98"};
        StringBuffer sb = new StringBuffer(f[0]);
        for (int i = 1; i < fields; i++) {
            sb.append("|;|").append(f[i]);
        }
        return sb.toString();
    }

    @Test
    public void listParserMapsTheFieldsAndSkipsShortLines() throws Exception {
        ListParser parser = new ListParser();
        // There are three lines: a full one, one of five fields that is skipped, and one of 24
        // fields that is kept with no version or feedback score, hence two items.
        parser.response = envelope(line(27) + "\n1|;|2|;|3|;|4|;|5\n" + line(24));
        Vector items = (Vector) parser.getData();
        assertEquals(2, items.size());
        ItemRecord r = (ItemRecord) items.elementAt(0);
        // The title's "&amp;amp;" and the tag's "&amp;" both come out as a single "&".
        assertEquals("1001|Tom & Jerry|5.00|12.00|5.50|http://item|3|t&g|2|bernd|anna|http://pic|v1|12|98",
                r.itemNumber + "|" + r.title + "|" + r.price + "|" + r.buyNowPrice + "|" + r.minimumBid + "|" + r.url + "|" + r.bidCount
                        + "|" + r.tag + "|" + r.quantity + "|" + r.seller + "|" + r.highBidder + "|" + r.pictureUrl + "|" + r.version
                        + "|" + r.feedbackScore + "|" + r.positivePercent);
        assertEquals("3/7/2009 21:5:7", fields(r.expiryDate));
        r = (ItemRecord) items.elementAt(1);
        assertNull(r.version);
        assertNull(r.feedbackScore);
    }

    @Test
    public void anErrorReplyIsMinusOneWithAReason() throws Exception {
        XmlResponse reply = new XmlStringElement();
        // Only "-1" followed by "|" and a reason counts as an error; "-1" alone and an ordinary
        // value do not.
        reply.response = envelope("-1|Invalid token");
        assertTrue(reply.isError());
        assertEquals("Invalid token", reply.message);
        reply.response = envelope("-1");
        assertFalse(reply.isError());
        reply.response = envelope("T123");
        assertFalse(reply.isError());
    }

    private static String fields(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.MONTH) + 1 + "/" + c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.YEAR) + " "
                + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
    }

    @Test
    public void datesAndAmountsAreReadAsTheServiceWritesThem() {
        assertEquals("3/7/2009 21:5:7", fields(TextUtils.parseDateTime("3/7/2009 9:05:07 PM")));
        // 12 AM reads as hour 0, while 12 PM stays hour 12.
        assertEquals("12/31/2009 0:30:0", fields(TextUtils.parseDateTime("12/31/2009 12:30:00 AM")));
        assertEquals("1/1/2010 12:0:59", fields(TextUtils.parseDateTime("1/1/2010 12:00:59 PM")));
        assertEquals(1200, TextUtils.parseAmountCents("12"));
        // Comma and dot both separate the cents, and a single digit after them means tenths, so
        // "12,5" is 1250 cents and "0,05" is 5.
        assertEquals(1250, TextUtils.parseAmountCents("12,5"));
        assertEquals(1250, TextUtils.parseAmountCents("12.50"));
        assertEquals(5, TextUtils.parseAmountCents("0,05"));
        // the store's short form with a two-digit year
        assertEquals("3/15/2009 21:5:7", fields(TextUtils.parseShortDate("15.03.09 21:05:07")));
    }

    @Test
    public void stateFollowsAuctionAndBuyNowPricesAndExpiryTheEndTime() {
        ItemRecord r = new ItemRecord();
        r.price = "5.00";
        r.buyNowPrice = "0";
        // A positive price with buy-now "0" gives state 3, both prices give state 1, and a buy-now
        // price alone gives state 2.
        assertEquals(3, r.getState());
        r.buyNowPrice = "12.00";
        assertEquals(1, r.getState());
        r.price = "0";
        assertEquals(2, r.getState());
        r.expiryDate = new Date(System.currentTimeMillis() - 1000);
        assertTrue(r.isExpired());
        r.expiryDate = new Date(System.currentTimeMillis() + 60000);
        assertFalse(r.isExpired());
        // no auction price, no high bidder, no end date
        r.price = null;
        // With no price but a buy-now price still set the state is 1, and with no high bidder the
        // user never matches.
        assertEquals(1, r.getState());
        assertFalse(r.isHighBidder("anna"));
        r.expiryDate = null;
        assertFalse(r.isExpired());
    }

    @Test
    public void anItemIsStoredAndReadBack() throws Exception {
        // Starting the emulator gives AppStore an empty record store to work in.
        Emu.start();
        ListParser parser = new ListParser();
        parser.response = envelope(line(27));
        Vector items = (Vector) parser.getData();
        AppStore store = new AppStore("mySpike");
        store.load();
        // The list is saved under index 4 and read back by a new AppStore, so the check goes
        // through the stored records and not the saved Vector.
        store.saveItems(items, 4);
        store = new AppStore("mySpike");
        store.load();
        ItemRecord r = (ItemRecord) store.loadItems(4).elementAt(0);
        assertEquals(((ItemRecord) items.elementAt(0)).toRecordString(), r.toRecordString());
        assertEquals("1001|Tom & Jerry|5.00|12.00|5.50|2|anna", r.itemNumber + "|" + r.title + "|" + r.price + "|" + r.buyNowPrice + "|"
                + r.minimumBid + "|" + r.quantity + "|" + r.highBidder);
    }
}
