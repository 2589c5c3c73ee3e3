/*
 * Receives connection-health callbacks from the VPN SDK on behalf of a MainActivity. Ping stats
 * are only logged; an internet-loss event stores the stats in the user's persistence storage and
 * reports them to analytics, then, when no follow-up is pending and the VPN status is exactly
 * CONNECTED, posts a TaskRunnable with the event's host type after 500 ms. ClearPingStateAction
 * and UtbSessionAction later reset the pending flag and the stored stats.
 */
package app.dialogs;

import android.os.Handler;
import android.os.Looper;

import app.config.VpnUtils;
import app.dispatch.TaskRunnable;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.utb.PingHostType;
import com.lorrovia.sdk.android.utb.PingsStats;
import com.lorrovia.sdk.android.utb.UtbListener;

import kotlin.jvm.internal.Intrinsics;

import viewmodel.BaseViewModel;

public final class PingStatsListener implements UtbListener {
    public final MainActivity activity;

    public PingStatsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPingStats(PingsStats pingStats, ConnectionDetails connectionDetails) {
        VpnUtils.logMessage("UTB Ping stats: " + pingStats);
    }

    @Override
    public final void onUnableToAccessInternet(AtomException atomException, PingsStats packetLossDetails, ConnectionDetails connectionDetails) {
        VpnUtils.logMessage("UTB onUnableToAccessInternet: " + packetLossDetails);
        MainActivity activity = this.activity;
        BaseViewModel viewModel = activity.sessionManager;
        if (viewModel != null) {
            viewModel.getUserManager().persistenceStorage.setPingStats(packetLossDetails);
        }
        BaseViewModel viewModelBPC2 = activity.sessionManager;
        if (viewModelBPC2 != null) {
            viewModelBPC2.getAnalytics().trackPingStats(packetLossDetails, connectionDetails);
        }
        // The pending check comes after storing and tracking, so every event is recorded even when
        // no new follow-up is scheduled.
        if (!activity.pingInProgress) {
            BaseViewModel sessionManager = activity.sessionManager;
            if (sessionManager != null) {
                if (Intrinsics.areEqual(sessionManager.getAtom().getCurrentVpnStatus(), "CONNECTED")) {
                    PingHostType pingHostType = packetLossDetails.getPingHostType();

                    // Posting to the main looper runs the follow-up on the UI thread whatever
                    // thread delivered the callback.
                    new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(activity, 13, pingHostType), 500);


                }
            }

        }
    }
}
