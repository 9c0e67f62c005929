/*
 * Shows a fixed six-entry information menu on an ItemListCanvas and makes it the MIDlet's current
 * display. Each menu row index is mapped to an AppController action code when selected. Back sends
 * a separate code. The row order built in the constructor and the cases in commandAction must stay
 * aligned, because the selected index alone picks the action.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Display of further information like delivery costs, etc.
 */
public final class MoreInfoScreen implements CommandListener
{
	// more menu canvas
	public ItemListCanvas menu;

	public MIDlet midlet;			// MIDlet instance

	// commands
	public Command selectCommand;	// select submenu item
	public Command backCommand;		// back

	/**
	 * Creates a new instance of MoreInfoScreen.
	 *
	 * @param m	MIDlet instance.
	 */
	public MoreInfoScreen(MIDlet m)
	{
		midlet = m;

		// create commands
		selectCommand = new Command(Messages.translate("COM_SELECT"), Command.OK, 1);
		backCommand   = new Command(Messages.translate("COM_BACK"), Command.BACK, 3);

		// create menu
		menu = new ItemListCanvas(Messages.translate("LIST_TITLE_MORE_MENU"), this);
		// The order of these rows must match the switch cases in commandAction, because the
		// selected index picks the action.
		menu.addItem(Messages.translate("MORE_INFOS_VERSAND"), null, 0);
		menu.addItem(Messages.translate("MORE_INFOS_VERSAND_COMM"), null, 0);
		menu.addItem(Messages.translate("MORE_INFOS_REBUY"), null, 0);
		menu.addItem(Messages.translate("MORE_INFOS_PAY_COMM"), null, 0);
		menu.addItem(Messages.translate("MORE_INFOS_PAY_METHOD"), null, 0);
		menu.addItem(Messages.translate("MORE_INFOS_SELLER"), null, 0);

		// add commands
		menu.addCommand(backCommand);
		// selectCommand is not added to the canvas; commandAction also accepts the canvas's own
		// selectCommand.
		menu.setCommandListener(this);
	}

	/**
	 * Displays the more information screen.
	 */
	public final void show()
	{
		Display d = Display.getDisplay(midlet);
		d.setCurrent(menu); 
	}

	/**
	 * Handles <code>Command</code> events.
	 *
	 * @param c	<code>Command</code> issued.
	 * @param disp	<code>Displayable</code> from where the command was issued.
	 */
	public final void commandAction(Command c, Displayable disp)
	{
		// Indexes outside 0 to 5 fall through the switch and send nothing.
		if (c == selectCommand || c == menu.selectCommand)
		{
			// perform respective action
			switch (menu.selectedIndex)
			{
				case 0:	// delivery
					AppController.getInstance().handleAction((byte) 99, null);
					break;

				case 1:	// delivery comment
					AppController.getInstance().handleAction((byte) 95, null);
					break;

				case 2:	// rebuy
					AppController.getInstance().handleAction((byte) 51, null);
					break;

				case 3:	// payment comment
					AppController.getInstance().handleAction((byte) 52, null);
					break;

				case 4:	// payment method
					AppController.getInstance().handleAction((byte) 96, null);
					break;

				case 5:	// seller
					AppController.getInstance().handleAction((byte) 53, null);
					break;
			}
		}
		else if (c == backCommand)
		{
			// Back sends code 110, unlike the 2 used by ItemListScreen.
			AppController.getInstance().handleAction((byte) 110, null);
		}
	}

}
