package app.config;

import bj.k_2;
import bj.m_2;

import com.valtavo.core.util.Decrypter;
import com.valtavo.core.util.EncryptedKeys;

import java.util.List;

import textsearch.n_2;

/**
 * Holds the decoded configuration values; every key-backed provider in this package reads keys and
 * calls decryptValue from here.
 */
public final class ServerConfig {

    /**
     * Declared before the delegate fields because static initialisers run in textual order, and
     * the providers read keys.
     */
    public static final EncryptedKeys keys = new EncryptedKeys();

    public static final k_2 mixpanelKey$delegate = m_2.b(MixpanelKeyProvider.INSTANCE);
    public static final k_2 atomSecret$delegate = m_2.b(AtomSecretProvider.INSTANCE);
    public static final k_2 apiSalt$delegate = m_2.b(ApiSaltProvider.INSTANCE);
    /**
     * These five are final and are assigned once each in the static block, between calls whose
     * results are not kept.
     */
    public static final k_2 aesSecretKey$delegate;
    public static final k_2 assetsBaseUrl$delegate;
    public static final k_2 appUrl$delegate;
    public static final k_2 loginHost$delegate;
    public static final k_2 prodGatewayUrl$delegate;
    public static final k_2 prodFusionClientId$delegate;

    // The lazy values that are not stored are created and then dropped.
    static {
        m_2.b(AdjustKeyProvider.INSTANCE);
        aesSecretKey$delegate = m_2.b(AesSecretKeyProvider.INSTANCE);
        assetsBaseUrl$delegate = m_2.b(AssetsBaseUrlProvider.INSTANCE);
        appUrl$delegate = m_2.b(AppUrlProvider.INSTANCE);
        m_2.b(StageAppUrlProvider.INSTANCE);
        m_2.b(FirstTestingAppUrlProvider.INSTANCE);
        m_2.b(SecondTestingAppUrlProvider.INSTANCE);
        loginHost$delegate = m_2.b(LoginHostProvider.INSTANCE);
        m_2.b(DevAuthHostProvider.INSTANCE);
        prodGatewayUrl$delegate = m_2.b(ProdGatewayUrlProvider.INSTANCE);
        m_2.b(PrimaryGatewayUrlProvider.INSTANCE);
        m_2.b(SecondaryGatewayUrlProvider.INSTANCE);
        m_2.b(TertiaryGatewayUrlProvider.INSTANCE);
        prodFusionClientId$delegate = m_2.b(ProdFusionClientIdProvider.INSTANCE);
        m_2.b(PrimaryFusionClientIdProvider.INSTANCE);
        m_2.b(SecondaryFusionClientIdProvider.INSTANCE);
        m_2.b(TertiaryFusionClientIdProvider.INSTANCE);
    }

    /**
     * Decodes a value stored as two space-separated number lists joined by "==|==".
     */
    public static String decryptValue(String raw) {
        // The input must contain "==|==" so that two parts exist; parts.get(1) throws
        // IndexOutOfBoundsException otherwise, and any later parts are ignored.
        List<String> parts = n_2.i1(raw, new String[]{"==|=="});
        List<String> firstValues = n_2.i1(parts.get(0), new String[]{" "});
        List<String> secondValues = n_2.i1(parts.get(1), new String[]{" "});
        int[] firstNumbers = new int[firstValues.size()];
        int size = firstValues.size();
        for (int i = 0; i < size; i++) {
            // Every token must be a plain decimal int, or Integer.parseInt throws
            // NumberFormatException.
            firstNumbers[i] = Integer.parseInt(firstValues.get(i));
        }
        int[] secondNumbers = new int[secondValues.size()];
        int size2 = secondValues.size();
        for (int i2 = 0; i2 < size2; i2++) {
            secondNumbers[i2] = Integer.parseInt(secondValues.get(i2));
        }
        // Only the second list's length is passed, so the first list's length is not checked
        // against it.
        return Decrypter.INSTANCE.decrypt(firstNumbers, secondNumbers, secondNumbers.length);
    }
}
