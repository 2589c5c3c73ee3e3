package app.config;

import pj.m_2;

import oj.a_2;

public final class AesSecretKeyProvider extends m_2 implements a_2 {
    public static final AesSecretKeyProvider INSTANCE = new AesSecretKeyProvider(0);

    public AesSecretKeyProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Decodes the AES secret on each call; malformed stored input throws here.
        return ServerConfig.decryptValue(ServerConfig.keys.getAESEncryptionSecretKey());
    }
}
