package app.config;

import pj.m_2;

import oj.a_2;

public final class DevAuthHostProvider extends m_2 implements a_2 {
    public static final DevAuthHostProvider INSTANCE = new DevAuthHostProvider(0);

    public DevAuthHostProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Returns a bare host with no scheme or trailing slash.
        return "auth-dev.vendor.example";
    }
}
