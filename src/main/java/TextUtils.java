/*
 * Static text helpers: HTML entity decoding, substring replacement and splitting, parsing of
 * fixed-layout date strings and money amounts, date formatting, wrapping text to a pixel width,
 * and a Base64 string cipher. replaceAll is the building block for the entity and umlaut
 * conversions here and for the escaping in XmlElement. encrypt and decrypt are inverses. Umlauts
 * are swapped for markers, the bytes run through a CBC block cipher with padding, and the result
 * is carried as Base64 text.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextUtils {
	private static final int[] monthNumbers;

	static {
		// monthNumbers maps each index i to i, with index 0 keeping its default of 0. A one-based
		// month m read as monthNumbers[m - 1] therefore yields the zero-based value that
		// Calendar.MONTH uses, so month 3 gives 2. A month outside 1 to 12 throws an index
		// exception.
		int arrayref[] = 
			new int[12];

				
		arrayref[1] = 1;
		arrayref[2] = 2;
		arrayref[3] = 3;
		arrayref[4] = 4;
		arrayref[5] = 5;
		arrayref[6] = 6;
		arrayref[7] = 7;
		arrayref[8] = 8;
		arrayref[9] = 9;
		arrayref[10] = 10;
		arrayref[11] = 11;

		monthNumbers = arrayref;
		
	}
	public static final String decodeHtml(String value){
		// Only entity decoding is done here.
		value = decodeHtmlEntities(value);

		return value;
	}
	public static final String decodeHtmlEntities(String value) {
		value = replaceAll(value, "&quot;", "\"");

		value = replaceAll(value, "&lt;", "<");
		value = replaceAll(value, "&gt;", ">");

		value = replaceAll(value, "&auml;", "ä");
		value = replaceAll(value, "&Auml;", "Ä");

		value = replaceAll(value, "&uuml;", "ü");
		value = replaceAll(value, "&Uuml;", "Ü");

		value = replaceAll(value, "&ouml;", "ö");
		value = replaceAll(value, "&Ouml;", "Ö");
		// last, so that an escaped entity such as "&amp;lt;" comes out as the text "&lt;"
		value = replaceAll(value, "&amp;", "&");

		System.gc();

		return value;
	}
	public static final Date parseDateTime(String dateTimeString) {
		//*******************************************
		//Die Eingabe muss so aufgebaut sein
		//M/d/yyyy h:mm:ss AM
		//*******************************************
		if (dateTimeString == null)
			return null;

		// Fields not set below keep the values that Calendar.getInstance gave. An empty string
		// therefore yields the current time, and the milliseconds field is never changed.
		Calendar cal = Calendar.getInstance();

		if (dateTimeString.length() > 0) {
			int s = 0;
			int e;
			
			// Month and day end at the slashes, but the year must be exactly four digits followed
			// by one separator character. A missing slash makes substring throw and non-digits
			// make parseInt throw; neither exception is caught.
			e = dateTimeString.indexOf("/", s);
			
			cal.set(Calendar.MONTH, monthNumbers[Integer.parseInt(dateTimeString.substring(s, e))-1]);
			s = e +1;
			e = dateTimeString.indexOf("/", s);

			cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateTimeString.substring(s, e)));
			s = e +1;
			cal.set(Calendar.YEAR, Integer.parseInt(dateTimeString.substring(s, s+4)));
			s += 5;

			e = dateTimeString.indexOf(":", s);
			// 12 Uhr entspricht Stunde 0 im 12-Stunden-Format
			cal.set(Calendar.HOUR, Integer.parseInt(dateTimeString.substring(s, e)) % 12);
			s = e +1;
			// Minutes and seconds are fixed two-digit fields, each followed by one separator. The
			// marker is compared to AM exactly, and anything else counts as PM. An hour of 12
			// becomes 0 through the modulo, while 1 to 11 stay as they are.
			cal.set(Calendar.MINUTE, Integer.parseInt(dateTimeString.substring(s, s+2)));
			s += 3;

			cal.set(Calendar.SECOND, Integer.parseInt(dateTimeString.substring(s, s+2)));
			s += 3;
			if (dateTimeString.substring(s, s+2).equals("AM"))
				cal.set(Calendar.AM_PM, Calendar.AM);
			else
				cal.set(Calendar.AM_PM, Calendar.PM);

		}
		
		try	{
			// If resolving the fields throws, the current time is returned instead.
			cal.getTime();
		} catch (Exception e) {
			return new Date();
		}
		return cal.getTime();
	}
	public static final Date parseShortDate(String dateTimeString) {
		if (dateTimeString == null)
			return null;
			
		Calendar cal = Calendar.getInstance();

		if (dateTimeString.length() > 0) {
			int s = 0;

			// Fields sit at fixed positions: day at 0-1, month at 3-4, year at 6-9, hour at 11-12,
			// minute at 14-15 and second at 17-18. The separator characters between them are never
			// checked. Hours are read on the 24-hour scale.
			cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateTimeString.substring(s, s+2)));
			s += 3;
			cal.set(Calendar.MONTH, monthNumbers[Integer.parseInt(dateTimeString.substring(s, s +2))-1]);
			s += 3;
			// Any exception in this block switches to the two-digit-year layout. With a two-digit
			// year, substring(6, 10) takes the year, a space and one hour digit, so parseInt
			// fails. The fallback then reads the year at 6-7 plus 2000, the hour at 9-10, the
			// minute at 12-13 and the second at 15-16, overwriting anything set before the
			// failure.
			try {
				cal.set(Calendar.YEAR, Integer.parseInt(dateTimeString.substring(s, s+4)));
				s += 5;
				
				cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateTimeString.substring(s, s+2)));
				s += 3;
				cal.set(Calendar.MINUTE, Integer.parseInt(dateTimeString.substring(s, s+2)));
				s += 3;
				cal.set(Calendar.SECOND, Integer.parseInt(dateTimeString.substring(s, s+2)));
			} catch (Exception e1) {
				// zweistellige Jahreszahl
				s = 6;
				cal.set(Calendar.YEAR, 2000 + Integer.parseInt(dateTimeString.substring(s, s+2)));
				s += 3;
				
				cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateTimeString.substring(s, s+2)));
				s += 3;
				cal.set(Calendar.MINUTE, Integer.parseInt(dateTimeString.substring(s, s+2)));
				s += 3;
				cal.set(Calendar.SECOND, Integer.parseInt(dateTimeString.substring(s, s+2)));			
			}
			
			

		}
		
		try	{
			cal.getTime();
		} catch (Exception e) {
			return new Date();
		}

		return cal.getTime();
	}
	public static final String formatDate(Date date) {
		if (date == null) return null;
		// The given date is copied into a new Date before being handed to the calendar.
		Date today = new Date();
		Calendar cal = Calendar.getInstance();
		String d;
		today.setTime(date.getTime());
		cal.setTime(today);
		
		d = TextUtils.padTwoDigits(cal.get(Calendar.DAY_OF_MONTH));
		// Calendar months are zero-based, hence the +1. A four-digit year passes through
		// padTwoDigits unchanged.
		d += "."+TextUtils.padTwoDigits(cal.get(Calendar.MONTH)+1);
		d += "."+TextUtils.padTwoDigits(cal.get(Calendar.YEAR));
		
		return d;
	}
	public static final String formatDateShifted(Date date, int shift) {
		// shift is lowered by one before use and then read as hours, so a code of 3 adds 2 hours,
		// or 7,200,000 ms. The product is computed in int, which holds it exactly for shifts up to
		// 596 hours.
		shift--;
		if (date == null) return null;
		Date today = new Date();
		Calendar cal = Calendar.getInstance();
		String d;
		today.setTime(date.getTime() + (shift*60*60*1000));
		cal.setTime(today);

		d = TextUtils.padTwoDigits(cal.get(Calendar.DAY_OF_MONTH));
		d += "."+TextUtils.padTwoDigits(cal.get(Calendar.MONTH)+1);
		d += "."+TextUtils.padTwoDigits(cal.get(Calendar.YEAR));
		d += " "+TextUtils.padTwoDigits(cal.get(Calendar.HOUR_OF_DAY));
		d += ":"+TextUtils.padTwoDigits(cal.get(Calendar.MINUTE));
		d += ":"+TextUtils.padTwoDigits(cal.get(Calendar.SECOND));
			

		return d;
	}
	public static final String replaceAll(final String source, final String search, final String replace) {
		int idx = 0;
		String rc = source;

		// The search goes on after each replacement, so replaced text is not searched again.
		while ((idx = rc.indexOf(search, idx)) != -1)
		{
			rc = rc.substring(0,idx)+replace+rc.substring(idx+search.length(), rc.length());
			// Skipping past the inserted text keeps the loop finite even when the replacement
			// contains the search text. For example, replacing a with aa in aaa gives six a's.
			idx += replace.length();
		}

		return rc;
	}
	public static final int parseAmountCents(String value)	{
		//Liefert von einem String im Format "##,##" den Betrag in Cent zurueck.
		int cent;
		String treffer;

		// A comma is looked for first, then a dot. The separator is removed, and a single decimal
		// digit gets a trailing zero, so 12,5 becomes 1250, and 12,50 also becomes 1250.
		if (value.indexOf(",") != -1)	{
			cent = value.indexOf(",");
			if (value.substring(cent+1, value.length()).length() == 1) {
				treffer = value.substring(0, cent) + value.substring(cent+1, value.length());
				treffer = treffer + "0";
			}
			else
				treffer = value.substring(0, cent) + value.substring(cent+1, value.length());
		}
		else if (value.indexOf(".") != -1)	{
			cent = value.indexOf(".");
			if (value.substring(cent+1, value.length()).length() == 1) {
				treffer = value.substring(0, cent) + value.substring(cent+1, value.length());
				treffer = treffer + "0";
			}
			else
				treffer = value.substring(0, cent) + value.substring(cent+1, value.length());
		}
		else	{
			// Without a separator the value counts whole units, so 12 gives 1200. Text that
			// parseInt cannot read throws a NumberFormatException.
			treffer = value + "00";
		}

		return Integer.parseInt(treffer);
	}
	public static final Vector splitString(String input, String search){
		Vector value = new Vector();
		int pos = 0;
		// Null input gives an empty Vector.
		if (input == null) return value;
		if (input.indexOf(search) == -1)
			value.addElement(input);
		else {
			// Each separator ends one piece. The text after the last separator is added as the
			// final piece even when it is empty, so a,b, splits into a, b and an empty string.
			// Input with no separator comes back as the only element.
			while (input.indexOf(search) != -1) {
				pos = input.indexOf(search);				
				value.addElement(input.substring(0, pos));
				input = input.substring(pos + search.length());
				
			}
			if (pos != -1)
				value.addElement(input.substring(0, input.length()));
		}
		
		
		return value;
	}
	public static final String padTwoDigits(int i) {
		String s;

		// Values under 10 get a leading zero, so 7 becomes 07. Larger values, such as four-digit
		// years, are unchanged.
		if (i < 10) s = "0" + i;
		else s = "" + i;

		return s;
	}
	public static final String encrypt(String originalClear) throws Exception {
		if (originalClear == null){
			return null;
		}
		if (originalClear.equals(""))
			return originalClear;
		String key = "CHANGEME";
		byte[] k = key.getBytes();
		// Umlauts and ß are replaced by markers before the string is turned into bytes. decrypt
		// reverses this after decryption.
		originalClear = TextUtils.convertUmlauts(originalClear, true);
		byte[] buffer = originalClear.getBytes();

		BufferedBlockCipher bufferedcipher = new BufferedBlockCipher(new CbcBlockCipher(new BlockEngine()));
		BytesKey keyMaterial = new BytesKey(k);
		bufferedcipher.init(true, new ByteBlock(keyMaterial, k));

		// For a block size b and n input bytes, getOutputSize in encrypt mode with an empty buffer
		// gives (n / b + 1) * b. The array therefore always has room for the padding block that
		// doFinal writes at outLen.
		byte[] encrypted = new byte[bufferedcipher.getOutputSize(buffer.length)];
		int outLen = bufferedcipher.processBytes(buffer, 0, buffer.length, encrypted, 0);
		try {
			// A CryptoException from the final block is logged, and the array is encoded anyway.
			bufferedcipher.doFinal(encrypted, outLen);
		} catch (CryptoException e) {
			ErrorLog.getInstance().push(e.getMessage());
			System.err.println(e);
		}

		return new String(Base64.encode(encrypted));
	}
	private static String convertUmlauts(String value, boolean code){
		// Both directions use the same seven pairs, so decoding undoes encoding as long as the
		// clear text does not already contain any of the markers.
		if(code) {
			value = TextUtils.replaceAll(value, "ß", "&#225");
			value = TextUtils.replaceAll(value, "ä", "&#132");
			value = TextUtils.replaceAll(value, "ö", "&#148");
			value = TextUtils.replaceAll(value, "ü", "&#129");
			value = TextUtils.replaceAll(value, "Ä", "&#142");
			value = TextUtils.replaceAll(value, "Ö", "&#153");
			value = TextUtils.replaceAll(value, "Ü", "&#154");		
		} else {
			value = TextUtils.replaceAll(value, "&#225", "ß");
			value = TextUtils.replaceAll(value, "&#132", "ä");
			value = TextUtils.replaceAll(value, "&#148", "ö");
			value = TextUtils.replaceAll(value, "&#129", "ü");
			value = TextUtils.replaceAll(value, "&#142", "Ä");
			value = TextUtils.replaceAll(value, "&#153", "Ö");
			value = TextUtils.replaceAll(value, "&#154", "Ü");		
		}
		return value;
	}
	public final static String decrypt (String encrypted) throws Exception{
		if (encrypted == null) 
			return null;
		if (encrypted.equals("")) 
			return encrypted;
		
		String key = "CHANGEME";
		byte[] k = key.getBytes();
		
		BufferedBlockCipher bufferedcipher = new BufferedBlockCipher(new CbcBlockCipher(new BlockEngine()));
		BytesKey keyMaterial = new BytesKey(k);
		bufferedcipher.init(false, new ByteBlock(keyMaterial, k));

		byte[] buffered = Base64.decode(encrypted);
		// In decrypt mode the array is as long as the ciphertext. doFinal copies in only the
		// unpadded text, so the rest of the array stays zero.
		byte[] decryptedBytes = new byte[bufferedcipher.getOutputSize(buffered.length)];
		int outLen = bufferedcipher.processBytes(buffered, 0, buffered.length, decryptedBytes, 0);
		try {
			bufferedcipher.doFinal(decryptedBytes, outLen);
		} catch (CryptoException e) {
			ErrorLog.getInstance().push(e.getMessage());
			System.err.println(e);
		}
		
		// trim removes the trailing zero bytes, along with any leading or trailing whitespace in
		// the clear text.
		String decrypted = new String(decryptedBytes).trim();

		decrypted = convertUmlauts(decrypted,false);		
		return decrypted;
	}
	//liefert die geaenderte Liste an Zeilen zurueck, die eine
		//maximale Breite haben
		public static final Vector wrapText(String line, Font font, int width ){
			//das Label, welches uebergeben wird
			//wird mit dem verwendeten Zeichensatz und der Breite des moeglichen
			//Platzes gesplittet und an eine Liste angehaengt
			//Diese kann dann zurueckgegeben werden

			Vector container = new Vector();
			int indexStart = 0;
			int indexMax = line.length();


			// Text that already fits is returned as its only line.
			if (font.stringWidth(line) > width) {

				boolean wrapTextFinishing = false;
				while (!wrapTextFinishing) {
					// indexMax is lowered one character at a time until the text from indexStart
					// is narrower than width.
					if (font.stringWidth(line.substring(indexStart, indexMax )) < width) {
						int oldMax = indexMax;
						// When the rest of the text fits, it is taken whole.
						if (indexMax == line.length()) {
							// der Rest passt komplett in die Zeile
							indexMax--;
						} else {
							// Otherwise the cut moves back to the last space. If there is no space
							// after indexStart, the line is cut hard after the last character that
							// fit.
							while (line.charAt(indexMax) != ' ' ) {
								indexMax--;
								if (indexMax == indexStart) {
									indexMax = oldMax-1;
									break;
								}

							}
						}

						// The line includes the space it breaks at, and the next line starts just
						// after it.
						container.addElement(line.substring(indexStart, indexMax +1));
						indexStart = indexMax +1;
						indexMax = line.length();
						// Wrapping ends once the whole text has been consumed.
						if (indexStart == indexMax ){
							wrapTextFinishing = true;
						}

					} else {
						indexMax--;
					}

				}

			} else {
				container.addElement(line);
			}


			return container;
		}
		

}
