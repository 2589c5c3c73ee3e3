/*
 * Shared zero-argument lambda passed to LazyKt.lazy by ServerConfig; invoke fetches the encoded
 * getPrimaryStagGatewayBaseUrl value from ServerConfig.keys and returns it decoded by
 * ServerConfig.decryptValue.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class PrimaryGatewayUrlProvider extends Lambda<String> implements Function0<String> {
    public static final PrimaryGatewayUrlProvider INSTANCE = new PrimaryGatewayUrlProvider(0);

    public PrimaryGatewayUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return ServerConfig.decryptValue(ServerConfig.keys.getPrimaryStagGatewayBaseUrl());
    }
}
