/*
 * Shared zero-argument lambda that ServerConfig hands to LazyKt.lazy; invoke reads one encoded
 * entry from ServerConfig.keys and returns it decoded through ServerConfig.decryptValue, which can
 * throw on malformed input.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class TertiaryFusionClientIdProvider extends Lambda<String> implements Function0<String> {
    public static final TertiaryFusionClientIdProvider INSTANCE = new TertiaryFusionClientIdProvider(0);

    public TertiaryFusionClientIdProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return ServerConfig.decryptValue(ServerConfig.keys.getMustafaStagFusionAuthClientID());
    }
}
