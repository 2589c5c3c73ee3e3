/*
 * Serializes a UserConfiguration to JSON with the dashboard view model's Gson instance and sends
 * it in a LocalBroadcastManager broadcast, which stays inside the app process; the callback keeps
 * no state besides the activity and returns Unit.
 */
package com.valtavo.ui.dashboard;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valtavo.core.model.UserConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BroadcastConfigurationHandler extends Lambda implements Function1 {
    public final DashboardActivity activity;

    public BroadcastConfigurationHandler(DashboardActivity dashboardActivity) {
        super(1);
        this.activity = dashboardActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        UserConfiguration userConfiguration = (UserConfiguration) obj;
        // Throws before any broadcast is built if a null configuration is passed; an argument that
        // is not a UserConfiguration already fails on the cast above.
        Intrinsics.checkNotNullParameter(userConfiguration, "userConfiguration");
        DashboardActivity dashboardActivity = this.activity;
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(dashboardActivity);
        Intent intent = new Intent("action_register_user_configuration");
        intent.putExtra("user_configuration", dashboardActivity.getViewModel().gson.toJson(userConfiguration));
        broadcastManager.sendBroadcast(intent);
        return Unit.INSTANCE;
    }
}
