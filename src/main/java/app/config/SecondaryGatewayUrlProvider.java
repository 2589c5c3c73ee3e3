package app.config;

import pj.m_2;

import oj.a_2;

public final class SecondaryGatewayUrlProvider extends m_2 implements a_2 {
    public static final SecondaryGatewayUrlProvider INSTANCE = new SecondaryGatewayUrlProvider(0);

    public SecondaryGatewayUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Decodes the second staging gateway URL on each call; malformed stored input throws here.
        return ServerConfig.decryptValue(ServerConfig.keys.getHanzalaStagGatewayBaseUrl());
    }
}
