/*
 * This machine's settings for the stand-in of the app's native libraries (libStringsValues,
 * libEncryptionDecryption): the addresses of the local server stand-in and keys of its own. The hidden
 * values of the real libraries are neither known nor decoded here.
 */
package stubhost;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HostSettings {

    public static final String GATEWAY_HOST = "gateway.stand-in.test";
    public static final String ASSETS_HOST = "assets.stand-in.test";

    /** The key pair whose private half the app reads as its RSA key; the server encrypts with the public half. */
    public static final KeyPair RSA;

    private static final Map<String, String> VALUES = new LinkedHashMap<>();

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            RSA = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String gateway = "https://" + GATEWAY_HOST + "/";
        VALUES.put("PrimaryStagGatewayBaseUrl", gateway);
        VALUES.put("MustafaStagGatewayBaseUrl", gateway);
        VALUES.put("HanzalaStagGatewayBaseUrl", gateway);
        VALUES.put("ProdGatewayBaseUrl", gateway);
        VALUES.put("AssetsConfigBaseUrl", "https://" + ASSETS_HOST + "/");
        VALUES.put("MixpanelKeyProduction", "local-mixpanel-token");
        VALUES.put("AtomSecret", "local-atom-secret");
        VALUES.put("PrimaryStagFusionAuthClientID", "local-client-id");
        VALUES.put("MustafaStagFusionAuthClientID", "local-client-id");
        VALUES.put("HanzalaStagFusionAuthClientID", "local-client-id");
        VALUES.put("ProdFusionAuthClientID", "local-client-id");
        VALUES.put("ApiSalt", "local-api-salt");
        VALUES.put("LoginApiSalt", "local-login-salt");
        VALUES.put("AdjustKey", "");
        VALUES.put("RSAPrivateKey", Base64.getEncoder().encodeToString(RSA.getPrivate().getEncoded()));
        VALUES.put("AESEncryptionSecretKey", "local-aes-key-16");
        VALUES.put("SdkDataKey", "local-sdk-data-key");
        VALUES.put("SdkStagingAnalyticsKey", "local-staging-mixpanel-token");
    }

    private HostSettings() {
    }

    public static String value(String name) {
        String value = VALUES.get(name);
        if (value == null) throw new IllegalArgumentException("no setting " + name);
        return value;
    }

    /** The stored form the app reads back through its decrypt call: a reference to the setting. */
    static String reference(String name) {
        int index = 0;
        for (String key : VALUES.keySet()) {
            if (key.equals(name)) return index + "==|==0";
            index++;
        }
        throw new IllegalArgumentException("no setting " + name);
    }

    static String byReference(int index) {
        return VALUES.values().toArray(new String[0])[index];
    }
}
