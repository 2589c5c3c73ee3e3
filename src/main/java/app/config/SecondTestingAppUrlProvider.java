/*
 * Shared zero-argument lambda whose invoke returns a fixed URL literal directly, bypassing
 * decryptValue; ServerConfig passes INSTANCE to LazyKt.lazy in its static initializer.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class SecondTestingAppUrlProvider extends Lambda<String> implements Function0<String> {
    public static final SecondTestingAppUrlProvider INSTANCE = new SecondTestingAppUrlProvider(0);

    public SecondTestingAppUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return "https://testing-second-app.vendor.example/";
    }
}
