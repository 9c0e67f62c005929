/*
 * Drives an item detail screen on a ScrollingTextCanvas and two input forms for bidding and
 * buying, and turns user commands into numbered actions sent to AppController. showItem stores the
 * record that later command handling reads, resets the canvas, collects label/value rows and
 * chooses the optional commands from the item's state and expiry, then shows the canvas. The bid
 * and buy dialogs put a new TextField into the shared input field, and confirming copies its text
 * into ScreenManager before the action is sent. The item field starts null, so showItem must run
 * before any command that reads it.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public final class ItemView implements CommandListener {
	public Command backCommand;

	public Command bidCommand;

	public Command buyCommand;

	public Command picCommand;

	public Command reloadCommand;

	public Command descCommand;

	public Command myIchCommand;

	public Command feedbackCommand;

	public Command moreInfoCommand;

	public Command bidOkCommand;

	public Command buyOkCommand;

	public Command cancelCommand;

	/**
	 * Holds the text field of the most recently opened dialog; it is replaced by each dialog call
	 * and reset to null once its text has been copied on confirm.
	 */
	public TextField input = null;

	public MIDlet midlet;

	public ScrollingTextCanvas itemScreen;

	/**
	 * The record last passed to showItem. The bid and feedback handlers read its fields, and the
	 * picture, reload and more-info handlers pass it on, so all of them need showItem to have run
	 * first.
	 */
	public ItemRecord item;

	public ItemView(MIDlet midlet) {
		this.midlet = midlet;

		itemScreen = new ScrollingTextCanvas(Messages
				.translate("ITEM_TITLE"));

		// Back has priority 1, and the screen commands take priorities 2 to 9 in the order they
		// should appear in the menu.
		backCommand = new Command(Messages
				.translate("COM_BACK"), Command.BACK, 1);

		bidCommand = new Command(Messages
				.translate("COM_BID"), Command.SCREEN, 2);

		buyCommand = new Command(Messages
				.translate("COM_BUY"), Command.SCREEN, 3);
		picCommand = new Command(Messages
				.translate("COM_PIC"), Command.SCREEN, 4);
		reloadCommand = new Command(Messages
				.translate("COM_RELOAD"), Command.SCREEN, 5);
		descCommand = new Command(Messages
				.translate("COM_DESC"), Command.SCREEN, 6);

		myIchCommand = new Command(Messages
				.translate("COM_MYICH"), Command.SCREEN, 7);
		feedbackCommand = new Command(Messages
				.translate("COM_FEEDBACK"), Command.SCREEN, 8);
		moreInfoCommand = new Command(Messages
				.translate("COM_MORE_INFO"), Command.SCREEN, 9);

		// These reuse the bid and buy labels but are separate objects of type ITEM, so
		// commandAction tells a dialog confirmation apart from the command that opened the dialog
		// by object identity.
		bidOkCommand = new Command(Messages
				.translate("COM_BID"), Command.ITEM, 1);
		buyOkCommand = new Command(Messages
				.translate("COM_BUY"), Command.ITEM, 2);
		cancelCommand = new Command(Messages
				.translate("COM_CANCEL"), Command.BACK, 3);

		// Only back, description and more info stay on the canvas for its whole life; showItem
		// adds the other commands per item.
		itemScreen.addCommand(backCommand);
		itemScreen.addCommand(descCommand);
		itemScreen.addCommand(moreInfoCommand);
		itemScreen.setCommandListener(this);

		item = null;
	}

	public final void showItem(ItemRecord item) {

		this.item = item;

		// Clearing first stops rows from a previously shown item from piling up on the reused
		// canvas.
		itemScreen.clear();

		Vector info = new Vector();

		// The conditional commands are removed first so each call starts from the base set; in
		// MIDP, removing a command that is not present is ignored.
		itemScreen.removeCommand(bidCommand);
		itemScreen.removeCommand(buyCommand);
		itemScreen.removeCommand(picCommand);
		itemScreen.removeCommand(myIchCommand);
		itemScreen.removeCommand(feedbackCommand);

		// Rows are only collected here and are added to the canvas after all commands have been
		// set.
		info.addElement(new StringItem(Messages.translate("ITEM_NAME"),
				item.title));

		// State 1 shows price, bids and buy-now price and offers bid and buy; state 2 shows the
		// buy-now price as the price and offers only buy; state 3 shows price and bids and offers
		// only bid. Any other state shows no price rows and neither command. An expired item keeps
		// its rows but gets no bid or buy command.
		switch (item.getState()) {
		case 1:
			info.addElement(new StringItem(Messages.translate("ITEM_PRICE"),
					item.price));
			info.addElement(new StringItem(Messages.translate("ITEM_BIDS"),
					Integer.toString(item.bidCount)));
			info.addElement(new StringItem(Messages
					.translate("ITEM_BUY_NOW"), item.buyNowPrice));
			// A quantity of -1 means no amount row is shown.
			if (item.quantity != -1) {
				info.addElement(new StringItem(Messages
						.translate("ITEM_AMOUNT"), Integer
						.toString(item.quantity)));
			}
			if (!item.isExpired()) {
				itemScreen.addCommand(bidCommand);
				itemScreen.addCommand(buyCommand);
			}
			break;
		case 2:
			info.addElement(new StringItem(Messages.translate("ITEM_PRICE"),
					item.buyNowPrice));
			if (item.quantity != -1) {
				info.addElement(new StringItem(Messages
						.translate("ITEM_AMOUNT"), Integer
						.toString(item.quantity)));
			}
			if (!item.isExpired()) {
				itemScreen.addCommand(buyCommand);
			}
			break;
		case 3:
			info.addElement(new StringItem(Messages.translate("ITEM_PRICE"),
					item.price));
			info.addElement(new StringItem(Messages.translate("ITEM_BIDS"),
					Integer.toString(item.bidCount)));
			if (!item.isExpired()) {
				itemScreen.addCommand(bidCommand);
			}
			break;
		default:
		}
		// The end date is formatted by TextUtils.formatDateShifted using the controller's config
		// code.
		if (item.expiryDate != null) {
			info.addElement(new StringItem(Messages
					.translate("ITEM_END"), TextUtils.formatDateShifted(
					item.expiryDate, AppController.getInstance()
							.getConfigCode())));
		}

		// A null or blank bidder, seller or feedback score leaves out its row.
		if (item.highBidder != null && item.highBidder.compareTo("") != 0) {
			info.addElement(new StringItem(Messages
					.translate("ITEM_WINNER"), item.highBidder));
		}
		if (item.seller != null && item.seller.compareTo("") != 0) {
			info.addElement(new StringItem(Messages
					.translate("ITEM_SELLER"), item.seller));
		}
		if (item.feedbackScore != null && item.feedbackScore.compareTo("") != 0) {
			info.addElement(new StringItem(Messages
					.translate("ITEM_FEEDBACK"), item.feedbackScore));
			// The positive percent is shown with a percent sign appended, e.g. 97 becomes "97%".
			info.addElement(new StringItem(Messages
					.translate("ITEM_FEEDBACK_POS"), (item.positivePercent + "%")));
		}

		if (item.pictureUrl != null && item.pictureUrl.compareTo("") != 0) {
			// item picture
			itemScreen.addCommand(picCommand);
		}
		// The seller-details command uses the same test as the seller row, so it appears only when
		// a seller name is present.
		if (item.seller != null && item.seller.compareTo("") != 0) {
			// seller details
			itemScreen.addCommand(myIchCommand);
		}
		// Reload and feedback are offered whatever the state or expiry.
		itemScreen.addCommand(reloadCommand);

		itemScreen.addCommand(feedbackCommand);

		Enumeration e = info.elements();

		while (e.hasMoreElements()) {
			itemScreen.addItem((StringItem) e.nextElement());
		}

		Display display = Display.getDisplay(midlet);
		display.setCurrent(itemScreen);
	}

	/**
	 * Bid text is free-form (ANY) with at most 100 characters and starts with the given value,
	 * such as the item's minimum bid. The listener receives the confirm and cancel commands.
	 */
	public final void showBidDialog(String title, String value,
			CommandListener listener) {

		Form dialog = new Form(Messages
				.translate("DIALOG_BID"));

		input = new TextField(title, value, 100, TextField.ANY);

		dialog.setCommandListener(listener);

		dialog.addCommand(bidOkCommand);
		dialog.addCommand(cancelCommand);

		dialog.append(input);

		Display display = Display.getDisplay(midlet);
		display.setCurrent(dialog);
	}

	public final void showBuyDialog(String title, String value,
			CommandListener listener) {
		Form dialog = new Form(Messages.translate("DIALOG_BUY"));

		// Buy uses NUMERIC input, so only digits are accepted; for example, buyCommand opens it
		// pre-filled with "1".
		input = new TextField(title, value, 100, TextField.NUMERIC);

		dialog.setCommandListener(listener);

		dialog.addCommand(buyOkCommand);
		dialog.addCommand(cancelCommand);

		dialog.append(input);

		Display display = Display.getDisplay(midlet);
		display.setCurrent(dialog);
	}

	/**
	 * Commands are matched by identity against the fields created in the constructor; any other
	 * command does nothing.
	 */
	public final void commandAction(Command c, Displayable s) {
		if (c == backCommand) {
			AppController.getInstance().handleAction(
					(byte) 34, null);
		} else if (c == bidCommand) {
			// When minimumBid is "0", the dialog is skipped and action 113 is sent with the item,
			// the same action reload sends.
			if (item.minimumBid.equals("0")) {
				AppController.getInstance().handleAction(
						(byte) 113, item);
			} else {
				showBidDialog(Messages
						.translate("DIALOG_BID_PRICE"), item.minimumBid, this);
			}
		} else if (c == buyCommand) {
			showBuyDialog(Messages
					.translate("DIALOG_BUY_AMOUNT"), "1", this);
		} else if (c == picCommand) {
			AppController.getInstance().handleAction(
					(byte) 109, item);
		} else if (c == reloadCommand) {
			AppController.getInstance().handleAction(
					(byte) 113, item);
		} else if (c == cancelCommand) {
			// Cancel returns to the existing canvas without rebuilding it, so the rows and
			// commands of the current item stay as they were.
			Display display = Display.getDisplay(midlet);
			display.setCurrent(itemScreen);
		} else if (c == bidOkCommand) {
			// If input is already null, the stored value is left unchanged, but action 111 is
			// still sent.
			if (input != null) {
				ScreenManager.getInstanceAfterGc().lastBid = input.getString();
				input = null;
			}
			AppController.getInstance().handleAction(
					(byte) 111, null);
		} else if (c == buyOkCommand) {
			if (input != null) {
				ScreenManager.getInstanceAfterGc().lastQuantity = input.getString();
				input = null;
			}
			AppController.getInstance().handleAction(
					(byte) 112, null);
		} else if (c == descCommand) {
			AppController.getInstance().handleAction(
					(byte) 120, null);
		} else if (c == myIchCommand) {
			AppController.getInstance().handleAction(
					(byte) 127, null);
		} else if (c == feedbackCommand) {
			// Feedback needs the seller. When it is null or empty, a pending reload is flagged before
			// the item is reloaded.
			if (item.seller == null || item.seller.compareTo("") == 0) {
				// seller unknown, reload the item first
				AppController.getInstance().setPendingReload();
				AppController.getInstance().handleAction(
						(byte) 113, item);
			} else {
				AppController.getInstance().handleAction(
						(byte) 89, item.seller);
			}
		} else if (c == moreInfoCommand) {
			// More info sends only the item number, not the whole record.
			AppController.getInstance().handleAction(
					(byte) 92, item.itemNumber);
		}
	}
}
