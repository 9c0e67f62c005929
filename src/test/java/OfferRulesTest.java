/*
 * Unit tests for ItemRecord's merge and bidder rules and for the seller-info and feedback parsers.
 * item builds a record from the listed fields, and offer prints them with selected last, so each
 * assertion compares a single line.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class OfferRulesTest {
    private static ItemRecord item(String price, String buyNow, String minimum, String bidder, int bids, int quantity) {
        ItemRecord r = new ItemRecord();
        r.itemNumber = "1001";
        r.price = price;
        r.buyNowPrice = buyNow;
        r.minimumBid = minimum;
        r.highBidder = bidder;
        r.bidCount = bids;
        r.quantity = quantity;
        return r;
    }

    private static String offer(ItemRecord r) {
        return r.price + "|" + r.buyNowPrice + "|" + r.minimumBid + "|" + r.highBidder + "|" + r.bidCount + "|" + r.quantity + "|" + r.selected;
    }

    @Test
    public void anOfferTakesPriceAndMinimumOnlyFromAnAuctionButAlwaysTheBidder() {
        ItemRecord after = item("50.00", "12.00", "51.00", "anna", 3, 0);
        after.selected = true;
        ItemRecord auction = item("46.00", "0", "47.00", "clara", 2, 1);
        // mergeStatus takes price 50.00, minimum 51.00, bidder and selected from the other record.
        // The auction item keeps its own buy-now "0", its 2 bids and its quantity of 1.
        auction.mergeStatus(after);
        assertEquals("50.00|0|51.00|anna|2|1|true", offer(auction));
        ItemRecord buyNow = item("0", "24.90", "0", "", -1, 5);
        // A buy-now item, with price "0", keeps its price and minimum but still takes the bidder
        // and selected.
        buyNow.mergeStatus(after);
        assertEquals("0|24.90|0|anna|-1|5|true", offer(buyNow));
    }

    @Test
    public void aReloadTakesEveryFieldTheReplyHas() {
        ItemRecord stored = item("46.00", "0", "47.00", "clara", 2, 1);
        stored.seller = "bernd";
        ItemRecord reply = item("60.00", "0", "61.00", "", -1, -1);
        reply.seller = "";
        reply.expiryDate = new java.util.Date();
        // mergeFrom takes the price, the minimum, an empty bidder and an empty seller, but a bid
        // count and quantity of -1 leave 2 and 1 in place.
        stored.mergeFrom(reply);
        assertEquals("60.00|0|61.00||2|1|false", offer(stored));
        assertEquals("", stored.seller);
    }

    @Test
    public void theBidderMatchesWithoutRegardToCase() {
        ItemRecord r = item("46.00", "0", "47.00", "Anna", 2, 1);
        // Matching ignores case but needs the whole name, and null matches only when selected is
        // set.
        assertTrue(r.isHighBidder("anna"));
        assertFalse(r.isHighBidder("ann"));
        assertFalse(r.isHighBidder(null));
        r.selected = true;
        assertTrue(r.isHighBidder(null));
    }

    private static SellerInfo seller(String tax) throws Exception {
        SellerInfoParser parser = new SellerInfoParser();
        // The fourth field is the tax line, given as "rate;sales rate;region;flag".
        parser.response = ListRulesTest.envelope("1|;|Paket;4.90;1.00;Deutschland|;|Deutschland|;|" + tax
                + "|;|notes|;|policy|;|details|;|Karte;Bar|;|EUR|;|4/1/2004 9:00:00 AM|;|Deutschland");
        return (SellerInfo) parser.getData();
    }

    @Test
    public void theTaxLineIsNoneVatOrSalesTax() throws Exception {
        // A rate of -1 with sales rate 0 gives type 0, a rate of 19 gives type 1, and a sales rate
        // of 7.25 with a region gives type 2. A true last flag forces type 0.
        assertEquals(0, seller("-1;0;;false").taxType);
        SellerInfo vat = seller("19;0;;false");
        assertEquals("1|19", vat.taxType + "|" + vat.taxRate);
        SellerInfo sales = seller("-1;7.25;California;false");
        assertEquals("2|7.25|California", sales.taxType + "|" + sales.taxRate + "|" + sales.taxRegion);
        assertEquals(0, seller("19;0;;true").taxType);
        // Payment methods split on ";" into separate strings, while each shipping service is a
        // String[] whose first element is its name.
        assertEquals("Karte|Bar|Paket|EUR", sales.paymentMethods.elementAt(0) + "|" + sales.paymentMethods.elementAt(1) + "|"
                + ((String[]) sales.shippingServices.elementAt(0))[0] + "|" + sales.currency);
    }

    @Test
    public void feedbackLinesGiveItemCommentUserDateRatingAndRole() throws Exception {
        FeedbackParser parser = new FeedbackParser();
        // Each line has six fields: item number, comment, user, date, rating and role.
        parser.response = ListRulesTest.envelope("990|;|Super|;|anna|;|3/1/2026 10:15:00 AM|;|2|;|1\n993|;|Nie|;|emil|;|12/2/2025 9:45:10 AM|;|0|;|0");
        Vector list = (Vector) parser.getData();
        FeedbackEntry l = (FeedbackEntry) list.elementAt(1);
        // The month/day/year date comes back as day.month.year, with a two-digit day and month.
        assertEquals("993|Nie|emil|0|0|02.12.2025", l.itemNumber + "|" + l.comment + "|" + l.user + "|" + l.rating + "|" + l.role
                + "|" + TextUtils.formatDate(l.date));
        assertEquals(2, ((FeedbackEntry) list.elementAt(0)).rating);
    }
}
