package app.config;

import pj.m_2;

import oj.a_2;

public final class SecondTestingAppUrlProvider extends m_2 implements a_2 {
    public static final SecondTestingAppUrlProvider INSTANCE = new SecondTestingAppUrlProvider(0);

    public SecondTestingAppUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // A fixed literal is returned as is, so nothing is decoded and nothing here can throw.
        return "https://testing-second-app.vendor.example/";
    }
}
