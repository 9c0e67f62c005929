/*
 * Turns an XML response into a vector of ItemRecord objects. getData takes the text inside the
 * first string element of the inherited response, decrypts it with TextUtils, splits it into lines
 * and each line into fields, and maps fixed field positions onto a new record. It overwrites the
 * inherited response with the decrypted body, so a second call searches that text rather than the
 * XML. The entries vector is created once in the constructor and returned by every normal return,
 * and records are appended to it without being cleared here.
 */
import java.util.Enumeration;
import java.util.Vector;

public final class ListParser extends XmlResponse
{
    private Vector entries;
    private boolean debugEnabled = false;

    public ListParser()
    {
        this.entries = new Vector();
    }

    public final Object getData()
    {
        if (this.debugEnabled)
        {
            System.out.println("### LIST-PARSER ###");
        }

        int start = this.response.indexOf("<string");
        int end;
        // A "/>" anywhere after the opening tag, such as a self-closing empty element, returns the
        // entries unparsed. If "<string" is absent, start is -1 and indexOf then searches from the
        // beginning.
        if ((end = this.response.indexOf("/>", start)) != -1)
        {
            return this.entries;
        }

        start = this.response.indexOf(">", start);
        end = this.response.indexOf("</string>", start);
        // start points at the tag's closing ">", so the body begins one character after it. A
        // missing "</string>" makes end -1, and substring then throws
        // StringIndexOutOfBoundsException.
        this.response = this.response.substring(start + 1, end);

        try
        {
            this.response = TextUtils.decrypt(this.response);
        }
        catch (Exception e)
        {
            // If decryption throws, the error is logged and parsing goes on with the extracted
            // text unchanged.
            this.logError(e);
            e.printStackTrace();
        }

        // One record per line, fields separated by "|;|"
        Vector lines;
        Enumeration lineEnum = (lines = TextUtils.splitString(this.response, "\n")).elements();

        while (lineEnum.hasMoreElements())
        {
            Vector fields;
            String line;
            Enumeration fieldEnum;
            // Every line is echoed to standard output, whether or not debugEnabled is set.
            System.out.println(line = (String) lineEnum.nextElement());
            // Lines with fewer than 24 fields are skipped. Fields 25 to 27 are optional.
            if ((fields = TextUtils.splitString(line, "|;|")).size() > 23 && (fieldEnum = fields.elements()).hasMoreElements())
            {
                // Fields are read strictly by position: index 1 is skipped, and the title at index
                // 2 has HTML entities decoded twice.
                ItemRecord record;
                (record = new ItemRecord()).itemNumber = (String)fieldEnum.nextElement();
                fieldEnum.nextElement();
                record.title = TextUtils.decodeHtml(TextUtils.decodeHtml((String)fieldEnum.nextElement()));
                record.price = (String)fieldEnum.nextElement();
                record.buyNowPrice = (String)fieldEnum.nextElement();
                record.minimumBid = (String)fieldEnum.nextElement();
                record.url = (String)fieldEnum.nextElement();
                fieldEnum.nextElement();
                fieldEnum.nextElement();
                record.expiryDate = TextUtils.parseDateTime((String)fieldEnum.nextElement());
                record.createdDate = TextUtils.parseDateTime((String)fieldEnum.nextElement());
                // A non-numeric bid count (index 11) or quantity (index 13) throws
                // NumberFormatException out of getData, and records already added stay in entries.
                record.bidCount = Integer.parseInt((String)fieldEnum.nextElement());
                record.tag = TextUtils.decodeHtml((String)fieldEnum.nextElement());
                record.quantity = Integer.parseInt((String)fieldEnum.nextElement());
                record.seller = TextUtils.decodeHtml((String)fieldEnum.nextElement());
                record.highBidder = TextUtils.decodeHtml((String)fieldEnum.nextElement());
                fieldEnum.nextElement();
                fieldEnum.nextElement();
                fieldEnum.nextElement();
                fieldEnum.nextElement();
                // Indices 16 to 19 were skipped above, so the picture URL is field 20.
                record.pictureUrl = (String)fieldEnum.nextElement();
                fieldEnum.nextElement();
                fieldEnum.nextElement();
                (line = (String)fieldEnum.nextElement()).compareTo("True");
                // Trailing optional fields fill version, feedbackScore and positivePercent in that order.
                if (fieldEnum.hasMoreElements())
                {
                    record.version = (String)fieldEnum.nextElement();
                }

                if (fieldEnum.hasMoreElements())
                {
                    record.feedbackScore = (String)fieldEnum.nextElement();
                }

                if (fieldEnum.hasMoreElements())
                {
                    record.positivePercent = (String)fieldEnum.nextElement();
                }

                this.entries.addElement(record);
            }
        }

        return this.entries;
    }
}
