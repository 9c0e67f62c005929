/*
 * Builds a menu screen from a details vector whose element 0 is the text body and whose element 1
 * is a "|"-separated list of picture URLs. Each non-empty URL becomes a numbered picture command,
 * stored in pictureCommands with its URL at the same index in pictureUrls. commandAction sends
 * action 110 for back, or action 80 with the matching URL for a picture command. Every show call
 * creates a new form and refills both vectors.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public final class PictureMenuScreen implements CommandListener
{

    public ScrollingTextCanvas form;
    public Command backCommand;
    public Vector details;
    public MIDlet midlet;
    public Vector pictureCommands;
    public Vector pictureUrls;

    /**
     * Creates a new picture-menu
     */
    public PictureMenuScreen(MIDlet midlet)
    {
        this.midlet = midlet;
        //Creates two vectors for the picture commands and the corresponding url's
        pictureCommands = new Vector();
        pictureUrls = new Vector();
    }

    /**
     * Creates a menu with the available picture stings
     */
    public final void show(Vector newDetails, String description)
    {
        // Passing null redisplays the details kept from the previous call.
        if (newDetails == null)
        {
            newDetails = details;
        }
        else
        {
            details = newDetails;
        }

        form = new ScrollingTextCanvas("");
        backCommand = new Command(Messages.translate("COM_BACK"), Command.BACK, 1);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        //The commands of a previous menu do not belong to the new form
        pictureCommands.removeAllElements();
        pictureUrls.removeAllElements();

        int pictureCounter = 0;
        //Found pictures will be added to the menu
        if (newDetails.size() > 1)
        {
            // Empty entries are skipped, so labels stay consecutive while command priorities use
            // the raw index: for "a||b" the labels end in 1 and 2 and the priorities are 0 and 2.
            Vector picture = TextUtils.splitString((String) newDetails.elementAt(1), "|");
            for (int i = 0; i < picture.size(); ++i)
            {
                String urlString = (String) picture.elementAt(i);
                if (!urlString.equals(""))
                {
                    String itemString = new StringBuffer(String.valueOf(Messages.translate("COM_PIC"))).append(Integer.toString(pictureCounter + 1)).toString();
                    pictureCommands.addElement(new Command(itemString, Command.SCREEN, i));
                    form.addCommand((Command) pictureCommands.elementAt(pictureCounter));
                    pictureUrls.addElement(urlString);
                    pictureCounter++;
                }//end if
            }//end for
        }//end if

        // Element 0 is always read, so the details vector needs at least one element even when
        // there are no pictures.
        form.addItem(new StringItem(description, (String) newDetails.elementAt(0)));
        Display display = Display.getDisplay(midlet);
        display.setCurrent(form);
    }

    public final void commandAction(Command c, Displayable d)
    {
        if (c == backCommand)
        {
            AppController.getInstance().handleAction((byte) 110, null);
        }
        else
        {
            // The command's position in pictureCommands gives the URL at the same position in
            // pictureUrls.
            for (int i = 0; i < pictureCommands.size(); ++i)
            {
                if (c == (Command) pictureCommands.elementAt(i))
                {
                    String urlString = (String) pictureUrls.elementAt(i);
                    AppController.getInstance().handleAction((byte) 80, urlString);
                }
            }
        }
    }
}
