/*
 * Holds one item's data in public fields and converts it to and from a single delimited string for
 * storage. toRecordString and fromRecordString must list the fields in the same order. mergeFrom
 * and mergeStatus update an item from fresher data, treating null strings and -1 counts as unset
 * so they never overwrite known values. getState classifies the item from its buy-now and current
 * prices, and isExpired compares the expiry date with the current time.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Persistent data of an item.
 */
public final class ItemRecord
{
	public String    title;		// title
	public String    itemNumber;		// item number
	public String    publisher;	// publisher
	public String    edition;		// edition
	public String    price;			// current auction price
	public String    isbn;			// ISBN number
	public String    url;			// location of item
	public String      tag;
	/**
	 * -1 means unknown; mergeFrom skips -1 so an unknown count never replaces a known one.
	 */
	public int       quantity;			// quantity available
	public int       bidCount;		// number of bids
	public Date      createdDate;	// creation date
	public Date      expiryDate;	// expiry date
	public String    language;		// item language
	public String    seller;		// seller's user id
	public String    summary;		// summary
	public String    highBidder;		// high bidder's user id
	public String    subject;		// subject
	public String    note;			// note
	public String    buyNowPrice;	// buy-now price
	public String    minimumBid;	// minimum next bid
	public String    pictureUrl;		// URL of the picture

	/**
	 * isHighBidder uses this flag as the answer when it gets no user id.
	 */
	public boolean selected;		// is selected item
	public String  version;		// version

	/**
	 * The image is not part of the record string, so it is lost after a store and reload.
	 */
	public Image	image;			// item cover image

	public String	feedbackScore;
	public String	positivePercent;

	/**
	 * Creates a new instance of ItemRecord and initialises it.
	 */
	public ItemRecord()
	{
		title        = null;
		itemNumber       = null;
		publisher    = null;
		edition      = null;
		price         = null;
		isbn         = null;
		url          = null;
		// -1, not 0, marks the counts as unset, because 0 is a real quantity or bid count.
		quantity         = -1;
		bidCount       = -1;
		createdDate  = null;
		expiryDate   = null;
		seller       = null;
		language     = null;
		highBidder      = null;
		publisher    = null;
		selected     = false;
		version      = null;
		tag          = null;
		buyNowPrice    = null;
		minimumBid    = null;
		image        = null;
		summary      = null;
		feedbackScore       = null;
		positivePercent        = null;
	}

	/**
	 * Packs persistent item data into one string object.
	 *
	 * @return	String representation of persistent item data.
	 */
	public final String toRecordString()
	{
		// The field order defines the stored format, so fromRecordString must read in the same
		// order. Null fields become the text "null", and booleans become "true" or "false". Values
		// must not contain the delimiter, or every later field would shift on reading.
		return title + "<trenn>" + itemNumber + "<trenn>" + publisher + "<trenn>" + edition
				+ "<trenn>" + price + "<trenn>" + isbn + "<trenn>" + url
				+ "<trenn>" + quantity + "<trenn>" + bidCount + "<trenn>"
				+ TextUtils.formatDateShifted(createdDate, 1) + "<trenn>"
				+ TextUtils.formatDateShifted(expiryDate, 1) + "<trenn>" + language
				+ "<trenn>" + seller + "<trenn>" + highBidder + "<trenn>" + subject + "<trenn>" + note
				+ "<trenn>" + tag + "<trenn>" + buyNowPrice + "<trenn>" + minimumBid + "<trenn>"
				+ pictureUrl + "<trenn>" + version + "<trenn>" + summary + "<trenn>"
				+ (new Boolean(selected)).toString() + "<trenn>" + (new Boolean(isExpired())).toString()
				+ "<trenn>" + feedbackScore + "<trenn>" + positivePercent;
	}

	/**
	 * Creates a new instance of ItemRecord and initialises it with
	 * data from the given <code>String</code> packed with
	 * <code>toRecordString()</code>.
	 *
	 * @param s	<code>String</code> packed with
	 *		<code>toRecordString()</code>.
	 * @return	Initialised instance of ItemRecord.
	 */
	public final static ItemRecord fromRecordString(String s)
	{
		// Each field is taken in sequence with nextElement. A string with fewer fields than
		// written by toRecordString makes nextElement throw NoSuchElementException.
		Vector pack = TextUtils.splitString(s, "<trenn>");
		Enumeration en = pack.elements();
		String itemString;

		ItemRecord item = new ItemRecord();

		itemString = (String)en.nextElement();
		// The literal "null" is turned back into null. A real value spelled "null" is therefore
		// also read as null.
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.title = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.itemNumber = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.publisher = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.edition = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.price = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.isbn = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.url = itemString;

		// Counts are always written as numbers. parseInt throws NumberFormatException if the field
		// is not numeric.
		item.quantity = Integer.parseInt((String)en.nextElement());

		item.bidCount = Integer.parseInt((String)en.nextElement());

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		// The date text, or null, is passed to TextUtils.parseShortDate.
		item.createdDate = TextUtils.parseShortDate(itemString);

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.expiryDate = TextUtils.parseShortDate(itemString);

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.language = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.seller = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.highBidder = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.subject = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.note = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.tag = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.buyNowPrice = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.minimumBid = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.pictureUrl = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.version = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.summary = itemString;

		// Only the exact text "true" sets the flag; anything else clears it.
		itemString = (String)en.nextElement();
		if (itemString.compareTo("true") == 0)
		{
			item.selected = true;
		}
		else
		{
			item.selected = false;
		}

		// The stored expired flag is read only to keep the position; isExpired works it out again
		// from expiryDate.
		itemString = (String)en.nextElement();
		itemString.compareTo("true");

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.feedbackScore = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.positivePercent = itemString;

		return item;
	}

	/**
	 * Copies price, minimum bid, high bidder and selection state from the
	 * given item.
	 *
	 * @param source	Item to copy the status from.
	 */
	public final void mergeStatus(ItemRecord source)
	{
		// Only states 1 and 3 take the incoming price and minimum bid. State 2 keeps its own. For
		// example, buyNowPrice "10" with price "0" gives state 2, so a new price from source is
		// ignored.
		switch (getState())
		{
			case 1:
				if (source.price != null)
				{
					this.price = source.price;
				}
				if (source.minimumBid != null)
				{
					this.minimumBid = source.minimumBid;
				}
				break;
			case 3:
				if (source.price != null)
				{
					this.price = source.price;
				}
				if (source.minimumBid != null)
				{
					this.minimumBid = source.minimumBid;
				}
				break;
		}
		// The high bidder is taken whenever source has one, whatever the state.
		if (source.highBidder != null)
		{
			this.highBidder = source.highBidder;
		}
		// The selection is always copied from source, even when that clears it.
		if (source.selected == true)
		{
			this.selected = true;
		}
		else
		{
			this.selected = false;
		}
	}

	/**
	 * Copies attributes of source item over those of this
	 * item. Only defined attributes of source item are copied.
	 *
	 * @param source	ItemRecord.
	 */
	public final void mergeFrom(ItemRecord source)
	{
		// Only set values are copied: counts other than -1 and non-null references. For example, a
		// source with only price "5" and selected false changes just price and selected.
		if (source.quantity != -1)
		{
			this.quantity = source.quantity;
		}
		if (source.itemNumber != null)
		{
			this.itemNumber = source.itemNumber;
		}
		if (source.version != null)
		{
			this.version = source.version;
		}
		if (source.buyNowPrice != null)
		{
			this.buyNowPrice = source.buyNowPrice;
		}
		if (source.price != null)
		{
			this.price = source.price;
		}
		if (source.isbn != null)
		{
			this.isbn = source.isbn;
		}
		if (source.tag != null)
		{
			this.tag = source.tag;
		}
		if (source.highBidder != null)
		{
			this.highBidder = source.highBidder;
		}
		if (source.edition != null)
		{
			this.edition = source.edition;
		}
		if (source.pictureUrl != null)
		{
			this.pictureUrl = source.pictureUrl;
		}
		if (source.expiryDate != null)
		{
			this.expiryDate = source.expiryDate;
		}
		if (source.title != null)
		{
			this.title = source.title;
		}
		if (source.minimumBid != null)
		{
			this.minimumBid = source.minimumBid;
		}
		if (source.bidCount != -1)
		{
			this.bidCount = source.bidCount;
		}
		if (source.note != null)
		{
			this.note = source.note;
		}
		if (source.subject != null)
		{
			this.subject = source.subject;
		}
		if (source.language != null)
		{
			this.language = source.language;
		}
		if (source.seller != null)
		{
			this.seller = source.seller;
		}
		if (source.url != null)
		{
			this.url = source.url;
		}
		if (source.createdDate != null)
		{
			this.createdDate = source.createdDate;
		}
		if (source.image != null)
		{
			this.image = source.image;
		}
		if (source.summary != null)
		{
			this.summary = source.summary;
		}
		if (source.isExpired())
		{
		}
		// Unlike the other fields, selected is always overwritten, because a boolean has no unset
		// value.
		if (source.selected == true)
		{
			this.selected = true;
		}
		else
		{
			this.selected = false;
		}

		if (source.feedbackScore != null)
		{
			this.feedbackScore = source.feedbackScore;
		}
		if (source.positivePercent != null)
		{
			this.positivePercent = source.positivePercent;
		}
	}

	/**
	 * Returns the state of the item.
	 *
	 * @return	2 if the buy-now price is set (not "0") and the price is "0",
	 *	1 if only the buy-now price is set, 3 otherwise.
	 */
	public final byte getState()
	{
		// Prices are compared as text, so only the exact string "0" counts as zero. For example,
		// buy-now "5" with price "0" gives 2, buy-now "5" with price "3" gives 1, and buy-now null
		// or "0" gives 3.
		if (this.buyNowPrice != null && this.buyNowPrice.compareTo("0") != 0
				&& "0".equals(this.price))
		{
			return 2;
		}
		else if (this.buyNowPrice != null && this.buyNowPrice.compareTo("0") != 0)
		{
			return 1;
		}
		else
		{
			return 3;
		}
	}

	/**
	 * Checks if the given user is the item's high bidder.
	 *
	 * @param userId	User id to check.
	 *
	 * @return	Flag indicating if <code>userId</code> is the <code>highBidder</code> (false
	 *	if it has none); the selection state if <code>userId</code> is null.
	 *
	 * @see #highBidder
	 */
	public final boolean isHighBidder(String userId)
	{
		// With no user id, the selection flag stands in as the answer.
		if (userId == null)
		{
			if (selected)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if (this.highBidder != null && this.highBidder.toLowerCase().compareTo(userId.toLowerCase()) == 0)
		{
			// Both ids are lowercased before comparison, so the match ignores case.
			return true;
		}
		return false;
	}

	/**
	 * Checks if item has expired.
	 *
	 * @return	True if item has expired, false otherwise (also if it has no
	 *	expiry date).
	 */
	public final boolean isExpired()
	{
		// An item with no expiry date is treated as still running.
		if (this.expiryDate == null)
		{
			return false;
		}
		Calendar expiryDate = Calendar.getInstance();
		expiryDate.setTime(this.expiryDate);
		Calendar now = Calendar.getInstance();
		now.setTime(new Date(System.currentTimeMillis()));
		// before is strict, so an expiry equal to the current instant is not yet expired.
		if (expiryDate.before(now) == true)
		{
			return true;
		}
		return false;
	}
}
