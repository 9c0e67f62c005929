/*
 * Wraps a Vector of NamedEntries; add synchronizes on that vector, while get and size read it
 * without locking.
 */
import java.util.Vector;

public final class ItemList
{
  public Vector items = new Vector();

  public final void add(final NamedEntries entry)
  {
    synchronized (items)
    {
      items.addElement(entry);
    }
  }

  public final NamedEntries get(final int row)
  {
    return (NamedEntries) items.elementAt(row);
  }

  public final int size()
  {
    return items.size();
  }
}
