/*
 * Holds a named Vector of strings together with the index of the selected entry, which getCurrent
 * reads.
 */
import java.util.Vector;

/**
 * Liste von Strings, die einen 'Index' besitzt.
 */
public final class IndexedStringList {
	
	/**
	 * Macht eine indizierte String-Liste
	 */
	public IndexedStringList(String name, Vector items, int currentIndex) {
		super();
		this.index = currentIndex;
		this.items = items;
		this.name = name;
	}

	/**
	 * Index des aktuell ausgewahlten Wertes
	 */
	public int index;
	
	/**
	 * Name der Liste
	 */
	public String name;
	
	/**
	 * Angezeigte Eintraege der Liste
	 */
	public Vector items;
	
	/**
	 * Liefert den Wert desjenigen Eintrags, der ueber 'index' indiziert ist
	 */
	public final String getCurrent() {
		// An out-of-range index makes Vector.elementAt throw, and a non-String entry fails the
		// cast.
		return (String) this.items.elementAt(index);
	}
}
