/*
 * Maps each dashboard banner state to a next step. Shown sends the user to the consent screen,
 * Loading sends them to the VPN permission screen, and Hidden launches the deeplink coroutine in
 * the view model's scope. Both redirects finish the dashboard after starting the new activity, so
 * it is not left underneath. Any other state does nothing.
 */
package dashboard;

import android.content.Intent;

import com.valtavo.ui.dashboard.DashboardActivity;
import com.valtavo.ui.dashboard.DashboardBannerState;
import com.valtavo.ui.dashboard.DashboardViewModel;
import com.valtavo.ui.dashboard.PerformDeeplinkCoroutine;
import com.valtavo.ui.permissions.userconsent.UserConsentActivity;
import com.valtavo.ui.permissions.vpnpermission.VpnPermissionActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelKt;

public final class PermissionRedirectHandler extends Lambda implements Function1 {
    public final DashboardActivity activity;

    public PermissionRedirectHandler(DashboardActivity dashboardActivity) {
        super(1);
        this.activity = dashboardActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        DashboardBannerState dashboardBannerState = (DashboardBannerState) obj;
        boolean z = dashboardBannerState instanceof DashboardBannerState.Shown;
        DashboardActivity dashboardActivity = this.activity;
        if (z) {
            int i = DashboardActivity.defaultIndex;
            Intent intent = new Intent(dashboardActivity, UserConsentActivity.class);
            intent.setFlags(67141632);
            dashboardActivity.startActivity(intent);
            dashboardActivity.finish();
        } else if (dashboardBannerState instanceof DashboardBannerState.Loading) {
            int i2 = DashboardActivity.defaultIndex;
            Intent intent2 = new Intent(dashboardActivity, VpnPermissionActivity.class);
            intent2.setFlags(67141632);
            dashboardActivity.startActivity(intent2);
            dashboardActivity.finish();
        } else if (dashboardBannerState instanceof DashboardBannerState.Hidden) {
            int i3 = DashboardActivity.defaultIndex;
            DashboardViewModel viewModel = dashboardActivity.getViewModel();
            // Launched with no extra context, so it runs in the view model scope's own context and
            // is cancelled when that view model is cleared. The activity stays open on this path.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PerformDeeplinkCoroutine(viewModel, null));
        }
        return Unit.INSTANCE;
    }
}
