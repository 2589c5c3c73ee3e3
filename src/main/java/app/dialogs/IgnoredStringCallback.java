package app.dialogs;

import bj.Unit;

import oj.Function1;

import pj.Lambda;

public final class IgnoredStringCallback extends Lambda implements Function1 {
    public static final IgnoredStringCallback INSTANCE = new IgnoredStringCallback(1);

    @Override
    public final Object invoke(Object object) {
        return Unit.INSTANCE;
    }

    public IgnoredStringCallback(int i) {
        super(i);
    }
}
