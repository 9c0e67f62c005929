/*
 * Lets the user set or delete a four-digit numeric PIN, stored as setting 7 through the
 * AppController. Saving, from either the save command or the save item, stores the PIN only when
 * both fields hold the same text, and then raises action 124; a mismatch raises 125 and stores
 * nothing. Delete stores an empty string and raises 126, and back returns to the settings screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class PinScreen implements CommandListener, ItemCommandListener
{
  private javax.microedition.midlet.MIDlet midlet;

  private Command saveCommand;

  private Command backCommand;

  private Command deleteCommand;

  private TextField pinField;

  private TextField pinRepeatField;

  private StringItem saveItem;

  private SettingsCanvas form;

  private Form pinForm;

  public PinScreen(final javax.microedition.midlet.MIDlet midlet)
  {
    this.midlet = midlet;
    pinForm = new Form(Messages.translate("PIN_SETTINGS"));
    this.form = new SettingsCanvas(Messages.translate("PIN"), midlet, this);

    saveCommand = new Command(Messages.translate("SETTING_SAVE"), Command.OK, 5);
    backCommand = new Command(Messages.translate("COM_BACK"), Command.CANCEL, 6);
    new Command(Messages.translate("SETTING_SAVE"), Command.SCREEN, 10);
    deleteCommand = new Command(Messages.translate("PIN_DELETE"), Command.OK, 11);

    // NUMERIC with PASSWORD limits entry to digits, shown masked, and a maximum size of 4 caps the
    // length.
    pinField = new TextField(Messages.translate("PIN_TEXT"), "", 4, TextField.NUMERIC | TextField.PASSWORD);
    pinRepeatField = new TextField(Messages.translate("PIN_TEXT_REPEAT"), "", 4, TextField.NUMERIC | TextField.PASSWORD);
    saveItem = new StringItem("Button", Messages.translate("SETTING_SAVE"));

    pinForm.setCommandListener(this);

    form.addCommand(backCommand);
    form.addCommand(saveCommand);
    form.addCommand(deleteCommand);

    form.addItem(pinField);
    form.addItem(pinRepeatField);
    form.addItem(saveItem);
  }

  public final void show(final String pin)
  {
    Display dp = Display.getDisplay(midlet);
    form.resetSelection();
    dp.setCurrent(form);
  }

  public final void commandAction(final Command c, final Displayable d)
  {
    // Comparing labels also treats any other command labelled with the translated save text as
    // save, not only saveCommand.
    if (c == saveCommand || c.getLabel().compareTo(Messages.translate("SETTING_SAVE")) == 0)
    {
      // Two empty fields still count as equal, so an empty PIN is stored, just as delete stores
      // one.
      if (pinField.getString().equals(pinRepeatField.getString()))
      {
        AppController.getInstance().updateSetting((byte) 7, pinField.getString());
        AppController.getInstance().handleAction((byte) 124, null);
      }
      else
      {
        // the pin is not the same
        AppController.getInstance().handleAction((byte) 125, null);
      }
    }
    else if (c == backCommand)
    {
      ScreenManager.getInstanceAfterGc().showSettings();
    }
    else if (c == deleteCommand)
    {
      AppController.getInstance().updateSetting((byte) 7, "");
      AppController.getInstance().handleAction((byte) 126, null);
    }
  }

  /**
   * Repeats the save branch of commandAction for the save item, so a change to one must also be
   * made in the other.
   */
  public final void onItemCommand(final Command c, final Item item)
  {
    if (item == saveItem)
    {
      if (pinField.getString().equals(pinRepeatField.getString()))
      {
        AppController.getInstance().updateSetting((byte) 7, pinField.getString());
        AppController.getInstance().handleAction((byte) 124, null);
      }
      else
      {
        // the pin is not the same
        AppController.getInstance().handleAction((byte) 125, null);
      }
    }
  }
}
