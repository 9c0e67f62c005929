/*
 * One feedback row, filled field by field by FeedbackParser.
 */
import java.util.Date;

public final class FeedbackEntry
{
	public String itemNumber;

	public String comment;

	public String user;
	
	public Date date;
	
	public int rating;
	
	public int role;
}
