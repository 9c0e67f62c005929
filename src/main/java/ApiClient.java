/*
 * Turns each user action into one call to a remote auction API. Each method shows a task name on
 * the app, collects parameters in a WebRequest, serialises it to XML, pairs that with cryptlevel 3
 * and hands both to a task object, which it stores in currentRequest and starts. Every call
 * replaces currentRequest, so only the most recent task is referenced. Results come back through
 * onSuccess, which forwards them to the app unless a full sync is running. syncAll sets the active
 * flag and starts a chain in which each finished list requests the next; endSyncAll clears the
 * flag.
 */
import java.util.Vector;

public final class ApiClient extends Controller {

    /**
     * True from syncAll until endSyncAll. While it is set, onSuccess keeps results for itself
     * instead of passing them to the app.
     */
    private boolean active = false;

    public ApiClient(ConnectionManager conn, AppController app) {
        super(conn, app);
        AppController.getInstance();
    }

    /**
     * Starts with the watching list (1); the rest of the chain is driven from onSuccess.
     */
    public final void syncAll() {
        active = true;
        syncList((byte)1);
    }

    /**
     * Sends the session id together with the configured site, language and app version; vTyp and
     * PId are fixed values.
     */
    public final void appStart() {
        app.showTaskName((byte)21);

        WebRequest request = new WebRequest();

        request.addParameter("ApiCall", "AppStart2");
        request.addParameter("ApiId", "3");

        request.addParameter("vSid", sessionId);
        request.addParameter("SiteId", AppController.getInstance().config.getSiteId());
        request.addParameter("Language", AppController.getInstance().config.getLanguage());
        request.addParameter("Version", AppController.getInstance().config.version);
        request.addParameter("vTyp", "1");
        request.addParameter("PId", "0");

        Vector<NameValuePair> args = new Vector<NameValuePair>();

        args.addElement(new NameValuePair("xml", request.toXml()));
        args.addElement(new NameValuePair("cryptlevel", "3"));
        this.currentRequest = new EbayStartRequest(engine, this, args);
        currentRequest.start();
    }

    /**
     * Needs no token, unlike the list and offer calls; the result arrives through onSuccess like
     * every other call.
     */
    public final void getToken(String username, String password) {
        app.showTaskName((byte)20);

        WebRequest request = new WebRequest();

        request.addParameter("ApiCall", "GetToken2");
        request.addParameter("UserId", username);
        request.addParameter("Password", password);
        request.addParameter("Language", AppController.getInstance().config.getLanguage());

        Vector<NameValuePair> args = new Vector<NameValuePair>();

        args.addElement(new NameValuePair("xml", request.toXml()));
        args.addElement(new NameValuePair("cryptlevel", "3"));

        this.currentRequest = new EbayRequest(engine, this, args);
        this.currentRequest.start();



    }

    public final void getFeedback(String userId) {
        app.showTaskName((byte)23);

        WebRequest request = new WebRequest();

        request.addParameter("ApiCall", "GetFeedback");
        request.addParameter("UserId", userId);
        request.addParameter("Language", AppController.getInstance().config.getLanguage());

        Vector<NameValuePair> args = new Vector<NameValuePair>();

        args.addElement(new NameValuePair("xml", request.toXml()));
        args.addElement(new NameValuePair("cryptlevel", "3"));
        this.currentRequest = new FeedbackLoader(engine, this, args);
        currentRequest.start();

    }

    public final void getMyPage(String userId) {
        app.showTaskName((byte)22);

        WebRequest request = new WebRequest();

        request.addParameter("ApiCall", "GetMyPage");
        request.addParameter("UserId", userId);
        request.addParameter("Language", AppController.getInstance().config.getLanguage());

        Vector<NameValuePair> args = new Vector<NameValuePair>();

        args.addElement(new NameValuePair("xml", request.toXml()));
        args.addElement(new NameValuePair("cryptlevel", "3"));
        this.currentRequest = new EbaySearchTask(engine, this, args);
        currentRequest.start();

    }

    public final void getPaymentInfo(String itemNumber) {
        app.showTaskName((byte)24);

        WebRequest request = new WebRequest();

        request.addParameter("ApiCall", "GetPaymentInfo");
        request.addParameter("SiteId", AppController.getInstance().config.getSiteId());
        request.addParameter("ItemNumber", itemNumber);
        request.addParameter("Language", AppController.getInstance().config.getLanguage());

        Vector<NameValuePair> args = new Vector<NameValuePair>();

        args.addElement(new NameValuePair("xml", request.toXml()));
        args.addElement(new NameValuePair("cryptlevel", "3"));

        this.currentRequest = new EbayPaymentInfoTask(engine, this, args);
        currentRequest.start();

    }

    public final void getDescription(String itemNumber) {
        app.showTaskName((byte)19);

        WebRequest request = new WebRequest();
        request.addParameter("ApiCall", "GetDescription");
        request.addParameter("ItemNumber", itemNumber);
        request.addParameter("Language", AppController.getInstance().config.getLanguage());

        Vector<NameValuePair> args = new Vector<NameValuePair>();

        args.addElement(new NameValuePair("xml", request.toXml()));
        args.addElement(new NameValuePair("cryptlevel", "3"));

        this.currentRequest = new EbayListTask(engine, this, args);
        currentRequest.start();

    }

    /**
     * Uses TextListLoader with status 9, the same number as the task name shown.
     */
    public final void getItem(String itemNumber) {
        app.showTaskName((byte)9);

        WebRequest request = new WebRequest();
        request.addParameter("ApiCall", "GetItem2");
        request.addParameter("ItemNumber", itemNumber);
        request.addParameter("Language", AppController.getInstance().config.getLanguage());

        Vector<NameValuePair> args = new Vector<NameValuePair>();

        args.addElement(new NameValuePair("xml", request.toXml()));
        args.addElement(new NameValuePair("cryptlevel", "3"));
        this.currentRequest = new TextListLoader(engine, this, "http://api.auction-service.example/Service_API.asmx/eBay", args, (byte)9);
        currentRequest.start();


    }

    /**
     * Every flag is sent explicitly, and the list id sets exactly one of them to true and picks
     * the task number: 1 watching to 2, 2 bidding to 3, 3 won to 16, 5 selling to 6, 4 sold to 7.
     * Any other id sends all flags false and shows task 0.
     */
    public final void syncList(byte list) {

        // Without a token no request is made and action 82 is raised instead. During syncAll the
        // chain stops here, because no result will arrive.
        if (token == null || token.equals("")) {
            AppController.getInstance().handleAction((byte)82, null);
            return;
        }

        int currentTask = 0;
        WebRequest request = new WebRequest();
        request.addParameter("ApiCall", "MyeBay2");

        if (list == 1) {
            currentTask = 2;
            request.addParameter("Watching", "true");
        } else {
            request.addParameter("Watching", "false");
        }

        if (list == 2) {
            currentTask = 3;
            request.addParameter("Bidding", "true");
        } else {
            request.addParameter("Bidding", "false");
        }
        if (list == 3) {
            currentTask = 16;
            request.addParameter("Won", "true");
        } else {
            request.addParameter("Won", "false");
        }
        if (list == 5) {


            currentTask = 6;
            request.addParameter("Selling", "true");
        } else {
            request.addParameter("Selling", "false");
        }
        if (list == 4) {
            currentTask = 7;
            request.addParameter("Sold", "true");
        } else {
            request.addParameter("Sold", "false");
        }

        app.showTaskName((byte)currentTask);

        // The same task number is passed to the loader below, and onSuccess switches on these
        // numbers.
        request.addParameter("Results", Integer.toString(AppController.listResults));
        request.addParameter("Token", token);
        request.addParameter("Language", AppController.getInstance().config.getLanguage());

        Vector<NameValuePair> args = new Vector<NameValuePair>();

        args.addElement(new NameValuePair("xml", request.toXml()));
        args.addElement(new NameValuePair("cryptlevel", "3"));
        this.currentRequest = new TextListLoader(engine, this, "http://api.auction-service.example/Service_API.asmx/eBay", args, (byte)currentTask);
        currentRequest.start();

    }

    public final void search(String search, int results, String category, String minPrice, String maxPrice, int onlyBin, int withDetails) {
        app.showTaskName((byte)15);

        WebRequest request = new WebRequest();

        request.addParameter("ApiCall", "Search2");
        request.addParameter("SiteId", AppController.getInstance().config.getSiteId());
        request.addParameter("Query", search);
        request.addParameter("Results", Integer.toString(results));
        request.addParameter("PriceMin", minPrice);
        request.addParameter("PriceMax", maxPrice);
        request.addParameter("Language", AppController.getInstance().config.getLanguage());
        // BuyItNowOnly is added only when onlyBin is positive and is otherwise left out, while
        // Description is always sent as true or false. A category of "0" sends no CategId.
        if (onlyBin > 0) {
            request.addParameter("BuyItNowOnly", "true");
        }
        if (withDetails > 0) {
            request.addParameter("Description", "true");
        } else {
            request.addParameter("Description", "false");
        }
        if (!category.equals("0")) {
            request.addParameter("CategId", category);
        }


        Vector<NameValuePair> args = new Vector<NameValuePair>();
        System.out.println(request.toXml());

        args.addElement(new NameValuePair("xml", request.toXml()));
        args.addElement(new NameValuePair("cryptlevel", "3"));
        this.currentRequest = new TextListLoader(engine, this, "http://api.auction-service.example/Service_API.asmx/eBay", args, (byte)15);
        currentRequest.start();

    }

    public final void buy(String itemNumber, String quantity, ItemRecord item) {
        app.showTaskName((byte)13);
        // The task name is already shown before this check, unlike syncList, where the check comes
        // first.
        if (token == null || token.equals("")) {
            AppController.getInstance().handleAction((byte)82, null);
            return;
        }

        WebRequest request = new WebRequest();

        // Same PlaceOffer2 call as bid, but with BuyItNow true and the price taken from the item's
        // buyNowPrice; the quantity is passed through as given.
        request.addParameter("ApiCall", "PlaceOffer2");
        request.addParameter("ApiId", "3");
        request.addParameter("Bid", "false");
        request.addParameter("BuyItNow", "true");
        request.addParameter("ItemNumber", itemNumber);
        request.addParameter("PriceToBid", item.buyNowPrice);
        request.addParameter("Quantity", quantity);
        request.addParameter("UserId", userId);
        request.addParameter("Token", token);
        request.addParameter("vSid", sessionId);
        request.addParameter("SiteId", AppController.getInstance().config.getSiteId());
        request.addParameter("Language", AppController.getInstance().config.getLanguage());
        request.addParameter("PId", "0");

        Vector<NameValuePair> args = new Vector<NameValuePair>();

        args.addElement(new NameValuePair("xml", request.toXml()));
        args.addElement(new NameValuePair("cryptlevel", "3"));

        this.currentRequest = new FirstItemLoader(engine, this, "http://api.auction-service.example/Service_API.asmx/eBay", args, (byte)13);

        currentRequest.start();
    }

    public final void bid(String itemNumber, String bid) {

        app.showTaskName((byte)12);
        if (token == null || token.equals("")) {
            AppController.getInstance().handleAction((byte)82, null);
            return;
        }

        WebRequest request = new WebRequest();

        // A bid always uses quantity 1 and the caller's amount as PriceToBid.
        request.addParameter("ApiCall", "PlaceOffer2");
        request.addParameter("ApiId", "3");
        request.addParameter("Bid", "true");
        request.addParameter("BuyItNow", "false");
        request.addParameter("ItemNumber", itemNumber);
        request.addParameter("PriceToBid", bid);
        request.addParameter("Quantity", "1");
        request.addParameter("UserId", userId);
        request.addParameter("Token", token);
        request.addParameter("vSid", sessionId);
        request.addParameter("SiteId", AppController.getInstance().config.getSiteId());
        request.addParameter("Language", AppController.getInstance().config.getLanguage());
        request.addParameter("PId", "0");

        Vector<NameValuePair> args = new Vector<NameValuePair>();

        args.addElement(new NameValuePair("xml", request.toXml()));
        args.addElement(new NameValuePair("cryptlevel", "3"));

        this.currentRequest = new FirstItemLoader(engine, this, "http://api.auction-service.example/Service_API.asmx/eBay", args, (byte)12);

        currentRequest.start();
    }

    public final void onSuccess(Request handle) {

        // Traced order during syncAll: watching (2) stores list 1 and asks for selling. Selling
        // (6) stores list 2 and asks for sold. Sold (7) stores list 3 and asks for bidding.
        // Bidding (3) stores list 4 and asks for won. Won (16) stores list 6 and reports a
        // NullTask to the app.
        if (active) {
            // Each loaded list requests the next one; the won list ends the sequence.
            switch (handle.status) {
                case 2:
                    AppController.getInstance().setList((Vector<ItemRecord>) handle.getResult(), (byte)1);
                    syncList((byte)5);
                    return;
                case 3:
                    AppController.getInstance().setList((Vector<ItemRecord>) handle.getResult(), (byte)4);
                    syncList((byte)3);
                    return;

                case 6:
                    AppController.getInstance().setList((Vector<ItemRecord>) handle.getResult(), (byte)2);
                    syncList((byte)4);
                    return;

                case 7:
                    AppController.getInstance().setList((Vector<ItemRecord>) handle.getResult(), (byte)3);
                    syncList((byte)2);
                    return;

                case 16:
                    AppController.getInstance().setList((Vector<ItemRecord>) handle.getResult(), (byte)6);
                    app.onSuccess(new NullTask(engine, this));
                    break;

                // Any other status while active is dropped without reaching the app, so endSyncAll
                // must run before single calls expect their results.
                default:
                    break;
            }


        } else {
            // Outside a sync, every result goes straight to the app whatever its status.
            app.onSuccess(handle);

        }
    }

    /**
     * Does not stop a running request; it only changes how onSuccess treats later results.
     */
    public final void endSyncAll() {
        active = false;
    }
}
