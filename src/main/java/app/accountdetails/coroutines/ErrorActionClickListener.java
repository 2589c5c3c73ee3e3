/*
 * Runs one of three actions when a dialog button is pressed, with actionKind choosing the branch
 * and deciding how the three captured objects are cast. Kind 0 asks the login view model to fetch
 * the password of the picked VPN account and shows loading. Kind 1 opens the member-area renew
 * page in a web view and records payment and purchase analytics. Any other kind reacts to a
 * connection error, by its code or its action text, and then always reports a VPN event. The
 * objects are cast on each click, so they must match the types the chosen kind expects or the cast
 * throws ClassCastException.
 */
package app.accountdetails.coroutines;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;
import app.dashboard.home.FetchCreatePolicyDedicatedVpsContinuationKt;

import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.ConnectionType;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.LoggedInUser;
import com.valtavo.core.model.PasswordLess;
import com.valtavo.core.model.UserProfileResponse;
import com.valtavo.core.model.UserResponse;
import com.valtavo.ui.accountdetails.AccountDetailsActivity;
import com.valtavo.ui.auth.AuthActivity;
import com.valtavo.ui.auth.login.LoginFlow;
import com.valtavo.ui.auth.login.LoginViewModel;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.dashboard.ui.home.HomeIntent;
import com.valtavo.ui.dashboard.ui.home.HomeViewModel;
import com.valtavo.ui.locations.LocationsActivity;
import com.valtavo.ui.settings.ui.advanced.protocol.ProtocolActivity;
import com.valtavo.ui.troubleshoot.TroubleshootActivity;

import analytics.EventTracker;

import app.config.ServerConfig;
import app.connection3.ConnectionFragment;
import app.connection3.VpnConnectViewModel;
import app.dashboard.home.DedicatedVpsResultHandler;
import app.util.AppUtils;
import app.widget2.WidgetUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;


import rating.UserSession;

import kotlin.text.StringsKt;

public final class ErrorActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Branch selector for onClick: 0, 1, or any other value for the error branch.
     */
    public final int actionKind;
    /**
     * First captured object, whatever its field name says: the AccountDetailsActivity for kind 0,
     * a VpnConnectViewModel for kind 1, an Error otherwise.
     */
    public final Object accountDetailsActivity;
    /**
     * Second captured object: a Ref.ObjectRef holding the VPN account for kind 0, a
     * ConnectionFragment for kind 1, ConnectionDetails otherwise.
     */
    public final Object dedicatedServer;
    /**
     * Third captured object: the LoggedInUser for kind 0, the "via" source string for kind 1, the
     * HomeFragment otherwise.
     */
    public final Object host;

    public ErrorActionClickListener(int actionKind, Object target, Object dedicatedServer, Object host) {
        this.actionKind = actionKind;
        this.accountDetailsActivity = target;
        this.dedicatedServer = dedicatedServer;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.actionKind;
        Object third = this.host;
        Object second = this.dedicatedServer;
        Object first = this.accountDetailsActivity;

        switch (kind) {
            case 0:
                AccountDetailsActivity activity = (AccountDetailsActivity) first;
                Ref.ObjectRef vpnAccount = (Ref.ObjectRef) second;
                LoggedInUser loggedInUser = (LoggedInUser) third;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(vpnAccount, "$vpnAccount");
                Intrinsics.checkNotNullParameter(loggedInUser, "$loggedInUser");

                LoginViewModel loginViewModel = activity.getLoginViewModel();
                String username = null;
                // If the ref was never filled with an account, the branch throws the
                // uninitialized-property exception instead of requesting a password.
                Object account = vpnAccount.element;
                if (account != null) {
                    username = ((UserResponse.VpnAccount) account).getUsername();
                    loginViewModel.onFetchPasswordRequested(new LoginFlow.FetchPasswordFlow(username, loggedInUser, true, null, 24));
                    // Loading is switched on once the fetch is requested; nothing in this branch
                    // switches it off again.
                    activity.setLoading(true);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vpnAccount");
                throw null;

            case 1:
                VpnConnectViewModel viewModel = (VpnConnectViewModel) first;
                ConnectionFragment connectionFragment = (ConnectionFragment) second;
                String via = (String) third;
                Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
                Intrinsics.checkNotNullParameter(connectionFragment, "this$0");
                Intrinsics.checkNotNullParameter(via, "$via");

                // With no registered user the click does nothing at all.
                LoggedInUser loggedInUser2 = viewModel.getUserManager().getRegisteredUser();
                if (loggedInUser2 != null) {
                    // Play Store users whose context passes WidgetUtils.hasPermission stop here,
                    // so no page opens and no analytics are sent.
                    if (Intrinsics.areEqual(loggedInUser2.getPaymentGateway(), "playstore")) {
                        Context context = connectionFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        if (WidgetUtils.hasPermission(context)) {
                            return;
                        }
                    }

                    // Builds the passwordless code from the login view model's session. It is
                    // filled only when the user allows member-area auto-login and passwordless
                    // data exists, and a null code becomes "" so isBlank can test it.
                    UserSession userSession = connectionFragment.getLoginViewModel().getUserManager();
                    LoggedInUser currentUser = userSession.getRegisteredUser();
                    String code = "";
                    if (currentUser != null) {
                        if (currentUser.isMAAutoLoginAllowed()) {
                            PasswordLess passwordLessData = userSession.getPasswordLessData();
                            if (passwordLessData != null) {
                                code = passwordLessData.getCode();
                            }
                        }

                        if (code == null) {
                            code = "";
                        }
                    }
                    // For email logins the uuid and an MD5 of uuid plus the API salt go into the
                    // URL; any other login method uses empty strings for both.
                    boolean isEmail = Intrinsics.areEqual(loggedInUser2.getMethod(), "email");
                    String uuid = isEmail ? loggedInUser2.getUuid() : "";
                    String hash = isEmail ? AppUtils
                    .md5Hex(uuid + (String) ServerConfig.apiSalt.getValue()) : "";

                    // Picks one of four templates. "Notification" or "PushNotification" selects
                    // the dynamic-slug pair, any other via selects the plain pair, and within each
                    // pair a blank code uses the uuid-and-hash form. E.g. via "Settings" with code
                    // "abc" gives url_member_area filled with "renew" and "abc".
                    String string = (Intrinsics.areEqual(via, "Notification") || Intrinsics.areEqual(via, "PushNotification")) ? StringsKt.isBlank(code)
                     ? connectionFragment.getString(R.string.url_member_area_dynamic_slug_with_uuid, "renew", uuid, hash) : connectionFragment
                    .getString(R.string.url_member_area_dynamic_slug, "renew", code) : StringsKt.isBlank(code) ? connectionFragment
                    .getString(R.string.url_member_area_with_uuid, "renew", uuid, hash) : connectionFragment
                    .getString(R.string.url_member_area, "renew", code);
                    Intrinsics.checkNotNullExpressionValue(string, "{\n                if (co\u2026slug, code)\n            }");
                    // The page opens only while the fragment has a context and an activity; the
                    // analytics below are sent either way.
                    if (connectionFragment.getContext() != null) {
                        FragmentActivity fragmentActivity = connectionFragment.getActivity();
                        if (fragmentActivity != null) {
                            AppUtils.openUrlInWebView(fragmentActivity, string, false);
                        }
                    }
                    String billingCycle = loggedInUser2.getBillingCycle();
                    String paymentGateway = loggedInUser2.getPaymentGateway();
                    UserProfileResponse profileData = loggedInUser2.getProfileData();
                    // A missing profile or status is reported as an empty string.
                    String status = profileData != null ? profileData.getStatus() : null;
                    String profileStatus = status == null ? "" : status;
                    Intrinsics.checkNotNullParameter(billingCycle, "billingCycle");
                    Intrinsics.checkNotNullParameter(paymentGateway, "paymentGateway");
                    viewModel.getAnalytics().trackPaymentMethod(billingCycle, paymentGateway, profileStatus, via);

                    String payVia = loggedInUser2.getPaymentGateway();
                    Intrinsics.checkNotNullParameter(payVia, "payVia");
                    // The purchase event reads the registered user again for billing cycle,
                    // gateway and status, while payVia comes from the user read at the start; the
                    // built URL is passed along.
                    LoggedInUser loggedInUser3 = viewModel.getUserManager().getRegisteredUser();
                    if (loggedInUser3 != null) {
                        EventTracker analytics2 = viewModel.getAnalytics();
                        String billingCycle2 = loggedInUser3.getBillingCycle();
                        String paymentGateway2 = loggedInUser3.getPaymentGateway();
                        UserProfileResponse profileData2 = loggedInUser3.getProfileData();
                        String status2 = profileData2 != null ? profileData2.getStatus() : null;
                        analytics2.trackPurchase(billingCycle2, paymentGateway2, via, status2 == null ? "" : status2, payVia, string);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any kind other than 0 and 1: handles an Error shown on the home screen, together
                // with the connection it came from.
                com.valtavo.core.model.Error error = (com.valtavo.core.model.Error) first;
                ConnectionDetails connectionDetails = (ConnectionDetails) second;
                HomeFragment homeFragment = (HomeFragment) third;
                Intrinsics.checkNotNullParameter(error, "$error");
                Intrinsics.checkNotNullParameter(connectionDetails, "$connectionDetails");
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // Code 5038 on a manual dedicated-VPS connection is handled before any action
                // text. The dialed server is recorded as a reported issue, then a coroutine asks
                // the home view model to fetch or create a policy for that server, and the result
                // goes to a DedicatedVpsResultHandler bound to the fragment.
                if (error.getErrorCode() == 5038 && connectionDetails.getConnectionType() == ConnectionType.MANUAL_WITH_DEDICATED_VPS) {
                    UserSession userManager = homeFragment.getHomeViewModel().getUserManager();
                    String dialedServer = connectionDetails.getDialedServer();
                    Intrinsics.checkNotNullExpressionValue(dialedServer, "connectionDetails.dialedServer");
                    userManager.getClass();
                    // The report is stored before the request is launched.
                    userManager.persistenceStorage.addReportedIssue(dialedServer);
                    int errorCode = error.getErrorCode();
                    HomeViewModel homeViewModel = homeFragment.getHomeViewModel();
                    DedicatedVpsResultHandler resultHandler = new DedicatedVpsResultHandler(homeFragment);
                    String dialedServer2 = connectionDetails.getDialedServer();
                    Intrinsics.checkNotNullExpressionValue(dialedServer2, "details.dialedServer");
                    String codeText = String.valueOf(errorCode);
                    homeViewModel.getClass();
                    Intrinsics.checkNotNullParameter(codeText, "code");
                    // launch returns at once; the policy work runs in the view model's scope, so
                    // it stops if that scope is cancelled.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> FetchCreatePolicyDedicatedVpsContinuationKt.fetchCreatePolicyDedicatedVpsContinuation(homeViewModel, dialedServer2, codeText, resultHandler, continuation));
                } else if (Intrinsics.areEqual(error.getAction(), "troubleshoot")) {
                    // Resets the connection first, then opens the troubleshoot screen with the
                    // error and the view model's unableToConnectEvent as the "error" and "utc"
                    // extras.
                    homeFragment.getHomeViewModel().resetConnection();
                    FragmentActivity fragmentActivity = homeFragment.getActivity();
                    Intent intent = new Intent(fragmentActivity, TroubleshootActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("error", error);
                    bundle.putParcelable("utc", homeFragment.getHomeViewModel().unableToConnectEvent);
                    intent.putExtras(bundle);
                    homeFragment.startActivity(intent);
                } else if (Intrinsics.areEqual(error.getAction(), "support") && error.getUrl().length() > 0) {
                    // Reached only for a support action with a non-empty URL; a support action
                    // with an empty URL matches no branch and only sends the event below.
                    String url = error.getUrl();
                    Intrinsics.checkNotNullParameter(url, "url");
                    FragmentActivity supportActivity = homeFragment.getActivity();
                    // Nothing opens if the fragment is no longer attached to an activity.
                    if (supportActivity != null) {
                        AppUtils.openUrlInWebView(supportActivity, url, false);
                    }
                } else if (Intrinsics.areEqual(error.getAction(), "logout")) {
                    // Logs the user out before resetting and disconnecting, then opens the auth
                    // screen.
                    HomeViewModel homeViewModel2 = homeFragment.getHomeViewModel();
                    homeViewModel2.getUserManager().logout();
                    homeViewModel2.resetConnection();
                    homeViewModel2.handleEvent(HomeIntent.DisconnectRequest.INSTANCE);
                    homeFragment.openActivity(AuthActivity.class);
                } else if (Intrinsics.areEqual(error.getAction(), "expired")) {
                    Intrinsics.checkNotNullParameter(homeFragment.getHomeViewModel(), "viewModel");
                    homeFragment.getActivity();
                } else if (Intrinsics.areEqual(error.getAction(), "show-protocols-screen")) {
                    homeFragment.openActivity(ProtocolActivity.class);
                } else if (Intrinsics.areEqual(error.getAction(), "show-locations-screen")) {
                    homeFragment.openActivity(LocationsActivity.class);
                }
                // Every path of this branch ends here, the 5038 case and unmatched actions
                // included, reporting the code and action with the source "Troubleshoot".
                homeFragment.getHomeViewModel().sendVpnEvent(error.getErrorCode(), error.getAction(), "Troubleshoot");
                return;
        }
    }
}
