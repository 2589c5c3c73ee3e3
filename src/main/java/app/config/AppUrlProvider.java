package app.config;

import pj.m_2;

import oj.a_2;

public final class AppUrlProvider extends m_2 implements a_2 {
    public static final AppUrlProvider INSTANCE = new AppUrlProvider(0);

    public AppUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // A fixed literal is returned as is, so nothing is decoded for it.
        return "https://app.vendor.example/";
    }
}
