import java.util.Vector;

public abstract class NamedEntries {

    public String title, name;
    public Vector items;

    public NamedEntries(String name) {
        this.name = name;
        items = new Vector();
    }

    /**
     * Returns null when no entry matches. It also returns null when the entry's value is null, so
     * callers cannot tell these two cases apart.
     */
    public final String getValue(String name) {
        NameValuePair entry =  findEntry(name);

        if (entry == null) {return null;}

        return entry.value;
    }

    /**
     * Matching ignores case and the first match wins among duplicates. A null name throws a
     * NullPointerException, and items must hold only NameValuePair objects.
     */
    public final NameValuePair findEntry(String name) {
        for (int i=0; i<items.size(); i++) {

            NameValuePair entry = (NameValuePair) items.elementAt(i);

            if (entry.name.toLowerCase().equals(name.toLowerCase())) {
                    return entry;
            }
        }

        return null;
    }

    /**
     * Names are returned in list order, with duplicates kept.
     */
    public final Vector getNames() {

        Vector names = new Vector();

        for (int i=0; i<items.size(); i++) {
            names.addElement(((NameValuePair) items.elementAt(i)).name);
        }

        return names;
    }

    public abstract String getKind();

    public abstract void copyFrom(NamedEntries another);
}
