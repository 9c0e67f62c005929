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
			res += " " + n + "=" + "\"" + this.getValue(n) + "\"";
		}

		res += ">";
		if (this.title != null)
			res += this.title;
		// untergeordnete Elemente rekursiv anhaengen
		int ecs = this.items.size();
		for (int i = 0; i < ecs; i++) {
			NamedEntries ei = this.items.get(i);
			res += ei.getKind();
		}
		res += "</" + this.name + ">";

		return res;
	}
	public final void copyFrom(final NamedEntries source) {
		this.items.add(source);			
	}
	public XmlElement(final String name) {
		super(name);
		this.items = new ItemList();
	}
}
