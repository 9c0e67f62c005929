/*
 * Keeps each setting as an index into a pair of parallel constant tables: one table gives the
 * names shown in menus, and the other gives, at the same position, the value the getters return.
 * Any index outside its table's range makes the matching getter throw
 * ArrayIndexOutOfBoundsException. toSettings and parseSettings turn the four indexes into a
 * '|'-separated record and back, in the fixed order site, language, zone, category. The version is
 * not part of that record.
 */
import java.util.Vector;

/**
 * The application's settings: auction site, language, time zone and search category, each chosen
 * by index from a fixed list, plus the version read from the application descriptor.
 */
public final class AppInfo {
    /**
     * SITES and SITE_IDS are read at the same index, pluginIndex, so both must keep the same
     * length and order.
     */
    private static final String[] SITES = {"Deutschland", "Österreich", "Schweiz", "USA", "UK"};
    private static final String[] SITE_IDS = {"77", "16", "193", "0", "3"};
    // In the order of Messages.getTable: 0 German, 1 English.
    private static final String[] LANGUAGES = {"Deutsch", "English"};
    private static final String[] LANGUAGE_CODES = {"de", "en"};
    // getCode gives 1 for no shift; each step away from 1 shifts shown times by one hour.
    private static final String[] ZONES = {"MEZ", "WEZ", "OEZ", "EST"};
    private static final int[] ZONE_CODES = {1, 0, 2, -5};
    private static final String[] CATEGORIES = {"Alle", "Bücher", "Computer", "Musik", "Spielzeug"};
    private static final String[] CATEGORY_IDS = {"0", "267", "58058", "11233", "220"};

    public String version;
    public Vector pluginNames;
    /**
     * All indexes start at 0, so a new instance selects the first entry of every table until
     * parseSettings or a caller changes them.
     */
    public int pluginIndex;
    public Vector languageNames;
    public int languageIndex;
    public int zoneIndex;
    public int categoryIndex;

    public AppInfo() {
        this.pluginNames = toVector(SITES);
        this.languageNames = toVector(LANGUAGES);
    }

    private static Vector toVector(String[] names) {
        Vector v = new Vector();
        for (int i = 0; i < names.length; i++) {
            v.addElement(names[i]);
        }
        return v;
    }

    public final String getSiteId() {
        return SITE_IDS[this.pluginIndex];
    }

    public final String getLanguage() {
        return LANGUAGE_CODES[this.languageIndex];
    }

    /**
     * pluginNames and languageNames are built once in the constructor, but this builds a new
     * Vector on every call, as getCategories does.
     */
    public final Vector zoneNames() {
        return toVector(ZONES);
    }

    public final int getCode() {
        return ZONE_CODES[this.zoneIndex];
    }

    public final Vector getCategories() {
        return toVector(CATEGORIES);
    }

    /**
     * "0" stands for all categories, for which no category is sent.
     */
    public final String getSelectedCategory() {
        return CATEGORY_IDS[this.categoryIndex];
    }

    /**
     * The four indexes as one record, e.g. "0|1|0|2".
     */
    public final String toSettings() {
        return this.pluginIndex + "|" + this.languageIndex + "|" + this.zoneIndex + "|" + this.categoryIndex;
    }

    /**
     * Reads a record written by toSettings into app. Nothing is stored on a first start (null or
     * empty), and the defaults stay.
     */
    public static final void parseSettings(String settings, AppInfo app) {
        if (settings == null || settings.equals("")) {
            return;
        }
        Vector v = TextUtils.splitString(settings, "|");
        // Fewer than four fields makes elementAt throw, and a non-numeric field makes parseInt
        // throw NumberFormatException; fields parsed before the failure stay set. No range check
        // is done, so an out-of-range index only shows up later in a getter. Example: "0|1|0|2"
        // reads back as site "77", language "en", zone code 1 and category "58058".
        app.pluginIndex = Integer.parseInt((String) v.elementAt(0));
        app.languageIndex = Integer.parseInt((String) v.elementAt(1));
        app.zoneIndex = Integer.parseInt((String) v.elementAt(2));
        app.categoryIndex = Integer.parseInt((String) v.elementAt(3));
    }
}
