/*
 * Stand-in for the native library behind com.valtavo.core.util.EncryptedKeys (libStringsValues): a
 * Robolectric shadow answering each getter with a reference to this machine's HostSettings.
 */
package stubhost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Unlike the native library, every getter returns HostSettings.reference of a key spelled like the
 * getter's name without get, not a value the library holds.
 */
@Implements(className = "com.valtavo.core.util.EncryptedKeys", isInAndroidSdk = false)
public class ShadowEncryptedKeys {
    @Implementation protected String getPrimaryStagGatewayBaseUrl() { return HostSettings.reference("PrimaryStagGatewayBaseUrl"); }
    @Implementation protected String getMustafaStagGatewayBaseUrl() { return HostSettings.reference("MustafaStagGatewayBaseUrl"); }
    @Implementation protected String getHanzalaStagGatewayBaseUrl() { return HostSettings.reference("HanzalaStagGatewayBaseUrl"); }
    @Implementation protected String getMixpanelKeyProduction() { return HostSettings.reference("MixpanelKeyProduction"); }
    @Implementation protected String getAtomSecret() { return HostSettings.reference("AtomSecret"); }
    @Implementation protected String getPrimaryStagFusionAuthClientID() { return HostSettings.reference("PrimaryStagFusionAuthClientID"); }
    @Implementation protected String getMustafaStagFusionAuthClientID() { return HostSettings.reference("MustafaStagFusionAuthClientID"); }
    @Implementation protected String getHanzalaStagFusionAuthClientID() { return HostSettings.reference("HanzalaStagFusionAuthClientID"); }
    @Implementation protected String getProdFusionAuthClientID() { return HostSettings.reference("ProdFusionAuthClientID"); }
    @Implementation protected String getApiSalt() { return HostSettings.reference("ApiSalt"); }
    @Implementation protected String getLoginApiSalt() { return HostSettings.reference("LoginApiSalt"); }
    @Implementation protected String getProdGatewayBaseUrl() { return HostSettings.reference("ProdGatewayBaseUrl"); }
    @Implementation protected String getAssetsConfigBaseUrl() { return HostSettings.reference("AssetsConfigBaseUrl"); }
    @Implementation protected String getAdjustKey() { return HostSettings.reference("AdjustKey"); }
    @Implementation protected String getRSAPrivateKey() { return HostSettings.reference("RSAPrivateKey"); }
    @Implementation protected String getAESEncryptionSecretKey() { return HostSettings.reference("AESEncryptionSecretKey"); }
}
