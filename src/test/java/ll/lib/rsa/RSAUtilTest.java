/*
 * Checks that RSAUtil.enc, after init, yields Base64 text which the server's private key, read
 * from a PEM file, decrypts back to the input. Decryption uses RSA with PKCS#1 v1.5 padding.
 */
package ll.lib.rsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilTest {

    @Test
    public void serverPrivateKeyDecryptsTheSign() throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get("stubs/server/rsa_private_key.pem")), StandardCharsets.US_ASCII);
        // The header and footer lines are stripped first. The MIME decoder then skips the line
        // breaks in the Base64 body, leaving the PKCS#8 DER bytes.
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        String plain = "{\"phone\":\"13800138000\",\"type\":6,\"timeStamp\":1700000000}";

        RSAUtil.init(RuntimeEnvironment.getApplication());
        String sign = RSAUtil.enc(plain);
        String again = RSAUtil.enc(plain);

        assertEquals(plain, new String(cipher.doFinal(Base64.getDecoder().decode(sign)), StandardCharsets.UTF_8));
        assertEquals(plain, new String(cipher.doFinal(Base64.getDecoder().decode(again)), StandardCharsets.UTF_8));
        // PKCS#1 v1.5 padding adds random bytes, so two encryptions of one text differ, yet both
        // decrypt to it.
        assertNotEquals(sign, again);
    }
}
