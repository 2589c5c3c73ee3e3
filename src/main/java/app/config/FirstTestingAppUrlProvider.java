package app.config;

import pj.m_2;

import oj.a_2;

public final class FirstTestingAppUrlProvider extends m_2 implements a_2 {
    public static final FirstTestingAppUrlProvider INSTANCE = new FirstTestingAppUrlProvider(0);

    public FirstTestingAppUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // A fixed literal is returned as is, so nothing is decoded for it.
        return "https://testing-first-app.vendor.example/";
    }
}
