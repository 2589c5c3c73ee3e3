/*
 * Carries out a DeeplinkAction on the dashboard activity, with one branch per action type. Restart
 * re-reads the activity intent; Login and free-trial offers not taken up at once open the auth
 * screen; an offer taken up at once hands a referral code to the home view model. Web and screen
 * actions open a browser or navigate. ConnectVpn either refuses a switch to the location already
 * connected or connects, asking first when the deeplink is marked intrusive. All state comes from
 * the activity and its view model, and the result is always Unit.
 */
package com.valtavo.ui.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;

import analytics.EventTracker;

import com.valtavo.android.pureb2b.R;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.analytics.Screen;
import com.valtavo.core.data.inventory.ItemType;
import com.valtavo.core.manager.deeplink.DeeplinkData;
import com.valtavo.ui.auth.AuthActivity;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.dashboard.ui.home.HomeViewModel;

import app.config.VpnUtils;

import app.connection3.AccountSelection;
import app.connection3.LocationSelection;

import dashboard.DashboardInvoker;
import dashboard.DislikeReasonHandler;
import dashboard.TroubleshootScreenHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.offer.FreeTrialOffer;

import app.widget2.WidgetUtils;

public final class DeeplinkEventHandler extends Lambda implements Function1 {
    public final DashboardActivity activity;

    public DeeplinkEventHandler(DashboardActivity dashboardActivity) {
        super(1);
        this.activity = dashboardActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        DeeplinkAction deeplinkAction = (DeeplinkAction) obj;
        boolean isRestart = deeplinkAction instanceof DeeplinkAction.RestartAction;
        DashboardActivity dashboardActivity = this.activity;
        if (isRestart) {
            // Re-runs deeplink handling on the intent the activity currently holds.
            dashboardActivity.handleDeeplink(dashboardActivity.getIntent());
        } else if (deeplinkAction instanceof DeeplinkAction.LoginAction) {
            dashboardActivity.startActivity(new Intent(dashboardActivity, (Class<?>) AuthActivity.class));
        } else if (deeplinkAction instanceof DeeplinkAction.FreeTrialOfferAction) {
            DeeplinkAction.FreeTrialOfferAction freeTrialOfferAction = (DeeplinkAction.FreeTrialOfferAction) deeplinkAction;
            if (freeTrialOfferAction.availNow) {
                // The offer is applied only if the nav host's current fragment is a HomeFragment;
                // on any other fragment nothing happens.
                Fragment fragment = dashboardActivity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                if (fragment instanceof HomeFragment) {
                    HomeFragment homeFragment = (HomeFragment) fragment;
                    DeeplinkData deeplinkData = freeTrialOfferAction.data;
                    // Missing data, referral or code all fall back to an empty referral code.
                    FreeTrialOffer referral = deeplinkData != null ? deeplinkData.getReferral() : null;
                    String referralCode = referral != null ? referral.code : null;
                    if (referralCode == null) {
                        referralCode = "";
                    }
                    // The getClass() results are unused; calling it on a null reference would
                    // throw NullPointerException here.
                    homeFragment.getClass();
                    HomeViewModel homeViewModel = homeFragment.getHomeViewModel();
                    homeViewModel.getClass();
                    // ReferralOffer is posted only when the account is pending and VPN use is
                    // allowed; failing either check drops the offer silently.
                    if (homeViewModel.getUserManager().isPendingVpnAccount()) {
                        if (homeViewModel.canUseVpn()) {
                            homeViewModel.getLoggedInEventsView().setValue(new AccountSelection.ReferralOffer(referralCode));
                        }
                    }
                }
            } else {
                Intent intent = new Intent(dashboardActivity, (Class<?>) AuthActivity.class);
                // The extra key is spelled freeTrail, and any reader must use that exact key.
                intent.putExtra("freeTrail", true);
                dashboardActivity.startActivity(intent);
            }
        } else if (deeplinkAction instanceof DeeplinkAction.InvalidAccessAction) {
            String string = dashboardActivity.getString(R.string.title_oops);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_oops)");
            // Shows the access-invalid message under the oops title; no further action is taken
            // for this deeplink.
            WidgetUtils.showDialogWithDefaults(dashboardActivity, string, dashboardActivity.getString(R.string.deeplink_popup_access_invalid), dashboardActivity.getString(R.string.ok), null, null, 112);
        } else if (deeplinkAction instanceof DeeplinkAction.OpenWebBrowserAction) {
            DeeplinkData deeplinkData2 = ((DeeplinkAction.OpenWebBrowserAction) deeplinkAction).data;
            // Without data, the action is ignored.
            if (deeplinkData2 != null) {
                String url = deeplinkData2.getUrl();
                dashboardActivity.getClass();
                // This null check runs outside the try, so a null URL throws to the caller rather
                // than being logged.
                Intrinsics.checkNotNullParameter(url, "url");
                try {
                    // guessUrl fills in a scheme for a bare address before the VIEW intent is
                    // built; any failure to start it, such as no app handling the intent, is
                    // logged and swallowed.
                    dashboardActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(URLUtil.guessUrl(url))));
                } catch (Exception e) {
                    String message = e.getMessage();
                    if (message == null) {
                        // The log message falls back to empty when the exception has none.
                        message = "";
                    }
                    VpnUtils.log(message, "");
                }
            }
        } else if (deeplinkAction instanceof DeeplinkAction.OpenScreenAction) {
            DeeplinkData deeplinkData3 = ((DeeplinkAction.OpenScreenAction) deeplinkAction).data;
            if (deeplinkData3 != null) {
                // Navigates by the screen inside the data, not by OpenScreenAction.screen; null
                // data means no navigation.
                dashboardActivity.navigateToSection(deeplinkData3.getScreen(), new TroubleshootScreenHandler(dashboardActivity));
            }
        } else if (deeplinkAction instanceof DeeplinkAction.TroubleshootingAction) {
            DeeplinkData deeplinkData4 = ((DeeplinkAction.TroubleshootingAction) deeplinkAction).data;
            if (deeplinkData4 != null) {
                // Uses the data's troubleshooting target with a DislikeReasonHandler; null data
                // means nothing happens.
                dashboardActivity.navigateToSection(deeplinkData4.getTroubleshooting(), new DislikeReasonHandler(dashboardActivity));
            }
        } else if (deeplinkAction instanceof DeeplinkAction.ConnectVpnAction) {
            DeeplinkAction.ConnectVpnAction connectVpnAction = (DeeplinkAction.ConnectVpnAction) deeplinkAction;
            DeeplinkData deeplinkData5 = connectVpnAction.data;
            AtomDataManager.Location country = deeplinkData5 != null ? deeplinkData5.getCountry() : null;
            DashboardViewModel viewModel = dashboardActivity.getViewModel();
            String name2;
            if (country != null) {
                viewModel.getClass();
                name2 = country.getName();
            } else {
                name2 = null;
            }
            AtomDataManager.Location lastLocation = viewModel.recentConnection.getConnectedLocation();
            String lastName = lastLocation != null ? lastLocation.getName() : null;
            // Compares the requested country name with the connected one, counting a missing
            // connected name as empty. Requesting Germany while connected to Germany matches and
            // aborts; a deeplink without a country gives null, which never equals a string, so it
            // goes on.
            if (Intrinsics.areEqual(name2, lastName == null ? "" : lastName)) {
                String string2 = dashboardActivity.getString(R.string.title_oops);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.title_oops)");
                WidgetUtils.showDialogWithDefaults(dashboardActivity, string2, dashboardActivity.getString(R.string.msg_switch_location_failed), dashboardActivity.getString(R.string.ok), null, null, 112);
                // Records the refused switch with deep link and dashboard as its source, together
                // with the requested location type and name and the current location name, before
                // returning.
                DashboardViewModel trackingViewModel = dashboardActivity.getViewModel();
                trackingViewModel.getClass();
                String interfaceName = ItemType.DeepLink.INSTANCE.toString();
                String interfaceScreen = Screen.Dashboard.INSTANCE.toString();
                Intrinsics.checkNotNullParameter(interfaceName, "selectedInterfaceName");
                Intrinsics.checkNotNullParameter(interfaceScreen, "selectedInterfaceScreen");
                EventTracker tracker = trackingViewModel.getAnalytics();
                // String.valueOf turns a missing location type into the text null rather than an
                // empty string.
                String valueOf = String.valueOf(country != null ? country.getLocationType() : null);
                String locationName;
                if (country == null || (locationName = country.getName()) == null) {
                    locationName = "";
                }
                AtomDataManager.Location currentLocation = trackingViewModel.recentConnection.getConnectedLocation();
                String currentName;
                if (currentLocation == null || (currentName = currentLocation.getName()) == null) {
                    currentName = "";
                }
                tracker.trackLocationSwitchFailed(valueOf, interfaceName, locationName, currentName, interfaceScreen);
                // The early return keeps the refused switch from reaching the connect logic below.
                return Unit.INSTANCE;
            }
            DeeplinkData deeplinkData6 = connectVpnAction.data;
            // Tri-state flag: TRUE asks for confirmation, FALSE connects at once, and null (no
            // data or flag unset) does nothing.
            Boolean isIntrusive = deeplinkData6 != null ? deeplinkData6.isIntrusive() : null;
            if (Intrinsics.areEqual(isIntrusive, Boolean.TRUE)) {
                String string3 = dashboardActivity.getString(R.string.deeplink_popup_proceed);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.deeplink_popup_proceed)");
                String string4 = dashboardActivity.getString(R.string.deeplink_popup_connect_vpn);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.deeplink_popup_connect_vpn)");
                ConnectLocationAction connectLocationAction = new ConnectLocationAction(deeplinkAction, dashboardActivity);
                String string5 = dashboardActivity.getString(R.string.yes);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.yes)");
                // The yes label is paired with a DashboardInvoker wrapping ConnectLocationAction,
                // which performs the same connect as the FALSE branch.
                WidgetUtils.showDialogWithDefaults(dashboardActivity, string3, string4, string5, new DashboardInvoker(connectLocationAction), dashboardActivity.getString(R.string.no), 64);
            } else if (Intrinsics.areEqual(isIntrusive, Boolean.FALSE)) {
                // deeplinkData6 is non-null here because isIntrusive can only be FALSE when data
                // exists; connected means the status string is exactly CONNECTED.
                dashboardActivity.forwardReconnect(new LocationSelection(deeplinkData6.getCountry(), false, ItemType.DeepLink.INSTANCE, Screen.Dashboard.INSTANCE, Intrinsics.areEqual(dashboardActivity.getViewModel().getAtom().getCurrentVpnStatus(), "CONNECTED")));
            }
        }
        return Unit.INSTANCE;
    }
}
