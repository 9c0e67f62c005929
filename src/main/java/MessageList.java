/*
 * Shows a list of message strings under the error title, with one OK command that sends action 106
 * to AppController. The constructor builds the whole list, and show only makes it current. The
 * Vector must be non-null and hold only Strings.
 */
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public final class MessageList implements CommandListener {
	private Command okCommand;

	public MIDlet midlet;

	private List list;

	public MessageList(MIDlet midlet, Vector messages) {
		this.midlet = midlet;

		okCommand = new Command(Messages.translate("COM_OK"),
				Command.OK, 2);

		list = new List(Messages.translate("COM_ERROR"),
				Choice.IMPLICIT);

		// An empty vector yields a single "no item" placeholder entry.
		if (messages.isEmpty()) {
			list.append(Messages.translate("LIST_NO_ITEM"), null);
		}

		for (int i = 0; i < messages.size(); i++) {
			list.append((String) messages.elementAt(i), null);
		}

		list.setCommandListener(this);
		list.addCommand(okCommand);
	}

	public final void show() {
		Display display = Display.getDisplay(midlet);
		display.setCurrent(list);
	}

	public final void commandAction(Command c, Displayable s) {
		if (c == okCommand) {
			AppController.getInstance().handleAction(
					(byte) 106, null);
		}
	}
}
