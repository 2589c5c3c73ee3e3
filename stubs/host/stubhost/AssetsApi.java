/*
 * Stand-in for the app's assets host (AssetsConfigApi and DomainFrontingApi): the assets configuration
 * (workspace-login flag per app version) and the domain-fronting lists of stubs/host/data/assets.json,
 * the latter encrypted as the app's DomainProvider decrypts them (AES/CBC, key and IV from this machine's
 * AES key in HostSettings, Base64, sent as a JSON string).
 */
package stubhost;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class AssetsApi implements LocalServer.Handler {

    static final JsonObject DATA = Http.data("assets.json");

    @Override
    public MockResponse handle(RecordedRequest request) throws Exception {
        if (!Http.host(request).equals(HostSettings.ASSETS_HOST) || !"GET".equals(request.getMethod())) return null;
        switch (Http.path(request)) {
            case "getAssetsConfig":
                return Http.json(200, DATA.get("assets_config"));
            case "encryptedDomainFrontingUrls":
                return Http.json(200, new JsonPrimitive(encrypt(DATA.getAsJsonObject("domains").toString())));
            default:
                return null;
        }
    }

    static String encrypt(String plain) throws Exception {
        byte[] key = HostSettings.value("AESEncryptionSecretKey").getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }
}
