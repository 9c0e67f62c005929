/*
 * Fills an ItemListCanvas with one row per FeedbackEntry and turns list commands into
 * AppController actions. setItems clears the canvas, keeps the Vector, adds the rows and makes the
 * list current. commandAction later looks up the selected index in that same Vector, so setItems
 * must run before a selection is handled.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class FeedbackListScreen implements CommandListener
{
  public ItemListCanvas listView;
  public MIDlet midlet;
  public Command selectCommand;
  public Command backCommand;
  public Vector items;

  public  FeedbackListScreen(MIDlet midlet01)
  {
    midlet = midlet01;

    selectCommand = new Command(Messages.translate("COM_SELECT"), Command.OK, 1);
    backCommand = new Command(Messages.translate("COM_BACK"), Command.BACK, 3);

    listView = new ItemListCanvas(Messages.translate("LIST_TITLE_FEEDBACK"), this);

    listView.addCommand(backCommand);
    listView.setCommandListener(this);
  }

  public final void refresh()
  {
    listView.clear();
  }

  public final void showList()
  {
    Display display = Display.getDisplay(midlet);

    display.setCurrent(listView);
  }

  public final void setItems(Vector list)
  {
    refresh();

    items = list;

    // An empty list still gets one placeholder row, but items stays empty, so the size check in
    // commandAction blocks selecting that row.
    if(list.isEmpty()) listView.addItem(Messages.translate("LIST_NO_ITEM"), null, 0);

    for(int i = 0 ; i < list.size() ; i++) {
      FeedbackEntry entry = ((FeedbackEntry)list.elementAt(i));

      // icon style of the row, chosen by the feedback rating
      int style = 0;

      // Ratings 2, 1 and 0 map to styles 1, 2 and 3, and any other rating keeps style 0.
      switch(entry.rating) {
        case 2:
        style = 1;
        break;

        case 1:
        style = 2;
        break;

        case 0:
        style = 3;
        break;
      }

      String text = "";
      switch(entry.role) {
        case 1: // seller
        text = Messages.translate("FEEDBACK_ROLE_SELLER");
        break;

        case 0: // buyer
        text = Messages.translate("FEEDBACK_ROLE_BUYER");
        break;
      }

      // Row text is the role label, a dash and the entry date formatted with the app's config
      // code. An unknown role leaves the label empty, giving " - " followed by the date.
      listView.addItem(text + " - " +TextUtils.formatDateShifted(entry.date, AppController.getInstance().getConfigCode()), null, style);
    }

    showList();
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    if(command == selectCommand || command == listView.selectCommand) {
      // The size check means an empty list, shown only by its placeholder row, never sends action
      // 90.
      if(items.size() > 0) AppController.getInstance().handleAction((byte)90, items.elementAt(listView.selectedIndex));
    }

    if(command == backCommand) AppController.getInstance().handleAction((byte)110, null);
  }
}
