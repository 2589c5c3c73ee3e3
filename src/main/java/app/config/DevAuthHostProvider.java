/*
 * Shared zero-argument lambda whose invoke returns a fixed host name literal without decoding;
 * ServerConfig wraps it in a Lazy during its static initialization.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class DevAuthHostProvider extends Lambda<String> implements Function0<String> {
    public static final DevAuthHostProvider INSTANCE = new DevAuthHostProvider(0);

    public DevAuthHostProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return "auth-dev.vendor.example";
    }
}
