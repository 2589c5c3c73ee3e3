/*
 * Zero-argument Kotlin lambda whose shared INSTANCE, when invoked, reads the encoded getAdjustKey
 * value from ServerConfig.keys and returns it decoded by ServerConfig.decryptValue.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class AdjustKeyProvider extends Lambda<String> implements Function0<String> {
    public static final AdjustKeyProvider INSTANCE = new AdjustKeyProvider(0);

    public AdjustKeyProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return ServerConfig.decryptValue(ServerConfig.keys.getAdjustKey());
    }
}
