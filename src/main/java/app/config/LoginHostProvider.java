package app.config;

import pj.m_2;

import oj.a_2;

public final class LoginHostProvider extends m_2 implements a_2 {
    public static final LoginHostProvider INSTANCE = new LoginHostProvider(0);

    public LoginHostProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Returns a bare host with no scheme or trailing slash.
        return "login.vendor.example";
    }
}
