import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Message screen with an extra OK command. That command triggers action 88, and every other
 * command is handled by the parent screen.
 */
public final class ErrorScreen extends MessageScreen
{
    private Command errorCommand = new Command(Messages.translate("COM_ERROR"), Command.OK, 3);

    /**
     * Creates a new screen that shows the given message
     * @param midlet Parent application
     * @param message The message to show
     */
    public ErrorScreen(MIDlet midlet, String message)
    {
        super(midlet, message);
        form.addCommand(errorCommand);
    }

    public final void commandAction(Command c, Displayable d)
    {
        if (c == errorCommand)
        {
            AppController.getInstance().handleAction((byte) 88, null);
        }
        else
        {
            super.commandAction(c, d);
        }
    }
}
