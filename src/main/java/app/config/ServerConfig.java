/*
 * Holds process-wide configuration strings as Kotlin Lazy values built from this package's
 * zero-argument provider lambdas, so no provider runs until its value is first read. Providers
 * return either a literal or an encoded entry from keys decoded by decryptValue, which turns that
 * entry into two integer arrays for Decrypter.
 */
package app.config;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.valtavo.core.util.Decrypter;
import com.valtavo.core.util.EncryptedKeys;

import java.util.List;

import kotlin.text.StringsKt;

public final class ServerConfig {

    /**
     * Shared by the decoding providers, which read it only when a Lazy is first evaluated, after
     * this class has finished initializing.
     */
    public static final EncryptedKeys keys = new EncryptedKeys();

    /**
     * lazy is synchronized by default: the provider runs once, later reads get the cached string,
     * and a provider that throws is retried on the next read.
     */
    public static final Lazy<String> mixpanelKey = LazyKt.lazy(MixpanelKeyProvider.INSTANCE);
    public static final Lazy<String> atomSecret = LazyKt.lazy(AtomSecretProvider.INSTANCE);
    public static final Lazy<String> apiSalt = LazyKt.lazy(ApiSaltProvider.INSTANCE);
    public static final Lazy<String> aesSecretKey;
    public static final Lazy<String> assetsBaseUrl;
    public static final Lazy<String> appUrl;
    public static final Lazy<String> loginHost;
    public static final Lazy<String> prodGatewayUrl;
    public static final Lazy<String> prodFusionClientId;

    // The lazy values that are not stored are created and then dropped.
    static {
        LazyKt.lazy(AdjustKeyProvider.INSTANCE);
        aesSecretKey = LazyKt.lazy(AesSecretKeyProvider.INSTANCE);
        assetsBaseUrl = LazyKt.lazy(AssetsBaseUrlProvider.INSTANCE);
        appUrl = LazyKt.lazy(AppUrlProvider.INSTANCE);
        LazyKt.lazy(StageAppUrlProvider.INSTANCE);
        LazyKt.lazy(FirstTestingAppUrlProvider.INSTANCE);
        LazyKt.lazy(SecondTestingAppUrlProvider.INSTANCE);
        loginHost = LazyKt.lazy(LoginHostProvider.INSTANCE);
        LazyKt.lazy(DevAuthHostProvider.INSTANCE);
        prodGatewayUrl = LazyKt.lazy(ProdGatewayUrlProvider.INSTANCE);
        LazyKt.lazy(PrimaryGatewayUrlProvider.INSTANCE);
        LazyKt.lazy(SecondaryGatewayUrlProvider.INSTANCE);
        LazyKt.lazy(TertiaryGatewayUrlProvider.INSTANCE);
        prodFusionClientId = LazyKt.lazy(ProdFusionClientIdProvider.INSTANCE);
        LazyKt.lazy(PrimaryFusionClientIdProvider.INSTANCE);
        LazyKt.lazy(SecondaryFusionClientIdProvider.INSTANCE);
        LazyKt.lazy(TertiaryFusionClientIdProvider.INSTANCE);
    }

    /**
     * Decodes a value stored as two space-separated number lists joined by "==|==".
     */
    public static String decryptValue(String raw) {
        // Input without the separator yields a single part, so parts.get(1) throws
        // IndexOutOfBoundsException; extra separators add parts that are ignored.
        List<String> parts = StringsKt.split(raw, new String[]{"==|=="}, false, 0);
        // Splits on one space, so doubled or trailing spaces give empty tokens that make
        // Integer.parseInt throw NumberFormatException.
        List<String> firstValues = StringsKt.split(parts.get(0), new String[]{" "}, false, 0);
        List<String> secondValues = StringsKt.split(parts.get(1), new String[]{" "}, false, 0);
        int[] firstNumbers = new int[firstValues.size()];
        int size = firstValues.size();
        for (int i = 0; i < size; i++) {
            firstNumbers[i] = Integer.parseInt(firstValues.get(i));
        }
        int[] secondNumbers = new int[secondValues.size()];
        int size2 = secondValues.size();
        for (int i2 = 0; i2 < size2; i2++) {
            secondNumbers[i2] = Integer.parseInt(secondValues.get(i2));
        }
        // Example: "10 20 30==|==4 5 6" gives firstNumbers {10,20,30}, secondNumbers {4,5,6} and a
        // count of 3, all handed to Decrypter.
        return Decrypter.INSTANCE.decrypt(firstNumbers, secondNumbers, secondNumbers.length);
    }
}
