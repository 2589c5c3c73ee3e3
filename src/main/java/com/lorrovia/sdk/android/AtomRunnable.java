/*
 * Wraps one of two AtomManager static calls in a Runnable so it can run later. Kind 0 passes the
 * argument as a Callback to invokeConnectedLocationCallback, and every other kind passes it as a
 * Context to startWithContext. The argument's type must match the kind, or the cast throws.
 */
package com.lorrovia.sdk.android;

import android.content.Context;

import com.lorrovia.sdk.android.data.callbacks.Callback;

public final class AtomRunnable implements Runnable {

    public final int kind;

    public final AtomManager atomManager;

    public final Object argument;

    public AtomRunnable(AtomManager atomManager, Object argument, int kind) {
        this.kind = kind;
        this.atomManager = atomManager;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AtomManager atomManager = this.atomManager;
        Object argument = this.argument;

        switch (kind) {
            case 0:
                AtomManager.invokeConnectedLocationCallback(atomManager, (Callback) argument);
                break;
            default:
                AtomManager.startWithContext(atomManager, (Context) argument);
                break;
        }
    }
}
