import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Singleton that builds and shows every screen and keeps a stack of screen codes, so goBack can
 * rebuild the screen shown before the current one.
 */
public final class ScreenManager
{
  private MIDlet midlet;

  private MainMenuScreen startPage;
  private CommandListener commandListener;
  private ItemListScreen bidView;
  private SearchSettingsController groupView;
  private ItemView profileView;
  private FeedbackListScreen feedbackView;
  private SplashCanvas itemView;
  private HelpScreen summaryView;
  private ProgressScreen waitDialog;
  private SettingsScreen summaryPanel;
  private TokenScreen userSearchView;
  private PinScreen aboutView;
  private ImageFormScreen imageView;
  private PinQueryScreen searchView;
  private PictureMenuScreen homeView;
  private MoreInfoScreen categoryView;

  public String lastStatus;
  public String lastMessage;
  
  /**
   * Holds the Integer screen codes pushed by the show methods. goBack pops one code and re-shows
   * the matching screen. Codes 1, 4, 13 and 14 are popped without showing anything.
   */
  private Stack history =new Stack();

  private static ScreenManager instance;

  static{
    instance = null;
  }

  /**
   * Only the first call's midlet and listener are used. Later calls return the existing instance
   * and ignore their arguments.
   */
  public static final ScreenManager getInstance(MIDlet midlet,CommandListener commandListener)
  {
    if(instance == null) instance = new ScreenManager(midlet, commandListener);
    return instance;
  }

  /**
   * Returns null if getInstance has not been called yet.
   */
  public static final ScreenManager getInstanceAfterGc()
  {
    System.gc();
    return instance;
  }

  private ScreenManager(MIDlet midlet, CommandListener commandListener)
  {
    this.midlet = midlet;
    this.commandListener = commandListener;

    // Built up front so showPrevious and sendFeedback have a screen to use before any list or item
    // has been shown.
    bidView = new ItemListScreen(midlet);
    profileView =  new ItemView(midlet);
    EmptyCanvas canvasView = new EmptyCanvas();
    int width = canvasView.getWidth();
    int height = canvasView.getHeight();
  }

  public final void showDetail(SellerInfo item)
  {
    SellerInfoScreen detailView = new SellerInfoScreen(midlet);
    detailView.showSeller(item);
  }

  public final void showBids(SellerInfo item)
  {
    PaymentInfoScreen bidImage = new PaymentInfoScreen(midlet);
    bidImage.show(item);
  }

  public final void showSellerItems(SellerInfo item)
  {
    RebuyInfoForm sellerItemsView = new RebuyInfoForm(midlet);
    sellerItemsView.showInfo(item);
  }

  public final void showCategories()
  {
    // Created once and reused on later calls, while most other screens here are rebuilt on every
    // call.
    if(categoryView == null)
    categoryView = new MoreInfoScreen(midlet);

    categoryView.show();
  }

  public final void showLinkedItem(SellerInfo item, int index)
  {
    PaymentResultScreen bidImage = new PaymentResultScreen(midlet);
    // index must be valid for item.notes, and the element must be a String.
    bidImage.showAccepted((String)item.notes.elementAt(index));
  }

  public final void showPhotos(SellerInfo item)
  {
    PaymentMethodForm photoView = new PaymentMethodForm(midlet, item);
    photoView.show();
  }

  public final void showReviews(SellerInfo item)
  {
    MorePaymentScreen reviewView = new MorePaymentScreen(midlet);
    reviewView.showPaymentInfo(item);
  }

  public final void showSearchResults(SellerInfo item, int index)
  {
    PaymentDetailScreen searchResults = new PaymentDetailScreen(midlet);
    // Each element of feedbackRows must be a String[].
    searchResults.showPayment(((String[])item.feedbackRows.elementAt(index)), item.shopName);
  }

  public final void showTable(SellerInfo table)
  {
    // Pushes the code before building the screen. goBack calls these same show methods, so going
    // back to such a screen pushes its code again and the stack does not shrink.
    history.push(new Integer(14));
    ShippingInfoScreen searchTable = new ShippingInfoScreen(midlet, table);
    searchTable.show();
  }

  public final void showMenu()
  {
    summaryView = new HelpScreen(midlet);
    summaryView.show();
  }

  public final void showFeedback(Vector items)
  {
    history.push(new Integer(13));
    feedbackView = new FeedbackListScreen(midlet);
    feedbackView.setItems(items);
  }

  public final void refreshFeedback()
  {
    // Re-shows the list built by the last showFeedback, which must have run first.
    feedbackView.showList();
  }

  public final void showFeedbackDetail(Listing feedback)
  {
    FeedbackDetailForm feedbackView = new FeedbackDetailForm(midlet);
    feedbackView.showFeedback(feedback);
  }

  public final void showItemsByMich(Vector items)
  {
    history.push(new Integer(8));
    // pendingAction is set on the null path from goBack too.
    AppController.getInstance().pendingAction = 127;
    // A null list re-shows the existing homeView instead of building a new one. goBack passes null
    // here for code 8.
    if(items == null) { homeView.show(items, Messages.translate("ITEM_MICH")); return; }

    homeView = new PictureMenuScreen(midlet);
    homeView.show(items, Messages.translate("ITEM_MICH"));
  }

  public final void showItemDescriptions(Vector items)
  {
    history.push(new Integer(7));
    AppController.getInstance().pendingAction = 120;
    // Same as showItemsByMich. goBack passes null here for code 7.
    if(items == null) { homeView.show(items, Messages.translate("ITEM_DESCRIPTION")); return; }

    homeView = new PictureMenuScreen(midlet);
    homeView.show(items, Messages.translate("ITEM_DESCRIPTION"));
  }

  public final void showAbout(String message)
  {
    history.push(new Integer(4));
    aboutView = new PinScreen(midlet);
    aboutView.show(message);
  }

  /**
   * Uses the ItemView from the constructor or from the last showProfile.
   */
  public final void sendFeedback(String param1, String param2)
  {
    profileView.showBidDialog(param1, param2, profileView);
  }

  /**
   * All three arguments are ignored.
   */
  public final void showFeedbackSummary(String value, String optionsStr, String messages)
  {
    showSummary();
  }

  public final void showSummary()
  {
    history.push(new Integer(2));
    summaryPanel = new SettingsScreen(midlet, AppController.getInstance().config);
    summaryPanel.show(null, null, Integer.toString(AppController.getInstance().traffic));
  }

  public final void showUserSearch(String message)
  {
    history.push(new Integer(3));
    userSearchView = new TokenScreen(midlet);
    userSearchView.show(message);
  }

  public final void showImageDialog(Image image, String url)
  {
    imageView = new ImageFormScreen(midlet, image, url);
    imageView.show();
  }

  public final void showHome()
  {
    itemView = new SplashCanvas(midlet);
    itemView.show();
  }

  public final void showStart()
  {
    history.push(new Integer(1));
    startPage = new MainMenuScreen(midlet, AppController.getInstance().config);
    startPage.show();
  }

  public final void showSearchForm(SearchCriteria canvasView)
  {
    history.push(new Integer(12));
    SearchForm bidView = new SearchForm(midlet, canvasView);
    bidView.show();
  }

  public final void showBidList(Vector items, int currentDepth)
  {
    history.push(new Integer(5));
    bidView = new ItemListScreen(midlet);
    bidView.showItems(items, currentDepth);
  }

  /**
   * Pushes 5 again and re-shows the last bidView with the items it already had, without reloading
   * them.
   */
  public final void showPrevious()
  {
    history.push(new Integer(5));
    bidView.show();
  }

  public final void showItemGroup(Vector item, int index)
  {
    // Uses code 12, the same as the search form, so goBack from here shows the search form.
    history.push(new Integer(12));
    groupView = new SearchSettingsController(midlet);
    groupView.showResults(item, index);
  }

  public final void showProfile(ItemRecord profile)
  {
    history.push(new Integer(6));
    AppController.getInstance().pendingAction = 4;
    profileView = new ItemView(midlet);
    profileView.showItem(profile);
  }

  public final void showWaitDialog(boolean abortable)
  {
    waitDialog = new ProgressScreen(midlet, "AuctionPad", "please wait...", abortable);
    waitDialog.show();
  }

  /**
   * With an empty history the start page is shown, and it pushes code 1.
   */
  public final void goBack()
  {
    if(history.empty()) {
      showStart();
      return;
    }
    int previous = ((Integer)history.pop()).intValue();

    switch(previous) {
      // Cases with no call drop the code, and the current screen stays on display.
      case 1:
      break;

      case 14: // shipping info
      break;

      case 2: // summary
      showSummary();
      break;

      case 3: // user search form
      showUserSearch(AppController.getInstance().userId);
      break;

      case 4: // About
      break;

      case 5: // Previous
      showPrevious();
      break;

      case 6: // Single item
      showProfile(AppController.getInstance().getSelectedItem());
      break;

      case 7: // item descriptions
      showItemDescriptions((Vector)null);
      break;

      case 8: // item MICH
      showItemsByMich((Vector)null);
      break;

      case 12: // search form
      showSearchForm(AppController.getInstance().listCache.getSelected());
      break;

      case 13: // feedback
      break;

      default:
      break;
    }
  }

  /**
   * showWaitDialog must have run first, otherwise waitDialog is null.
   */
  public final void setWaitMessage(String message)
  {
    waitDialog.updateMessage(message);
  }

  public final void showInfo(String message)
  {
    MessageScreen infoDialog = new MessageScreen(midlet, message);
    infoDialog.show();
  }

  public final void showMessage(String message)
  {
    ErrorScreen InfoDialog = new ErrorScreen(midlet, message);
    InfoDialog.show();
  }

  public final void showSearchSuggest(String message)
  {
    searchView = new PinQueryScreen(midlet);
    searchView.show(message);
  }

  public final void showList(Vector list)
  {
    MessageList selectionView = new MessageList(midlet, list);
    selectionView.show();
  }

  public final void showConfirm(String value, String text)
  {
    ConfirmScreen confirmView = new ConfirmScreen(value, text, midlet);
    confirmView.show();
  }

  public final void showInfoTitled(String value, String data)
  {
    MessageScreen InfoDialog = new MessageScreen(midlet, data);
    InfoDialog.show();
  }

  /**
   * The listener must accept a null command and a null displayable.
   */
  public final void notifyCommand()
  {
    commandListener.commandAction((Command)null, (Displayable)null);
  }
}
