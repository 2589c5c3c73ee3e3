/*
 * Shared zero-argument lambda whose invoke returns a fixed URL literal, with no decryptValue step;
 * ServerConfig passes INSTANCE to LazyKt.lazy in its static initializer.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class FirstTestingAppUrlProvider extends Lambda<String> implements Function0<String> {
    public static final FirstTestingAppUrlProvider INSTANCE = new FirstTestingAppUrlProvider(0);

    public FirstTestingAppUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return "https://testing-first-app.vendor.example/";
    }
}
