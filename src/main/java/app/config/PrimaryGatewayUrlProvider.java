package app.config;

import pj.m_2;

import oj.a_2;

public final class PrimaryGatewayUrlProvider extends m_2 implements a_2 {
    public static final PrimaryGatewayUrlProvider INSTANCE = new PrimaryGatewayUrlProvider(0);

    public PrimaryGatewayUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Decodes the primary staging gateway URL on each call; malformed stored input throws
        // here.
        return ServerConfig.decryptValue(ServerConfig.keys.getPrimaryStagGatewayBaseUrl());
    }
}
