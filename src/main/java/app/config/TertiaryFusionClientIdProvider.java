package app.config;

import pj.m_2;

import oj.a_2;

public final class TertiaryFusionClientIdProvider extends m_2 implements a_2 {
    public static final TertiaryFusionClientIdProvider INSTANCE = new TertiaryFusionClientIdProvider(0);

    public TertiaryFusionClientIdProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Decodes the third staging client ID on each call; malformed stored input throws here.
        return ServerConfig.decryptValue(ServerConfig.keys.getMustafaStagFusionAuthClientID());
    }
}
