/*
 * Runs the client side of an item-trading app: it holds the login data and six item lists in
 * memory, mirrors them to a record store, turns UI commands into screens or requests, and reacts
 * to the request sender's success and error callbacks. A Stack of Integer screen codes records the
 * way the user came. handleAction, onSuccess and onError push codes onto it, and restoreScreen,
 * resumeScreen and the back command pop them to pick the next screen. display and
 * connectionManager must be set before init, because init shows the first screen and builds the
 * request sender. Screens use list codes 2, 3, 6, 7, 15 and 16, while findItem, updateItem,
 * getList and the store use storage types 1 to 6.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Shared through getInstance, but the constructor is public, and each construction resets the two
 * static result counts.
 */
public final class AppController {
    /**
     * Result count passed to requestSender.search when openList finds the search list empty.
     */
    public static int searchResults;
    public static int listResults;
    /**
     * Text shown when onError gets state 37. It starts empty.
     */
    private String pendingError;
    public AppInfo config;
    private Controller requestSender;
    private AppStore recordStore;
    public SavedSearchList listCache;
    /**
     * Holds Integer codes. Screen codes 2, 3, 6, 7, 15 and 16 are pushed by openList. Result and
     * dialog codes are pushed so restoreScreen knows where back leads. Commands 4 and 102 peek at
     * the top instead of popping.
     */
    private Stack screenHistory;
    /**
     * Item number of the chosen record. Together with selectedListType it is the key every item
     * command passes to findItem.
     */
    private String selectedKey;
    /**
     * Storage type 1 to 6 chosen by selectCurrent, or -1 when the list screen code was unknown.
     */
    private byte selectedListType;
    /**
     * Screen code of the last list opened, not a storage type.
     */
    public byte currentListType;
    /**
     * Command 81 branches on this value: 4 reopens the item, 120 and 127 show empty description or
     * page screens.
     */
    public byte pendingAction;
    /**
     * A null value means no search is pending. openList then shows an empty search form instead of
     * sending a request.
     */
    public String searchQuery;
    public String searchCategory;
    public String searchPriceMin;
    public String searchPriceMax;
    public int searchDescription;
    /**
     * Running total kept in the store. addCounter and resetCounter write it on each change.
     */
    public int traffic;
    /**
     * Message table for config.languageIndex. It is reloaded when setting 4 changes.
     */
    public Hashtable texts;
    public String userId;
    private String password;
    private String token;
    private String sessionId;
    private String pin;
    /**
     * One Vector of ItemRecord per storage type: watchList 1, sellList 2, soldList 3, bidList 4,
     * searchList 5, wonList 6. The constructor makes them empty, so lookups before init see no
     * items.
     */
    private Vector searchList;
    private Vector watchList;
    private Vector bidList;
    private Vector sellList;
    private Vector soldList;
    private Vector wonList;
    public static AppController instance;
    public ScreenManager display;
    public ConnectionManager connectionManager;
    public MIDlet midlet;
    public int searchType;
    /**
     * Result of request 24. Commands 51 to 53 and 93 to 99 read it, so those need a finished
     * payment request first.
     */
    private SellerInfo sellerInfo;
    /**
     * When true, the next item refresh (result 9) opens the seller's feedback instead of the item.
     * It is set by setPendingReload.
     */
    private boolean pendingReload;

    /**
     * Builds the object on first call only. Later calls return the stored one, which is public and
     * can be replaced.
     */
    public static final AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    /**
     * Gives every field a usable value before init runs: empty lists and strings, a placeholder
     * AppInfo that init replaces, and no search query.
     */
    public AppController() {
        this.pendingError = "";
        this.screenHistory = new Stack();
        this.selectedKey = "";
        this.pendingReload = false;
        this.config = new AppInfo();
        this.searchList = new Vector();
        this.watchList = new Vector();
        this.soldList = new Vector();
        this.bidList = new Vector();
        this.sellList = new Vector();
        this.wonList = new Vector();
        this.searchQuery = null;
        this.traffic = 0;
        this.pin = "";
        this.searchType = 0;
        // These are static, so every construction resets them to 30. searchResults is sent with search
        // requests.
        searchResults = 30;
        listResults = 30;
        System.out.println("INFO: FULL VERSION");
    }

    /**
     * display and connectionManager must be set before this is called. Returns 0 on success. On any exception
     * the store is reset and -1 is returned.
     */
    public final int init(AppInfo p) {
        // Keeps the result of load. Only 1 is accepted as a loaded store.
        int i = 0;
        this.config = p;
        // display is used here, so it must be set before init.
        this.display.showSplash();
        this.recordStore = new AppStore("mySpike");
        try {
            // Any load result other than 1 deletes the store before the fields below are read from
            // it.
            if ((i = this.recordStore.load()) != 1) {
                this.recordStore.delete();
            }
            try {
                // parseSettings writes into p, which is now config. A string that fails to parse
                // is replaced in the store by an empty one, and startup continues.
                AppInfo.parseSettings(this.recordStore.getSettings(), p);
            } catch (Exception ex) {
                this.recordStore.setSettings("");
            }
            // Runs after the settings are parsed, so languageIndex comes from the stored settings.
            this.texts = Messages.getTable(this.config.languageIndex);
            this.userId = this.recordStore.getUsername();
            this.password = this.recordStore.getPassword();
            this.sessionId = this.recordStore.getCookie();
            this.token = this.recordStore.getToken();
            this.traffic = this.recordStore.getTraffic();
            this.pin = this.recordStore.getPin();
            // Each list is loaded under its storage type: 5 search, 1 watch, 4 bid, 2 sell, 3
            // sold, 6 won.
            this.searchList = this.recordStore.loadItems(5);
            this.watchList = this.recordStore.loadItems(1);
            this.bidList = this.recordStore.loadItems(4);
            this.sellList = this.recordStore.loadItems(2);
            this.soldList = this.recordStore.loadItems(3);
            this.wonList = this.recordStore.loadItems(6);
            // Built after the credentials are read, so the assignments below can hand them over.
            this.requestSender = new ApiClient(this.connectionManager, this);
            // requestSender receives the stored username, session and token. updateSetting keeps
            // these three fields in step later on.
            this.requestSender.userId = this.userId;
            this.requestSender.sessionId = this.sessionId;
            this.requestSender.token = this.token;
            // Shares recordStore with this class, so saved searches persist in the same store.
            this.listCache = new SavedSearchList(this.recordStore);
            // With no stored pin, startup continues through requestSender.appStart(). Otherwise the
            // pin screen is shown first.
            if (this.pin == null || this.pin.equals("")) {
                this.requestSender.appStart();
            } else {
                this.display.showPinQuery(this.pin);
            }
            return 0;
        } catch (Exception ex2) {
            Exception e = ex2;
            e.printStackTrace();
            this.recordStore.delete();
            return -1;
        }
    }

    /**
     * Receives a finished request and branches on state.status, the request code. Codes 2, 3, 6, 7
     * and 16 replace a stored list, show it from index 0 and persist it. Code 15 replaces the
     * search list without saving it. The others merge results into the selected record, store
     * session data, or show a screen. Each result is cast to the type its branch expects, so a
     * mismatched result throws.
     */
    public final void onSuccess(Request state) {
        // Called before every branch, as onError also does.
        this.requestSender.endSyncAll();
        switch (state.status) {
            case 2:
                this.watchList = (Vector) state.getResult();
                this.display.showItemList(this.watchList, 0);
                // The stored copy is deleted before saving so records from the previous result
                // don't remain next to the new ones. The same order is kept for bidList, sellList,
                // soldList and wonList.
                this.recordStore.deleteItems(1);
                this.recordStore.saveItems(this.watchList, 1);
                return;
            case 3:
                this.bidList = (Vector) state.getResult();
                this.display.showItemList(this.bidList, 0);
                this.recordStore.deleteItems(4);
                this.recordStore.saveItems(this.bidList, 4);
                return;
            case 6:
                this.sellList = (Vector) state.getResult();
                this.display.showItemList(this.sellList, 0);
                this.recordStore.deleteItems(2);
                this.recordStore.saveItems(this.sellList, 2);
                return;
            case 7:
                this.soldList = (Vector) state.getResult();
                this.display.showItemList(this.soldList, 0);
                this.recordStore.deleteItems(3);
                this.recordStore.saveItems(this.soldList, 3);
                return;
            case 9:
                // An item refresh returns a Vector whose element 0 is the fresh record. mergeFrom
                // copies it into the matching record of the selected list. Then only that record
                // is saved, at its current index: with the item at index 2 of watchList, saveItem
                // gets type 1 and index 2.
                Vector vector = (Vector) state.getResult();
                updateItem((ItemRecord) vector.elementAt(0), this.selectedListType, false);
                this.recordStore.saveItem((ItemRecord) vector.elementAt(0), this.selectedListType, indexOf(getList(this.selectedListType), ((ItemRecord) vector.elementAt(0)).itemNumber));
                if (this.pendingReload) {
                    // Command 89 fetches feedback for the seller of the item found by
                    // selectedListType and selectedKey.
                    handleAction((byte) 89, findItem(this.selectedListType, this.selectedKey).seller);
                    this.pendingReload = false;
                    return;
                }
                // findItem returns the record just merged, so the item screen shows the refreshed
                // values.
                this.display.showItem(findItem(this.selectedListType, this.selectedKey));
                return;
            case 12:
                // 111 on the stack lets restoreScreen reopen the item once the result dialog is
                // closed.
                this.screenHistory.push(new Integer(111));
                ItemRecord bidResult = (ItemRecord) state.getResult();
                // mergeStatus is used here instead of mergeFrom. The dialog text then depends on
                // whether userId is now the high bidder.
                updateItem(bidResult, this.selectedListType, true);
                if (bidResult.isHighBidder(this.userId)) {
                    this.display.showInfoTitled(Messages.translate("DIALOG_BID_SUCCESS"), Messages.translate("DIALOG_BID_SUCCESS_TEXT"));
                    return;
                } else {
                    this.display.showInfoTitled(Messages.translate("DIALOG_BID_FAILURE"), Messages.translate("DIALOG_BID_FAILURE_TEXT"));
                    return;
                }
            case 13:
                // 112 marks the buy result, so restoreScreen reopens the item afterwards.
                this.screenHistory.push(new Integer(112));
                ItemRecord buyResult = (ItemRecord) state.getResult();
                updateItem(buyResult, this.selectedListType, true);
                if (buyResult.isHighBidder(this.userId)) {
                    this.display.showInfoTitled(Messages.translate("DIALOG_BUY_SUCCESS"), Messages.translate("DIALOG_BUY_SUCCESS_TEXT"));
                    return;
                } else {
                    this.display.showInfoTitled(Messages.translate("DIALOG_BUY_FAILURE"), Messages.translate("DIALOG_BUY_FAILURE_TEXT"));
                    return;
                }
            case 14:
                // The image is cached on the selected record, and command 109 then runs again.
                // Because image is now set, 109 opens the picture dialog without another request.
                Image nativeImage = (Image) state.getResult();
                ItemRecord pictured = findItem(this.selectedListType, this.selectedKey);
                pictured.image = nativeImage;
                handleAction((byte) 109, null);
                return;
            case 15:
                this.searchList = (Vector) state.getResult();
                this.display.showItemList(this.searchList, 0);
                // An empty search clears searchQuery, so reopening the search screen shows the
                // form instead of resending the same query.
                if (this.searchList.size() <= 0) {
                    this.searchQuery = null;
                    return;
                }
                return;
            case 16:
                this.wonList = (Vector) state.getResult();
                this.display.showItemList(this.wonList, 0);
                this.recordStore.deleteItems(6);
                this.recordStore.saveItems(this.wonList, 6);
                return;
            case 17:
                // Stack.addElement puts the code on top, as push does.
                this.screenHistory.addElement(new Integer(17));
                this.display.showInfo(Messages.translate("SYNC_ALL"));
                return;
            case 19:
                this.display.showItemDescriptions((Vector) state.getResult());
                return;
            case 20:
                this.screenHistory.addElement(new Integer(20));
                // Stores the returned token through updateSetting (memory, requestSender and
                // store). All lists are then cleared, and the token is written to the store once
                // more after that.
                updateSetting((byte) 6, (String) state.getResult());
                this.display.showInfo(Messages.translate("SERIAL_VALID"));
                resetLists();
                this.recordStore.setToken(this.token);
                return;
            case 21:
                // Element 0 is the new session id, which updateSetting 5 stores. Element 1 set to
                // "1" means an update notice, whose details are in elements 2 to 4.
                Vector startReply = (Vector) state.getResult();
                updateSetting((byte) 5, (String) startReply.elementAt(0));
                String updateNotice = (String) startReply.elementAt(1);
                if (updateNotice.equals("1")) {
                    showVersionMessage(startReply);
                    return;
                } else {
                    this.display.showStart();
                    return;
                }
            case 22:
                Vector myPage = (Vector) state.getResult();
                // A null result means there is no page to show. Code 22 is pushed, so back returns
                // to the item.
                if (myPage == null) {
                    this.screenHistory.addElement(new Integer(22));
                    this.display.showInfo(Messages.translate("ERROR_NO_MY_ICH"));
                    return;
                }
                this.display.showItemsByMich(myPage);
                return;
            case 23:
                Vector feedback = (Vector) state.getResult();
                // Null likewise means no feedback. Code 23 makes restoreScreen show the item
                // again.
                if (feedback == null) {
                    this.screenHistory.addElement(new Integer(23));
                    this.display.showInfo(Messages.translate("ERROR_NO_FEEDBACK"));
                    return;
                }
                this.display.showFeedback(feedback);
                return;
            case 24:
                // Kept for the seller, payment and shipping commands that follow.
                this.sellerInfo = (SellerInfo) state.getResult();
                this.display.showMoreInfo();
                return;
            default:
                return;
        }
    }

    /**
     * Pushes 21, so back from the notice leads to the start screen. Element 2 equal to "0" picks
     * the ERROR_NEW_UPDATE text, and any other value picks ERROR_NEW_VERSION. In both texts
     * %version% becomes element 3 and %url% becomes element 4.
     */
    private void showVersionMessage(Vector vector) {
        String message;
        this.screenHistory.addElement(new Integer(21));
        if (((String) vector.elementAt(2)).equals("0")) {
            String updateText = TextUtils.replaceAll(Messages.translate("ERROR_NEW_UPDATE"), "%version%", (String) vector.elementAt(3));
            message = TextUtils.replaceAll(updateText, "%url%", (String) vector.elementAt(4));
            this.display.showInfo(message);
            return;
        }
        String versionText = TextUtils.replaceAll(Messages.translate("ERROR_NEW_VERSION"), "%version%", (String) vector.elementAt(3));
        message = TextUtils.replaceAll(versionText, "%url%", (String) vector.elementAt(4));
        this.display.showInfo(message);
    }

    /**
     * Sets the wait dialog's text for request code b. Codes without an entry leave the current
     * text unchanged.
     */
    public final void showTaskName(byte b) {
        switch (b) {
            case 1:
                this.display.setWaitMessage(Messages.translate("TASK_LOGIN"));
                return;
            case 2:
                this.display.setWaitMessage(Messages.translate("TASK_VIEW"));
                return;
            case 3:
                this.display.setWaitMessage(Messages.translate("TASK_BIT"));
                return;
            case 6:
                this.display.setWaitMessage(Messages.translate("TASK_SELL"));
                return;
            case 7:
                this.display.setWaitMessage(Messages.translate("TASK_SOLD"));
                return;
            case 9:
                this.display.setWaitMessage(Messages.translate("TASK_ITEM"));
                return;
            case 10:
                this.display.setWaitMessage(Messages.translate("TASK_VERSION"));
                return;
            case 11:
                this.display.setWaitMessage(Messages.translate("TASK_PASSWORD_TEST"));
                return;
            case 12:
                this.display.setWaitMessage(Messages.translate("TASK_BID"));
                return;
            case 13:
                this.display.setWaitMessage(Messages.translate("TASK_BUY"));
                return;
            case 14:
                this.display.setWaitMessage(Messages.translate("TASK_PIC"));
                return;
            case 15:
                this.display.setWaitMessage(Messages.translate("TASK_LIST"));
                return;
            case 16:
                this.display.setWaitMessage(Messages.translate("TASK_WON"));
                return;
            case 18:
                this.display.setWaitMessage(Messages.translate("TASK_PLUGINLIST"));
                return;
            case 19:
                this.display.setWaitMessage(Messages.translate("TASK_DESCRIPTION"));
                return;
            case 20:
                this.display.setWaitMessage(Messages.translate("TASK_TOKEN"));
                return;
            case 22:
                this.display.setWaitMessage(Messages.translate("TASK_MY_ICH"));
                return;
            case 23:
                this.display.setWaitMessage(Messages.translate("TASK_FEEDBACK"));
                return;
            case 24:
                this.display.setWaitMessage(Messages.translate("TASK_PAYMENT"));
                return;
            case 34:
                this.display.setWaitMessage(Messages.translate("TASK_ERROR_ABORT"));
                return;
            default:
                return;
        }
    }

    /**
     * Branches on errorTask.state, not status. Each handled error pushes a code, so restoreScreen
     * can choose where back leads after the message.
     */
    public final void onError(Request errorTask) {
        this.requestSender.endSyncAll();
        switch (errorTask.state) {
            case 31:
                // Only this error uses showMessage. The others use showInfo.
                this.screenHistory.addElement(new Integer(31));
                this.display.showMessage(Messages.translate("ERROR_GENERAL"));
                return;
            case 33:
                this.screenHistory.addElement(new Integer(33));
                this.display.showInfo(Messages.translate("ERROR_CONNECT"));
                return;
            case 34:
                this.screenHistory.addElement(new Integer(34));
                this.display.showInfo(Messages.translate("ERROR_ABORT"));
                return;
            case 35:
                this.screenHistory.addElement(new Integer(35));
                this.display.showInfo(Messages.translate("ERROR_VERSION"));
                return;
            case 36:
                this.screenHistory.addElement(new Integer(36));
                this.display.showInfo(Messages.translate("ERROR_IMAGE"));
                return;
            case 37:
                // State 37 pushes 34, so back acts as after an abort: it clears searchQuery and
                // resumes the screen beneath.
                this.screenHistory.addElement(new Integer(34));
                this.display.showInfo(this.pendingError);
                return;
            case 38:
                this.screenHistory.addElement(new Integer(38));
                this.display.showInfo(Messages.translate("ERROR_SERIAL"));
                return;
            case 39:
                this.screenHistory.addElement(new Integer(39));
                this.display.showInfo(Messages.translate("ERROR_NO_COOKIE"));
                return;
            case 40:
                this.screenHistory.addElement(new Integer(40));
                // The request's own status text is shown. restoreScreen answers code 40 with
                // display.goBack.
                this.display.showInfo(errorTask.getStatusText());
                return;
            default:
                return;
        }
    }

    /**
     * Central dispatcher for UI commands. Two numbering schemes meet here: screen and request
     * codes (2, 3, 6, 7, 15, 16) are what the history stack holds, while storage list types (1 to
     * 6) select a list in the record store. The mapping is 2→1 watchList, 3→4 bidList, 6→2
     * sellList, 7→3 soldList, 15→5 searchList, 16→6 wonList.
     */
    public final void handleAction(byte command, Object param) {
        // Asks for a garbage collection before each command builds its screen.
        System.gc();
        switch (command) {
            case 2:
                this.display.showStart();
                return;
            case 3:
                openList((byte) 2);
                return;
            case 4:
                // Peeks without popping, so the list code stays beneath the item for back.
                // selectCurrent maps that code to a storage type: with 3 on top, bidList is
                // searched and selectedListType becomes 4.
                ItemRecord selectedItem = (ItemRecord) param;
                this.display.showWaitDialog(true);
                this.selectedKey = selectedItem.itemNumber;
                selectCurrent(selectedItem, (byte) ((Integer) this.screenHistory.peek()).intValue());
                return;
            case 31:
                openList((byte) 3); // MY BIDDEN
                return;
            case 32:
                openList((byte) 6); // MY SALES
                return;
            case 33:
                openList((byte) 7); // SOLD OBJECTS
                return;
            case 34:
                // unwind the history until a list screen is found
                int code;
                // Pops codes until it finds a list code, then reopens that list. openList pushes
                // the code again. For a stack ending 3, 111, it pops 111 and then 3, and command
                // 31 reopens bidList. If no list code is found, the stack is left empty and no
                // screen changes.
                do {
                    code = ((Integer) this.screenHistory.pop()).intValue();
                    switch (code) {
                        case 2:
                            handleAction((byte) 3, null);
                            return;
                        case 3:
                            handleAction((byte) 31, null);
                            return;
                        case 6:
                            handleAction((byte) 32, null);
                            return;
                        case 7:
                            handleAction((byte) 33, null);
                            return;
                        case 15:
                            handleAction((byte) 115, null);
                            return;
                        case 16:
                            handleAction((byte) 35, null);
                            return;
                        default:
                            break;
                    }
                } while (!this.screenHistory.empty());
                return;
            case 35:
                openList((byte) 16); // MY WINS
                return;
            case 50:
                this.display.showMoreInfo();
                return;
            case 51:
                this.display.showReturnPolicy(this.sellerInfo);
                return;
            case 52:
                this.display.showPaymentInstructions(this.sellerInfo);
                return;
            case 53:
                this.display.showSellerInfo(this.sellerInfo);
                return;
            case 80:
                this.display.showWaitDialog(true);
                this.requestSender.loadImage((String) param);
                return;
            case 81:
                // Chooses the follow-up from pendingAction: 4 reopens the selected item through
                // command 110, and 120 and 127 show their screens with null contents.
                switch (this.pendingAction) {
                    case 4:
                        handleAction((byte) 110, null);
                        return;
                    case 120:
                        this.display.showItemDescriptions(null);
                        return;
                    case 127:
                        this.display.showItemsByMich(null);
                        return;
                    default:
                        return;
                }
            case 82:
                // 82 makes back reopen the token form.
                this.screenHistory.push(new Integer(82));
                this.display.showInfoTitled("", Messages.translate("ERROR_NO_TOKEN"));
                return;
            case 83:
                // 83 marks the reset question, whose answer comes back through command 105.
                this.screenHistory.push(new Integer(83));
                this.display.showConfirm("", Messages.translate("RESET_LIST"));
                return;
            case 84:
                this.display.showHelp();
                return;
            case 85:
                // The new criteria are added and the whole cache is saved at once.
                this.listCache.add((SearchCriteria) param);
                this.listCache.save();
                return;
            case 86:
                this.display.showSavedSearches(this.listCache.getKeys(), 0);
                return;
            case 87:
                this.display.showSearchForm(this.listCache.getSelected());
                return;
            case 88:
                this.display.showList(ErrorLog.getInstance().popRecent());
                return;
            case 89:
                // findItem must find the selected record, because its seller is read here.
                ItemRecord feedbackItem = findItem(this.selectedListType, this.selectedKey);
                this.display.showWaitDialog(true);
                this.requestSender.getFeedback(feedbackItem.seller);
                return;
            case 90:
                this.display.showFeedbackDetail((FeedbackEntry) param);
                return;
            case 91:
                this.display.refreshFeedback();
                return;
            case 92:
                this.display.showWaitDialog(true);
                this.requestSender.getPaymentInfo((String) param);
                return;
            case 93:
                this.display.showShippingService(this.sellerInfo, ((Integer) param).intValue());
                return;
            case 94:
                this.display.showShippingServices(this.sellerInfo);
                return;
            case 95:
                this.display.showShippingTax(this.sellerInfo);
                return;
            case 96:
                this.display.showPaymentMethods(this.sellerInfo);
                return;
            case 97:
                this.display.showPaymentMethod(this.sellerInfo, ((Integer) param).intValue());
                return;
            case 98:
                this.display.showPaymentMethods(this.sellerInfo);
                return;
            case 99:
                this.display.showShippingServices(this.sellerInfo);
                return;
            case 100:
                this.display.notifyCommand();
                return;
            case 101:
                // Pops the code of the dialog being closed. After 30, 33 or 34 the query is
                // dropped and the code beneath is also popped and resumed. 36 reopens the item.
                switch (((Integer) this.screenHistory.pop()).intValue()) {
                    case 30:
                    case 33:
                    case 34:
                        this.searchQuery = null;
                        resumeScreen(((Integer) this.screenHistory.pop()).intValue());
                        return;
                    case 36:
                        this.display.showItem(findItem(this.selectedListType, this.selectedKey));
                        return;
                    default:
                        return;
                }
            case 102:
                this.display.showWaitDialog(true);
                // Refreshes the list on top of the stack. Its code is pushed again, and a sync
                // type is sent that differs from the storage type: 2 sends 1, 3 sends 2, 6 sends
                // 5, 7 sends 4, 16 sends 3. For the search screen, the form is reopened with the
                // current query instead.
                switch (((Integer) this.screenHistory.peek()).intValue()) {
                    case 2:
                        this.screenHistory.push(new Integer(2));
                        this.requestSender.syncList((byte) 1);
                        return;
                    case 3:
                        this.screenHistory.push(new Integer(3));
                        this.requestSender.syncList((byte) 2);
                        return;
                    case 6:
                        this.screenHistory.push(new Integer(6));
                        this.requestSender.syncList((byte) 5);
                        return;
                    case 7:
                        this.screenHistory.push(new Integer(7));
                        this.requestSender.syncList((byte) 4);
                        return;
                    case 15:
                        this.display.showSearchForm(new SearchCriteria(this.searchQuery));
                        return;
                    case 16:
                        this.screenHistory.push(new Integer(16));
                        this.requestSender.syncList((byte) 3);
                        return;
                    default:
                        return;
                }
            case 103:
                return;
            case 104:
                this.requestSender.cancel();
                return;
            case 105:
                // Answers a confirm dialog. Yes pops the dialog's code: 83 clears all lists, 111
                // sends a bid of display.lastBid, and 112 buys display.lastQuantity of the
                // selected item. No also pops the code: 83 returns to settings, and anything else
                // reopens the item.
                boolean yes = ((Boolean) param).booleanValue();
                if (yes) {
                    switch (((Integer) this.screenHistory.pop()).intValue()) {
                        case 83:
                            resetLists();
                            this.display.showSettings();
                            return;
                        case 111:
                            this.display.showWaitDialog(false);
                            this.requestSender.bid(this.selectedKey, this.display.lastBid);
                            return;
                        case 112:
                            this.display.showWaitDialog(false);
                            this.requestSender.buy(this.selectedKey, this.display.lastQuantity, findItem(this.selectedListType, this.selectedKey));
                            return;
                        default:
                            return;
                    }
                }
                switch (((Integer) this.screenHistory.pop()).intValue()) {
                    case 83:
                        this.display.showSettings();
                        return;
                    default:
                        this.display.showItem(findItem(this.selectedListType, this.selectedKey));
                        return;
                }
            case 106:
                restoreScreen();
                return;
            case 107:
                this.display.showSettings(this.userId, this.password, Integer.toString(this.traffic));
                return;
            case 109:
                ItemRecord pictureItem = findItem(this.selectedListType, this.selectedKey);
                // A cached image is shown straight away. With no URL, 109 is pushed so back
                // returns to the item after the notice. Otherwise the picture is requested, and
                // result 14 comes back here.
                if (pictureItem.image == null) {
                    if (pictureItem.pictureUrl == null || pictureItem.pictureUrl.compareTo("") == 0) {
                        this.screenHistory.push(new Integer(109));
                        this.display.showInfoTitled("", Messages.translate("NO_PIC"));
                        return;
                    } else {
                        this.display.showWaitDialog(true);
                        this.requestSender.loadImage(pictureItem.pictureUrl);
                        return;
                    }
                }
                this.display.showImageDialog(pictureItem.image, "test");
                return;
            case 110:
                // Reopens the selected record through command 4, which reads the list code on top
                // of the stack.
                handleAction((byte) 4, findItem(this.selectedListType, this.selectedKey));
                return;
            case 111:
                // 111 is pushed before the check so it lies beneath both outcomes. The confirm's
                // yes in command 105 pops it to send the bid.
                this.screenHistory.push(new Integer(111));
                ItemRecord bidItem = findItem(this.selectedListType, this.selectedKey);
                // An entry below the item's current amount is rejected. For example, if minimumBid
                // parses to 1250 and the entered text to 1000, the error is shown. 1 is then
                // pushed over 111, so back reopens the price input prefilled with minimumBid.
                if (TextUtils.parseAmountCents(bidItem.minimumBid) > TextUtils.parseAmountCents(this.display.lastBid)) {
                    this.screenHistory.push(new Integer(1));
                    this.display.showInfoTitled(Messages.translate("ERROR_SCREEN_PRICE_TITLE"), Messages.translate("ERROR_SCREEN_PRICE"));
                    return;
                } else {
                    this.display.showConfirm(Messages.translate("PRICE_CONFIRM_TITLE"), Messages.translate("PRICE_CONFIRM"));
                    return;
                }
            case 112:
                // Same scheme as 111: 112 stays beneath for command 105. An error pushes 114 on
                // top, and restoreScreen pops both and shows the item. With quantity 5 and
                // lastQuantity "7", the MAX_COUNT text is shown with 5 appended.
                this.screenHistory.push(new Integer(112));
                ItemRecord buyItem = findItem(this.selectedListType, this.selectedKey);
                // lastQuantity must be a whole number, because Integer.parseInt throws otherwise. A
                // quantity below 1 is rejected, and so is one above the item's quantity. A quantity
                // of -1 means no upper limit.
                if (Integer.parseInt(this.display.lastQuantity) < 1) {
                    this.screenHistory.push(new Integer(114));
                    this.display.showInfoTitled(Messages.translate("ERROR_SCREEN_PRICE_TITLE"), Messages.translate("MIN_BUY"));
                    return;
                } else if (buyItem.quantity < Integer.parseInt(this.display.lastQuantity) && buyItem.quantity != -1) {
                    this.screenHistory.push(new Integer(114));
                    this.display.showInfoTitled(Messages.translate("ERROR_SCREEN_PRICE_TITLE"), "" + Messages.translate("MAX_COUNT") + buyItem.quantity);
                    return;
                } else {
                    this.display.showConfirm(Messages.translate("PRICE_BUY_TITLE"), Messages.translate("PRICE_BUY"));
                    return;
                }
            case 113:
                this.display.showWaitDialog(true);
                // Fetches a fresh copy of the item. onSuccess handles it as result 9.
                this.requestSender.getItem(((ItemRecord) param).itemNumber);
                return;
            case 115:
                openList((byte) 15); // SEARCH
                return;
            case 116:
                this.display.showWaitDialog(true);
                // Result 17 pushes its own code, so back from the sync notice leads to the
                // settings screen.
                this.requestSender.syncAll();
                return;
            case 118:
                this.display.showTokenForm(this.userId);
                return;
            case 119:
                this.display.showWaitDialog(true);
                // Uses the stored userId and password. Result 20 stores the returned token.
                this.requestSender.getToken(this.userId, this.password);
                return;
            case 120:
                ItemRecord descriptionItem = findItem(this.selectedListType, this.selectedKey);
                this.display.showWaitDialog(true);
                this.requestSender.getDescription(descriptionItem.itemNumber);
                return;
            case 121:
                this.display.showSplash();
                // Repeats the startup request. Result 21 stores the new session id.
                this.requestSender.appStart();
                return;
            case 122:
                this.display.showPinSettings(this.pin);
                return;
            case 123:
                // Codes 123 to 126 are pushed before their notices. restoreScreen maps 123 to
                // notifyCommand, 124 and 126 to settings, and 125 back to the pin settings.
                this.screenHistory.push(new Integer(123));
                this.display.showInfoTitled("", Messages.translate("PIN_WRONG"));
                return;
            case 124:
                this.screenHistory.push(new Integer(124));
                this.display.showInfoTitled("", Messages.translate("PIN_SAVED"));
                return;
            case 125:
                this.screenHistory.push(new Integer(125));
                this.display.showInfoTitled("", Messages.translate("PIN_NOT_EQUAL"));
                return;
            case 126:
                this.screenHistory.push(new Integer(126));
                this.display.showInfoTitled("", Messages.translate("PIN_DELETED"));
                return;
            case 127:
                ItemRecord myPageItem = findItem(this.selectedListType, this.selectedKey);
                this.display.showWaitDialog(true);
                this.requestSender.getMyPage(myPageItem.seller);
                return;
            default:
                return;
        }
    }

    /**
     * Pops one code and shows the screen it stands for. Codes 1 and 114 pop one more entry first.
     * Any exception, such as popping an empty stack or reading a missing item, ends at the start
     * screen.
     */
    private void restoreScreen() {
        try {
            switch (((Integer) this.screenHistory.pop()).intValue()) {
                case 1:
                    // The 111 beneath is dropped too: the reopened price input pushes its own.
                    this.screenHistory.pop();
                    ItemRecord bidItem = findItem(this.selectedListType, this.selectedKey);
                    this.display.showBidDialog(Messages.translate("RENEW"), bidItem.minimumBid);
                    return;
                case 114:
                    // The 112 of the quantity input lies beneath; the item is shown again.
                    this.screenHistory.pop();
                case 12:
                case 13:
                case 22:
                case 23:
                case 109:
                case 111:
                case 112:
                    this.display.showItem(findItem(this.selectedListType, this.selectedKey));
                    return;
                case 17:
                case 18:
                case 107:
                    this.display.showSettings(this.userId, this.password, Integer.toString(this.traffic));
                    return;
                case 20:
                case 124:
                case 126:
                    this.display.showSettings();
                    return;
                case 21:
                case 35:
                    this.display.showStart();
                    return;
                case 31:
                case 33:
                case 34:
                    this.searchQuery = null;
                    try {
                        // Pops the code beneath the dialog. If the stack is already empty, the
                        // inner catch shows the start screen.
                        resumeScreen(((Integer) this.screenHistory.pop()).intValue());
                        return;
                    } catch (Exception e) {
                        this.display.showStart();
                        return;
                    }
                case 36:
                    this.display.showItem(findItem(this.selectedListType, this.selectedKey));
                    return;
                case 38:
                case 82:
                    this.display.showTokenForm(this.userId);
                    return;
                case 39:
                case 123:
                    this.display.notifyCommand();
                    return;
                case 40:
                    this.display.goBack();
                    return;
                case 125:
                    this.display.showPinSettings(this.pin);
                    return;
                default:
                    return;
            }
        } catch (Exception e2) {
            this.display.showStart();
        }
    }

    /**
     * List codes go to the start screen, and 108 to settings. For 9, the list code on top of the
     * stack picks the list, which is shown scrolled to selectedKey. If bidList holds it at index
     * 4, showItemList gets bidList and 4, and an absent key gives -1.
     */
    public final void resumeScreen(int state) {
        int index;
        switch (state) {
            case 2:
            case 3:
            case 6:
            case 7:
            case 15:
            case 16:
                this.display.showStart();
                return;
            case 9:
                int listCode = ((Integer) this.screenHistory.peek()).intValue();
                switch (listCode) {
                    case 2:
                        index = indexOf(this.watchList, this.selectedKey);
                        this.display.showItemList(this.watchList, index);
                        return;
                    case 3:
                        index = indexOf(this.bidList, this.selectedKey);
                        this.display.showItemList(this.bidList, index);
                        return;
                    case 6:
                        index = indexOf(this.sellList, this.selectedKey);
                        this.display.showItemList(this.sellList, index);
                        return;
                    case 7:
                        index = indexOf(this.soldList, this.selectedKey);
                        this.display.showItemList(this.soldList, index);
                        return;
                    case 15:
                        index = indexOf(this.searchList, this.selectedKey);
                        this.display.showItemList(this.searchList, index);
                        return;
                    case 16:
                        index = indexOf(this.wonList, this.selectedKey);
                        this.display.showItemList(this.wonList, index);
                        return;
                    default:
                        return;
                }
            case 108:
                this.display.showSettings(this.userId, this.password, Integer.toString(this.traffic));
                return;
            default:
                return;
        }
    }

    /**
     * b selects the field: 1 user, 2 password, 4 plugin index, 5 session, 6 token, 7 pin. 3 and
     * unknown codes do nothing. An empty string changes the field in memory but leaves the store
     * as it was, except for the pin. obj must be a String, or an Integer for 4, so null throws at
     * compareTo.
     */
    public final void updateSetting(byte b, Object obj) {
        switch (b) {
            case 1:
                this.userId = (String) obj;
                // requestSender is dereferenced in cases 1, 5 and 6, so these need init to have
                // run.
                this.requestSender.userId = this.userId;
                if (((String) obj).compareTo("") != 0) {
                    this.recordStore.setUsername((String) obj);
                    return;
                }
                return;
            case 2:
                this.password = (String) obj;
                if (((String) obj).compareTo("") != 0) {
                    this.recordStore.setPassword((String) obj);
                    return;
                }
                return;
            case 3:
            default:
                return;
            case 4:
                // The settings are written to the store first, and texts are then reloaded for
                // config.languageIndex.
                this.config.pluginIndex = ((Integer) obj).intValue();
                this.recordStore.setSettings(this.config.toSettings());
                this.texts = Messages.getTable(this.config.languageIndex);
                return;
            case 5:
                this.sessionId = (String) obj;
                this.requestSender.sessionId = this.sessionId;
                if (((String) obj).compareTo("") != 0) {
                    this.recordStore.setCookie((String) obj);
                    return;
                }
                return;
            case 6:
                this.token = (String) obj;
                this.requestSender.token = this.token;
                if (((String) obj).compareTo("") != 0) {
                    this.recordStore.setToken((String) obj);
                    return;
                }
                return;
            case 7:
                this.pin = (String) obj;
                // An empty pin deletes the stored one, so the next init skips the pin query and
                // calls appStart.
                if (((String) obj).compareTo("") != 0) {
                    this.recordStore.setPin((String) obj);
                    return;
                } else {
                    this.recordStore.deletePin();
                    return;
                }
        }
    }

    /**
     * Shows the list for a screen code and pushes that code. The list opens at the last selected
     * item, or at -1 when that item is absent. An empty search list either sends the pending query
     * or pops the code and opens an empty form. listType must be one of the six list codes, or
     * vector stays null and isEmpty throws.
     */
    private void openList(byte listType) {
        Vector vector = null;
        this.display.showWaitDialog(true);
        switch (listType) {
            case 2:
                vector = this.watchList;
                break;
            case 3:
                vector = this.bidList;
                break;
            case 6:
                vector = this.sellList;
                break;
            case 7:
                vector = this.soldList;
                break;
            case 15:
                vector = this.searchList;
                break;
            case 16:
                vector = this.wonList;
                break;
        }
        // Pushed before the emptiness check. The search-form branch pops it again, so an empty
        // form leaves no list code behind.
        this.screenHistory.push(new Integer(listType));
        int index = indexOf(vector, this.selectedKey);
        this.currentListType = listType;
        if (vector.isEmpty()) {
            switch (listType) {
                case 2:
                case 3:
                case 6:
                case 7:
                case 16:
                    this.display.showItemList(vector, index);
                    return;
                case 15:
                    if (this.searchQuery != null) {
                        // The result arrives as status 15 in onSuccess, which replaces searchList.
                        this.requestSender.search(this.searchQuery, searchResults, this.searchCategory, this.searchPriceMin, this.searchPriceMax, this.searchType, this.searchDescription);
                        return;
                    } else {
                        this.screenHistory.pop();
                        this.display.showSearchForm(new SearchCriteria());
                        return;
                    }
                default:
                    return;
            }
        }
        this.display.showItemList(vector, index);
    }

    /**
     * Maps the list screen code b to a storage list type and opens the profile of the record whose
     * item number matches. For an unknown b, selectedListType becomes -1 and vector stays null.
     */
    private void selectCurrent(ItemRecord item, byte b) {
        Vector vector = null;
        switch (b) {
            case 2:
                vector = this.watchList;
                this.selectedListType = (byte) 1;
                break;
            case 3:
                vector = this.bidList;
                this.selectedListType = (byte) 4;
                break;
            case 6:
                vector = this.sellList;
                this.selectedListType = (byte) 2;
                break;
            case 7:
                vector = this.soldList;
                this.selectedListType = (byte) 3;
                break;
            case 15:
                vector = this.searchList;
                this.selectedListType = (byte) 5;
                break;
            case 16:
                vector = this.wonList;
                this.selectedListType = (byte) 6;
                break;
            default:
                this.selectedListType = (byte) -1;
                break;
        }
        // When the item number is absent, nothing is shown and only selectedListType has changed.
        int indexOf = indexOf(vector, item.itemNumber);
        if (indexOf != -1) {
            ItemRecord found = (ItemRecord) vector.elementAt(indexOf);
            this.display.showItem(found);
        }
    }

    /**
     * Finds the record with the same item number in storage list b and merges into it. mergeStatus is
     * used when dataChange is true, mergeFrom otherwise. Returns the index, or -1 if absent. b
     * must be 1 to 6.
     */
    private int updateItem(ItemRecord comparison, byte b, boolean dataChange) {
        // For b outside 1 to 6, elements stays null and the loop throws.
        Enumeration elements = null;
        int index = 0;
        switch (b) {
            case 1:
                elements = this.watchList.elements();
                break;
            case 2:
                elements = this.sellList.elements();
                break;
            case 3:
                elements = this.soldList.elements();
                break;
            case 4:
                elements = this.bidList.elements();
                break;
            case 5:
                elements = this.searchList.elements();
                break;
            case 6:
                elements = this.wonList.elements();
                break;
        }
        // The scan stops at the first match, so with duplicate item numbers only the earliest
        // record is merged.
        while (elements.hasMoreElements()) {
            ItemRecord local = (ItemRecord) elements.nextElement();
            if (local.itemNumber.compareTo(comparison.itemNumber) == 0) {
                if (dataChange) {
                    local.mergeStatus(comparison);
                } else {
                    local.mergeFrom(comparison);
                }
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Records are identified by their item number. Returns the first match, or -1. itemNumber must
     * not be null.
     */
    public final int indexOf(Vector items, String itemNumber) {
        // Matches on equal strings via compareTo. items must not be null.
        Enumeration enumeration = items.elements();
        int count = 0;
        while (enumeration.hasMoreElements()) {
            if (((ItemRecord) enumeration.nextElement()).itemNumber.compareTo(itemNumber) == 0) {
                return count;
            }
            count++;
        }
        return -1;
    }

    /**
     * Returns the record with the given item number in storage list type list, or null if none matches.
     * list must be 1 to 6.
     */
    public final ItemRecord findItem(byte list, String itemNumber) {
        // A list outside 1 to 6 leaves vector null, and elements() throws.
        Vector vector = null;
        switch (list) {
            case 1:
                vector = this.watchList;
                break;
            case 2:
                vector = this.sellList;
                break;
            case 3:
                vector = this.soldList;
                break;
            case 4:
                vector = this.bidList;
                break;
            case 5:
                vector = this.searchList;
                break;
            case 6:
                vector = this.wonList;
                break;
        }
        Enumeration elements = vector.elements();
        while (elements.hasMoreElements()) {
            ItemRecord local = (ItemRecord) elements.nextElement();
            if (local.itemNumber.compareTo(itemNumber) == 0) {
                return local;
            }
        }
        return null;
    }

    /**
     * Replaces only the in-memory search list. The store and searchQuery are left as they were.
     */
    public final void clearItemList() {
        this.searchList = new Vector();
    }

    /**
     * Each list is replaced and its stored records deleted under its storage type. searchQuery is
     * cleared too, so the search screen next opens an empty form.
     */
    public final void resetLists() {
        this.bidList = new Vector();
        this.recordStore.deleteItems(4);
        this.searchList = new Vector();
        this.recordStore.deleteItems(5);
        this.sellList = new Vector();
        this.recordStore.deleteItems(2);
        this.watchList = new Vector();
        this.recordStore.deleteItems(1);
        this.soldList = new Vector();
        this.recordStore.deleteItems(3);
        this.wonList = new Vector();
        this.recordStore.deleteItems(6);
        this.searchQuery = null;
    }

    /**
     * Type 5 (search) leaves searchList unchanged, but the list is still passed to saveItems.
     */
    public final void setList(Vector list, byte listType) {
        switch (listType) {
            case 1:
                this.watchList = list;
                break;
            case 2:
                this.sellList = list;
                break;
            case 3:
                this.soldList = list;
                break;
            case 4:
                this.bidList = list;
                break;
            case 6:
                this.wonList = list;
                break;
        }
        // Saves under listType even when no field was assigned, as for type 5 or an unknown type.
        this.recordStore.saveItems(list, listType);
    }

    public final Vector getList(byte type) {
        switch (type) {
            case 1:
                return this.watchList;
            case 2:
                return this.sellList;
            case 3:
                return this.soldList;
            case 4:
                return this.bidList;
            case 5:
                return this.searchList;
            case 6:
                return this.wonList;
            default:
                return null;
        }
    }

    /**
     * Returns 1, not 0, for a type outside 1 to 6.
     */
    public final int getListSize(byte b) {
        switch (b) {
            case 1:
                return this.watchList.size();
            case 2:
                return this.sellList.size();
            case 3:
                return this.soldList.size();
            case 4:
                return this.bidList.size();
            case 5:
                return this.searchList.size();
            case 6:
                return this.wonList.size();
            default:
                return 1;
        }
    }

    /**
     * The store is written on each change, so the counter survives a restart.
     */
    public final void resetCounter() {
        this.traffic = 0;
        this.recordStore.setTraffic(this.traffic);
    }

    public final void addCounter(int s) {
        this.traffic += s;
        this.recordStore.setTraffic(this.traffic);
    }

    public final int getUpdateState() {
        return this.requestSender.getProgress();
    }

    /**
     * Deletes the record store and then asks the MIDlet to restart.
     */
    public final void exit() {
        this.recordStore.delete();
        this.midlet.restartApp();
    }

    /**
     * Returns null when the selected key is not in the selected list.
     */
    public final ItemRecord getSelectedItem() {
        return findItem(this.selectedListType, this.selectedKey);
    }

    public final int getConfigCode() {
        return this.config.getCode();
    }

    /**
     * Only asks connectionManager to cancel its connections. No screen is drawn here.
     */
    public final void refreshDisplay() {
        this.connectionManager.cancelAll();
    }

    /**
     * The next successful item refresh clears the flag and opens feedback for the item's seller.
     */
    public final void setPendingReload() {
        this.pendingReload = true;
    }
}
