package app.config;

import pj.m_2;

import oj.a_2;

public final class StageAppUrlProvider extends m_2 implements a_2 {
    public static final StageAppUrlProvider INSTANCE = new StageAppUrlProvider(0);

    public StageAppUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // A fixed literal is returned as is, so nothing is decoded for it.
        return "https://stage-app.vendor.example/";
    }
}
