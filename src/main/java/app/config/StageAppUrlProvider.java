/*
 * Shared zero-argument lambda whose invoke returns a fixed URL literal without decoding;
 * ServerConfig passes INSTANCE to LazyKt.lazy in its static initializer.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class StageAppUrlProvider extends Lambda<String> implements Function0<String> {
    public static final StageAppUrlProvider INSTANCE = new StageAppUrlProvider(0);

    public StageAppUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return "https://stage-app.vendor.example/";
    }
}
