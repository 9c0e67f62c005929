/*
 * Supplies the user-visible texts of the app. Each language has a builder that fills a Hashtable
 * mapping fixed string keys to display strings. getTable picks a builder by an integer code, 0 for
 * German and 1 for English, and returns a newly built table. translate looks keys up in whatever
 * table AppController's texts field currently holds. That field has to hold a table before
 * translate is first called, because a null table makes containsKey throw NullPointerException.
 */
import java.util.Hashtable;

/**
 * loads the displayed texts of the MidLet in a certain language.
 */
public final class Messages {

    /**
     * Builds a fresh table on every call instead of caching one. Each call therefore repeats the
     * whole fill, and a returned table can be changed without affecting tables from later calls.
     */
    public static final Hashtable getTable(int language) {
        // Codes are matched exactly. Each case returns, so there is no fall-through between
        // languages; the braces only scope each block.
        switch (language) {
            // German
            case 0: {
                return germanStrings();
            }

            // English
            case 1: {
                return englishStrings();
            }

        }
        // Reached for any code other than 0 or 1, for example 2 or -1. The empty table makes every
        // later translate call return an empty string rather than fail, so a bad language code
        // shows blank labels instead of raising an error.
        return new Hashtable();
    }

    /**
     * gets the string from the given key
     * @param key
     * @return translated version of the key or empty ""
     */
    public static final String translate(String key) {
        // The table is fetched from the AppController singleton on every call. Replacing the texts
        // field therefore takes effect on the next lookup without any change to this class.
        Hashtable h = AppController.getInstance().texts;
        // Hashtable rejects null keys, so a null key throws NullPointerException here instead of
        // producing the empty string. containsKey and get are two separately synchronized calls,
        // not one atomic step.
        if (h.containsKey(key)) {
            // The cast holds because both builders store only String values. Any non-String value
            // placed in texts would raise ClassCastException here.
            return (String) h.get(key);
        }
        // A key absent from the active table yields an empty string, never null, so the result can
        // be concatenated or displayed directly. Example: any key looked up against the table from
        // the unknown-code branch comes back as "".
        return new String("");
    }

    /**
     * German texts. translate matches keys exactly and case-sensitively, so a typo in a key, here
     * or where it is looked up, silently produces an empty label. The umlauts and ß in these
     * literals display correctly only if the source file's encoding is read correctly at build
     * time.
     */
    private static Hashtable germanStrings() {
        // Hashtable does not keep insertion order, so the grouping by blank lines and comments
        // only aids reading and has no effect on lookups.
        Hashtable h = new Hashtable();
        // Error and status messages. This group also holds the success notices SYNC_ALL and
        // SERIAL_VALID, so membership here does not mean a text reports a failure.
        h.put("ERROR_ABORT", "Die Aktion wurde abgebrochen.");
        h.put("ERROR_CONNECT", "Verbindung zum Internet konnte nicht hergestellt werden.");
        h.put("ERROR_LOGIN", "Anmeldung fehlgeschlagen.");
        h.put("ERROR_IMAGE", "Das Bild konnte nicht geladen werden.");
        h.put("ERROR_GENERAL", "Ein Fehler ist aufgetreten. Details können dem Report entnommen werden.");
        h.put("ERROR_NO_COOKIE", "Verbindung zum Webservice konnte nicht hergestellt werden. Die Applikation kann nicht gestartet werden.");
        h.put("ERROR_SERIAL", "Benutzername oder Passwort falsch.");
        // The %version% and %url% tokens are stored literally, and translate returns them
        // unchanged. Whoever shows this text has to replace both tokens, or they appear verbatim.
        h.put("ERROR_NEW_UPDATE", "Neues kostenloses Update auf Version %version% unter %url% verfügbar.");
        h.put("ERROR_NEW_VERSION", "Die neue Version %version% ist unter %url% verfügbar.");
        h.put("SYNC_ALL", "Alle Listen wurden aktualisiert.");
        h.put("SERIAL_VALID", "Sicherheitszertifikat wurde erfolgreich geladen.");
        h.put("ERROR_NO_MY_ICH", "Die Seite ist nicht vorhanden.");
        h.put("ERROR_NO_FEEDBACK", "Keine Bewertungen vorhanden.");
        h.put("ERROR_NO_TOKEN", "Bitte Sicherheitszertifikat laden.");

        // Progress texts under the TASK_ prefix. The escaped double quotes in some values become
        // plain quote marks around the list names.
        h.put("TASK_PIC", "Bild wird geladen.");
        h.put("TASK_TOKEN", "Sicherheitszertifikat wird geladen.");
        h.put("TASK_MY_ICH", "Mich-Seite wird geladen.");
        h.put("TASK_DESCRIPTION", "Beschreibung wird geladen.");
        h.put("TASK_LOGIN", "Bei eBay anmelden.");
        h.put("TASK_VERSION", "Suche nach Updates");
        h.put("TASK_LIST", "Liste wird geladen.");
        h.put("TASK_VIEW", "Lade \"Ich beobachte\"...");
        h.put("TASK_WON", "Lade \"Gewonnene Auktionen\"...");
        h.put("TASK_BIT", "Lade \"Ich biete\"...");
        h.put("TASK_SELL", "Lade \"Ich verkaufe\"...");
        h.put("TASK_SOLD", "Lade \"Verkaufte Artikel\"...");
        h.put("TASK_ITEM", "Zusatzinformationen werden geladen.");
        h.put("TASK_BID", "Gebot wird übermittelt.");
        h.put("TASK_BUY", "Artikel wird gekauft.");
        h.put("TASK_ERROR_ABORT", "Vorgang wird abgebrochen.");
        h.put("TASK_FEEDBACK", "Bewertungen werden geladen.");
        h.put("TASK_PAYMENT", "weitere Informationen werden geladen.");


        // Dialog texts. DIALOG_BUY, DIALOG_BUY_SUCCESS and DIALOG_BUY_FAILURE carry the same
        // value, so these three keys give the same title.
        h.put("DIALOG_BID", "Bieten");
        h.put("DIALOG_BID_PRICE", "Gebot eingeben:");
        h.put("DIALOG_BID_TEXT", "Gebot wirklich abgeben?");
        h.put("DIALOG_BID_SUCCESS_TEXT", "Das Gebot wurde erfolgreich abgegeben. Sie sind jetzt Höchstbieter.");
        h.put("DIALOG_BID_FAILURE_TEXT", "Sie wurden überboten. Sie sind nicht Höchstbieter.");
        h.put("DIALOG_BUY", "Kaufen");
        h.put("DIALOG_BUY_AMOUNT", "Anzahl:");
        h.put("DIALOG_BUY_TEXT", "Artikel wirklich kaufen?");
        h.put("DIALOG_BUY_SUCCESS", "Kaufen");
        h.put("DIALOG_BUY_SUCCESS_TEXT", "Artikel wurde gekauft.");
        h.put("DIALOG_BUY_FAILURE", "Kaufen");
        h.put("DIALOG_BUY_FAILURE_TEXT", "Artikel wurde NICHT gekauft.");


        // Menu entry labels, followed by the two texts used under the HELP_ keys.
        h.put("MENU_SEARCH", "Suche");
        h.put("MENU_VIEW", "Ich beobachte");
        h.put("MENU_BID", "Ich biete");
        h.put("MENU_SELL", "Ich verkaufe");
        h.put("MENU_WON", "Gewonnen");
        h.put("MENU_SOLD", "Verkaufte Art.");
        h.put("MENU_PREFERENCES", "Einstellungen");
        h.put("MENU_HELP", "Über mYspike");
        h.put("MENU_QUIT", "Beenden");
        h.put("HELP_VERSION", "Version");
        h.put("HELP_BODY", "Infos und Support unter: http://www.auction-client.example");


        // Command labels under COM_. Several repeat wording from other groups; for example,
        // COM_SEARCH_LOAD and LIST_TITLE_SEARCH_SETTINGS read the same. They are still separate
        // keys, so changing one leaves the other as it was.
        h.put("COM_OK", "OK");
        h.put("COM_YES", "Ja");
        h.put("COM_NO", "Nein");
        h.put("COM_SELECT", "Wählen");
        h.put("COM_EXIT", "Ende");
        h.put("COM_SEARCH", "Suchen");
        h.put("COM_BACK", "Zurück");
        h.put("COM_BID", "Bieten");
        h.put("COM_BUY", "Kaufen");
        h.put("COM_PIC", "Bild");
        h.put("COM_CANCEL", "Abbruch");
        h.put("COM_APPLY", "Übernehmen");
        h.put("COM_RELOAD", "Sync.");
        h.put("COM_TEST", "Testen");
        h.put("COM_DELETE_LIST", "Listen löschen");
        h.put("COM_SYNC_ALL", "Sync mein eBay");
        h.put("COM_DELETE_TRAFFIC", "Traffic löschen");
        h.put("COM_NEW_SEARCH", "Suche");
        h.put("COM_TOKEN", "Sicherheitszertifikat einholen");
        h.put("COM_DESC", "Beschreibung");
        h.put("COM_PIN", "PIN eintragen");
        h.put("COM_MYICH", "Mich-Seite");
        h.put("COM_SEARCH_SAVE", "Suche speichern");
        h.put("COM_SEARCH_LOAD", "gespeicherte Suchen");
        h.put("COM_SEARCH_DELETE", "löschen");
        h.put("COM_ERROR", "Report");
        h.put("COM_FEEDBACK", "Bewertungen");
        h.put("COM_MORE_INFO", "weitere Infos");
        h.put("COM_MORE_PAYMENT", "Hinweise");
        h.put("COM_PAYMENT_METHODS", "Zahlmethoden");

        // List titles and list placeholder texts. LIST_NO_ITEM is the text for a list without
        // entries, and the LIST_PAYMENT_ values name the seller kinds.
        h.put("LIST_TITLE_SEARCH_SETTINGS", "gespeicherte Suchen");
        h.put("LIST_TITLE", "Artikel");
        h.put("LIST_TITLE_MORE_MENU", "weitere Infos");
        h.put("LIST_TITLE_FEEDBACK", "Bewertungen");
        h.put("LIST_TITLE_FEEDBACK_DETAIL", "Bewertung");
        h.put("LIST_TITLE_PAYMENT_DETAIL", "Versandkosten");
        h.put("LIST_NO_ITEM", "Keine Einträge");
        h.put("LIST_PAYMENT_NOT_KNOWN", "Nicht bekannt");
        h.put("LIST_PAYMENT_PRIVAT", "Privater Verkäufer");
        h.put("LIST_PAYMENT_INDUSTRY", "Gewerblicher Verkäufer");


        // Item detail labels. Most end in a colon so a value can follow on the same line; here
        // ITEM_SELLER, ITEM_DESCRIPTION and the feedback labels do not.
        h.put("ITEM_TITLE", "Details");
        h.put("ITEM_NAME", "Bezeichnung:");
        h.put("ITEM_PRICE", "Preis:");
        h.put("ITEM_BIDS", "Gebote:");
        h.put("ITEM_AMOUNT", "Anzahl:");
        h.put("ITEM_BUY_NOW", "Sofortkaufen für:");
        h.put("ITEM_END", "Endet:");
        h.put("ITEM_WINNER", "Höchstbieter:");
        h.put("ITEM_SELLER", "Verkäufer");
        h.put("ITEM_DESCRIPTION", "Beschreibung");
        h.put("ITEM_MICH", "Mich-Seite");
        h.put("ITEM_FEEDBACK", "Bewertungen");
        h.put("ITEM_FEEDBACK_POS", "pos. Bewertungen");

        // payment infos item screen
        h.put("MORE_INFOS_VERSAND", "Versandkosten");
        // Labels for an item's extra-information entries. MORE_INFOS_VERSAND, just above, has the
        // same text as PAYMENT_SHIPPING but is a distinct key.
        h.put("MORE_INFOS_VERSAND_COMM", "Versandhinweise");
        h.put("MORE_INFOS_REBUY", "Rücknahme");
        h.put("MORE_INFOS_PAY_COMM", "Zahlungshinweise");
        h.put("MORE_INFOS_PAY_METHOD", "Zahlungsmethoden");
        h.put("MORE_INFOS_SELLER", "Verkäufer Infos");

        // feedback screen
        h.put("FEEDBACK_ITEMID", "Artikelnummer");
        // Feedback field labels. The _POS, _NEG and _NEU suffixes name the three rating values,
        // and _SELLER and _BUYER name the two roles.
        h.put("FEEDBACK_COMMENT", "Kommentar");
        h.put("FEEDBACK_USER", "Benutzer");
        h.put("FEEDBACK_DATE", "Datum");
        h.put("FEEDBACK_TYPE", "Bewertung");
        h.put("FEEDBACK_TYPE_POS", "Positiv");
        h.put("FEEDBACK_TYPE_NEG", "Negativ");
        h.put("FEEDBACK_TYPE_NEU", "Neutral");
        h.put("FEEDBACK_ROLE", "Von");
        h.put("FEEDBACK_ROLE_SELLER", "Verkäufer");
        h.put("FEEDBACK_ROLE_BUYER", "Käufer");

        // paymentscreen
        h.put("PAYMENT_SERVICES", "verfügbare Services");
        // Shipping and availability labels for the payment screen.
        h.put("PAYMENT_SHIPPING", "Versandkosten");
        h.put("PAYMENT_OTHER_ARTICLES", "Jeder weitere Aritkel");
        h.put("PAYMENT_AVAILABLE", "Verfügbar für");
        h.put("PAYMENT_SHIPPING_TO", "Versand nach");
        h.put("PAYMENT_DUTY_TAX", "Mehrwertsteuer");

        // In %value%% the token %value% is followed by a literal percent sign. Replacing only
        // %value% with 19 gives "enthält 19% Mehrwertsteuer"; a replacement that removed every %
        // character would also drop the sign.
        h.put("PAYMENT_DUTY_TAX_TEXT", "Der angegebene Preis enthält %value%% Mehrwertsteuer.");
        // Holds two tokens, %to% and %tax%, and the second is followed by a literal %. With %to% =
        // Österreich and %tax% = 20 the text ends "nach: Österreich (20%)".
        h.put("PAYMENT_DUTY_TAX_TEXT_COMPLEX", "Verkäufer berechnet eine Steuer beim Versand von Artikeln nach: %to% (%tax%%)");





        // zahlungsannahme screen
        h.put("PAYMENT_SELLER_COMMENT", "Zahlungshinweise des Verkäufers");
        // Labels for the seller's payment and return information.
        h.put("PAYMENT_SELLER_REBUY", "Angaben des Verkäufers zur Rücknahme");
        h.put("PAYMENT_SELLER_REBUY_MORE", "Rücknahme - weitere Angaben");
        h.put("PAYMENT_ACCEPTED_METHOD", "Akzeptierte Zahlungsmethode");
        h.put("PAYMENT_TITLE_METHOD", "Zahlmethode");
        h.put("PAYMENT_SELLER_TYPE", "Amgemeldet als");
        h.put("PAYMENT_FREE", "kostenlos");
        h.put("PAYMENT_MEMBER_SINCE", "Mitglied seit");
        h.put("PAYMENT_MEMBER_IN", "Mitglied in");

        // Prompts for the bid and amount entry fields; ENTER_AMOUNT and DIALOG_BUY_AMOUNT are
        // separate keys.
        h.put("ENTER_BID", "Gebot eingeben");
        h.put("ENTER_AMOUNT", "Anzahl eingeben");

        // Search form labels. SEARCH_YES and SEARCH_NO repeat the text of COM_YES and COM_NO under
        // their own keys.
        h.put("SEARCH", "Suche");
        h.put("SEARCH_START", "Suche starten");
        h.put("SEARCH_TEXT", "Suchen nach");
        h.put("SEARCH_EXAMPLE", "Begriff");
        h.put("SEARCH_CATS", "Kategorie");
        h.put("SEARCH_PRICE_FROM", "Preisspanne von");
        h.put("SEARCH_PRICE_TO", "Preisspanne bis");
        h.put("SEARCH_DESC", "in Beschreibung suchen");
        h.put("SEARCH_YES", "Ja");
        h.put("SEARCH_NO", "Nein");
        h.put("CAT_ALL", "Alle");
        h.put("TYPE_ALL", "Alle");
        h.put("SEARCH_TYPE", "Typ");
        h.put("BUY_ONLY", "Nur Sofortkauf");

        // BUY_ONLY is put a second time. Hashtable.put replaces the value of an existing key, and
        // both values are the same text, so the table ends up unchanged.
        h.put("BUY_ONLY", "Nur Sofortkauf");

        // Settings form labels, including the security-certificate title and its action label.
        h.put("SETTING_MODIFY", "Bearb.");
        h.put("SETTING_BUTTON", "wählen");
        h.put("SETTING_MODIFY_LONG", "Bearbeiten");
        h.put("SETTING_SELECTION", "Auswählen");
        h.put("SETTING_SAVE", "Speichern");
        h.put("SETTING_TOKEN_TITLE", "Sicherheitszertifikat");
        h.put("SETTING_TOKEN_SAVE", "Einholen");
        h.put("SETTING_FORM", "Einstellungen");
        h.put("SETTING_USERNAME", "Benutzername");
        h.put("SETTING_PLUGIN", "Auktionshaus");
        h.put("SETTING_LANGUAGE", "Sprache");

        // These three labels end in a colon and a space so a value can be appended directly.
        // Example: "Traffic: " + "12" reads "Traffic: 12".
        h.put("SETTING_TRAFFIC", "Traffic: ");
        h.put("SETTING_SERIAL", "Passwort: ");
        h.put("SETTING_ZONES", "Zeitzone: ");

        h.put("RESET_LIST", "Wirklich alle Listen löschen?");

        // Error text for a rejected bid value and the two confirmation questions for buying and
        // bidding.
        h.put("ERROR_SCREEN_PRICE", "Das Gebot ist zu nieder. Oder Sie haben einen ungültigen Wert eingegeben.");
        h.put("PRICE_BUY", "Artikel wirklich kaufen?");
        h.put("PRICE_CONFIRM", "Gebot wirklich abgeben?");

        h.put("MAX_COUNT", "Maximale Anzahl:");

        // Texts for an amount below one and for an item without a picture.
        h.put("MIN_BUY", "Sie müssen mindestens einen Artikel kaufen");
        h.put("NO_PIC", "Kein Bild vorhanden");

        h.put("RENEW", "Gebot erneut eingeben.");

        // pin screen
        h.put("PIN", "PIN eingeben.");
        // PIN screen texts. PIN_TEXT mentions four digits, but nothing in this class checks a
        // PIN's length.
        h.put("PIN_TEXT", "PIN (4-stellig)");
        h.put("PIN_TEXT_REPEAT", "PIN wiederholen");
        h.put("PIN_SETTINGS", "mYspike durch PIN schützen.");
        h.put("PIN_DELETE", "PIN löschen");
        h.put("PIN_WRONG", "Ungültiger PIN. mYspike wird geschlossen.");
        h.put("PIN_SAVED", "mYspike ist nun geschützt.");
        h.put("PIN_NOT_EQUAL", "Kennwörter nicht identisch.");
        h.put("PIN_DELETED", "PIN Abfrage wurde entfernt.");

        // Returns the newly built table; this class keeps no reference to it.
        return h;
    }

    /**
     * English texts under the same keys as germanStrings. A key missing here shows as an empty
     * string while the English table is active, because translate has no fallback to the other
     * language.
     */
    private static Hashtable englishStrings() {
        Hashtable h = new Hashtable();
        // Error and status messages; they mirror the German group one key for one key.
        h.put("ERROR_ABORT", "The action was interrupted.");
        h.put("ERROR_CONNECT", "Connection to the internet could not be produced.");
        h.put("ERROR_LOGIN", "Login failed.");
        h.put("ERROR_IMAGE", "The picture could not be loaded.");
        h.put("ERROR_GENERAL", "An error appeared. Check report for more Information.");
        h.put("ERROR_NO_COOKIE", "Cannot connect to webservice. Application will be closed.");
        h.put("ERROR_SERIAL", "Username or password not correct.");
        h.put("ERROR_NEW_UPDATE", "New free Update to version %version% available. %url%");
        h.put("ERROR_NEW_VERSION", "New Version %version% available. %url%");
        h.put("SYNC_ALL", "All lists were updated.");
        h.put("SERIAL_VALID", "Safety certificate was loaded successfully. ");
        h.put("ERROR_NO_MY_ICH", "This side is not available.");
        h.put("ERROR_NO_FEEDBACK", "There is no Feedback.");
        h.put("ERROR_NO_TOKEN", "Please load safety certificate.");

        // Progress texts. The ´ in "I´m" is an acute accent character, not an ASCII apostrophe, so
        // it depends on the source encoding like the German umlauts do.
        h.put("TASK_PIC", "Loading picture.");
        h.put("TASK_TOKEN", "Loading safety certificate.");
        h.put("TASK_MY_ICH", "Loading About me.");
        h.put("TASK_DESCRIPTION", "Loading description");
        h.put("TASK_LOGIN", "Login at eBay.");
        h.put("TASK_VERSION", "Searching for Updates.");
        h.put("TASK_LIST", "Loading List.");
        h.put("TASK_VIEW", "Loading \"Items I´m watching\"...");
        h.put("TASK_WON", "Loading \"Items I´ve won\"...");
        h.put("TASK_BIT", "Loading \"Items I´m bidding on\"...");
        h.put("TASK_SELL", "Loading \"Items I´m selling\"...");
        h.put("TASK_SOLD", "Loading \"Items I´ve sold\"...");
        h.put("TASK_ITEM", "Loading article.");
        h.put("TASK_BID", "Sendig bid");
        h.put("TASK_BUY", "Item is bought.");
        h.put("TASK_ERROR_ABORT", "Process is interrupted.");
        h.put("TASK_FEEDBACK", "Loading Feedback.");
        h.put("TASK_PAYMENT", "Loading Paymentinformation.");

        // Dialog texts. As in the German table, the three DIALOG_BUY keys share one value.
        h.put("DIALOG_BID", "Bid");
        h.put("DIALOG_BID_PRICE", "My bid:");
        h.put("DIALOG_BID_TEXT", "Place bid?");
        h.put("DIALOG_BID_SUCCESS_TEXT", "Your bid was sucsessfully placed.");
        h.put("DIALOG_BID_FAILURE_TEXT", "Your bid was too low. You are not the high bidder.");
        h.put("DIALOG_BUY", "Buy");
        h.put("DIALOG_BUY_AMOUNT", "Amount:");
        h.put("DIALOG_BUY_TEXT", "Really buy?");
        h.put("DIALOG_BUY_SUCCESS", "Buy");
        h.put("DIALOG_BUY_SUCCESS_TEXT", "You bought the item.");
        h.put("DIALOG_BUY_FAILURE", "Buy");
        h.put("DIALOG_BUY_FAILURE_TEXT", "You did not buy the item.");


        // Menu labels and help texts.
        h.put("MENU_SEARCH", "Search");
        h.put("MENU_VIEW", "Watching");
        h.put("MENU_BID", "Bidding");
        h.put("MENU_SELL", "Selling");
        h.put("MENU_WON", "Won");
        h.put("MENU_SOLD", "Sold");
        h.put("MENU_PREFERENCES", "Settings");
        h.put("MENU_HELP", "Help");
        h.put("MENU_QUIT", "Quit");
        h.put("HELP_VERSION", "Version");
        h.put("HELP_BODY", "For info and support: http://www.auction-client.example");

        // Command labels; COM_PIN and COM_TOKEN are shorter here than their German counterparts.
        h.put("COM_OK", "OK");
        h.put("COM_YES", "Yes");
        h.put("COM_NO", "No");
        h.put("COM_SELECT", "Select");
        h.put("COM_EXIT", "Exit");
        h.put("COM_SEARCH", "Search");
        h.put("COM_BACK", "Back");
        h.put("COM_BID", "Bid");
        h.put("COM_BUY", "Buy");
        h.put("COM_PIC", "Picture");
        h.put("COM_CANCEL", "Cancel");
        h.put("COM_APPLY", "Apply");
        h.put("COM_RELOAD", "Sync.");
        h.put("COM_TEST", "Check");
        h.put("COM_DELETE_LIST", "Delete List");
        h.put("COM_SYNC_ALL", "Sync all");
        h.put("COM_DELETE_TRAFFIC", "Delete Traffic");
        h.put("COM_NEW_SEARCH", "Search");
        h.put("COM_TOKEN", "get Token");        
        h.put("COM_DESC", "Description");
        h.put("COM_PIN", "Pin");
        h.put("COM_MYICH", "About me");
        h.put("COM_SEARCH_SAVE", "save search");
        h.put("COM_SEARCH_LOAD", "saved searches");
        h.put("COM_SEARCH_DELETE", "delete");
        h.put("COM_ERROR", "Report");
        h.put("COM_FEEDBACK", "Feedback");
        h.put("COM_MORE_INFO", "more Infos");
        h.put("COM_MORE_PAYMENT", "more Information");
        h.put("COM_PAYMENT_METHODS", "Paymentmethods");


        // ITEM_TITLE sits among the list keys here, while germanStrings groups it with the item
        // labels; placement makes no difference to a Hashtable.
        h.put("LIST_TITLE_SEARCH_SETTINGS", "Searchmasks");
        h.put("LIST_TITLE", "Items");
        h.put("LIST_NO_ITEM", "No items");
        h.put("ITEM_TITLE", "Details");
        h.put("LIST_TITLE_MORE_MENU", "more Infos");
        h.put("LIST_TITLE_FEEDBACK", "Feedback");
        h.put("LIST_TITLE_FEEDBACK_DETAIL", "Feedback");
        h.put("LIST_TITLE_PAYMENT_DETAIL", "Details");
        h.put("LIST_PAYMENT_NOT_KNOWN", "Not known");
        h.put("LIST_PAYMENT_PRIVAT", "private Seller");
        h.put("LIST_PAYMENT_INDUSTRY", "industrial Seller");


        // Item detail labels. Unlike the German table, ITEM_SELLER ends in a colon here.
        h.put("ITEM_NAME", "Name:");
        h.put("ITEM_PRICE", "Price:");
        h.put("ITEM_BIDS", "Bids:");
        h.put("ITEM_AMOUNT", "Amount:");
        h.put("ITEM_BUY_NOW", "Buy now:");
        h.put("ITEM_END", "Ends:");
        h.put("ITEM_WINNER", "High bidder:");
        h.put("ITEM_SELLER", "Seller:");
        h.put("ITEM_DESCRIPTION", "Description");
        h.put("ITEM_MICH", "Mich-Seite");
        h.put("ITEM_FEEDBACK", "Feedback");
        h.put("ITEM_FEEDBACK_POS", "pos. Feedback");

        // payment infos item screen
        h.put("MORE_INFOS_VERSAND", "Versandkosten");
        // These MORE_INFOS_ values are German words, so these labels read in German even when this
        // table is active. MORE_INFOS_REBUY differs from the German table's value.
        h.put("MORE_INFOS_VERSAND_COMM", "Versandhinweise");
        h.put("MORE_INFOS_REBUY", "Rückgabe");
        h.put("MORE_INFOS_PAY_COMM", "Zahlungshinweise");
        h.put("MORE_INFOS_PAY_METHOD", "Zahlungsmethoden");
        h.put("MORE_INFOS_SELLER", "Verkäufer Infos");

        // feedback screen
        h.put("FEEDBACK_ITEMID", "ItemID");
        // Feedback labels with the same suffix scheme as the German group.
        h.put("FEEDBACK_COMMENT", "Comment");
        h.put("FEEDBACK_USER", "User");
        h.put("FEEDBACK_DATE", "Date");
        h.put("FEEDBACK_TYPE", "Feedback");
        h.put("FEEDBACK_TYPE_POS", "Positive");
        h.put("FEEDBACK_TYPE_NEG", "Negative");
        h.put("FEEDBACK_TYPE_NEU", "Neutral");
        h.put("FEEDBACK_ROLE", "From");
        h.put("FEEDBACK_ROLE_SELLER", "Seller");
        h.put("FEEDBACK_ROLE_BUYER", "Buyer");

        // paymentscreen
        h.put("PAYMENT_SERVICES", "Available services");
        // Shipping and availability labels for the payment screen.
        h.put("PAYMENT_SHIPPING", "shipping costs");
        h.put("PAYMENT_OTHER_ARTICLES", "next articles");
        h.put("PAYMENT_AVAILABLE", "Available for");
        h.put("PAYMENT_SHIPPING_TO", "shipping to");
        h.put("PAYMENT_DUTY_TAX", "tax");

        // Uses the same %value%% pattern at the start: with %value% = 19 the text begins "19% VAT
        // tax".
        h.put("PAYMENT_DUTY_TAX_TEXT", "%value%% VAT tax is presently included in the listed price.");
        // %to% and %tax% as in the German text. For example, %to% = Canada and %tax% = 5 ends
        // "(5%)".
        h.put("PAYMENT_DUTY_TAX_TEXT_COMPLEX", "Seller charges sales tax for items shipped to: %to% (%tax%%)");


        // zahlungsannahme screen
        h.put("PAYMENT_SELLER_COMMENT", "Paymentinfos of the seller");
        // Seller payment and return labels.
        h.put("PAYMENT_SELLER_REBUY", "Rebuy Information");
        h.put("PAYMENT_SELLER_REBUY_MORE", "Rebuy - more Information");
        h.put("PAYMENT_ACCEPTED_METHOD", "accepted paymentmethods");
        h.put("PAYMENT_TITLE_METHOD", "Paymentmethod");
        h.put("PAYMENT_SELLER_TYPE", "registered as");
        h.put("PAYMENT_FREE", "free");
        h.put("PAYMENT_MEMBER_SINCE", "Member since");
        h.put("PAYMENT_MEMBER_IN", "Member in");

        // Prompts for the bid and amount fields.
        h.put("ENTER_BID", "Bid:");
        h.put("ENTER_AMOUNT", "Amount:");

        // Search form labels; BUY_ONLY is put only once in this table.
        h.put("SEARCH", "Search");
        h.put("SEARCH_START", "start Search");
        h.put("SEARCH_TEXT", "Search");
        h.put("SEARCH_EXAMPLE", "Example");
        h.put("SEARCH_CATS", "Categorie");
        h.put("SEARCH_PRICE_FROM", "Price from");
        h.put("SEARCH_PRICE_TO", "Price to");
        h.put("SEARCH_DESC", "search in description");
        h.put("SEARCH_YES", "Yes");
        h.put("SEARCH_NO", "No");
        h.put("CAT_ALL", "All");
        h.put("TYPE_ALL", "All");
        h.put("SEARCH_TYPE", "Type");
        h.put("BUY_ONLY", "buy only");

        // Settings labels. SETTING_MODIFY and SETTING_MODIFY_LONG share one value here.
        h.put("SETTING_MODIFY", "Edit");
        h.put("SETTING_BUTTON", "Select");
        h.put("SETTING_MODIFY_LONG", "Edit");
        h.put("SETTING_SELECTION", "Select");
        h.put("SETTING_SAVE", "Save");

        h.put("SETTING_FORM", "Preferences");
        h.put("SETTING_USERNAME", "Username");
        h.put("SETTING_PLUGIN", "Auction Site");
        h.put("SETTING_LANGUAGE", "Language");

        // Ends in a colon and space so a value can be appended directly, like its German
        // counterpart.
        h.put("SETTING_TRAFFIC", "Traffic: ");

        // Certificate title and action label; in this table they sit after the traffic label
        // instead of before the form labels.
        h.put("SETTING_TOKEN_TITLE", "Loading safety certificate");
        h.put("SETTING_TOKEN_SAVE", "load");

        // Both labels end in a colon and a space for appended values.
        h.put("SETTING_SERIAL", "Serialnumber: ");
        h.put("SETTING_ZONES", "Timezone: ");

        h.put("RESET_LIST", "Delete all lists?");

        // Error text for a rejected bid value and the two confirmation questions.
        h.put("ERROR_SCREEN_PRICE", "The Value entry is too low.");
        h.put("PRICE_BUY", "Really want to buy?");
        h.put("PRICE_CONFIRM", "Place bid?");

        // Label that precedes a maximum amount.
        h.put("MAX_COUNT", "Max possible :");

        // Texts for an amount below one and for a missing picture.
        h.put("MIN_BUY", "You need to buy at least one article");
        h.put("NO_PIC", "no picture");

        h.put("RENEW", "try again.");

        // pin screen
        h.put("PIN", "Enter PIN.");
        // PIN screen texts; PIN_TEXT names no digit count here.
        h.put("PIN_TEXT", "PIN");
        h.put("PIN_TEXT_REPEAT", "Repeat PIN");
        h.put("PIN_SETTINGS", "Secure mYspike");
        h.put("PIN_DELETE", "Delete PIN");
        h.put("PIN_WRONG", "PIN was not valid. Closing mYspike");

        h.put("PIN_SAVED", "mYspike is PIN protected");
        h.put("PIN_NOT_EQUAL", "Different PIN");
        h.put("PIN_DELETED", "PIN deleted");


        // Returns the newly built English table.
        return h;
    }

}
