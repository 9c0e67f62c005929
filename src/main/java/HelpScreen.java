/*
 * Builds a help display on a SettingsCanvas that holds the application version and the translated
 * help text, with one back command. The constructor assembles everything once, show makes it the
 * current screen for the MIDlet, and commandAction returns to the start screen when back is
 * chosen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public final class HelpScreen implements CommandListener
{
    private MIDlet midlet;
    private SettingsCanvas helpCanvas;
    private StringItem bodyItem;
    private StringItem versionItem;
    private Command backCommand;

    /**
     * Creates a new screen object with the corresponding commands
     * @param midlet Parent application
     */
    public HelpScreen(MIDlet midlet)
    {
        this.midlet = midlet;
        helpCanvas = new SettingsCanvas(Messages.translate("MENU_HELP"), midlet, this);

        //Create both help text items
        backCommand = new Command(Messages.translate("COM_BACK"), Command.BACK, 6);
        bodyItem = new StringItem("", Messages.translate("HELP_BODY"));
        // The version label is read from the AppController configuration when the screen is built,
        // so later changes are not reflected.
        versionItem = new StringItem(Messages.translate("HELP_VERSION"), AppController.getInstance().config.version);

        helpCanvas.addCommand(backCommand);
        // The version item is added before the body item.
        helpCanvas.addItem(versionItem);
        helpCanvas.addItem(bodyItem);
    }

    /**
     * Shows the help screen
     */
    public final void show()
    {
        Display.getDisplay(midlet).setCurrent(helpCanvas);
    }

    public final void commandAction(Command c, Displayable d)
    {
        // Commands other than back are ignored.
        if (c == backCommand)
        {
            //Return to start screen
            ScreenManager.getInstanceAfterGc().showStart();
        }
    }
}
