package crypto;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC cipher whose key and IV are both taken from the bytes of the given string.
 */
public final class AesCipher {
  public final IvParameterSpec iv;
  public final SecretKeySpec key;
  public Cipher cipher;

  public AesCipher(String secret) {
    Charset charset = kotlin.text.Charsets.UTF_8;
    this.iv = new IvParameterSpec(secret.getBytes(charset));
    this.key = new SecretKeySpec(secret.getBytes(charset), "AES");

    try {
      this.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
      // cipher stays null when the transformation is unavailable
    } catch (NoSuchPaddingException noSuchPaddingException) {
    }
  }
}
