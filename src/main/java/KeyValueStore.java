/*
 * Keeps a named MIDP RecordStore mirrored in two hashtables: values maps each key to its text, and
 * recordIds maps it to the id of the record holding it. Each record stores the key and value
 * joined by the <splitt> marker. load fills both maps from the store and closes it. get reads only
 * the maps, while put and remove write through to the store, opening it on demand and leaving it
 * open until close is called.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class KeyValueStore {

    private String storeName;
    private Hashtable values;
    private Hashtable recordIds;
    /**
     * Tracks whether recordStore is open; every store access checks it and opens first.
     */
    private boolean isOpen = false;
    private RecordStore recordStore;
    public static boolean debug = true;

    public KeyValueStore(String name) {
        values = new Hashtable();
        recordIds = new Hashtable();
        this.storeName = name;

        if (debug) {
            System.out.println(new StringBuffer("####### STORENAME: ").append(name).append(" #######").toString());
        }
    }

    /**
     * If closing throws, isOpen stays true.
     */
    public final void close() {
        if (!isOpen) {
            return;
        }

        try {
            recordStore.closeRecordStore();
        } catch (RecordStoreException ex) {
            if (debug) {
                System.out.println("####### WAR schon zu! #######");
            }

            return;
        }

        isOpen = false;
    }

    /**
     * openRecordStore is called with create set to true, so a missing store is created. If opening
     * fails, isOpen stays false.
     */
    public final void open() {
        try {
            recordStore = RecordStore.openRecordStore(this.storeName, true);
        } catch (RecordStoreException ex) {
            if (debug) {
                System.out.println("####### Recordstore ging nicht auf! #######");
            }

            return;
        }

        isOpen = true;
    }

    /**
     * After deletion the maps are emptied, so the next put creates a fresh store through open.
     */
    public final void delete() {
        close();

        try {
            RecordStore.deleteRecordStore(this.storeName);
        } catch (RecordStoreNotFoundException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }

        values = new Hashtable();
        this.recordIds = new Hashtable();
    }

    public final String get(String key) {
        return (String) values.get(key);
    }

    /**
     * An unknown key only clears the maps; nothing is deleted from storage.
     */
    public final void remove(String key) {
        if (recordIds.containsKey(key)) {
            deleteRecord(((Integer) recordIds.get(key)));
        }
        recordIds.remove(key);
        values.remove(key);
    }

    /**
     * Returns 1 on success and -2 on any exception. The maps are reset first, so after a failure
     * they hold only the records read before it.
     */
    public final int load() {
        byte[] data = null;
        int id = 0;
        values = new Hashtable();

        this.recordIds = new Hashtable();

        try {
            if (!isOpen) {
                open();
            }
            RecordEnumeration en = recordStore.enumerateRecords(null, null, true);

            if (debug) {
                System.out.println(new StringBuffer("####### RecordCount: ").append(en.numRecords()).toString());
            }
            while (en.hasNextElement()) {
                // The id is read first and the record fetched by it, so the enumeration only moves
                // forward (MicroEmulator steps back differently from other implementations).
                id = en.nextRecordId();
                data = recordStore.getRecord(id);
                Vector v = TextUtils.splitString(new String(data), "<splitt>");

                Enumeration e = v.elements();
                // The first part is the key, and a record with no second part maps the key to an
                // empty string. If the store holds the same key twice, the later record wins in
                // both maps.
                String key = (String) e.nextElement();
                if (e.hasMoreElements()) {
                    values.put(key, (String) e.nextElement());
                } else {
                    values.put(key, "");
                }
                recordIds.put(key, new Integer(id));

            }
            en.destroy();
            close();
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            if (debug) {
                System.out.println("***** ERROR while reading store **** ");
            }
            return -2;
        } 
    }

    /**
     * Returns 1 or -1, and the maps change only after the record was written. A key already in
     * values is rewritten in place under its stored record id; otherwise a new record is added and
     * its id remembered.
     */
    public final int put(String key, String value) {
        int recid = 0;
        int newId = 0;
        String localValue = (String) values.get(key);
        if (localValue != null) {
            if (debug) {
                System.out.println(new StringBuffer("#FOUNDKEY Key:").append(key).append(" Recid: ").toString());
            }
            recid = ((Integer) recordIds.get(key)).intValue();


            int ret = setRecord(recid, new StringBuffer(key).append("<splitt>").append(value).toString());
            if (ret == 1) {
                if (debug) {
                    System.out.println(new StringBuffer("**OVERWRITING -- Key:").append(key).append(" ##RECID:").toString());
                }
                values.put(key, value);
                recordIds.put(key, new Integer(recid));
                return 1;
            } else {
                return -1;
            }

        } else {
            newId = addRecord(new StringBuffer(key).append("<splitt>").append(value).toString());
            if (newId >= 0) {
                if (debug) {
                    System.out.println(new StringBuffer("**NEW RECORD -- Key:").append(key).append(" ##RECID:").append(newId).toString());
                }
                values.put(key, value);
                recordIds.put(key, new Integer(newId));
                return 1;
            } else {
                if (debug) {
                    System.out.println("***** ERROR while adding an Record **** ");
                }
                return -1;
            }
        }
    }

    private void deleteRecord(int RecordID) {
        try {
            if (!isOpen) {
                open();
            }
            recordStore.deleteRecord(RecordID);
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }

    private int addRecord(String String) {
        int id = 0;
        // Bytes use the platform default encoding, the same one load uses to decode them.
        byte[] data = new String(String).getBytes();
        try {
            if (!isOpen) {
                open();
            }
            id = recordStore.addRecord(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } 
        return id;
    }

    /**
     * Returns 1 after a successful overwrite and -1 on any exception, which put turns into its own
     * -1.
     */
    private int setRecord(int id, String String) {
        byte[] data = new String(String).getBytes();

        try {
            if (!isOpen) {
                open();
            }
            recordStore.setRecord(id, data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } 
        return 1;
    }
}
