/*
 * Supplies every AppConfig value through external functions, so each value comes from native code
 * at call time. If the native library is not loaded before the first call, the JVM throws
 * UnsatisfiedLinkError.
 */
package com.valtavo.core.util

import app.config.AppConfig

/**
 * Description: Encrypted key values class
 */
class EncryptedKeys : AppConfig {
    /**
     * Staging and production values come from separate getters, so the caller chooses which
     * environment to use.
     */
    override external fun getPrimaryStagGatewayBaseUrl(): String
    override external fun getMustafaStagGatewayBaseUrl(): String
    override external fun getHanzalaStagGatewayBaseUrl(): String
    override external fun getMixpanelKeyProduction(): String
    override external fun getAtomSecret(): String
    override external fun getPrimaryStagFusionAuthClientID(): String
    override external fun getMustafaStagFusionAuthClientID(): String
    override external fun getHanzalaStagFusionAuthClientID(): String
    override external fun getProdFusionAuthClientID(): String
    override external fun getApiSalt(): String
    override external fun getLoginApiSalt(): String
    override external fun getProdGatewayBaseUrl(): String
    override external fun getAssetsConfigBaseUrl(): String
    override external fun getAdjustKey(): String
    override external fun getRSAPrivateKey(): String
    override external fun getAESEncryptionSecretKey(): String
}
