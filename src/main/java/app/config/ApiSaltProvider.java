/*
 * Shared zero-argument lambda behind ServerConfig.apiSalt; invoking it reads the encoded
 * getApiSalt value from ServerConfig.keys and decodes it with ServerConfig.decryptValue.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ApiSaltProvider extends Lambda<String> implements Function0<String> {
    public static final ApiSaltProvider INSTANCE = new ApiSaltProvider(0);

    public ApiSaltProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return ServerConfig.decryptValue(ServerConfig.keys.getApiSalt());
    }
}
