package ll.lib.rsa;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import ll.lib.R;

/**
 * Encrypts short texts (the signed part of a request) with the server's RSA public key, which
 * comes from the string resource rsa_public_key (Base64 of the X.509 key).
 */
public class RSAUtil {
    private static PublicKey publicKey;

    /**
     * Reads the key; the application calls it once before any enc.
     */
    public static void init(Context context) {
        try {
            byte[] der = Base64.decode(context.getString(R.string.rsa_public_key), Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * RSA/ECB/PKCS1Padding of the UTF-8 text, Base64 without line breaks.
     */
    public static String enc(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
