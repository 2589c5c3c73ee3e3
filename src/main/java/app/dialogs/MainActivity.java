/*
 * Shared activity base for session-level UI: locale and title setup, Custom Tabs prewarming and
 * URL opening, section navigation, logout, the member-area link and the password-changed dialog.
 * Two local broadcast receivers are registered in onResume and removed in onPause, so
 * password-change and invalid-grant events act only while the activity is in the foreground.
 * Session actions go through the public sessionManager field, re-read and null-checked at each
 * use. The pingInProgress flag is shared with PingStatsListener, ClearPingStateAction and
 * UtbSessionAction, which together decide whether an internet-loss event schedules follow-up work.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;

import app.base.LocaleManager;
import app.config.ServerConfig;
import app.config.VpnUtils;
import app.runnables.TaggedRunnable;
import app.util.AppUtils;
import app.util2.ThemeColorResolver;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.valtavo.App;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.LoggedInUser;
import com.valtavo.core.model.UserProfileResponse;
import com.valtavo.ui.auth.AuthActivity;
import com.valtavo.ui.locations.LocationsActivity;
import com.valtavo.ui.permissions.userconsent.UserConsentActivity;
import com.valtavo.ui.permissions.vpnpermission.VpnPermissionActivity;
import com.valtavo.ui.referafriend.ReferAFriendActivity;
import com.valtavo.ui.settings.SettingsActivity;
import com.valtavo.ui.settings.ui.advanced.protocol.ProtocolActivity;
import com.valtavo.ui.settings.ui.advanced.splittunneling.SplitTunnelingActivity;
import com.valtavo.ui.setupdevices.SetUpDevicesActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import rating.UserSession;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import viewmodel.BaseViewModel;
import viewmodel.LogoutContinuation;
import viewmodel.SetUtbListenerContinuation;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * Current password-change dialog; showPasswordChangeDialog dismisses any earlier one before
     * replacing it, onPause only hides it and onDestroy dismisses it so its window does not
     * outlive the activity.
     */
    public AlertDialog passwordDialog;
    /**
     * Non-cancelable, content-less dialog built once in onCreate and reused by setLoadingVisible;
     * null before onCreate runs.
     */
    public AlertDialog loadingDialog;
    /**
     * View model behind nearly every action here; when it is null, receivers and resume checks do
     * nothing, and logout falls back to starting the sign-in screen directly.
     */
    public BaseViewModel sessionManager;
    // Receives the result of the logout request started by this activity
    public final ActivityResultLauncher<Intent> logoutLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Back from the sign-out page: the session is over, so sign-in starts afresh.
        if (!isFinishing()) {
            // Skipped when the activity is already finishing, so a result arriving after the
            // screen closed starts nothing.
            startActivity(new Intent(MainActivity.this, AuthActivity.class));
            finish();
        }
    });
    /**
     * Prewarms Custom Tabs once the browser service binds: warms the client, stores a new session
     * in customTabsSession and hints the likely URLs so a later openUrl can start faster.
     */
    public final CustomTabsServiceConnection customTabsConnection = new CustomTabsServiceConnection() {
        @Override
        public final void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
            client.warmup(1L);
            customTabsSession = client.newSession(null);
            MainActivity activity = MainActivity.this;
            // The other-URLs list holds one bundle under the Custom Tabs URL key, marking the
            // account page as a secondary likely target while the main hint goes to mayLaunchUrl.
            ArrayList arrayList = new ArrayList();
            Bundle otherLink = new Bundle();

            Uri accountLink = Uri.parse("https://account.provider.example");
            otherLink.putParcelable("android.support.customtabs.otherurls.URL", accountLink);
            arrayList.add(otherLink);
            // newSession can return null, in which case no prefetch hint is sent.
            CustomTabsSession mCustomTabSession = activity.customTabsSession;
            if (mCustomTabSession != null) {
                mCustomTabSession.mayLaunchUrl(Uri.parse("https://www.provider.example"), null, arrayList);
            }
        }

        // Disconnection is ignored; customTabsSession keeps its last value.
        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Null until the Custom Tabs service connects; openUrl builds its intent with whatever value
     * is present at that moment.
     */
    public CustomTabsSession customTabsSession;
    /**
     * True while a ping follow-up is pending; PingStatsListener schedules nothing while it is set,
     * and ClearPingStateAction and UtbSessionAction reset it to false.
     */
    public boolean pingInProgress;
    public final BroadcastReceiver passwordChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity activity = MainActivity.this;

            String action = intent.getAction();
            // Action names match case-insensitively; the dialog appears only for a registered user
            // whose password-changed flag is set, so a broadcast arriving while sessionManager is
            // null is dropped.
            if (StringsKt.equals(action, "action_change_password_dialog", true)) {
                BaseViewModel viewModelBPC = activity.sessionManager;
                if (viewModelBPC != null && viewModelBPC.getUserManager().isRegistered()) {
                    LoggedInUser registeredUser = viewModelBPC.getUserManager().getRegisteredUser();
                    if (registeredUser != null && registeredUser.isPasswordChanged()) {
                        activity.showPasswordChangeDialog();
                    }
                }
            }
        }
    };
    public final BroadcastReceiver invalidGrantReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity activity = MainActivity.this;
            String action = intent.getAction();
            // For a registered user the VPN is disconnected first, then
            // AppUtils.startActivityAndFinish gets the sign-in screen class and an extras bundle
            // with invalid_grant set to true.
            if (StringsKt.equals(action, "invalid_grant", true)) {
                BaseViewModel viewModel = activity.sessionManager;
                if (viewModel != null && viewModel.getUserManager().isRegistered()) {
                    viewModel.disconnectVpn();

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("invalid_grant", true);
                    AppUtils.startActivityAndFinish(activity, activity, AuthActivity.class, false, bundle, 16);
                }
            }
        }
    };

    // Navigates to a section, ignoring names that have no screen
    public static void navigateTo(MainActivity activity, String name) {
        // A null name throws NullPointerException from the string switch in navigateToSection.
        activity.navigateToSection(name, IgnoredStringCallback.INSTANCE);
    }

    public static void showSnackbar(View view, String message) {
        // Duration 0 is Snackbar.LENGTH_LONG.
        Snackbar.make(view, message, 0).show();
    }

    /**
     * Asks whichever local receiver listens for action_clear_preference to clear stored
     * preferences; any exception is printed and swallowed, so logout carries on regardless.
     */
    public final void clearPreferences() {
        try {
            Intent intent = new Intent();
            intent.setAction("action_clear_preference");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation 1 locks the screen to portrait.
        setRequestedOrientation(1);
        super.onCreate(savedInstanceState);

        LocaleManager localeManager = App.localeManager;
        // Falls back to en when the locale preferences are missing or return null, e.g. prefs null
        // leaves language null and en is used.
        String language = null;
        String defaultLanguage = "en";
        SharedPreferences prefs = localeManager.prefs;
        if (prefs != null) {
            language = prefs.getString("key_current_language", "en");
        }
        LocaleManager.createLocalizedContext(this, language != null ? language : defaultLanguage);
        try {
            // Sets the title from the activity's manifest label resource; a label of 0 means none
            // is declared, and a missing component is ignored.
            int labelRes = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).labelRes;
            if (labelRes != 0) {
                setTitle(labelRes);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Every instance binds; onDestroy unbinds through the same connection object.
        CustomTabsClient.bindCustomTabsService(getApplicationContext(), "com.android.chrome", customTabsConnection);
        // The loading dialog is created once here and only shown or dismissed afterwards.
        loadingDialog = new MaterialAlertDialogBuilder(this).setCancelable(false).create();
        if (!(this instanceof UserConsentActivity)) {
            boolean isVpnPermission = this instanceof VpnPermissionActivity;
        }
    }

    @Override
    public void onDestroy() {
        VpnUtils.log("called : " + getLocalClassName(), "onDestroy");
        try {
            // unbindService throws IllegalArgumentException when the connection was never bound,
            // which is ignored so destruction continues.
            getApplicationContext().unbindService(customTabsConnection);
        } catch (IllegalArgumentException ignored) {
        }
        // Dismissing rather than hiding releases the dialog window before the activity is
        // destroyed.
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this);
        // Receivers live only between onResume and onPause, so local broadcasts sent while paused
        // are not delivered to this screen.
        broadcaster.unregisterReceiver(passwordChangedReceiver);
        broadcaster.unregisterReceiver(invalidGrantReceiver);
        // Only hides the dialog; onResume builds a fresh one if the password-changed flag is still
        // set.
        Dialog dialog = passwordDialog;
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter passwordChangeFilter = new IntentFilter("action_change_password_dialog");
        IntentFilter invalidFilter = new IntentFilter("invalid_grant");
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this);
        broadcaster.registerReceiver(passwordChangedReceiver, passwordChangeFilter);
        broadcaster.registerReceiver(invalidGrantReceiver, invalidFilter);
        // Re-checks the password flag on every resume so the dialog hidden in onPause comes back.
        if (sessionManager != null) {
            BaseViewModel viewModelBPC = sessionManager;

            LoggedInUser registeredUser = viewModelBPC == null ? null : viewModelBPC.getUserManager().getRegisteredUser();
            if (registeredUser != null && registeredUser.isPasswordChanged()) {
                showPasswordChangeDialog();
            }
        }
        BaseViewModel viewModelBPC = sessionManager;
        if (viewModelBPC != null) {
            // Each resume hands a new PingStatsListener bound to this activity to a
            // SetUtbListenerContinuation running in the view model's scope.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModelBPC), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetUtbListenerContinuation(viewModelBPC, new PingStatsListener(this), null));
        }
    }

    public final void openUrl(String url) {
        try {
            // customTabsSession may still be null if the service has not connected; the intent is
            // then built without a session.
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(customTabsSession);
            builder.setShareState(CustomTabsIntent.SHARE_STATE_ON);
            builder.setShowTitle(true);
            int resolveThemeData = ThemeColorResolver.resolveThemeData(this, R.attr.colorPrimaryDark);
            // ORing with -16777216 (0xFF000000) forces full alpha, e.g. a resolved 0x00224466
            // becomes 0xFF224466, so the toolbar colour is always opaque.
            builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder().setToolbarColor(resolveThemeData | -16777216).build());
            CustomTabsIntent customTabsIntent = builder.build();

            Intent tabIntent = customTabsIntent.intent;
            Uri uri = Uri.parse(url);
            tabIntent.setData(uri);
            // Failures such as no app able to open the tab are printed and swallowed; the caller
            // gets no signal.
            ContextCompat.startActivity(this, tabIntent, null);
        } catch (Exception e) {
            String exceptionMessage = e.getMessage();
            e.printStackTrace();
        }
    }

    public final void openUrlFromContext(FragmentActivity context, String url, boolean isAuth) {
        // The context must be a MainActivity or the cast throws ClassCastException; its resources
        // supply the night-mode flag for AppUtils.appendUrlParams, while the URL parameters are
        // built against this activity.
        MainActivity activity = (MainActivity) context;
        Resources rs = ((Context) activity).getResources();
        boolean themeFlag = rs.getBoolean(R.bool.is_night_mode);
        String urlFinal = AppUtils.appendUrlParams(url, this, isAuth, themeFlag);
        openUrl(urlFinal);
    }

    /**
     * The form the screens call: the URL gets the locale, version and theme parameters first.
     */
    public final void openUrl(FragmentActivity context, String url, boolean isAuth) {
        openUrlFromContext(context, url, isAuth);
    }

    /**
     * Both branches tolerate a null loadingDialog.
     */
    public final void setLoadingVisible(boolean visible) {
        if (visible) {
            Dialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.show();
            }
        } else {
            Dialog loaderDialog = loadingDialog;
            if (loaderDialog != null) {
                loaderDialog.dismiss();
            }
        }
    }

    /**
     * Signs out in steps whose order matters: the logout coroutine starts first, preferences are
     * cleared by broadcast, and then the auth repository's logout request picks the exit path.
     * With a request intent, logoutLauncher opens it and sign-in follows when it returns; without
     * one, sign-in starts at once, this activity finishes, and only that branch disconnects the
     * VPN here.
     */
    public final void logout() {
        BaseViewModel viewModelBPC = sessionManager;
        if (viewModelBPC != null) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModelBPC), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutContinuation(viewModelBPC, null));
        }
        clearPreferences();
        Intent logoutIntent = null;

        BaseViewModel viewModelBPC2 = sessionManager;
        if (viewModelBPC2 != null) {
            UserSession userManager = viewModelBPC2.getUserManager();
            if (userManager != null) {
                logoutIntent = userManager.authRepository.logoutRequest();
            }
        }
        if (logoutIntent != null) {
            logoutLauncher.launch(logoutIntent);
        } else {
            startActivity(new Intent(MainActivity.this, AuthActivity.class));
            finish();
            BaseViewModel viewModelBPC3 = sessionManager;
            if (viewModelBPC3 != null) {
                viewModelBPC3.disconnectVpn();
            }
        }
    }

    /**
     * Logout that carries extras for the sign-in screen: with no logout request it disconnects the
     * VPN and passes bundle to AppUtils.startActivityAndFinish; with one it launches the request
     * and, 500 ms later on the main looper, runs a TaggedRunnable holding the same bundle, whether
     * or not logoutLauncher's result has arrived.
     */
    public final void logoutToAuth(Bundle bundle) {
        Intent logoutIntent = null;
        BaseViewModel viewModelBPC = sessionManager;

        if (viewModelBPC != null) {
            UserSession userManager = viewModelBPC.getUserManager();
            if (userManager != null) {
                logoutIntent = userManager.authRepository.logoutRequest();
            }
        }
        if (logoutIntent == null) {
            BaseViewModel viewModelBPC2 = sessionManager;
            if (viewModelBPC2 != null) {
                viewModelBPC2.disconnectVpn();
            }
            AppUtils.startActivityAndFinish(this, this, AuthActivity.class, true, bundle, 268468224);
        } else {
            logoutLauncher.launch(logoutIntent);
            new Handler(Looper.getMainLooper()).postDelayed(new TaggedRunnable(this, 15, bundle), 500);
        }
    }

    /**
     * Maps section names to screens with exact, case-sensitive matches; protocol-screen and
     * protocol both open ProtocolActivity. Any other name goes to callback unchanged, e.g.
     * navigateTo with help invokes IgnoredStringCallback and nothing opens.
     */
    public final void navigateToSection(final String name, final Function1<? super String, Unit> callback) {
        switch (name) {
            case "settings":
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case "on-boarding":
                startActivity(new Intent(this, AuthActivity.class));
                break;
            case "locations":
                startActivity(new Intent(this, LocationsActivity.class));
                break;
            case "setup-devices":
                startActivity(new Intent(this, SetUpDevicesActivity.class));
                break;
            case "refer-a-friend":
                startActivity(new Intent(this, ReferAFriendActivity.class));
                break;
            case "protocol-screen":
            case "protocol":
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
            case "split-tunneling":
                startActivity(new Intent(this, SplitTunnelingActivity.class));
                break;

            default:
                callback.invoke(name);
                break;
        }

    }

    /**
     * Opens the member area in a web view for the logged-in user, then records payment details in
     * analytics; returns silently when there is no user.
     */
    public final void openMemberArea(final String slug, String via) {
        BaseViewModel viewModelBPC = sessionManager;
        LoggedInUser user = viewModelBPC == null ? null : viewModelBPC.getLoggedInUser();
        if (user == null) return;
        BaseViewModel viewModelBPC2 = sessionManager;
        String autoLoginCode = viewModelBPC2 == null ? null : viewModelBPC2.getAutoLoginCode();
        boolean isByEmail = Intrinsics.areEqual(user.getMethod(), "email");
        String str = "";
        // Only email sign-ins carry identity: uuid plus a code equal to md5Hex of uuid followed by
        // the API salt; for any other method both are empty strings.
        String uuid = isByEmail ? user.getUuid() : "";

        String code = isByEmail ? AppUtils.md5Hex(uuid + ((String) ServerConfig.apiSalt.getValue())) : "";


        // Picks one of four templates: Notification or PushNotification origins use the
        // dynamic-slug pair, others the plain pair, and within each a null or blank auto-login
        // code selects the uuid-and-code variant. E.g. via Settings with code abc uses
        // url_member_area with slug and abc; via Notification with a blank code uses
        // url_member_area_dynamic_slug_with_uuid with slug, uuid and code.
        String url = (Intrinsics.areEqual(via, "Notification") || Intrinsics.areEqual(via, "PushNotification")) ? (autoLoginCode == null || StringsKt.isBlank(autoLoginCode)) ? getString(R.string.url_member_area_dynamic_slug_with_uuid, slug, uuid, code) : getString(R.string.url_member_area_dynamic_slug, slug, autoLoginCode) : (autoLoginCode == null || StringsKt.isBlank(autoLoginCode)) ? getString(R.string.url_member_area_with_uuid, slug, uuid, code) : getString(R.string.url_member_area, slug, autoLoginCode);
        AppUtils.openUrlInWebView(this, url, false);
        BaseViewModel viewModelBPC3 = sessionManager;

        if (viewModelBPC3 != null) {
            String billingCycle = user.getBillingCycle();
            String paymentGateway = user.getPaymentGateway();
            UserProfileResponse profileData = user.getProfileData();
            String status = null;
            if (profileData != null) {
                status = profileData.getStatus();
            }


            // A missing profile or status is reported as an empty string; via is passed through as
            // the source.
            viewModelBPC3.getAnalytics().trackPaymentMethod(billingCycle, paymentGateway, status != null ? status : str, via);
        }
    }

    public final void showPasswordChangeDialog() {
        // Non-cancelable, so back presses and outside taps do not close it; its single button uses
        // the logout label and is handled by DialogClickListener.
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
        dialogBuilder.setTitle(getString(R.string.title_change_pwd));
        dialogBuilder.setMessage(getString(R.string.message_change_pwd));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(getString(R.string.txt_logout), new DialogClickListener(0, this));
        // The earlier dialog is dismissed first so repeated broadcasts or resumes never leave two
        // dialogs stacked.
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        passwordDialog = dialogBuilder.create();
        passwordDialog.show();
    }
}
