/*
 * Stores item lists and login data on top of the key/value records of its superclass. Each list
 * item is kept under the key "type-index", numbered from 0 without gaps; e.g. the third item of
 * list 2 is "2-2". Loading or deleting stops at the first missing index. Token, cookie, username,
 * password and pin pass through TextUtils.encrypt before put and TextUtils.decrypt after get. All
 * reads come from the in-memory map, so the superclass's load must have run for stored data to be
 * seen.
 */
import java.util.Enumeration;
import java.util.Vector;

public final class AppStore extends KeyValueStore {

    public AppStore(String name) {
        super(name);
    }

    /**
     * loadItems : Loads a list of the record items (list items) from database
     *             to the runtime lists.
     *  @param type the list whose items are loaded
     */
    public final Vector loadItems(int type) {
        // Example: with keys "4-0" and "4-1" stored and no "4-2", the loop returns two items.
        Vector<ItemRecord> data = new Vector<ItemRecord>();
        int i = 0;
        String itemData = get(new StringBuffer(String.valueOf(type)).append("-").append(i).toString());
        while (itemData != null) {
            ItemRecord itemRecord;
            try {
                itemRecord= ItemRecord.fromRecordString(itemData);
            } catch (Exception ex) {
                System.out.println("###CORUPPT DATA---DELETED STORAGE###");
                close();
                delete();
                return new Vector<ItemRecord>();
            }
            data.addElement(itemRecord);
            i++;
            itemData = get(new StringBuffer(String.valueOf(type)).append("-").append(i).toString());
        }
        // The store is closed after every load; later writes reopen it on demand.
        close();
        return data;

    }

    /**
     * deleteItems : Deletes all items beginning with "type" from the
     *               recordStore.
     * @param type the list id
     */
    public final void deleteItems(int type) {
        // Removes consecutive entries from index 0 until the first missing one; entries after a
        // gap stay stored.
        int i = 0;
        String itemData = get(new StringBuffer(String.valueOf(type)).append("-").append(i).toString());
        while (itemData != null) {
            remove(new StringBuffer(String.valueOf(type)).append("-").append(i).toString());
            i++;
            itemData = get(new StringBuffer(String.valueOf(type)).append("-").append(i).toString());
        }
        close();
    }

    /**
     * saveItem : save a single ItemRecord to the Store
     * @param item - the item to add
     * @param type - the list id
     * @param nr - the number in the list
     */
    public final void saveItem(ItemRecord item, int type, int nr) {
        put(new StringBuffer(String.valueOf(type)).append("-").append(nr).toString(), item.toRecordString());
    }

    /**
     * saveItems : Saves a list of record items to the recordStore.
     * @param data Vector
     * @param type the list id
     */
    public final void saveItems(Vector<ItemRecord> data, int type) {
        // List 5 is not cleared first, so its items are written over from index 0. Older entries
        // past the new list's length remain and are read back by loadItems. Every other list is
        // emptied before writing.
        if (type != 5) {
            deleteItems(type);
        }
        int i = 0;
        for (Enumeration<ItemRecord> enumItems = data.elements(); enumItems.hasMoreElements();) {

            ItemRecord item = (ItemRecord) enumItems.nextElement();

            put(new StringBuffer(String.valueOf(type)).append("-").append(i).toString(), item.toRecordString());
            i++;
            System.gc();
        }
        close();
    }

    /**
     * Gets the login token from the recordstore.
     * @return String
     */
    public final String getToken() {
        // If decryption throws, exit is requested on the app and the stored text is still returned
        // undecrypted.
        try {
            return TextUtils.decrypt(get("token"));
        } catch (Exception ex) {
            AppController.getInstance().exit();
            ex.printStackTrace();
        }
        return get("token");
    }

    /**
     * Saves the token to the recordstore.
     * @param text String
     */
    public final void setToken(String text) {
        // Nothing is stored when encryption throws, so any earlier value stays.
        try {
            text = TextUtils.encrypt(text);

            put("token", text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setSearchCondition(String text) {
        put("srchCon", text);
    }

    public final String getSearchCondition() {
        return get("srchCon");
    }

    /**
     * Gets the cookie from the recordstore.
     * @return String
     */
    public final String getCookie() {
        try {
            return TextUtils.decrypt(get("cookie"));
        } catch (Exception ex) {
            AppController.getInstance().exit();
            ex.printStackTrace();
        }
        return get("cookie");
    }

    /**
     * Saves the cookie to the recordstore.
     * @param text String
     */
    public final void setCookie(String text) {
        try {
            text = TextUtils.encrypt(text);
            put("cookie", text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gets the username from the recordstore.
     * @return String
     */
    public final String getUsername() {
        try {
            return TextUtils.decrypt(get("username"));
        } catch (Exception ex) {
            AppController.getInstance().exit();
            ex.printStackTrace();
        }
        return get("username");
    }

    /**
     * Saves the username to the recordstore.
     * @param text String
     */
    public final void setUsername(String text) {
        try {

            text = TextUtils.encrypt(text);
            put("username", text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gets the password from the recordstore.
     * @return String
     */
    public final String getPassword() {
        // Unlike the token, cookie and username getters, a failure here does not request exit; the
        // undecrypted stored text is returned.
        try {
            return TextUtils.decrypt(get("password"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return get("password");
    }

    /**
     * Saves the password to the recordstore.
     * @param text String
     */
    public final void setPassword(String text) {
        try {
            text = TextUtils.encrypt(text);
            put("password", text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final int getTraffic() {
        // An absent key gives 0. A stored value that is not a number makes parseInt throw
        // NumberFormatException.
        String data = get("traffic");
        if (data != null) {
            return Integer.parseInt(get("traffic"));
        }
        return 0;
    }

    public final void setTraffic(int traffic) {
        put("traffic", Integer.toString(traffic));
    }

    public final void setSettings(String settings) {
        put("settings", settings);
    }

    public final String getSettings() {
        return get("settings");
    }

    public final String getPin() {
        // As in getPassword, a decryption failure only prints the trace and returns the stored
        // text.
        try {
            return TextUtils.decrypt(get("pin"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return get("pin");
    }

    public final void setPin(String pin) {
        try {
            pin = TextUtils.encrypt(pin);
            put("pin", pin);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void deletePin() {
        remove("pin");
    }
}
