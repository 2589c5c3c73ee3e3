/*
 * Kotlin no-argument callback that ends a pending ping follow-up for a MainActivity: it clears
 * pingInProgress so PingStatsListener can schedule again, and wipes the stored ping stats when a
 * session manager exists.
 */
package app.dialogs;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import viewmodel.BaseViewModel;

public final class ClearPingStateAction extends Lambda implements Function0 {
    public final MainActivity activity;

    public ClearPingStateAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        activity.pingInProgress = false;
        BaseViewModel viewModel = activity.sessionManager;
        if (viewModel != null) {
            viewModel.getUserManager().persistenceStorage.setPingStats(null);
        }

        return Unit.INSTANCE;
    }
}
