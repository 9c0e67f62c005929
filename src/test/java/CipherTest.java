/*
 * Checks that TextUtils' request encryption and reply decryption agree with the JDK's DES in CBC
 * mode with PKCS5 padding. A request is encrypted by the app and decrypted by the JDK, and a reply
 * goes the other way, including replies whose Base64 text is broken across lines. The same key
 * bytes also serve as the IV on the JDK side.
 */
import static org.junit.Assert.assertEquals;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class CipherTest {
    private static Cipher jdk(int mode) throws Exception {
        byte[] key = "CHANGEME".getBytes();
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
        return c;
    }

    @Test
    public void requestCipherMeetsTheJdksDes() throws Exception {
        String sent = TextUtils.encrypt("<Query>Grüße aus Köln, 16 Bytes+</Query>");
        byte[] plain = jdk(Cipher.DECRYPT_MODE).doFinal(java.util.Base64.getDecoder().decode(sent));
        // Each non-ASCII letter is expected on the wire as "&#" plus a decimal number with no
        // closing semicolon, and decrypt turns the same codes back into letters.
        assertEquals("<Query>Gr&#129&#225e aus K&#148ln, 16 Bytes+</Query>", new String(plain, "ISO-8859-1"));

        byte[] reply = jdk(Cipher.ENCRYPT_MODE).doFinal("SESSION|&#154ber M&#129nchen".getBytes("ISO-8859-1"));
        assertEquals("SESSION|Über München", TextUtils.decrypt(java.util.Base64.getEncoder().encodeToString(reply)));
        // a line-wrapped reply: a break before the final quad, and one inside it
        String wrapped = java.util.Base64.getMimeEncoder(8, "\r\n".getBytes()).encodeToString(reply);
        assertEquals("SESSION|Über München", TextUtils.decrypt(wrapped));
        wrapped = wrapped.substring(0, wrapped.length() - 2) + "\n" + wrapped.substring(wrapped.length() - 2);
        assertEquals("SESSION|Über München", TextUtils.decrypt(wrapped));
    }
}
