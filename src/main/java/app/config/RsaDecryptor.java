/*
 * Decrypts a Base64 RSA ciphertext into a UTF-8 string with the configured private key, rebuilding
 * and parsing the key on every call.
 */
package app.config;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaDecryptor {

    public final Context context;

    public RsaDecryptor(Context context) {
        this.context = context;
    }

    public final String decrypt(String encryptedToken) throws Exception {
        String privateKey = ServerConfig.decryptValue(ServerConfig.keys.getRSAPrivateKey());
        // Turns the stored key text, which uses || for line breaks and carries header and footer
        // markers, into raw key bytes, which must form a PKCS#8 structure for the spec below.
        byte[] decodedKey = Base64.decode(privateKey
                        .replace("||", "\r\n")
                        .replace("----BEGIN RSA PRIVATE KEY----", "")
                        .replace("----END RSA PRIVATE KEY----", ""),
                Base64.DEFAULT
        );

        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decodedKey);
        KeyFactory keyFactory;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            keyFactory = KeyFactory.getInstance("RSA", "BC");
        } else {
            keyFactory = KeyFactory.getInstance("RSA");
        }

        PrivateKey pk = keyFactory.generatePrivate(keySpec);

        // PKCS#1 v1.5 decrypts a single block, so with a 2048-bit key the ciphertext must be 256
        // bytes.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pk);

        byte[] decodedStr = Base64.decode(encryptedToken, Base64.DEFAULT);
        byte[] decryptedStr = cipher.doFinal(decodedStr);

        return new String(decryptedStr, Charset.forName("UTF-8"));
    }
}
