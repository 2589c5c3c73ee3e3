package app.config;

import pj.m_2;

import oj.a_2;

public final class TertiaryGatewayUrlProvider extends m_2 implements a_2 {
    public static final TertiaryGatewayUrlProvider INSTANCE = new TertiaryGatewayUrlProvider(0);

    public TertiaryGatewayUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Decodes the third staging gateway URL on each call; malformed stored input throws here.
        return ServerConfig.decryptValue(ServerConfig.keys.getMustafaStagGatewayBaseUrl());
    }
}
