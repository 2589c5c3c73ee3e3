package app.config;

import pj.m_2;

import oj.a_2;

public final class AdjustKeyProvider extends m_2 implements a_2 {
    public static final AdjustKeyProvider INSTANCE = new AdjustKeyProvider(0);

    public AdjustKeyProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Decodes the Adjust key on each call; malformed stored input throws here.
        return ServerConfig.decryptValue(ServerConfig.keys.getAdjustKey());
    }
}
