package app.config;

import pj.m_2;

import oj.a_2;

public final class ProdGatewayUrlProvider extends m_2 implements a_2 {
    public static final ProdGatewayUrlProvider INSTANCE = new ProdGatewayUrlProvider(0);

    public ProdGatewayUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Decodes the production gateway URL on each call; malformed stored input throws here.
        return ServerConfig.decryptValue(ServerConfig.keys.getProdGatewayBaseUrl());
    }
}
