/*
 * Shared zero-argument lambda passed to LazyKt.lazy by ServerConfig; invoke fetches one encoded
 * gateway entry from ServerConfig.keys and returns it decoded by ServerConfig.decryptValue.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class SecondaryGatewayUrlProvider extends Lambda<String> implements Function0<String> {
    public static final SecondaryGatewayUrlProvider INSTANCE = new SecondaryGatewayUrlProvider(0);

    public SecondaryGatewayUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return ServerConfig.decryptValue(ServerConfig.keys.getHanzalaStagGatewayBaseUrl());
    }
}
