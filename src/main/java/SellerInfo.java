import java.util.Date;
import java.util.Vector;

/**
 * Data holder for a seller; notes and feedbackRows start empty and only grow through addNote and
 * addFeedback.
 */
public final class SellerInfo
{
  public String name;

  public String userId;

  public int rating;

  public String country;

  public String city;

  public String profileUrl;

  public String shopName;

  public String email;

  public Vector notes = new Vector();
  
  public Date memberSince;

  public String memberIn;
  
  public int paymentType;

  public Vector feedbackRows = new Vector();

  public final void addNote(final String note)
  {
    notes.addElement(note);
  }

  public final void addFeedback(final String[] vector)
  {
    feedbackRows.addElement(vector);
  }
}
