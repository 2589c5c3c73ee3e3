/*
 * Callback bound to a HomeFragment that switches the home view model to the WireGuard protocol and
 * runs a connecting animation task on the main thread one second later.
 */
package com.valtavo.ui.dashboard.ui.home;

import android.os.Handler;
import android.os.Looper;

import app.dashboard.home.ConnectingAnimationTask;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ConnectWireGuard extends Lambda implements Function0 {
    public final /* synthetic */ HomeFragment this$0;

    public ConnectWireGuard(HomeFragment this$0) {
        super(0);
        this.this$0 = this$0;
    }

    public final Object invoke() {
        ConnectingAnimationTask connectingAnimationTask = new ConnectingAnimationTask(this.this$0, 0);
        this.this$0.getHomeViewModel().selectProtocol("WireGuard");
        // A new Handler on the main looper posts the task with a 1000 ms delay, so it runs on the
        // UI thread after selectProtocol has returned.
        new Handler(Looper.getMainLooper()).postDelayed(connectingAnimationTask, 1000L);
        return Unit.INSTANCE;
    }
}
