/*
 * Zero-argument callback that connects to the country carried by a ConnectVpnAction deeplink,
 * handing the dashboard activity a LocationSelection tagged as coming from a deep link on the
 * dashboard screen.
 */
package com.valtavo.ui.dashboard;

import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.analytics.Screen;
import com.valtavo.core.data.inventory.ItemType;

import app.connection3.LocationSelection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConnectLocationAction extends Lambda implements Function0 {
    public final DeeplinkAction action;
    public final DashboardActivity activity;

    public ConnectLocationAction(DeeplinkAction deeplinkAction, DashboardActivity dashboardActivity) {
        super(0);
        this.action = deeplinkAction;
        this.activity = dashboardActivity;
    }

    @Override
    public final Object invoke() {
        // Requires the action to be a ConnectVpnAction with non-null data; any other action fails
        // the cast and null data throws.
        AtomDataManager.Location country = ((DeeplinkAction.ConnectVpnAction) this.action).data.getCountry();
        ItemType.DeepLink deepLink = ItemType.DeepLink.INSTANCE;
        Screen.Dashboard dashboard = Screen.Dashboard.INSTANCE;
        DashboardActivity dashboardActivity = this.activity;
        // Only the exact status string CONNECTED counts as connected.
        boolean isConnected = Intrinsics.areEqual(dashboardActivity.getViewModel().getAtom().getCurrentVpnStatus(), "CONNECTED");
        dashboardActivity.forwardReconnect(new LocationSelection(country, false, deepLink, dashboard, isConnected));
        return Unit.INSTANCE;
    }
}
