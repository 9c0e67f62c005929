import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/**
 * Builds the main menu: nine text items on a MenuCanvas, the first six labelled with a list size
 * read from AppController. A selection, whether it comes from the COM_SELECT command or as an item
 * command, is matched by item identity and turned into an action code for
 * AppController.handleAction. Both Exit and the Quit item send action 100. The array position of
 * each item fixes which action its row triggers, so reordering entries changes behaviour.
 */
public final class MainMenuScreen
  implements CommandListener, ItemCommandListener
{
  private MenuCanvas menuList;
  private Command exitCommand;
  private MIDlet midlet;
  private Item[] menuItems;
  
  public MainMenuScreen(MIDlet midlet, AppInfo appInfo)
  {
    // Fixed at nine, and indexes 0–8 are used directly in onItemCommand, so a new item needs a
    // larger array and its own mapping there.
    menuItems = new Item[9];
    
    this.midlet = midlet;
    

    new Command(Messages.translate("COM_SELECT"), 
      Command.ITEM, 1);
    

    new Command(Messages.translate("COM_OK"), 
      Command.OK, 2);
    

    exitCommand = new Command(Messages.translate("COM_EXIT"), 
      Command.EXIT, 3);
    

    menuList = new MenuCanvas(this);
    

    // The counts are read once, here, so the labels show the list sizes at construction time and
    // do not change until a new screen is built.
    menuItems[0] = new StringItem(
      String.valueOf(Messages.translate("MENU_SEARCH")) + " (" + 
      AppController.getInstance().getListSize((byte)5) + 
      ")", null);
    

    menuItems[1] = new StringItem(
      String.valueOf(Messages.translate("MENU_VIEW")) + " (" + 
      AppController.getInstance().getListSize((byte)1) + 
      ")", null);
    

    menuItems[2] = new StringItem(
      String.valueOf(Messages.translate("MENU_BID")) + " (" + 
      AppController.getInstance().getListSize((byte)4) + 
      ")", null);
    

    menuItems[3] = new StringItem(
      String.valueOf(Messages.translate("MENU_WON")) + " (" + 
      AppController.getInstance().getListSize((byte)6) + 
      ")", null);
    

    menuItems[4] = new StringItem(
      String.valueOf(Messages.translate("MENU_SELL")) + " (" + 
      AppController.getInstance().getListSize((byte)2) + 
      ")", null);
    

    menuItems[5] = new StringItem(
      String.valueOf(Messages.translate("MENU_SOLD")) + " (" + 
      AppController.getInstance().getListSize((byte)3) + 
      ")", null);
    

    menuItems[6] = new StringItem(Messages.translate("MENU_PREFERENCES"), 
      null);
    

    menuItems[7] = new StringItem(Messages.translate("MENU_HELP"), 
      null);
    

    menuItems[8] = new StringItem(Messages.translate("MENU_QUIT"), null);
    // Items are added in array order, so a row index on the canvas equals the index into
    // menuItems.
    for (int j = 0; j < menuItems.length; j++)
    {
      Item mi = menuItems[j];
      if (mi != null) {
        menuList.addItem(mi);
      }
    }
    menuList.addCommand(exitCommand);
    menuList.setCommandListener(this);
  }
  
  public final void show()
  {
    Display display = Display.getDisplay(midlet);
    display.setCurrent(menuList);
  }
  
  public final void commandAction(Command cmd, Displayable disp)
  {
    if (cmd == exitCommand) {
      AppController.getInstance().handleAction((byte)100, null);
    }
    // The selected row index is used directly as the index into menuItems, which relies on the
    // rows being added in array order.
    if (cmd.getLabel() == Messages.translate("COM_SELECT"))
    {
      int selectedIndex = menuList.selectedIndex;
      Item selectedItem = menuItems[selectedIndex];
      onItemCommand(null, selectedItem);
    }
  }
  
  public final void onItemCommand(Command cmd, Item item)
  {
    // The checks are separate ifs, but the items are distinct objects, so at most one matches and
    // only one action fires. A null item matches none.
    if (menuItems[7] == item) {
      AppController.getInstance().handleAction((byte)84, null);
    }
    if (menuItems[8] == item) {
      AppController.getInstance().handleAction((byte)100, null);
    }
    if (menuItems[0] == item) {
      AppController.getInstance().handleAction((byte)115, null);
    }
    if (menuItems[1] == item) {
      AppController.getInstance().handleAction((byte)3, null);
    }
    if (menuItems[2] == item) {
      AppController.getInstance().handleAction((byte)31, null);
    }
    if (menuItems[3] == item) {
      AppController.getInstance().handleAction((byte)35, null);
    }
    if (menuItems[4] == item) {
      AppController.getInstance().handleAction((byte)32, null);
    }
    if (menuItems[5] == item) {
      AppController.getInstance().handleAction((byte)33, null);
    }
    if (menuItems[6] == item) {
      AppController.getInstance().handleAction((byte)107, null);
    }
  }
}
