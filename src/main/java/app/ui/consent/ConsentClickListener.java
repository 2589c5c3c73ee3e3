/*
 * Handles the two consent screen buttons, chosen by the action code. Action 0 logs an accept event
 * on every click. Only when the fragment's check is set does it record consent and restart into
 * the dashboard or the VPN permission screen. Any other code runs the fragment's back handling.
 */
package app.ui.consent;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;

import analytics.EventTracker;

import analytics2.AppEvent;

import androidx.core.os.BundleKt;

import com.valtavo.ui.dashboard.DashboardActivity;
import com.valtavo.ui.permissions.userconsent.UserConsentFragment;
import com.valtavo.ui.permissions.userconsent.UserConsentViewModel;
import com.valtavo.ui.permissions.vpnpermission.VpnPermissionActivity;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;



public final class ConsentClickListener implements View.OnClickListener {
  public final int action;

  public final UserConsentFragment fragment;

  public ConsentClickListener(UserConsentFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        int defaultValue = UserConsentFragment.DEFAULT_VALUE;
        UserConsentFragment this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ViewModelLazy<UserConsentViewModel> vm = this$0.viewModel;
        EventTracker analyticsManager = ((UserConsentViewModel) vm.getValue()).getAnalytics();
        analyticsManager.getClass();
        AppEvent[] events = {AppEvent.AcceptTermsConditionsEvent.INSTANCE};
        analyticsManager.analytics.track(events);

        // With the check unset, the click ends after the analytics event and the user stays on
        // this screen.
        if (this$0.getCheck()) {
          ((UserConsentViewModel) vm.getValue()).getUserManager().consent.accept();
          UserConsentViewModel viewModel = (UserConsentViewModel) vm.getValue();
          FragmentActivity requireActivity = this$0.requireActivity();
          Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
          viewModel.getClass();
          boolean preparedVpn = viewModel.getAtom().isVPNServicePrepared(requireActivity);
          // The dashboard needs both a prepared VPN service and an authorized user. For example,
          // prepared but not authorized goes to VpnPermissionActivity with no extras.
          if (preparedVpn && viewModel.getUserManager().isAuthorized()) {
            // The dashboard receives isComingFromVpnPermission set to true in its extras bundle.
            Pair<String, Boolean> isComingFromVpnPermission = new Pair<>("isComingFromVpnPermission", Boolean.TRUE);
            this$0.restartActivity(BundleKt.bundleOf(new Pair[] {isComingFromVpnPermission}), DashboardActivity.class);
          } else {
            this$0.restartActivity(null, VpnPermissionActivity.class);
          }
        }
        return;
      // Any action other than 0, not just 1, falls through to back handling.
      default:
        int defaultValue2 = UserConsentFragment.DEFAULT_VALUE;
        UserConsentFragment thisFragment = this.fragment;
        Intrinsics.checkNotNullParameter(thisFragment, "this$0");
        thisFragment.handleBackPress();
    }
  }
}
