/*
 * Tests that an ABK holding three space-separated lists exports each one as a bracketed,
 * comma-separated string, both in JSON and in toString. They also check that the encrypted export
 * holds each list under AES/ECB/PKCS5Padding with the given key. When the key is empty, null or
 * "short", the encrypted export is expected to fall back to MAIN_KEY.
 */
package mdh;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;

public class ABKTest {

    /**
     * Sixteen ASCII characters give 16 UTF-8 bytes, a 128-bit AES key; the tests expect it as the
     * fallback key.
     */
    static final String MAIN_KEY = "PLACEHOLDER_KEY!";

    // decrypts what MyAES.encrypt gives under key
    static String decrypt(String enc, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // Undoes MyAES.encrypt in reverse order: Base64 decode, then decrypt, then read as UTF-8;
        // a wrong key usually fails the padding check and throws.
        return new String(cipher.doFinal(Base64.getDecoder().decode(enc)), StandardCharsets.UTF_8);
    }

    static ABK filled() {
        ABK abk = new ABK("7");
        abk.setA("2 3 2 5 2 3 2 6 2 2 3 5 2 7 3 2");
        abk.setB("11 17 29 23 59 31 83 41 107 101 89 47 53 71 79 61");
        abk.setC("1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16");
        return abk;
    }

    @Test
    public void plainExportGivesLoadedValues() throws Exception {
        JSONObject obj = filled().toJSON();
        assertEquals("[2,3,2,5,2,3,2,6,2,2,3,5,2,7,3,2]", obj.getString("A"));
        assertEquals("[11,17,29,23,59,31,83,41,107,101,89,47,53,71,79,61]", obj.getString("B"));
        assertEquals("[1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16]", obj.getString("C"));
        assertEquals("A : " + obj.getString("A") + " , B : " + obj.getString("B") + " , C : " + obj.getString("C"),
                filled().toString());
    }

    @Test
    public void encryptedExportDecryptsUnderItsKey() throws Exception {
        ABK abk = filled();
        String key = "0123456789abcdef";
        // The empty key is expected to select the fallback key.
        JSONObject plain = abk.toJSON(), enc = abk.toEncJSON(key), fallback = abk.toEncJSON("");
        for (String k : new String[] {"A", "B", "C"}) {
            assertEquals(plain.getString(k), decrypt(enc.getString(k), key));
            assertEquals(plain.getString(k), decrypt(fallback.getString(k), MAIN_KEY));
        }
        assertEquals(enc.getString("A"), abk.getAEncString(key));
        // ECB uses no IV, so the same text under the same key always gives the same ciphertext;
        // null and the five-character "short" must therefore match the empty-key output.
        assertEquals(fallback.getString("B"), abk.getBEncString(null));
        assertEquals(fallback.getString("C"), abk.getCEncString("short"));
    }
}
