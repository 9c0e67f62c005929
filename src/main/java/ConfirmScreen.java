/*
 * Shows a yes/no prompt on an ItemDetailCanvas and reports the answer to AppController. The canvas
 * item is a StringItem labelled with the value text. The caller builds the screen and calls show()
 * to make it current. commandAction then sends action 105 with Boolean true for Yes or false for
 * No.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public final class ConfirmScreen implements CommandListener
{
  private ItemDetailCanvas panel;
  private Command noCommand;
  private Command yesCommand = new Command(Messages.translate("COM_YES"), Command.OK, 1);
  public MIDlet midlet;

  public ConfirmScreen(String title, String value, MIDlet midlet)
  {
    noCommand = new Command(Messages.translate("COM_NO"), Command.BACK, 2);

    this.midlet = midlet;
    Form form = new Form(title);

    panel = new ItemDetailCanvas();

    panel.addCommand(yesCommand);
    panel.addCommand(noCommand);

    panel.setCommandListener(this);

    StringItem item = new StringItem(value, null);
    panel.item = item;
  }

  public final void show()
  {
    Display display = Display.getDisplay(midlet);

    display.setCurrent(panel);
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    // Commands are matched by identity, so only the two Command objects created here produce an
    // answer, and any other command is ignored.
    if(command == yesCommand) {
      AppController.getInstance().handleAction((byte)105, new Boolean(true));
      return;
    }

    if(command == noCommand) {
      AppController.getInstance().handleAction((byte)105, new Boolean(false));
      return;
    }
  }
}
