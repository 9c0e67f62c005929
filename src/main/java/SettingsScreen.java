/*
 * Builds and runs the settings canvas. It has three short selection fields, choice lists for
 * plugin, language and zone that open at the config's current indexes, a save button and a traffic
 * line, and commands for save, back, clearing the list, clearing traffic, syncing all, the token
 * and the PIN. show fills in traffic, username and password, resets the selection and puts the
 * canvas on screen. Saving, from either the command or the button, copies the chosen indexes back
 * into the AppController's config and returns to the start screen; four of the other commands
 * forward an action code to the AppController.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class SettingsScreen implements CommandListener, ItemCommandListener
{

  private javax.microedition.midlet.MIDlet midlet;

  private Command saveCommand;

  private Command backCommand;

  private Command deleteListCommand;

  private Command deleteTrafficCommand;

  private Command syncAllCommand;

  private Command tokenCommand;

  private Command pinCommand;

  private TextField usernameField;

  private TextField passwordField;

  private IndexedStringList pluginChoice;

  private IndexedStringList languageChoice;

  private TextField selectOne;

  private TextField selectTwo;

  private TextField selectThree;

  private IndexedStringList zoneChoice;

  private StringItem saveButtonItem;

  private StringItem spacerItem;

  private StringItem trafficItem;

  private SettingsCanvas form;

  public SettingsScreen(final javax.microedition.midlet.MIDlet midlet, final AppInfo app)
  {
    this.midlet = midlet;
    new Form(Messages.translate("SETTING_FORM"));
    this.form = new SettingsCanvas(Messages.translate("SETTING_FORM"), midlet, this);

    // Priority values order the commands on the device menu, with lower numbers ranked first.
    saveCommand = new Command(Messages.translate("SETTING_SAVE"), Command.OK, 1);
    backCommand = new Command(Messages.translate("COM_BACK"), Command.BACK, 2);
    deleteListCommand = new Command(Messages.translate("COM_DELETE_LIST"), Command.SCREEN, 8);
    deleteTrafficCommand = new Command(Messages.translate("COM_DELETE_TRAFFIC"), Command.SCREEN, 9);
    syncAllCommand = new Command(Messages.translate("COM_SYNC_ALL"), Command.SCREEN, 11);
    tokenCommand = new Command(Messages.translate("COM_TOKEN"), Command.SCREEN, 3);
    pinCommand = new Command(Messages.translate("COM_PIN"), Command.SCREEN, 4);
    new Command(Messages.translate("SETTING_SAVE"), Command.ITEM, 1);

    usernameField = new TextField(Messages.translate("SETTING_USERNAME"), "enter here", 35, TextField.ANY);
    passwordField = new TextField(Messages.translate("SETTING_PASS"), "", 35, TextField.ANY | TextField.PASSWORD);
    // The maximum sizes 1, 2 and 3 cap how many characters each selection field takes.
    selectOne = new TextField("Selection", "", 1, TextField.ANY);
    selectTwo = new TextField("Selection", "", 2, TextField.ANY);
    selectThree = new TextField("Selection", "", 3, TextField.ANY);

    // Each list starts at the index stored in config, and its index field is read back on save.
    pluginChoice = new IndexedStringList(Messages.translate("SETTING_PLUGIN"), AppController.getInstance().config.pluginNames,
        AppController.getInstance().config.pluginIndex);
    languageChoice = new IndexedStringList(Messages.translate("SETTING_LANGUAGE"), AppController.getInstance().config.languageNames,
        AppController.getInstance().config.languageIndex);
    zoneChoice = new IndexedStringList(Messages.translate("SETTING_ZONES"), AppController.getInstance().config.zoneNames(),
        AppController.getInstance().config.zoneIndex);

    saveButtonItem = new StringItem("Button", Messages.translate("SETTING_SAVE"));
    spacerItem = new StringItem(" ", " ");
    trafficItem = new StringItem(Messages.translate("SETTING_TRAFFIC"), "");

    form.addCommand(backCommand);
    form.addCommand(saveCommand);
    form.addCommand(deleteListCommand);
    form.addCommand(syncAllCommand);
    form.addCommand(tokenCommand);
    form.addCommand(pinCommand);
    form.addCommand(deleteTrafficCommand);

    form.addItem(selectOne);
    form.addItem(selectTwo);
    form.addItem(selectThree);

    form.addOption(pluginChoice);
    form.addOption(languageChoice);
    form.addOption(zoneChoice);

    form.addItem(saveButtonItem);

    form.addItem(spacerItem);
    form.addItem(trafficItem);
  }

  public final void setTraffic(final String kb)
  {
    // kb holds a byte count. Below 1000 it is shown as is; otherwise it is divided by 1000 with
    // the remainder dropped, so "999" shows "999 bytes" and "2500" shows "2 kb". A null or
    // non-numeric string throws NumberFormatException.
    if (Integer.parseInt(kb) < 1000)
    {
      this.trafficItem.setText(kb + " bytes");
    }
    else
    {
      this.trafficItem.setText(Integer.toString(Integer.parseInt(kb) / 1000) + " kb");
    }
  }

  public final void setUsername(final String username)
  {
    // A null name puts the translated username label into the field as its text.
    if (username != null)
    {
      usernameField.setString(username);
    }
    else
    {
      // set text to default
      usernameField.setString(Messages.translate("SETTING_USERNAME"));
    }
  }

  public final void setPassword(final String password)
  {
    // A null password leaves whatever the field already holds.
    if (password != null)
    {
      passwordField.setString(password);
    }
  }

  public final void show(final String username, final String password, final String traffic)
  {
    // show passes traffic on to setTraffic, so it must be a numeric string.
    setTraffic(traffic);
    setUsername(username);
    setPassword(password);

    Display dp = Display.getDisplay(midlet);
    form.resetSelection();
    dp.setCurrent(form);
  }

  public final void commandAction(final Command c, final Displayable d)
  {
    // Label matching makes any command carrying the translated save text act as save, not only
    // saveCommand.
    if (c == saveCommand || c.getLabel().compareTo(Messages.translate("SETTING_SAVE")) == 0)
    {
      // The language and zone indexes are assigned straight to config fields, whereas the plugin
      // index goes through updateSetting as setting 4, in a boxed Integer.
      AppController.getInstance().config.languageIndex = languageChoice.index;
      AppController.getInstance().config.zoneIndex = zoneChoice.index;
      AppController.getInstance().updateSetting((byte) 4, new Integer(pluginChoice.index));

      ScreenManager.getInstanceAfterGc().showStart();
    }
    else if (c == backCommand)
    {
      ScreenManager.getInstanceAfterGc().showStart();
    }
    else if (c == deleteListCommand)
    {
      AppController.getInstance().handleAction((byte) 83, null);
    }
    else if (c == deleteTrafficCommand)
    {
      AppController.getInstance().resetCounter();
      // Shows "0 bytes" at once, and setCurrent puts this canvas back on screen.
      setTraffic("0");

      Display dp = Display.getDisplay(midlet);
      dp.setCurrent(form);
    }
    else if (c == syncAllCommand)
    {
      AppController.getInstance().handleAction((byte) 116, null);
    }
    else if (c == tokenCommand)
    {
      AppController.getInstance().handleAction((byte) 118, null);
    }
    else if (c == pinCommand)
    {
      AppController.getInstance().handleAction((byte) 122, null);
    }
  }

  public final void onItemCommand(final Command c, final Item item)
  {
    // Repeats the save branch of commandAction for the save button, so both must be changed
    // together.
    if (item == saveButtonItem)
    {
      AppController.getInstance().config.languageIndex = languageChoice.index;
      AppController.getInstance().config.zoneIndex = zoneChoice.index;
      AppController.getInstance().updateSetting((byte) 4, new Integer(pluginChoice.index));

      ScreenManager.getInstanceAfterGc().showStart();
    }
  }
}
