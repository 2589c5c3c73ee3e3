/*
 * A single click listener serves several screens: the type fixed at construction picks a branch in
 * onClick, and data holds the object that branch casts and acts on. Type and data must therefore
 * match, or the cast throws ClassCastException. The branches disable onboarding's first button and
 * run a head request, toggle the dashboard drawer, send a home connect intent, and navigate from
 * the locations screen behind a guard. Others show the terms message on consent, request VPN
 * permission, and switch the split-tunnel checkboxes to the allowed-apps mode. Any type outside 0
 * to 6 falls to the default branch, which expects a NavController.
 */
package app.ui;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.base.fragment.BindingFragment;
import app.locations.fragment.LocationsToCitiesAction;
import app.util.AppUtils;
import app.ui.binding.AbstractDashboardBinding;
import app.ui.binding.ScrollContentBinding;

import com.valtavo.android.pureb2b.R;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.ui.auth.useronboarding.UserOnBoardingFragment.DelayedFirstAction;
import com.valtavo.ui.auth.useronboarding.UserOnBoardingFragment;
import com.valtavo.ui.dashboard.DashboardActivity;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.dashboard.ui.home.HomeIntent;
import com.valtavo.ui.permissions.userconsent.UserConsentFragment;
import com.valtavo.ui.permissions.vpnpermission.VpnPermissionActivity;
import com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelViewModel;
import com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelingFragment;
import com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelingHomeEvent;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the onClick branch: values 0 to 6 each have their own case, and every other value
     * reaches the default.
     */
    public final int type;
    /**
     * The object the chosen branch casts: case 3 expects an AtomDataManager.Location, the default
     * a NavController, and the rest the fragment or activity that owns the clicked view.
     */
    public final Object data;

    public ClickHandler(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                UserOnBoardingFragment userOnBoardingFragment = (UserOnBoardingFragment) data;
                // The button is disabled before the head request goes out; a null binding or a
                // null button only skips the disabling, and the request is still sent.
                if (userOnBoardingFragment.binding != null) {
                    if (userOnBoardingFragment.binding.buttonFirst != null) {
                        userOnBoardingFragment.binding.buttonFirst.setEnabled(false);
                    }
                }
                // A new DelayedFirstAction built from the same fragment is passed to
                // checkHeadRequest, and the login view model decides when or whether it runs.
                userOnBoardingFragment.getLoginViewModel().checkHeadRequest(new DelayedFirstAction((UserOnBoardingFragment) data));
                break;
            case 1:
                DashboardActivity dashboardActivity = (DashboardActivity) data;
                // Throws if data is null, before anything else in this branch runs.
                Intrinsics.checkNotNullParameter(dashboardActivity, "this$0");
                // While navigationEnabled is false, the click is ignored entirely.
                if (dashboardActivity.navigationEnabled) {
                    AbstractDashboardBinding dashboardBinding = dashboardActivity.binding;
                    // A null binding throws the uninitialized-property exception; the throw null
                    // after it is never reached.
                    if (dashboardBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    boolean open = dashboardBinding.drawerLayout.isDrawerOpen(8388611);
                    // An open start drawer is closed, a closed one is opened.
                    if (open) {
                        // binding is read again before each use, so each toggle path repeats the
                        // null check.
                        dashboardBinding = dashboardActivity.binding;
                        if (dashboardBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        dashboardBinding.drawerLayout.closeDrawers();
                    } else {
                        dashboardBinding = dashboardActivity.binding;
                        if (dashboardBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        dashboardBinding.drawerLayout.openDrawer(8388611);
                    }
                }
                break;
            case 2:
                HomeFragment homeFragment = (HomeFragment) data;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // Every click sends a fresh Connect intent with a null argument to the home view
                // model's handleEvent.
                homeFragment.getHomeViewModel().handleEvent(new HomeIntent.Connect(null));
                break;
            case 3:
                AtomDataManager.Location location = (AtomDataManager.Location) data;
                Intrinsics.checkNotNullParameter(location, "$location");
                // The action wrapping the tapped location is built before the destination check,
                // so it is created even when no navigation follows.
                LocationsToCitiesAction param = new LocationsToCitiesAction(location);
                // The clicked view must be non-null because both NavController lookups start from
                // it.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                NavController findNavController = AppUtils.findNavController(view);
                NavDestination currentDestination = findNavController.getCurrentDestination();
                // Navigates only while the current destination's id is R.id.locationsFragment.
                // With any other destination, or none, the click does nothing.
                if (currentDestination != null && currentDestination.getId() == R.id.locationsFragment) {
                    // The controller is looked up from the same view a second time instead of
                    // reusing findNavController.
                    NavController findNavController2 = AppUtils.findNavController(view);
                    findNavController2.navigate(param);
                }
                break;
            case 4:
                UserConsentFragment userConsentFragment = (UserConsentFragment) data;
                Intrinsics.checkNotNullParameter(userConsentFragment, "this$0");
                // A fragment without an activity skips the message, because Fragment.getString
                // needs an attached context.
                if (userConsentFragment.getActivity() != null) {
                    // The url_app_link string is formatted with the terms slug, and the resulting
                    // text is shown as a message through BindingFragment rather than opened.
                    String string = userConsentFragment.getString(R.string.url_app_link, "termsofservice");
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.url_app_link, SLUG_TERMS)");
                    BindingFragment.showMessage(userConsentFragment, string);
                }
                break;
            case 5:
                VpnPermissionActivity vpnPermissionActivity = (VpnPermissionActivity) data;
                Intrinsics.checkNotNullParameter(vpnPermissionActivity, "this$0");
                // All permission handling is left to the activity's requestVpnPermission.
                vpnPermissionActivity.requestVpnPermission();
                break;
            case 6:
                SplitTunnelingFragment splitTunnelingFragment = (SplitTunnelingFragment) data;
                Intrinsics.checkNotNullParameter(splitTunnelingFragment, "this$0");
                ScrollContentBinding scrollContentBinding = splitTunnelingFragment.binding;
                // If checkTwo is already checked, the click returns before any event, checkbox
                // change or storage write; a null binding or checkbox does not stop the rest.
                if (scrollContentBinding != null) {
                    CheckedTextView checkTextView = scrollContentBinding.checkTwo;
                    if (checkTextView != null && checkTextView.isChecked()) {
                        return;
                    }
                }
                // The back event goes to the view model before any checkbox is touched.
                splitTunnelingFragment.getViewModel().onEvent(SplitTunnelingHomeEvent.SplitTunnelingHomeBack.INSTANCE);
                scrollContentBinding = splitTunnelingFragment.binding;
                CheckedTextView checkOne;
                // The local named checkOne holds checkTwo first, then checkOne, then checkThree;
                // binding is read again each time, and a null binding or checkbox skips only that
                // one update.
                if (scrollContentBinding != null) {
                    checkOne = scrollContentBinding.checkTwo;
                } else {
                    checkOne = null;
                }
                if (checkOne != null) {
                    checkOne.setChecked(true);
                }
                // After the first update, checkTwo is checked; this and the next update clear
                // checkOne and checkThree, leaving only checkTwo checked of the three.
                scrollContentBinding = splitTunnelingFragment.binding;
                if (scrollContentBinding != null) {
                    checkOne = scrollContentBinding.checkOne;
                } else {
                    checkOne = null;
                }
                if (checkOne != null) {
                    checkOne.setChecked(false);
                }
                scrollContentBinding = splitTunnelingFragment.binding;
                if (scrollContentBinding != null) {
                    checkOne = scrollContentBinding.checkThree;
                } else {
                    checkOne = null;
                }
                if (checkOne != null) {
                    checkOne.setChecked(false);
                }
                SplitTunnelViewModel viewModel = splitTunnelingFragment.getViewModel();
                // The same string is set as the search query and saved as the split-tunnel status,
                // so both hold the same mode value.
                String tunneling = "split_tunnel_allowed_apps";
                viewModel.setSearchQuery(tunneling);
                viewModel.getPersistenceStorage().saveSplitTunnelStatus(tunneling);
                SplitTunnelViewModel currentViewModel = splitTunnelingFragment.getViewModel();
                // Refresh is sent last, after the query and the stored status are both set.
                currentViewModel.onEvent(SplitTunnelingHomeEvent.SplitTunnelingHomeRefresh.INSTANCE);
                break;
            default:
                // Navigates to the search-apps screen only while the current destination's id is
                // R.id.splitTunnelFragment.
                NavController navController = (NavController) data;
                // Every type value outside 0 to 6 arrives here, so data must be a NavController
                // for all of them.
                Intrinsics.checkNotNullParameter(navController, "$navController");
                // The directions are built before the destination check, so they are created even
                // when the guard skips navigation.
                ActionOnlyNavDirections param3 = new ActionOnlyNavDirections(R.id.action_splitTunnelFragment_to_searchAppsFragment);
                NavDestination destination = navController.getCurrentDestination();
                if (destination != null && destination.getId() == R.id.splitTunnelFragment) {
                    navController.navigate(param3);
                }
        }
    }
}
