/*
 * Turns the feedback response into FeedbackEntry objects. It cuts the text out of the first string
 * element, decrypts it, then splits it into lines and each line into "|;|"-separated fields. The
 * fields are read in a fixed order: item number, comment, user, date, rating, role.
 */
import java.util.Vector;

public final class FeedbackParser extends XmlResponse {

    public final Object getData() {

        String tag = "<string";
        String closer = ">";
        // Find the list tag
        int start = response.indexOf(tag, 0);

        // go behind the tag!
        start = response.indexOf(closer, start);

        // find the closing tag of the encoded data
        tag = "</string>";
        int end = response.indexOf(tag, start);
        // Only use the chars between the '>' and the closing tag.
        response = response.substring(start + 1, end);
        try {
            response = TextUtils.decrypt(response);
        } catch (Exception ex) {
            logError(ex);
            ex.printStackTrace();
        }


        Vector lines = TextUtils.splitString(response, "\n");

        Vector<FeedbackEntry> listings = new Vector<FeedbackEntry>();
        // Every line needs at least six fields, or elementAt throws, and fields 4 and 5 must be
        // integers. Any exception here leaves getData for the caller to handle.
        for (int i = 0; i < lines.size(); i++) {
            Vector data = TextUtils.splitString((String) lines.elementAt(i), "|;|");
            FeedbackEntry l = new FeedbackEntry();
            l.itemNumber = (String) data.elementAt(0);
            l.comment = (String) data.elementAt(1);
            l.user = (String) data.elementAt(2);
            l.date = TextUtils.parseDateTime((String) data.elementAt(3));

            l.rating = Integer.parseInt((String) data.elementAt(4));
            l.role = Integer.parseInt((String) data.elementAt(5));
            listings.addElement(l);
        }
        return listings;
    }
}
