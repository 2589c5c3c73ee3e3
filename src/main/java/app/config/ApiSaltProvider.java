package app.config;

import pj.m_2;

import oj.a_2;

public final class ApiSaltProvider extends m_2 implements a_2 {
    public static final ApiSaltProvider INSTANCE = new ApiSaltProvider(0);

    public ApiSaltProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Decodes the API salt on each call; malformed stored input throws here.
        return ServerConfig.decryptValue(ServerConfig.keys.getApiSalt());
    }
}
