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
	public String    author;		// author
	public String    publisher;	// publisher
	public String    edition;		// edition
	public String    flag;			// flag
	public String    isbn;			// ISBN number
	public String    url;			// location of item
	public String      tag;
	public int       rank;			// rank of item
	public int       length;		// length of item
	public Date      createdDate;	// creation date
	public Date      expiryDate;	// expiry date
	public String    language;		// item language
	public String    format;		// format
	public String    summary;		// summary
	public String    keyword;		// keyword
	public String    subject;		// subject
	public String    note;			// note
	public String    stateCode;	// state code
	public String    stateText;	// state description
	public String    coverUrl;		// URL of thumbnail

	public boolean selected;		// is selected item
	public String  version;		// version

	public Image	image;			// item cover image

	public String	detail;
	public String	extra;

	/**
	 * Creates a new instance of ItemRecord and initialises it.
	 */
	public ItemRecord()
	{
		title        = null;
		author       = null;
		publisher    = null;
		edition      = null;
		flag         = null;
		isbn         = null;
		url          = null;
		rank         = -1;
		length       = -1;
		createdDate  = null;
		expiryDate   = null;
		format       = null;
		language     = null;
		keyword      = null;
		publisher    = null;
		selected     = false;
		version      = null;
		tag          = null;
		stateCode    = null;
		stateText    = null;
		image        = null;
		summary      = null;
		detail       = null;
		extra        = null;
	}

	/**
	 * Packs persistent item data into one string object.
	 *
	 * @return	String representation of persistent item data.
	 */
	public final String toRecordString()
	{
		return title + "<trenn>" + author + "<trenn>" + publisher + "<trenn>" + edition
				+ "<trenn>" + flag + "<trenn>" + isbn + "<trenn>" + url
				+ "<trenn>" + rank + "<trenn>" + length + "<trenn>"
				+ TextUtils.formatDateShifted(createdDate, 1) + "<trenn>"
				+ TextUtils.formatDateShifted(expiryDate, 1) + "<trenn>" + language
				+ "<trenn>" + format + "<trenn>" + keyword + "<trenn>" + subject + "<trenn>" + note
				+ "<trenn>" + tag + "<trenn>" + stateCode + "<trenn>" + stateText + "<trenn>"
				+ coverUrl + "<trenn>" + version + "<trenn>" + summary + "<trenn>"
				+ (new Boolean(selected)).toString() + "<trenn>" + (new Boolean(isExpired())).toString()
				+ "<trenn>" + detail + "<trenn>" + extra;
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
		Vector pack = TextUtils.splitString(s, "<trenn>");
		Enumeration en = pack.elements();
		String itemString;

		ItemRecord item = new ItemRecord();

		itemString = (String)en.nextElement();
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
		item.author = itemString;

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
		item.flag = itemString;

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

		item.rank = Integer.parseInt((String)en.nextElement());

		item.length = Integer.parseInt((String)en.nextElement());

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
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
		item.format = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.keyword = itemString;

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
		item.stateCode = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.stateText = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.coverUrl = itemString;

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

		itemString = (String)en.nextElement();
		if (itemString.compareTo("true") == 0)
		{
			item.selected = true;
		}
		else
		{
			item.selected = false;
		}

		itemString = (String)en.nextElement();
		itemString.compareTo("true");

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.detail = itemString;

		itemString = (String)en.nextElement();
		if (itemString.compareTo("null") == 0)
		{
			itemString = null;
		}
		item.extra = itemString;

		return item;
	}

	/**
	 * Copies flag, state text, keyword and selection state from the
	 * given item.
	 *
	 * @param source	Item to copy the status from.
	 */
	public final void mergeStatus(ItemRecord source)
	{
		switch (getState())
		{
			case 1:
				if (source.flag != null)
				{
					this.flag = source.flag;
				}
				if (source.stateText != null)
				{
					this.stateText = source.stateText;
				}
				break;
			case 3:
				if (source.flag != null)
				{
					this.flag = source.flag;
				}
				if (source.stateText != null)
				{
					this.stateText = source.stateText;
				}
				break;
		}
		if (source.keyword != null)
		{
			this.keyword = source.keyword;
		}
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
		if (source.rank != -1)
		{
			this.rank = source.rank;
		}
		if (source.author != null)
		{
			this.author = source.author;
		}
		if (source.version != null)
		{
			this.version = source.version;
		}
		if (source.stateCode != null)
		{
			this.stateCode = source.stateCode;
		}
		if (source.flag != null)
		{
			this.flag = source.flag;
		}
		if (source.isbn != null)
		{
			this.isbn = source.isbn;
		}
		if (source.tag != null)
		{
			this.tag = source.tag;
		}
		if (source.keyword != null)
		{
			this.keyword = source.keyword;
		}
		if (source.edition != null)
		{
			this.edition = source.edition;
		}
		if (source.coverUrl != null)
		{
			this.coverUrl = source.coverUrl;
		}
		if (source.expiryDate != null)
		{
			this.expiryDate = source.expiryDate;
		}
		if (source.title != null)
		{
			this.title = source.title;
		}
		if (source.stateText != null)
		{
			this.stateText = source.stateText;
		}
		if (source.length != -1)
		{
			this.length = source.length;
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
		if (source.format != null)
		{
			this.format = source.format;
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
		if (source.selected == true)
		{
			this.selected = true;
		}
		else
		{
			this.selected = false;
		}

		if (source.detail != null)
		{
			this.detail = source.detail;
		}
		if (source.extra != null)
		{
			this.extra = source.extra;
		}
	}

	/**
	 * Returns the state of the item.
	 *
	 * @return	2 if the state code is set (not "0") and the flag is "0",
	 *	1 if only the state code is set, 3 otherwise.
	 */
	public final byte getState()
	{
		if (this.stateCode != null && this.stateCode.compareTo("0") != 0
				&& "0".equals(this.flag))
		{
			return 2;
		}
		else if (this.stateCode != null && this.stateCode.compareTo("0") != 0)
		{
			return 1;
		}
		else
		{
			return 3;
		}
	}

	/**
	 * Checks if item is keyword item.
	 *
	 * @param kw	Keyword to check.
	 *
	 * @return	Flag indicating if item has given <code>keyword</code> (false
	 *	if it has none); the selection state if <code>kw</code> is null.
	 *
	 * @see #keyword
	 */
	public final boolean matchesKeyword(String kw)
	{
		if (kw == null)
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
		else if (this.keyword != null && this.keyword.toLowerCase().compareTo(kw.toLowerCase()) == 0)
		{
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
		if (this.expiryDate == null)
		{
			return false;
		}
		Calendar expiryDate = Calendar.getInstance();
		expiryDate.setTime(this.expiryDate);
		Calendar now = Calendar.getInstance();
		now.setTime(new Date(System.currentTimeMillis()));
		if (expiryDate.before(now) == true)
		{
			return true;
		}
		return false;
	}
}
