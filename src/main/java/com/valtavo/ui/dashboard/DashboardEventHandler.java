/*
 * Routes a DashboardAction to the dashboard activity: URLs open through openUrlFromContext,
 * member-area requests go to openMemberArea with their slug and source, OpenScreen navigates
 * through MainActivity, and a dismissal may trigger a reconnect. Action types not listed fall
 * through and do nothing; the result is always Unit.
 */
package com.valtavo.ui.dashboard;

import app.dialogs.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DashboardEventHandler extends Lambda implements Function1 {
    public final DashboardActivity activity;

    public DashboardEventHandler(DashboardActivity dashboardActivity) {
        super(1);
        this.activity = dashboardActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        DashboardAction dashboardAction = (DashboardAction) obj;
        boolean isOpenUrl = dashboardAction instanceof DashboardAction.OpenUrl;
        DashboardActivity dashboardActivity = this.activity;
        if (isOpenUrl) {
            dashboardActivity.openUrlFromContext(dashboardActivity, ((DashboardAction.OpenUrl) dashboardAction).url, true);
        } else if (dashboardAction instanceof DashboardAction.MemberArea) {
            DashboardAction.MemberArea memberArea = (DashboardAction.MemberArea) dashboardAction;
            dashboardActivity.openMemberArea(memberArea.slug, memberArea.via);
        } else if (dashboardAction instanceof DashboardAction.DismissAction) {
            // A reconnect with no location selection is requested only when the status string is
            // exactly DISCONNECTED; in any other status, dismissing has no effect.
            if (Intrinsics.areEqual(dashboardActivity.getViewModel().getAtom().getCurrentVpnStatus(), "DISCONNECTED")) {
                dashboardActivity.forwardReconnect(null);
            }
        } else if (dashboardAction instanceof DashboardAction.OpenScreen) {
            MainActivity.navigateTo(dashboardActivity, ((DashboardAction.OpenScreen) dashboardAction).screen);
        }
        return Unit.INSTANCE;
    }
}
