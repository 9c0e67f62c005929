/**
 * Holt aus einem Response-String das Item, das mit "string" anfaengt und mit "</string>" aufhoert, und entschluesselt es
 */
public final class XmlStringElement extends XmlResponse {
	
	/**
	 * The content runs from the first > after <string, so the tag may carry attributes, up to the
	 * next </string>. If decrypt throws, the error is logged and the raw content is returned.
	 */
	public final Object getData() {
		String result = "";
		int start = 0;

		start = this.response.indexOf("<string", start);
		int startTag = this.response.indexOf(">", start);
		int endTag = this.response.indexOf("</string>", startTag);

		result = this.response.substring(startTag + 1, endTag);
		
		try {
			result = TextUtils.decrypt(result);
		} catch (Exception e){
			this.logError(e);
			e.printStackTrace();
		}

		
		return result;		
	}

		
}
