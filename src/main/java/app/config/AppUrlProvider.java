/*
 * Shared zero-argument lambda behind ServerConfig.appUrl; invoke returns a fixed URL literal
 * directly, skipping decryptValue, and the Lazy caches it.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class AppUrlProvider extends Lambda<String> implements Function0<String> {
    public static final AppUrlProvider INSTANCE = new AppUrlProvider(0);

    public AppUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return "https://app.vendor.example/";
    }
}
