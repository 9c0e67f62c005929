import java.util.Vector;

/**
 * Parses the list held in the result of a request
 */
public final class XmlListParser extends XmlResponse
{

    /**
     * Returns the list extracted from the string element of the response
     */
    public final Object getData()
    {
        String string2 = null;
        int start, tagEnd, closeStart;
        start = 0;
        tagEnd = 0;
        //Take the text between the first string tags
        start = response.indexOf("<string", start);
        tagEnd = response.indexOf(">", start);
        closeStart = response.indexOf("</string>", tagEnd);
        // The content runs from the end of the first "<string" tag to the next "</string>".
        string2 = response.substring(tagEnd + 1, closeStart);
        try
        {
            string2 = TextUtils.decrypt(string2);
        }
        catch (Exception ex)
        {
            // If decryption fails, the raw text is used as it stands.
            logError(ex);
            ex.printStackTrace();
        }
        // A body of "0" means no list and gives null.
        if (string2.compareTo("0") == 0)
        {
            return null;
        }
        Vector list = null;
        list = TextUtils.splitString(string2, "|@|");
        return list;
    }
}
