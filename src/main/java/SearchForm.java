/*
 * Builds the search settings screen, prefilled from a SearchCriteria, and turns its commands into
 * AppController actions. The constructor creates the commands, text fields and IndexedStringList
 * choices and adds them to a SettingsCanvas in on-screen order, and show() makes it current.
 * commandAction does one of four things: it packs the current values into a new SearchCriteria for
 * saving, asks to load, goes back, or copies the values into AppController's search fields and
 * starts a search.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public final class SearchForm implements CommandListener
{
  private TextField keywordField;

  private MIDlet midlet;
  private Command backCommand;
  private Command searchCommand;
  private Command saveCommand;
  private Command loadCommand;
  private SettingsCanvas form;
  private IndexedStringList categoryChoice;
  private TextField categoryField;
  private IndexedStringList typeChoice;
  private TextField typeField;
  private IndexedStringList descChoice;
  private TextField descField;
  private TextField priceFromField;
  private TextField priceToField;

  private StringItem spacer;
  private StringItem startButton;

  public SearchForm(MIDlet midlet, SearchCriteria defaultSettings)
  {
    this.midlet = midlet;

    String title = Messages.translate("SEARCH");

    form = new SettingsCanvas(title, midlet, this);
    // At most seven rows are shown at once on the canvas.
    form.maxVisibleRows = 7;

    backCommand = new Command(Messages.translate("COM_BACK"), Command.BACK, 3);
    searchCommand = new Command(Messages.translate("COM_SEARCH"), Command.SCREEN, 2);
    saveCommand = new Command(Messages.translate("COM_SEARCH_SAVE"), Command.SCREEN, 4);
    loadCommand = new Command(Messages.translate("COM_SEARCH_LOAD"), Command.SCREEN, 5);

    // The keyword field takes up to 100 characters of any text, and the two price fields below
    // allow up to 5 digits each.
    keywordField = new TextField(Messages.translate("SEARCH_TEXT"), defaultSettings.query, 100, TextField.ANY);

    Vector list = AppController.getInstance().config.getCategories();

    // The category choice lists the config's categories and starts at the criteria's
    // categoryIndex.
    categoryChoice = new IndexedStringList(Messages.translate("SEARCH_CATS"), list, defaultSettings.categoryIndex);
    categoryField = new TextField("Selection", "", 1, TextField.ANY);

    priceFromField = new TextField(Messages.translate("SEARCH_PRICE_FROM"), defaultSettings.priceMin, 5, TextField.NUMERIC);
    priceToField = new TextField(Messages.translate("SEARCH_PRICE_TO"), defaultSettings.priceMax, 5, TextField.NUMERIC);

    Vector list2 = new Vector();
    list2.addElement(Messages.translate("TYPE_ALL"));
    list2.addElement(Messages.translate("BUY_ONLY"));

    // Type choice index 0 is all and 1 is buy-only. The search command relies on this order to
    // leave searchType alone for index 0.
    typeChoice = new IndexedStringList(Messages.translate("SEARCH_TYPE"), list2, defaultSettings.typeIndex);
    typeField = new TextField("Selection", "", 2, TextField.ANY);

    spacer = new StringItem(" ", " ");

    startButton = new StringItem("Button", Messages.translate("SEARCH_START"));

    Vector list3 = new Vector();
    list3.addElement(Messages.translate("SEARCH_NO"));
    list3.addElement(Messages.translate("SEARCH_YES"));
    // Description choice index 0 means no and 1 means yes, matching the descriptionIndex kept in
    // the criteria.
    descChoice = new IndexedStringList(Messages.translate("SEARCH_DESC"), list3, defaultSettings.descriptionIndex);
    descField = new TextField("Selection", "", 3, TextField.ANY);

    form.addCommand(backCommand);
    form.addCommand(searchCommand);
    form.addCommand(saveCommand);
    form.addCommand(loadCommand);

    // Items are added in display order, and each choice list is followed by its own "Selection"
    // field.
    form.addItem(keywordField);
    form.addOption(categoryChoice);
    form.addItem(categoryField);
    form.addItem(priceFromField);
    form.addItem(priceToField);
    form.addOption(typeChoice);
    form.addItem(typeField);
    form.addOption(descChoice);
    form.addItem(descField);
    form.addItem(startButton);
    form.addItem(spacer);
  }

  public final void show()
  {
    Display display = Display.getDisplay(midlet);
    display.setCurrent(form);
  }

  public final void commandAction(Command command, Displayable item)
  {
    // The branches are separate ifs, not else-ifs, so a command that matches several conditions
    // runs each matching branch in turn.
    if(command == saveCommand) {
      SearchCriteria conditions = new SearchCriteria();

      conditions.query = keywordField.getString();
      conditions.priceMin = priceFromField.getString();
      conditions.priceMax = priceToField.getString();
      conditions.categoryIndex = categoryChoice.index;
      conditions.typeIndex = typeChoice.index;
      conditions.descriptionIndex = descChoice.index;

      // Saving only sends the new criteria with action 85, and AppController's current search
      // fields stay untouched.
      AppController.getInstance().handleAction((byte)85, conditions);
    }

    if(command == loadCommand) {
      AppController.getInstance().handleAction((byte)86, null);
    }

    if(command == backCommand) {
      AppController.getInstance().handleAction((byte)2, null);
    }

    // Besides the search command, any command whose label equals the translated SETTING_SAVE text
    // starts a search. The command must be non-null for getLabel.
    if(command == searchCommand || command.getLabel().compareTo(Messages.translate("SETTING_SAVE")) == 0) {
      AppController.getInstance().searchQuery = keywordField.getString();
      AppController.getInstance().searchPriceMin = priceFromField.getString();
      AppController.getInstance().searchPriceMax = priceToField.getString();

      // Index 0 ("all") leaves the previous searchType unchanged.
      if(typeChoice.index > 0) AppController.getInstance().searchType = typeChoice.index;

      // The category index is written to config before getSelectedCategory is read, so the search
      // uses the newly chosen category.
      AppController.getInstance().config.categoryIndex = categoryChoice.index;
      AppController.getInstance().searchCategory = AppController.getInstance().config.getSelectedCategory();
      AppController.getInstance().searchDescription = descChoice.index;

      // The item list is cleared before action 115 is sent, so whatever that action starts finds
      // an empty list.
      AppController.getInstance().clearItemList();
      AppController.getInstance().handleAction((byte)115, null);
    }
  }
}
