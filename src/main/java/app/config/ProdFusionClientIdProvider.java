/*
 * Shared zero-argument lambda behind ServerConfig.prodFusionClientId; invoke decodes the encoded
 * getProdFusionAuthClientID value via ServerConfig.decryptValue, and the Lazy caches the first
 * successful result.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ProdFusionClientIdProvider extends Lambda<String> implements Function0<String> {
    public static final ProdFusionClientIdProvider INSTANCE = new ProdFusionClientIdProvider(0);

    public ProdFusionClientIdProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return ServerConfig.decryptValue(ServerConfig.keys.getProdFusionAuthClientID());
    }
}
