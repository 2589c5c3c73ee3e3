package app.config;

import pj.m_2;

import oj.a_2;

public final class PrimaryFusionClientIdProvider extends m_2 implements a_2 {
    public static final PrimaryFusionClientIdProvider INSTANCE = new PrimaryFusionClientIdProvider(0);

    public PrimaryFusionClientIdProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Decodes the primary staging client ID on each call; malformed stored input throws here.
        return ServerConfig.decryptValue(ServerConfig.keys.getPrimaryStagFusionAuthClientID());
    }
}
