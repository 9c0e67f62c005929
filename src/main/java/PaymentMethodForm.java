/*
 * Lists the payment methods of a SellerInfo on an ItemListCanvas and forwards the user's choice to
 * AppController. show rebuilds the list from order.paymentMethods and makes it current.
 * commandAction reacts to select and back.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class PaymentMethodForm implements CommandListener {
	
	public ItemListCanvas paymentList;

	public MIDlet midlet;

	public Command selectCommand;
	public Command backCommand;

	public SellerInfo order;

	public PaymentMethodForm(MIDlet micro, SellerInfo order) {
		this.midlet = micro;
		this.order = order;

		selectCommand = new Command(Messages.translate("COM_SELECT"),
				Command.OK, 1);
		backCommand = new Command(Messages.translate("COM_BACK"), Command.BACK,
				3);

		
		paymentList = new ItemListCanvas(Messages.translate("COM_PAYMENT_METHODS"),
				this);
		
		paymentList.addCommand(backCommand);

		paymentList.setCommandListener(this);
	}

	public final void clear() {
		paymentList.clear();
	}

	public final void show() {
		this.clear();

		Vector anm = this.order.paymentMethods;
		// An empty method list shows a single placeholder entry, and the loop below then adds
		// nothing.
		if (anm.isEmpty()) {
			paymentList.addItem(Messages.translate("LIST_NO_ITEM"), null, 0);
		}

		for (int i = 0; i < anm.size(); i++) {
			String an = (String) anm.elementAt(i);
			int type = 0;
			paymentList.addItem(an, null, type);
		}

		Display d = Display.getDisplay(midlet);
		d.setCurrent(paymentList);
	}

	

	public final void commandAction(Command comm, Displayable disp) {
		// The list's own select command counts the same as selectCommand. A choice is passed on
		// only when the order has shipping services: the list's selected index goes out, boxed in
		// an Integer, with code 97. Otherwise nothing happens.
		if (comm == selectCommand || comm == paymentList.selectCommand) {
			
			if (order.shippingServices.size() > 0) {
				AppController.getInstance().handleAction(
						(byte) 97,
						new Integer(paymentList.selectedIndex));
			} else {
				return;
			}

		} else if (comm == backCommand) {
			// Back returns with code 50 and no argument.
			AppController.getInstance().handleAction(
					(byte) 50, null);
		}

	}
}
