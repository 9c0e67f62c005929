/*
 * Builds a SettingsCanvas holding two text fields and a button item, with this object as listener
 * for both commands and item selection. show fills in the username and resets the selection before
 * displaying the canvas. Saving is reached either through commandAction or through the button in
 * onItemCommand, and Back leaves through ScreenManager.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Settings form for username and serial. Both save paths store the fields as settings 1 and 2,
 * then send action 119.
 */
public final class TokenScreen
  implements CommandListener, ItemCommandListener
{
  private MIDlet midlet;
  private Command saveCommand;
  private Command backCommand;
  private TextField usernameField;
  private TextField serialField;
  private StringItem tokenButton;
  private SettingsCanvas settingsForm;
  
  public TokenScreen(MIDlet midlet)
  {
    this.midlet = midlet;
    

    settingsForm = new SettingsCanvas(Messages.translate("SETTING_TOKEN_TITLE"), 
      midlet, this);
    

    saveCommand = new Command(Messages.translate("SETTING_TOKEN_SAVE"), 
      Command.OK, 5);
    

    backCommand = new Command(Messages.translate("COM_BACK"), 
      Command.BACK, 6);
    

    new Command(Messages.translate("SETTING_SAVE"), 
      Command.ITEM, 10);
    

    // Username is limited to 35 chars. Serial allows 100 chars, masked as a password.
    usernameField = new TextField(Messages.translate("SETTING_USERNAME"), 
      "enter here", 35, TextField.ANY);
    serialField = new TextField(Messages.translate("SETTING_SERIAL"), "", 100, 
      TextField.PASSWORD);
    
    // onItemCommand compares by identity, so this exact instance must stay the one added to the
    // canvas.
    tokenButton = new StringItem("Button", 
      Messages.translate("SETTING_TOKEN_SAVE"));
    

    settingsForm.addCommand(backCommand);
    // Items appear in the order they are added: username, serial, button.
    settingsForm.addItem(usernameField);
    settingsForm.addItem(serialField);
    settingsForm.addItem(tokenButton);
  }
  
  /**
   * A null username shows the translated field label as the text.
   */
  public final void setUsername(String username)
  {
    if (username != null) {
      // A username longer than 35 characters makes setString throw IllegalArgumentException, since
      // it is over the field's maximum size.
      usernameField.setString(username);
    } else {
      usernameField.setString(Messages.translate("SETTING_USERNAME"));
    }
  }
  
  public final void show(String username)
  {
    setUsername(username);
    
    Display display = Display.getDisplay(midlet);
    // The selection is reset before the canvas is shown, so every opening starts from the same
    // selection.
    settingsForm.resetSelection();
    display.setCurrent(settingsForm);
  }
  
  public final void commandAction(Command cmd, Displayable disp)
  {
    // Besides saveCommand, any command whose label equals the SETTING_SAVE text also saves.
    if ((cmd == saveCommand) || 
      (cmd.getLabel().compareTo(Messages.translate("SETTING_SAVE")) == 0))
    {
      AppController.getInstance().updateSetting((byte)1, 
        usernameField.getString());
      

      AppController.getInstance().updateSetting((byte)2, 
        serialField.getString());
      AppController.getInstance().handleAction((byte)119, null);
    }
    else if (cmd == backCommand)
    {
      // Back goes to the summary without storing either field.
      ScreenManager.getInstanceAfterGc().showSettings();
    }
  }
  
  /**
   * The token button runs the same save sequence as the save command.
   */
  public final void onItemCommand(Command cmd, Item item)
  {
    // Selecting any other item does nothing.
    if (item == tokenButton)
    {
      AppController.getInstance().updateSetting((byte)1, 
        usernameField.getString());
      

      AppController.getInstance().updateSetting((byte)2, 
        serialField.getString());
      AppController.getInstance().handleAction((byte)119, null);
    }
  }
}
