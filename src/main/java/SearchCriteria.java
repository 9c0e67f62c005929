import java.util.Vector;

/**
 * Search parameters stored as one record string, with fields joined by "<|>".
 */
public final class SearchCriteria
{
  public String query;
  public int page;
  public int pageSize;
  public String sortField;
  public String category;
  public int flags;
  
  public SearchCriteria()
  {
    this(Messages.translate("SEARCH_EXAMPLE"));
  }
  
  /**
   * A null query falls back to the translated example text.
   */
  public SearchCriteria(String str)
  {
    if (str == null) {
      str = Messages.translate("SEARCH_EXAMPLE");
    }
    query = str;
    page = 0;
    pageSize = 0;
    sortField = "";
    category = "";
    flags = 0;
  }
  
  /**
   * Field order must match the indices read in fromRecord, as in "shoes<|>0<|>0<|><|><|>0".
   */
  public final String toRecord()
  {
    StringBuffer record = new StringBuffer();
    record.append(String.valueOf(query) + "<|>");
    record.append(String.valueOf(page) + "<|>");
    record.append(String.valueOf(pageSize) + "<|>");
    record.append(String.valueOf(sortField) + "<|>");
    record.append(String.valueOf(category) + "<|>");
    record.append(flags);
    return record.toString();
  }
  
  public static final SearchCriteria fromRecord(String str)
  {
    if (str == null) {
      return new SearchCriteria();
    }
    // A missing or non-numeric field stops parsing. Fields already read are kept and the rest keep
    // their defaults.
    Vector list = TextUtils.splitString(str, "<|>");
    SearchCriteria criteria = new SearchCriteria();
    try
    {
      criteria.query = ((String)list.elementAt(0));
      criteria.page = Integer.parseInt((String)list.elementAt(1));
      criteria.pageSize = Integer.parseInt((String)list.elementAt(2));
      criteria.sortField = ((String)list.elementAt(3));
      criteria.category = ((String)list.elementAt(4));
      criteria.flags = Integer.parseInt((String)list.elementAt(5));
    }
    catch (Exception e) {}
    return criteria;
  }
}
