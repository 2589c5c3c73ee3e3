package app.config;

import pj.m_2;

import oj.a_2;

public final class MixpanelKeyProvider extends m_2 implements a_2 {
    public static final MixpanelKeyProvider INSTANCE = new MixpanelKeyProvider(0);

    public MixpanelKeyProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Decodes the production Mixpanel key on each call; malformed stored input throws here.
        return ServerConfig.decryptValue(ServerConfig.keys.getMixpanelKeyProduction());
    }
}
