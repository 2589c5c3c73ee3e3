/*
 * Opens the troubleshooting screen when the emitted string is exactly "troubleshoot", passing that
 * same value as the screen extra. Any other string, including null, is ignored.
 */
package dashboard;

import android.content.Intent;

import com.valtavo.ui.dashboard.DashboardActivity;
import com.valtavo.ui.settings.ui.support.TroubleshootBaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TroubleshootScreenHandler extends Lambda implements Function1 {
    public final DashboardActivity activity;

    public TroubleshootScreenHandler(DashboardActivity dashboardActivity) {
        super(1);
        this.activity = dashboardActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // The comparison is case-sensitive, so "Troubleshoot" does not match.
        if (Intrinsics.areEqual(str, "troubleshoot")) {
            Intent intent = new Intent(this.activity, TroubleshootBaseActivity.class);
            intent.putExtra("screen", "troubleshoot");
            this.activity.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
