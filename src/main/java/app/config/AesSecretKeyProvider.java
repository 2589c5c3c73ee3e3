/*
 * Shared zero-argument lambda that ServerConfig wraps in a Lazy for aesSecretKey; invoking it
 * decodes the encoded getAESEncryptionSecretKey value through ServerConfig.decryptValue.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class AesSecretKeyProvider extends Lambda<String> implements Function0<String> {
    public static final AesSecretKeyProvider INSTANCE = new AesSecretKeyProvider(0);

    public AesSecretKeyProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return ServerConfig.decryptValue(ServerConfig.keys.getAESEncryptionSecretKey());
    }
}
