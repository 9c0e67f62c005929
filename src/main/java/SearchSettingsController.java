/*
 * Shows saved search strings on an ItemListCanvas and passes the user's choice on to
 * AppController. showResults fills the list from a vector of strings and displays it.
 * commandAction then selects or removes the highlighted entry in AppController's listCache.
 * Select, delete and back all finish by calling handleAction with action code 87.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class SearchSettingsController implements CommandListener
{
    public ItemListCanvas resultList;
    public MIDlet midlet;
    /**
     * The constructor leaves this null, so only the canvas's own selectCommand triggers selection
     * unless this field is set from outside.
     */
    public Command selectCommand;
    public Command backCommand;
    public Command deleteCommand;
    public Vector results;

    public SearchSettingsController(MIDlet midlet)
    {
        this.midlet = midlet;
        this.backCommand = new Command(Messages.translate("COM_BACK"), Command.BACK, 3);
        this.deleteCommand = new Command(Messages.translate("COM_SEARCH_DELETE"), Command.SCREEN, 2);
        this.resultList = new ItemListCanvas(Messages.translate("LIST_TITLE_SEARCH_SETTINGS"), (CommandListener)this);
        this.resultList.addCommand(this.backCommand);
        this.resultList.addCommand(this.deleteCommand);
        this.resultList.setCommandListener((CommandListener)this);
    }

    public final void resetList()
    {
        this.resultList.clear();
    }

    public final void show()
    {
        Display display;
        (display = Display.getDisplay(this.midlet)).setCurrent(this.resultList);
    }

    public final void showResults(Vector results, int selected)
    {
        this.resetList();
        this.results = results;
        // An empty result shows a single placeholder row, and delete is removed so it cannot act
        // on that row; it comes back once there are entries again.
        if (results.isEmpty())
        {
            this.resultList.addItem(Messages.translate("LIST_NO_ITEM"), null, 0);
            this.resultList.removeCommand(this.deleteCommand);
        }
        else
        {
            // Adding a command that is already on the screen has no effect, because LCDUI compares
            // command references.
            this.resultList.addCommand(this.deleteCommand);
        }

        for (int i = 0; i < results.size(); i++)
        {
            String entry = (String) results.elementAt(i);
            ItemListCanvas list = this.resultList;
            int unused = 0;
            list.addItem(entry, null, 0);
        }

        // The placeholder row makes index 0 valid even for an empty result.
        this.resultList.setSelectedIndex(selected);
        this.show();
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if (command == this.selectCommand || command == this.resultList.selectCommand)
        {
            // showResults must have run before a select arrives, since results is read here. An
            // empty result holds only the placeholder row, so selecting it does nothing.
            if (!this.results.isEmpty())
            {
                AppController.getInstance().listCache.select(this.resultList.selectedIndex);
                AppController.getInstance().handleAction((byte)87, null);
            }
        }
        else if (command == this.deleteCommand)
        {
            // Removes the highlighted index from listCache, then passes on the same action code 87
            // as select and back.
            AppController.getInstance().listCache.remove(this.resultList.selectedIndex);
            AppController.getInstance().handleAction((byte)87, null);
        }
        else if (command == this.backCommand)
        {
            AppController.getInstance().handleAction((byte)87, null);
        }
    }

}
