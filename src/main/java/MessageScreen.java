import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/**
 * Shows one message on an ItemDetailCanvas with a single OK command. Pressing OK sends action 106
 * to AppController, and show must be called to bring the screen up.
 */
public class MessageScreen
  implements CommandListener
{
  public ItemDetailCanvas form;
  private Command okCommand;
  public MIDlet midlet;
  private Item messageItem;
  
  public MessageScreen(MIDlet parentMidlet, String message)
  {
    midlet = parentMidlet;
    

    okCommand = new Command(Messages.translate("COM_OK"), 
      Command.OK, 2);
    

    form = new ItemDetailCanvas();
    messageItem = new StringItem(message, null);
    // The canvas displays the item assigned here. The message is the StringItem's label, and its
    // text is null.
    form.item = messageItem;
    

    form.addCommand(okCommand);
    form.setCommandListener(this);
  }
  
  public final void show()
  {
    Display display = Display.getDisplay(midlet);
    display.setCurrent(form);
  }
  
  public void commandAction(Command cmd, Displayable dis)
  {
    if (cmd == okCommand) {
      AppController.getInstance().handleAction((byte)106, null);
    }
  }
}
