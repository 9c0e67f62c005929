/*
 * Central navigation for the MIDlet: one shared instance builds the screen for each request and
 * keeps a Stack of integer codes for the screens shown. Most show methods push their code before
 * building a fresh screen. goBack pops the top code and calls the matching show method, which
 * pushes that code again. Some screens stay in fields so later calls can reach the last instance:
 * showPrevious, showBidDialog, refreshFeedback, setWaitMessage and the null-list re-shows. Those
 * calls need the matching show method to have run first, unless the constructor already built that
 * screen.
 */
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class ScreenManager
{
  private MIDlet midlet;

  private MainMenuScreen startPage;
  private CommandListener commandListener;
  private ItemListScreen itemListView;
  private SearchSettingsController savedSearchView;
  private ItemView itemView;
  private FeedbackListScreen feedbackView;
  private SplashCanvas splashView;
  private HelpScreen helpView;
  private ProgressScreen waitDialog;
  private SettingsScreen settingsView;
  private TokenScreen tokenView;
  private PinScreen pinView;
  private ImageFormScreen imageView;
  private PinQueryScreen pinQueryView;
  private PictureMenuScreen pictureMenuView;
  private MoreInfoScreen moreInfoView;

  public String lastBid;
  public String lastQuantity;
  
  /**
   * Codes in use: 1 start, 2 settings, 3 token form, 4 PIN settings, 5 item list, 6 single item, 7
   * item descriptions, 8 MICH items, 12 search form, 13 feedback, 14 shipping services.
   */
  private Stack history =new Stack();

  private static ScreenManager instance;

  static{
    instance = null;
  }

  /**
   * Only the first call creates the instance, so the MIDlet and listener passed then are kept and
   * later arguments are ignored.
   */
  public static final ScreenManager getInstance(MIDlet midlet,CommandListener commandListener)
  {
    if(instance == null) instance = new ScreenManager(midlet, commandListener);
    return instance;
  }

  /**
   * Returns null until getInstance has run once.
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

    // Built up front so showPrevious and showBidDialog have a screen to use before any list or item
    // has been shown.
    itemListView = new ItemListScreen(midlet);
    itemView =  new ItemView(midlet);
    EmptyCanvas canvasView = new EmptyCanvas();
    int width = canvasView.getWidth();
    int height = canvasView.getHeight();
  }

  public final void showSellerInfo(SellerInfo item)
  {
    // Detail screens like this one are built fresh on each call and not stored, so no later call
    // can reach them.
    SellerInfoScreen detailView = new SellerInfoScreen(midlet);
    detailView.showSeller(item);
  }

  public final void showPaymentInstructions(SellerInfo item)
  {
    PaymentInfoScreen instructionsView = new PaymentInfoScreen(midlet);
    instructionsView.show(item);
  }

  public final void showReturnPolicy(SellerInfo item)
  {
    RebuyInfoForm returnPolicyView = new RebuyInfoForm(midlet);
    returnPolicyView.showInfo(item);
  }

  public final void showMoreInfo()
  {
    if(moreInfoView == null)
    moreInfoView = new MoreInfoScreen(midlet);

    moreInfoView.show();
  }

  public final void showPaymentMethod(SellerInfo item, int index)
  {
    PaymentResultScreen methodView = new PaymentResultScreen(midlet);
    // index must be valid for item.paymentMethods, and the element must be a String.
    methodView.showAccepted((String)item.paymentMethods.elementAt(index));
  }

  public final void showPaymentMethods(SellerInfo item)
  {
    PaymentMethodForm methodsView = new PaymentMethodForm(midlet, item);
    methodsView.show();
  }

  public final void showShippingTax(SellerInfo item)
  {
    MorePaymentScreen shippingTaxView = new MorePaymentScreen(midlet);
    shippingTaxView.showPaymentInfo(item);
  }

  public final void showShippingService(SellerInfo item, int index)
  {
    PaymentDetailScreen serviceView = new PaymentDetailScreen(midlet);
    // Each element of shippingServices must be a String[].
    serviceView.showPayment(((String[])item.shippingServices.elementAt(index)), item.currency);
  }

  public final void showShippingServices(SellerInfo item)
  {
    history.push(new Integer(14));
    ShippingInfoScreen servicesView = new ShippingInfoScreen(midlet, item);
    servicesView.show();
  }

  public final void showHelp()
  {
    helpView = new HelpScreen(midlet);
    helpView.show();
  }

  public final void showFeedback(Vector items)
  {
    history.push(new Integer(13));
    feedbackView = new FeedbackListScreen(midlet);
    feedbackView.setItems(items);
  }

  public final void refreshFeedback()
  {
    // Needs showFeedback to have run first, since feedbackView is assigned only there.
    feedbackView.showList();
  }

  public final void showFeedbackDetail(FeedbackEntry feedback)
  {
    FeedbackDetailForm feedbackView = new FeedbackDetailForm(midlet);
    feedbackView.showFeedback(feedback);
  }

  public final void showItemsByMich(Vector items)
  {
    history.push(new Integer(8));
    // The pending action value is set on AppController before the screen is shown.
    // showItemDescriptions and showItem do the same with their own values.
    AppController.getInstance().pendingAction = 127;
    // A null list re-shows the existing pictureMenuView instead of building a new one. goBack passes null
    // here for code 8.
    if(items == null) { pictureMenuView.show(items, Messages.translate("ITEM_MICH")); return; }

    pictureMenuView = new PictureMenuScreen(midlet);
    pictureMenuView.show(items, Messages.translate("ITEM_MICH"));
  }

  public final void showItemDescriptions(Vector items)
  {
    history.push(new Integer(7));
    AppController.getInstance().pendingAction = 120;
    if(items == null) { pictureMenuView.show(items, Messages.translate("ITEM_DESCRIPTION")); return; }

    pictureMenuView = new PictureMenuScreen(midlet);
    pictureMenuView.show(items, Messages.translate("ITEM_DESCRIPTION"));
  }

  public final void showPinSettings(String message)
  {
    history.push(new Integer(4));
    pinView = new PinScreen(midlet);
    pinView.show(message);
  }

  /**
   * Uses the ItemView from the constructor or from the last showItem.
   */
  public final void showBidDialog(String title, String value)
  {
    itemView.showBidDialog(title, value, itemView);
  }

  public final void showSettings(String userId, String password, String traffic)
  {
    showSettings();
  }

  public final void showSettings()
  {
    history.push(new Integer(2));
    settingsView = new SettingsScreen(midlet, AppController.getInstance().config);
    // Settings are shown with null for the first two values and the current traffic count as text.
    settingsView.show(null, null, Integer.toString(AppController.getInstance().traffic));
  }

  public final void showTokenForm(String message)
  {
    history.push(new Integer(3));
    tokenView = new TokenScreen(midlet);
    tokenView.show(message);
  }

  public final void showImageDialog(Image image, String url)
  {
    imageView = new ImageFormScreen(midlet, image, url);
    imageView.show();
  }

  public final void showSplash()
  {
    splashView = new SplashCanvas(midlet);
    splashView.show();
  }

  public final void showStart()
  {
    history.push(new Integer(1));
    startPage = new MainMenuScreen(midlet, AppController.getInstance().config);
    // The start page is built from AppController's config after code 1 is pushed.
    startPage.show();
  }

  public final void showSearchForm(SearchCriteria canvasView)
  {
    history.push(new Integer(12));
    SearchForm searchForm = new SearchForm(midlet, canvasView);
    searchForm.show();
  }

  public final void showItemList(Vector items, int currentDepth)
  {
    history.push(new Integer(5));
    // The new list screen replaces the stored one, so showPrevious later re-shows this list.
    itemListView = new ItemListScreen(midlet);
    itemListView.showItems(items, currentDepth);
  }

  /**
   * Pushes 5 again and re-shows the last itemListView with the items it already had, without
   * reloading them.
   */
  public final void showPrevious()
  {
    history.push(new Integer(5));
    itemListView.show();
  }

  public final void showSavedSearches(Vector item, int index)
  {
    history.push(new Integer(12));
    savedSearchView = new SearchSettingsController(midlet);
    // Pushes the same code 12 as the search form, so goBack from here reopens the search form with
    // listCache's selected criteria.
    savedSearchView.showResults(item, index);
  }

  public final void showItem(ItemRecord item)
  {
    history.push(new Integer(6));
    AppController.getInstance().pendingAction = 4;
    itemView = new ItemView(midlet);
    itemView.showItem(item);
  }

  public final void showWaitDialog(boolean abortable)
  {
    // Each call builds and stores a new dialog, so setWaitMessage updates only the most recent one
    // and needs this method to have run first.
    waitDialog = new ProgressScreen(midlet, "AuctionPad", "please wait...", abortable);
    waitDialog.show();
  }

  public final void goBack()
  {
    // With no history the start page is shown, which pushes code 1.
    if(history.empty()) {
      showStart();
      return;
    }
    int previous = ((Integer)history.pop()).intValue();

    // Codes 1, 4, 13, 14 and unknown codes are only popped and show nothing. Each other case calls
    // a show method that pushes its code back, so the stack depth stays the same for those codes.
    switch(previous) {
      case 1:
      break;

      case 14: // shipping info
      break;

      case 2: // settings
      showSettings();
      break;

      case 3: // token form
      // The token form is reopened with the current user id as its message text.
      showTokenForm(AppController.getInstance().userId);
      break;

      case 4: // PIN settings
      break;

      case 5: // Previous
      showPrevious();
      break;

      case 6: // Single item
      // Re-shows the item AppController reports as selected, building a new ItemView.
      showItem(AppController.getInstance().getSelectedItem());
      break;

      case 7: // item descriptions
      showItemDescriptions((Vector)null);
      break;

      case 8: // item MICH
      showItemsByMich((Vector)null);
      break;

      case 12: // search form
      // The search form is rebuilt from the criteria listCache reports as selected.
      showSearchForm(AppController.getInstance().listCache.getSelected());
      break;

      case 13: // feedback
      break;

      default:
      break;
    }
  }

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
    ErrorScreen infoDialog = new ErrorScreen(midlet, message);
    infoDialog.show();
  }

  public final void showPinQuery(String message)
  {
    pinQueryView = new PinQueryScreen(midlet);
    pinQueryView.show(message);
  }

  public final void showList(Vector list)
  {
    MessageList selectionView = new MessageList(midlet, list);
    selectionView.show();
  }

  public final void showConfirm(String value, String text)
  {
    // The first argument becomes the confirm screen's title and the second its body text.
    ConfirmScreen confirmView = new ConfirmScreen(value, text, midlet);
    confirmView.show();
  }

  public final void showInfoTitled(String value, String data)
  {
    MessageScreen infoDialog = new MessageScreen(midlet, data);
    infoDialog.show();
  }

  public final void notifyCommand()
  {
    // The stored listener is called with a null command and a null displayable, so it must handle
    // both being null.
    commandListener.commandAction((Command)null, (Displayable)null);
  }
}
