/*
 * Declares the accessors a configuration source implements to supply client ids, salts, gateway
 * and asset base urls, analytics keys and secret keys for the staging and production setups.
 */
package app.config;

public interface AppConfig {
    String  getPrimaryStagFusionAuthClientID();
    String  getMustafaStagFusionAuthClientID();
    String  getHanzalaStagFusionAuthClientID();
    String  getProdFusionAuthClientID();
    String  getApiSalt();
    String  getLoginApiSalt();
    String  getPrimaryStagGatewayBaseUrl();
    String  getMustafaStagGatewayBaseUrl();
    String  getHanzalaStagGatewayBaseUrl();
    String  getProdGatewayBaseUrl();
    String  getAssetsConfigBaseUrl();
    String  getMixpanelKeyProduction();
    String  getAdjustKey();
    String  getRSAPrivateKey();
    String  getAtomSecret();
    String  getAESEncryptionSecretKey();
}
