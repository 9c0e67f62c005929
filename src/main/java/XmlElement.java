/*
 * Builds an XML element with attributes, text and child elements, and renders it as a string.
 * getKind writes the start tag with the attributes from getNames and getValue, then the escaped
 * title, then each child's getKind in list order, then the end tag, so a whole tree renders
 * recursively. copyFrom adds the source as a child by reference.
 */
import java.util.Vector;

/**
 * Klasse zur Erzeugung eines XML-Elements mit Attributen, Text und untergeordneten Elementen.
 */
public final class XmlElement extends NamedEntries {
	/**
	 * Elemente (untergeordnete Items) von diesem Element 
	 */
	public ItemList items;
	
	public final String getKind() {
		Vector names = getNames();
		String res = "<" + this.name;
		int ics = names.size();

		for (int i = 0; i < ics; i++) {
			String n = (String) names.elementAt(i);
			res += " " + n + "=" + "\"" + escape(this.getValue(n)) + "\"";
		}

		res += ">";
		if (this.title != null)
			res += escape(this.title);
		// untergeordnete Elemente rekursiv anhaengen
		int ecs = this.items.size();
		for (int i = 0; i < ecs; i++) {
			NamedEntries ei = this.items.get(i);
			res += ei.getKind();
		}
		res += "</" + this.name + ">";

		return res;
	}
	// Schreibt & < > " als Entities, damit Werte und Text die XML-Struktur nicht aendern.
	private static String escape(String value) {
		if (value == null)
			return value;
		// Ampersands are escaped first, so the entities written by the later steps are not escaped
		// again. A null value returns null, which string concatenation writes as null.
		value = TextUtils.replaceAll(value, "&", "&amp;");
		value = TextUtils.replaceAll(value, "<", "&lt;");
		value = TextUtils.replaceAll(value, ">", "&gt;");
		return TextUtils.replaceAll(value, "\"", "&quot;");
	}
	public final void copyFrom(final NamedEntries source) {
		this.items.add(source);			
	}
	public XmlElement(final String name) {
		super(name);
		// An empty list is created here so that getKind can iterate the children of a fresh
		// element.
		this.items = new ItemList();
	}
}
