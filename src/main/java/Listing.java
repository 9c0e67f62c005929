import java.util.Date;

public final class Listing
{
	public String name;

	public String value;

	public String text;
	
	public Date date;
	
	public int minCount;
	
	public int maxCount;
}
