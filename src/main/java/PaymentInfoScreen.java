/*
 * Shows a seller's payment instructions on a ScrollingTextCanvas with a translated title and Back
 * command. The canvas is built once and reused: each show() clears it, adds the instructions when
 * present, and makes it current. Back passes action code 50 to the AppController singleton.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public final class PaymentInfoScreen implements CommandListener {

	public MIDlet midlet;

	public ScrollingTextCanvas infoForm;

	public Command backCommand;

	public PaymentInfoScreen(MIDlet midlet) {
		this.midlet = midlet;
		String title = Messages.translate("MORE_INFOS_PAY_COMM");
		infoForm = new ScrollingTextCanvas(title);
		backCommand = new Command(Messages.translate("COM_BACK"), Command.BACK, 1);
		infoForm.addCommand(backCommand);
		infoForm.setCommandListener(this);
	}

	public final void show(SellerInfo selectedItem) {
		// Clearing first stops the previous seller's text from showing again.
		infoForm.clear();
		// paymentInstructions must be non-null. An empty string leaves the canvas with only its
		// title.
		if (!selectedItem.paymentInstructions.equals(""))
		{
			infoForm.addItem(new StringItem(Messages.translate("PAYMENT_SELLER_COMMENT"),
					selectedItem.paymentInstructions));
		}
		Display display = Display.getDisplay(midlet);
		display.setCurrent(infoForm);
	}

	public final void commandAction(Command command, Displayable displayable) {
		// Only the Back command created in the constructor triggers the action; other commands do
		// nothing.
		if (command == backCommand)
			AppController.getInstance().handleAction(
					(byte) 50, null);
	}

}
