/*
 * Shared zero-argument lambda that ServerConfig hands to LazyKt.lazy; invoke decodes the encoded
 * getPrimaryStagFusionAuthClientID value from ServerConfig.keys through ServerConfig.decryptValue,
 * which can throw on malformed input.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class PrimaryFusionClientIdProvider extends Lambda<String> implements Function0<String> {
    public static final PrimaryFusionClientIdProvider INSTANCE = new PrimaryFusionClientIdProvider(0);

    public PrimaryFusionClientIdProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return ServerConfig.decryptValue(ServerConfig.keys.getPrimaryStagFusionAuthClientID());
    }
}
