/*
 * Shared zero-argument lambda behind ServerConfig.prodGatewayUrl; invoke reads the encoded
 * getProdGatewayBaseUrl value from ServerConfig.keys and decodes it with ServerConfig.decryptValue
 * on first access.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ProdGatewayUrlProvider extends Lambda<String> implements Function0<String> {
    public static final ProdGatewayUrlProvider INSTANCE = new ProdGatewayUrlProvider(0);

    public ProdGatewayUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return ServerConfig.decryptValue(ServerConfig.keys.getProdGatewayBaseUrl());
    }
}
