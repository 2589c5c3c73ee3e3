package app.config;

import pj.m_2;

import oj.a_2;

public final class SecondaryFusionClientIdProvider extends m_2 implements a_2 {
    public static final SecondaryFusionClientIdProvider INSTANCE = new SecondaryFusionClientIdProvider(0);

    public SecondaryFusionClientIdProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Decodes the second staging client ID on each call; malformed stored input throws here.
        return ServerConfig.decryptValue(ServerConfig.keys.getHanzalaStagFusionAuthClientID());
    }
}
