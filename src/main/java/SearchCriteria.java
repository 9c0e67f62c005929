import java.util.Vector;

/**
 * Holds a saved search (a query, three list indexes and price bounds) and converts it to and from
 * one string, with the fields joined by "<|>" in a fixed order.
 */
public final class SearchCriteria
{
  public String query;
  public int categoryIndex;
  public int typeIndex;
  public String priceMin;
  public String priceMax;
  public int descriptionIndex;
  
  public SearchCriteria()
  {
    this(Messages.translate("SEARCH_EXAMPLE"));
  }
  
  public SearchCriteria(String str)
  {
    // A null query falls back to the translated example text, so this constructor never leaves
    // query null.
    if (str == null) {
      str = Messages.translate("SEARCH_EXAMPLE");
    }
    query = str;
    categoryIndex = 0;
    typeIndex = 0;
    priceMin = "";
    priceMax = "";
    descriptionIndex = 0;
  }
  
  public final String toRecord()
  {
    StringBuffer record = new StringBuffer();
    record.append(String.valueOf(query) + "<|>");
    record.append(String.valueOf(categoryIndex) + "<|>");
    record.append(String.valueOf(typeIndex) + "<|>");
    record.append(String.valueOf(priceMin) + "<|>");
    record.append(String.valueOf(priceMax) + "<|>");
    // The order is query, category, type, min, max, description. For example, query "lamp" with
    // default values gives "lamp<|>0<|>0<|><|><|>0".
    record.append(descriptionIndex);
    return record.toString();
  }
  
  public static final SearchCriteria fromRecord(String str)
  {
    if (str == null) {
      return new SearchCriteria();
    }
    Vector list = TextUtils.splitString(str, "<|>");
    SearchCriteria criteria = new SearchCriteria();
    // Fields are filled in order, and any parse or index error stops the filling there, leaving
    // the later fields at their defaults. A malformed record therefore yields a partly filled
    // result rather than an exception.
    try
    {
      criteria.query = ((String)list.elementAt(0));
      criteria.categoryIndex = Integer.parseInt((String)list.elementAt(1));
      criteria.typeIndex = Integer.parseInt((String)list.elementAt(2));
      criteria.priceMin = ((String)list.elementAt(3));
      criteria.priceMax = ((String)list.elementAt(4));
      criteria.descriptionIndex = Integer.parseInt((String)list.elementAt(5));
    }
    catch (Exception e) {}
    return criteria;
  }
}
