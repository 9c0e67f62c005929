/*
 * Builds a SellerInfo from a response. readContent cuts and decrypts the string element's text,
 * getData splits it into fields, and the helpers turn the list-valued fields into shipping
 * services, tax settings and payment methods. Every field is stored as text except the seller
 * type, which is parsed as an int, and the member-since date.
 */
import java.util.Vector;

/**
 * Parses a seller record. The decrypted body is split on "|;|" into at least 11 fields in fixed
 * order, and fewer makes elementAt throw.
 */
public final class SellerInfoParser extends XmlResponse
{
    public final Object getData()
    {
        String content = this.readContent();
        SellerInfo info = new SellerInfo();
        Vector parts = TextUtils.splitString(content, "|;|");
        info.sellerType = Integer.parseInt((String)parts.elementAt(0));
        // Field 1 holds shipping services separated by "|", and each entry's fields are separated
        // by ";".
        this.addShippingServices(info, TextUtils.splitString((String)parts.elementAt(1), "|"));
        info.shipTo = (String)parts.elementAt(2);
        this.setTax(info, TextUtils.splitString((String)parts.elementAt(3), ";"));
        info.paymentInstructions = (String)parts.elementAt(4);
        info.returnPolicy = (String)parts.elementAt(5);
        info.returnPolicyDetails = (String)parts.elementAt(6);
        // Each ';'-separated value of field 7 becomes one payment method, in order.
        this.addPaymentMethods(info, TextUtils.splitString((String)parts.elementAt(7), ";"));
        info.currency = (String)parts.elementAt(8);
        info.memberSince = TextUtils.parseDateTime((String)parts.elementAt(9));
        // Fields after index 10 are ignored.
        info.memberIn = (String)parts.elementAt(10);
        return info;
    }

    /**
     * Returns the text between the first <string...> tag and </string>. If decryption fails, the
     * error is logged and the undecrypted text is returned and parsed.
     */
    private String readContent()
    {
        int offset = 0;

        int length = 0;

        int tagStart = this.response.indexOf("<string", 0);
        int contentStart = this.response.indexOf(">", tagStart);
        int contentEnd = this.response.indexOf("</string>", contentStart);
        // Without a "</string>" after the tag, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException, which reaches the caller of getData.
        String content = this.response.substring(contentStart + 1, contentEnd);

        try
        {
            content = TextUtils.decrypt(content);
        }
        catch (Exception e)
        {
            this.logError(e);
            e.printStackTrace();
        }

        return content;
    }

    private void addPaymentMethods(SellerInfo info, Vector values)
    {
        for (int i = 0; i < values.size(); i++)
        {
            info.addPaymentMethod((String)values.elementAt(i));
        }
    }

    private void addShippingServices(SellerInfo info, Vector entries)
    {
        for (int i = 0; i < entries.size(); i++)
        {
            Vector fields;
            // Entries with one field or none are skipped. A kept entry with two or three fields
            // gets "0" for the missing ones, which the detail screen leaves out.
            if ((fields = TextUtils.splitString((String)entries.elementAt(i), ";")).size() > 1)
            {
                String[] service;
                (service = new String[4])[0] = (String)fields.elementAt(0);
                service[1] = (String)fields.elementAt(1);
                service[2] = fields.size() > 2 ? (String)fields.elementAt(2) : "0";
                service[3] = fields.size() > 3 ? (String)fields.elementAt(3) : "0";
                info.addShippingService(service);
            }
        }
    }

    /**
     * Field 3 needs at least four ";"-separated values. If value 0 is "-1" and value 1 is "0" or
     * "0.0", taxType is 0. Any other value 0 with value 3 "false" gives taxType 1 with that rate.
     * "-1" with a nonzero value 1 gives taxType 2 with rate and region from values 1 and 2. Any
     * other mix leaves taxType unchanged.
     */
    private void setTax(SellerInfo info, Vector values)
    {
        boolean noVat = ((String)values.elementAt(0)).equals("-1");
        boolean isZero = ((String)values.elementAt(1)).equals("0");
        boolean isFalse = ((String)values.elementAt(3)).equals("false");

        // Value 1 counts as zero only when written "0" or "0.0"; "0.00" does not.
        if (((String)values.elementAt(1)).equals("0.0"))
        {
            isZero = true;
        }

        // Examples: "-1;0;x;true" gives taxType 0; "19;0;x;false" gives taxType 1 with rate "19";
        // "-1;7;DE;true" gives taxType 2 with rate "7" and region "DE".
        if (noVat && isZero)
        {
            info.taxType = 0;
        }
        else if (!noVat && isFalse)
        {
            info.taxType = 1;
            info.taxRate = (String)values.elementAt(0);
        }
        else if (noVat && !isZero)
        {
            info.taxType = 2;
            info.taxRate = (String)values.elementAt(1);
            info.taxRegion = (String)values.elementAt(2);
        }
    }

}
