/*
 * Keeps saved search criteria in a Hashtable keyed by query text. It loads them from the AppStore
 * when built and writes them back as one string joined by "<|||>". select and remove take a
 * position in the Hashtable's enumeration order, the same order getKeys returns. Indices from
 * getKeys therefore match only while the table is unchanged.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class SavedSearchList
{
  private Hashtable entries;
  private AppStore recordStore;
  private String selectedKey;

  public SavedSearchList(AppStore recordStore)
  {
    this.recordStore = recordStore;

    selectedKey = null;
    entries = new Hashtable();

    load(recordStore.getSearchCondition());
  }

  public final void add(SearchCriteria list)
  {
    // A second entry with the same query replaces the first. add changes only memory and the
    // selection, so callers must call save() to persist it.
    this.entries.put(list.query, list);
    selectedKey = list.query;
  }

  public final void remove(int index)
  {
    Enumeration values = entries.elements();
    int count = 0;

    while(values.hasMoreElements()) {
      SearchCriteria list = (SearchCriteria)values.nextElement();

      if(count == index) {
        entries.remove(list.query);
        if(list.query == selectedKey) selectedKey = null;
      }

      count++;
    }

    save();
  }

  public final void save()
  {
    recordStore.setSearchCondition(serialize());
  }

  public final String serialize()
  {
    Enumeration values = this.entries.elements();
    StringBuffer buffer = new StringBuffer();
    String separator = "<|||>";

    while(values.hasMoreElements()) {
      SearchCriteria list = (SearchCriteria)values.nextElement();
      buffer.append(list.toRecord());
      // The separator goes only between records, so an empty table serializes to an empty string,
      // which load skips.
      if(values.hasMoreElements()) buffer.append(separator);
    }

    return buffer.toString();
  }

  private void load(String query)
  {
    if(query == null || query.equals("")) return;

    String delimiter = "<|||>";

    Vector value = TextUtils.splitString(query, delimiter);

    for(int i = 0 ; i < value.size() ; i++) {
      String list = (String)value.elementAt(i);
      // Each add also selects, so after loading, the last record read is the selected one.
      add(SearchCriteria.fromRecord(list));
    }
  }

  public final Vector getKeys()
  {
    Vector keys = new Vector();
    Enumeration list = entries.elements();

    while(list.hasMoreElements()) keys.addElement(((SearchCriteria)list.nextElement()).query);

    return keys;
  }

  public final void select(int index)
  {
    Enumeration list = entries.elements();
    int count = 0;

    while(list.hasMoreElements()) {
      SearchCriteria value = (SearchCriteria)list.nextElement();

      // An index outside the table leaves the current selection unchanged.
      if(count == index) selectedKey = value.query;

      count++;
    }
  }

  public final SearchCriteria getSelected()
  {
    if(selectedKey != null) return (SearchCriteria)entries.get(selectedKey);

    // With nothing selected, a fresh default SearchCriteria is returned instead of null.
    return new SearchCriteria();
  }
}
