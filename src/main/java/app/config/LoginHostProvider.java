/*
 * Shared zero-argument lambda behind ServerConfig.loginHost; invoke returns a fixed host name
 * literal, so reading that Lazy never touches the encoded keys.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class LoginHostProvider extends Lambda<String> implements Function0<String> {
    public static final LoginHostProvider INSTANCE = new LoginHostProvider(0);

    public LoginHostProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return "login.vendor.example";
    }
}
