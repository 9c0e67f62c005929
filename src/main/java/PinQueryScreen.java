/*
 * Asks for a numeric PIN and compares it with the one passed to show. On OK, a match sends action
 * 121 to AppController and a mismatch sends action 123. The screen itself never changes the
 * display after that.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public final class PinQueryScreen implements CommandListener {

    private MIDlet midlet;
    private Command okCommand;
    private Form form;
    private TextField pinField;
    private String pin;

    public PinQueryScreen(MIDlet midlet) {
        this.midlet = midlet;
        form = new Form(Messages.translate("PIN"));
        okCommand = new Command(Messages.translate("COM_OK"), Command.OK, 1);
        // The field accepts up to 100 digits and masks them while they are typed.
        pinField = new TextField(Messages.translate("PIN_TEXT"), "", 100, TextField.NUMERIC | TextField.PASSWORD);
        form.setCommandListener(this);
        form.addCommand(okCommand);
        form.append(pinField);
    }

    public final void show(String pin) {
        // show must run before OK is pressed. With pin still null, equals returns false and action
        // 123 is sent.
        this.pin = pin;
        Display d = Display.getDisplay(midlet);
        d.setCurrent(form);
    }

    public final void commandAction(Command cmd, javax.microedition.lcdui.Displayable disp) {
        if (cmd == okCommand) {
            boolean verify = false;

            // Only an exact string match counts, so leading zeros matter: "0123" differs from
            // "123".
            if (pinField.getString().equals(pin)) {
                verify = true;
            }
            if (verify) {
                AppController.getInstance().handleAction((byte)121, null);
            } else {
                AppController.getInstance().handleAction((byte)123, null);
            }
        }

    }
}
