/**
 * Builds an XML declaration from an optional version and encoding, adds an optional DOCTYPE, then
 * appends the text from root.getKind(). For example, version "1.0" with no encoding gives <?xml
 * version="1.0" ?> followed by the root.
 */
public class XmlDocument
{
  public String version;
  public String doctype;
  public String encoding;
  public NamedEntries root;
  
  public XmlDocument(String nameRoot, String version, String encoding)
  {
    root = new XmlElement(nameRoot);
    this.version = version;
    this.encoding = encoding;
    doctype = null;
  }
  
  public String toXml()
  {
    String ret = "<?xml";
    if (version != null) {
      ret = ret + " version=\"" + version + "\"";
    }
    if (encoding != null) {
      ret = ret + " encoding=\"" + encoding + "\"";
    }
    ret = ret + " ?>";
    if (doctype != null) {
      ret = ret + "<!DOCTYPE " + doctype + ">";
    }
    ret = ret + root.getKind();
    return ret;
  }
}
