/*
 * Kotlin no-argument callback that closes a ping follow-up for a MainActivity: like
 * ClearPingStateAction it clears pingInProgress and the stored ping stats, and for a LOCAL host
 * type it also sends action_utb_during_session as a local broadcast. Other host types get only the
 * reset.
 */
package app.dialogs;

import android.content.Intent;

import app.util.AppUtils;

import kotlin.Unit;

import com.lorrovia.sdk.android.utb.PingHostType;
import com.valtavo.core.atom.bpc.AtomDataManager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import viewmodel.BaseViewModel;

public final class UtbSessionAction extends Lambda implements Function0 {
    public final MainActivity activity;
    public final PingHostType pingHostType;
    public final String location;

    public UtbSessionAction(MainActivity activity, PingHostType pingHostType, String str) {
        super(0);
        this.activity = activity;
        this.pingHostType = pingHostType;
        this.location = str;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        activity.pingInProgress = false;
        BaseViewModel viewModel = activity.sessionManager;
        if (viewModel != null) {
            viewModel.getUserManager().persistenceStorage.setPingStats(null);
        }

        if (this.pingHostType == PingHostType.LOCAL) {
            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(activity);
            Intent it = new Intent("action_utb_during_session");
            // The utb_cta_action extra is reconnect when AppUtils.startsWithIgnoreCase matches the
            // dedicated-IP location type's string against location, and switch_server otherwise,
            // including when location is any other type.
            String reason = AppUtils.startsWithIgnoreCase(AtomDataManager.LocationType.DedicatedIP.INSTANCE.toString(), this.location) ? "reconnect" : "switch_server";
            it.putExtra("utb_cta_action", reason);
            broadcaster.sendBroadcast(it);
        }

        return Unit.INSTANCE;
    }
}
