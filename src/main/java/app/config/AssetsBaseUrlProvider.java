package app.config;

import pj.m_2;

import oj.a_2;

public final class AssetsBaseUrlProvider extends m_2 implements a_2 {
    public static final AssetsBaseUrlProvider INSTANCE = new AssetsBaseUrlProvider(0);

    public AssetsBaseUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Decodes the assets base URL on each call; malformed stored input throws here.
        return ServerConfig.decryptValue(ServerConfig.keys.getAssetsConfigBaseUrl());
    }
}
