package app.config;

import pj.m_2;

import oj.a_2;

public final class AtomSecretProvider extends m_2 implements a_2 {
    public static final AtomSecretProvider INSTANCE = new AtomSecretProvider(0);

    public AtomSecretProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Decodes the Atom secret on each call; malformed stored input throws here.
        return ServerConfig.decryptValue(ServerConfig.keys.getAtomSecret());
    }
}
