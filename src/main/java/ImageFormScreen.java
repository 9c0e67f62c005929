/*
 * Shows a single image on an ImageCanvas with a translated Back command. show() makes that canvas
 * current on the MIDlet's display. Pressing Back passes action code 81 to the AppController
 * singleton.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class ImageFormScreen implements CommandListener {

	private MIDlet midlet;

	private Command backCommand;

	private ImageCanvas form;

	public ImageFormScreen(MIDlet midlet, Image image, String title) {
		this.midlet = midlet;
		new Form(title);
		form = new ImageCanvas();
		form.image = image;
		backCommand = new Command(Messages.translate("COM_BACK"), Command.BACK,
				1);
		form.setCommandListener(this);
		form.addCommand(backCommand);
	}

	public final void show() {
		Display display = Display.getDisplay(midlet);
		display.setCurrent(form);
	}

	public final void commandAction(Command command, Displayable displayable) {
		// Commands are compared by identity, so only this instance's Back command acts; all others
		// are ignored.
		if (command == backCommand)
			AppController.getInstance().handleAction(
					(byte) 81, null);
	}

}
