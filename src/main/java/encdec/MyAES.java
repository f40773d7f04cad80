package encdec;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/*
MyAES encrypts the strings of an ABK profile under a 16 character key
 */

public class MyAES {

    // returns text encrypted by AES/ECB/PKCS5Padding under the UTF-8 bytes of key, as Base64
    public static String encrypt(String text,String key){
        try{
            Cipher cipher=Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The UTF-8 key must come to 16, 24 or 32 bytes, or init throws InvalidKeyException.
            cipher.init(Cipher.ENCRYPT_MODE,new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8),"AES"));
            // PKCS5 padding adds 1 to 16 bytes, so a 16 byte text becomes 32 bytes, which is 44
            // Base64 characters.
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }catch(GeneralSecurityException e){
            // Checked failures, such as a key of the wrong length, come out unchecked.
            throw new IllegalStateException(e);
        }
    }
}
