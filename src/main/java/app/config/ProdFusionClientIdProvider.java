package app.config;

import pj.m_2;

import oj.a_2;

public final class ProdFusionClientIdProvider extends m_2 implements a_2 {
    public static final ProdFusionClientIdProvider INSTANCE = new ProdFusionClientIdProvider(0);

    public ProdFusionClientIdProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Decodes the production client ID on each call; malformed stored input throws here.
        return ServerConfig.decryptValue(ServerConfig.keys.getProdFusionAuthClientID());
    }
}
