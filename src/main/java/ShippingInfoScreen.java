import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Lists the shipping services of one seller's item by name, each entry being a string array with
 * the name first. It sends the chosen index to AppController as action 93, or sends action 50 on
 * Back. show rebuilds the list from item.shippingServices on every call.
 */
public final class ShippingInfoScreen
  implements CommandListener
{
  public ItemListCanvas list;
  public MIDlet midlet;
  public Command selectCommand;
  public Command backCommand;
  public SellerInfo item;
  
  public ShippingInfoScreen(MIDlet midlet, SellerInfo item)
  {
    this.midlet = midlet;
    this.item = item;
    

    // This command is not added to the canvas in this class; a selection can also arrive as the
    // canvas's own selectCommand.
    selectCommand = new Command(Messages.translate("COM_SELECT"), 
      Command.OK, 1);
    

    backCommand = new Command(Messages.translate("COM_BACK"), 
      Command.BACK, 3);
    

    list = new ItemListCanvas(Messages.translate("MORE_INFOS_VERSAND"), this);
    list.addCommand(backCommand);
    list.setCommandListener(this);
  }
  
  /**
   * Clearing before rows are added stops repeated show calls from duplicating rows.
   */
  public final void refresh()
  {
    list.clear();
  }
  
  public final void show()
  {
    refresh();
    Vector services = item.shippingServices;
    // An empty list gets a placeholder row so the screen is not blank.
    if (services.isEmpty()) {
      list.addItem(Messages.translate("LIST_NO_ITEM"), null, 0);
    }
    for (int j = 0; j < services.size(); j++)
    {
      String[] infos = (String[])services.elementAt(j);
      
      list.addItem(infos[0], null, 0);
    }
    Display display = Display.getDisplay(midlet);
    display.setCurrent(list);
  }
  
  public final void commandAction(Command cmd, Displayable d)
  {
    // Selection is ignored when there are no rows, so the placeholder never reaches action 93. The
    // list index maps to services because rows are added in order.
    if (((cmd == selectCommand) || (cmd == list.selectCommand)) && 
      (item.shippingServices.size() > 0)) {
      AppController.getInstance().handleAction((byte)93, 
        new Integer(list.selectedIndex));
    } else if (cmd == backCommand) {
      AppController.getInstance().handleAction((byte)50, null);
    }
  }
}
