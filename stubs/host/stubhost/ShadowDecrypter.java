/*
 * Stand-in for the native library behind com.valtavo.core.util.Decrypter (libEncryptionDecryption): a
 * Robolectric shadow that reads back the HostSettings value a ShadowEncryptedKeys reference names.
 */
package stubhost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.valtavo.core.util.Decrypter", isInAndroidSdk = false)
public class ShadowDecrypter {
    @Implementation
    protected String decrypt(int[] enc, int[] temp, int length) {
        return HostSettings.byReference(enc[0]);
    }
}
