/*
 * Kotlin one-argument callback that ignores its argument and returns Unit; MainActivity.navigateTo
 * passes the shared INSTANCE so unmatched section names do nothing.
 */
package app.dialogs;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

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
