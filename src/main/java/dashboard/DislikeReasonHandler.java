/*
 * Takes a dislike-reason slug and opens the troubleshooting screen for the matching reason in the
 * dashboard view model's list. It passes "troubleshoot-action" as the screen extra and the reason
 * object itself as the reason extra.
 */
package dashboard;

import android.content.Intent;

import com.valtavo.core.model.DislikeReason;
import com.valtavo.ui.dashboard.DashboardActivity;
import com.valtavo.ui.settings.ui.support.TroubleshootBaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DislikeReasonHandler extends Lambda implements Function1 {
    public final DashboardActivity activity;

    public DislikeReasonHandler(DashboardActivity dashboardActivity) {
        super(1);
        this.activity = dashboardActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        int i = DashboardActivity.defaultIndex;
        DashboardActivity dashboardActivity = this.activity;
        // Stops at the first reason whose slug equals the input. With no match, or an empty list,
        // no activity starts. Because areEqual treats two nulls as equal, a null slug matches a
        // null input.
        for (DislikeReason dislikeReason : dashboardActivity.getViewModel().dislikeReasons) {
            if (Intrinsics.areEqual(dislikeReason.getSlug(), str)) {
                Intent intent = new Intent(dashboardActivity, TroubleshootBaseActivity.class);
                intent.putExtra("screen", "troubleshoot-action");
                intent.putExtra("reason", dislikeReason);
                dashboardActivity.startActivity(intent);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
