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
        assertEquals("<Query>Gr&#129&#225e aus K&#148ln, 16 Bytes+</Query>", new String(plain, "ISO-8859-1"));

        byte[] reply = jdk(Cipher.ENCRYPT_MODE).doFinal("SESSION|&#154ber M&#129nchen".getBytes("ISO-8859-1"));
        assertEquals("SESSION|Über München", TextUtils.decrypt(java.util.Base64.getEncoder().encodeToString(reply)));
    }
}
