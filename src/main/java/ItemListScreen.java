/*
 * Shows a list of ItemRecord titles on an ItemListCanvas and makes it the MIDlet's current
 * display. User commands are turned into AppController action codes. showItems replaces the canvas
 * rows and stores the items vector. commandAction later indexes that vector with the canvas's
 * selected row, so a select only works once showItems has been called. Each row's display type
 * marks the user as high bidder (1), the item as expired (2) or neither (0).
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Generic <I>Item</I> view.
 */
public final class ItemListScreen implements CommandListener
{
	public ItemListCanvas list;		// item list canvas

	public MIDlet midlet;				// midlet this is invoked from

	public Command selectCommand;		// details for selected item
	public Command backCommand;		// back
	public Command refreshCommand;		// reload/refresh

	public Vector items;				// list items

	/**
	 *
	 * @param midlet	MIDlet instance.
	 */
	public ItemListScreen(MIDlet midlet)
	{
		this.midlet = midlet;

		selectCommand = new Command(Messages.translate("COM_SELECT"), Command.OK, 1);
		backCommand = new Command(Messages.translate("COM_BACK"), Command.BACK, 3);
		// The refresh label is chosen once, from AppController's list type at construction time;
		// list type 15 gets the new-search wording instead of reload.
		if (AppController.getInstance().currentListType == 15)
		{
			refreshCommand = new Command(Messages.translate("COM_NEW_SEARCH"), Command.SCREEN, 2);
		}
		else
		{
			refreshCommand = new Command(Messages.translate("COM_RELOAD"), Command.SCREEN, 2);
		}
		list = new ItemListCanvas(Messages.translate("LIST_TITLE"), this);
		// selectCommand is not added to the canvas; commandAction accepts it as well as the
		// canvas's own selectCommand.
		list.addCommand(backCommand);
		list.addCommand(refreshCommand);
		list.setCommandListener(this);
	}

	/**
	 * Resets the <I>ItemListCanvas</I>.
	 */
	public final void resetList()
	{
		list.clear();
	}

	/**
	 * Displays the actual item list.
	 */
	public final void show()
	{
		Display d = Display.getDisplay(midlet);
		d.setCurrent(list);
	}

	/**
	 * Adds items to this <I>ItemListScreen</I>. A "no item" entry is added
	 * if item list contains no items.
	 *
	 * @param items	Items to be displayed by this <I>ItemListScreen</I>.
	 * @param currentItem	index of current item.
	 */
	public final void showItems(Vector items, int currentItem)
	{
		resetList();

		this.items = items;
		Enumeration elements = items.elements();
		int type;

		// The placeholder row has no matching item, but commandAction checks items.isEmpty, so
		// selecting it does nothing.
		if (items.isEmpty() == true)
		{
			// display "no item" entry
			this.list.addItem(Messages.translate("LIST_NO_ITEM"), null, 0);
		}

		while (elements.hasMoreElements() == true)
		{
			ItemRecord item = (ItemRecord)elements.nextElement();

			// if the user is the item's high bidder
			if (item.highBidder != null && AppController.getInstance().userId != null
					&& item.highBidder.compareTo(AppController.getInstance().userId) == 0)
			{
				// The high-bidder match here is exact and case-sensitive, unlike
				// ItemRecord.isHighBidder, which ignores case.
				type = 1;
			}
			else
			{
				type = 0;
			}
			// Expiry overrides the high-bidder mark. For example, an expired item the user was
			// winning still shows type 2.
			if (item.isExpired())
				type = 2;
			list.addItem(item.title, null, type);
		}

		// currentItem is passed unchanged. With an empty vector, the only row is the placeholder
		// at index 0.
		list.setSelectedIndex(currentItem);

		// show list
		show();
	}

	/**
	 * Handles <code>Command</code> events.
	 *
	 * @param c	<code>Command</code> issued.
	 * @param disp	<code>Displayable</code> from where the command was issued.
	 */
	public final void commandAction(Command c, Displayable disp)
	{
		if (c == selectCommand || c == list.selectCommand)
		{
			if (items.isEmpty() == false)
			{
				// The selected row indexes the vector directly. This works because rows are added
				// in the same order as the enumeration.
				AppController.getInstance().handleAction((byte) 4, items.elementAt(list.selectedIndex));
			}
		}
		else if (c == backCommand)
		{
			// Action code 2 is sent for back, and 102 for refresh below. AppController decides
			// what they mean.
			AppController.getInstance().handleAction((byte) 2, null);
		}
		else if (c == refreshCommand)
		{
			AppController.getInstance().handleAction((byte) 102, null);
		}
	}

}
