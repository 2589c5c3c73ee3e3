/*
 * Provides one DialogInterface click callback for several screens, with kind choosing the action
 * and target holding the object it acts on. Kind 0 logs out from the account screen, 1 records a
 * cancelled-troubleshoot event, 2 opens the system VPN settings, 3 stores the clicked index, and 4
 * resets general settings. Any other kind cancels the dialog and runs a stored callback.
 */
package app.accountdetails.coroutines;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.TwoStatePreference;

import app.connection3.ConnectionFragment;
import app.connection3.VpnConnectViewModel;
import app.dialogs.MainActivity;
import app.ui.binding.AbstractProfileBinding;
import analytics.EventTracker;
import analytics2.AppEvent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.DefaultProtocol;
import com.valtavo.core.model.UserConfiguration;
import com.valtavo.ui.accountdetails.AccountDetailsActivity;
import com.valtavo.ui.accountdetails.AccountDetailsViewModel;
import com.valtavo.ui.permissions.vpnpermission.VpnPermissionActivity;
import com.valtavo.ui.settings.ui.general.GeneralViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import settings.general.GeneralSettingsFragment;

// Dialog click handler; kind selects which action runs on target
public final class MultiActionClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Must match the kind: AccountDetailsActivity for 0, VpnConnectViewModel for 1,
     * VpnPermissionActivity for 2, Ref.IntRef for 3, GeneralSettingsFragment for 4 and a Function0
     * otherwise; a mismatch throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Filled in only by kind 4, and only when the stored configuration names a default
        // protocol; null means nothing to restore.
        String defaultDbProtocol = null;
        switch (this.kind) {
            case 0:
            AccountDetailsActivity accountActivity = (AccountDetailsActivity) this.target;
            AbstractProfileBinding binding = accountActivity.binding;
            // Checked up front, so an unset binding throws before any logout work, even for users
            // who never reach the snackbar.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Preferences are cleared only when the VPN is already disconnected, and this runs
            // before the registration check.
            if (Intrinsics.areEqual(accountActivity.getAccountViewModel().atom.getCurrentVpnStatus(), "DISCONNECTED")) {
                accountActivity.clearPreferences();
            }
            AccountDetailsViewModel accountViewModel = accountActivity.getAccountViewModel();
            // Unregistered users skip the VPN check and go straight to logout.
            if (accountViewModel.userManager.isRegistered()) {
                if (!Intrinsics.areEqual(accountViewModel.atom.getCurrentVpnStatus(), "DISCONNECTED")) {
                    MaterialButton materialButton = binding.logoutButton;
                    // Without a logout button in the binding the refusal is silent, but logout is
                    // still blocked.
                    if (materialButton != null) {
                        String string = accountActivity.getString(R.string.msg_disconnect_vpn_first);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_disconnect_vpn_first)");
                        MainActivity.showSnackbar(materialButton, string);
                        return;
                    }
                    return;
                }
                accountViewModel.disconnectVpn();
            }
            accountActivity.logout();
            // After logout, a local broadcast with action action_update_firestore_path reaches
            // in-process receivers, notification 10003 is cancelled and a profile event is
            // tracked.
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(accountActivity);
            Intent intent = new Intent();
            intent.setAction("action_update_firestore_path");
            localBroadcastManager.sendBroadcast(intent);
            accountActivity.getAccountViewModel().notificationHelper.notificationManager.cancel(10003);
            accountActivity.getAccountViewModel().trackProfile("profile");
            return;
            case 1:
            final VpnConnectViewModel connectionViewModel = (VpnConnectViewModel) this.target;
            Intrinsics.checkNotNullParameter(connectionViewModel, "$connectionViewModel");
            EventTracker analytics = connectionViewModel.getAnalytics();
            AppEvent.UnableToConnectEvent event = connectionViewModel.unableToConnectEvent;
            analytics.getClass();
            // The event pairs the view model's stored unableToConnectEvent with the source
            // "popup".
            analytics.analytics.track(new AppEvent.CancelTroubleshootEvent(event, "popup"));
            return;
            case 2:
            VpnPermissionActivity permissionActivity = (VpnPermissionActivity) this.target;
            Intrinsics.checkNotNullParameter(permissionActivity, "this$0");
            try {
                // If no activity handles this action, ActivityNotFoundException is caught and a
                // short toast (0 is Toast.LENGTH_SHORT) reports the configuration as unsupported.
                Intent intent2 = new Intent("android.net.vpn.SETTINGS");
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                permissionActivity.startActivity(intent2);
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                String string2 = permissionActivity.getString(R.string.unsupported_vpn_configuration);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.unsupported_vpn_configuration)");
                Toast.makeText(permissionActivity, string2, 0).show();
                return;
            }
            case 3:
            Ref.IntRef checkedItem = (Ref.IntRef) this.target;
            int i3 = GeneralSettingsFragment.DEFAULT_THEME_INDEX;
            Intrinsics.checkNotNullParameter(checkedItem, "$checkedItem");
            // Stores the tapped position, for example 2 for the third item of a single-choice
            // list, so code holding the same IntRef reads the selection later; nothing is saved
            // here.
            checkedItem.element = which;
            return;
            case 4:
            GeneralSettingsFragment fragment = (GeneralSettingsFragment) this.target;
            int i4 = GeneralSettingsFragment.DEFAULT_THEME_INDEX;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            GeneralViewModel generalViewModel = fragment.getGeneralViewModel();
            UserConfiguration configuration = generalViewModel.settingsStore.getUserConfiguration();
            // The protocol is read before the repositories are cleared; only the first entry of
            // the value list is used, and a null at any level leaves defaultDbProtocol null.
            if (configuration != null) {
                DefaultProtocol defaultProtocol = configuration.getDefault_protocol();
                if (defaultProtocol != null) {
                    List<String> value = defaultProtocol.getValue();
                    if (value != null) {
                        defaultDbProtocol = kotlin.collections.CollectionsKt.firstOrNull(value);
                    }
                }
            }
            GeneralViewModel generalViewModel2 = fragment.getGeneralViewModel();
            // Location and split-tunnel preferences are cleared, then each switch that exists is
            // re-synced from the settings store.
            generalViewModel2.locationRepository.clearPreferences();
            generalViewModel2.splitTunnelRepository.clearTunnelPreferences();
            TwoStatePreference twoStatePreference = fragment.personalizedServerPref;
            if (twoStatePreference != null) {
                twoStatePreference.setChecked(fragment.getGeneralViewModel().settingsStore.isPersonalizedServerEnabled());
            }
            TwoStatePreference twoStatePreference2 = fragment.speedTestPref;
            if (twoStatePreference2 != null) {
                twoStatePreference2.setChecked(fragment.getGeneralViewModel().settingsStore.isSpeedTestEnabled());
            }
            // Restore the configured default protocol only when it is a known one
            if (defaultDbProtocol != null && kotlin.collections.CollectionsKt.listOf(new String[]{"TCP", "UDP", "IKEV", "WireGuard", "Automatic"}).contains(defaultDbProtocol)) {
                GeneralViewModel generalViewModel3 = fragment.getGeneralViewModel();
                generalViewModel3.getClass();
                // For example, a first value of "UDP" is written back as the protocol, while "udp"
                // is not, since contains() compares exact strings.
                generalViewModel3.settingsStore.setProtocol(defaultDbProtocol);
            }
            // The broadcast is sent only while the fragment has an activity; any exception from
            // sending is printed and the reset carries on.
            try {
                Intent dbIntent = new Intent();
                dbIntent.setAction("action_clear_preference");
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(dbIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.updateWidgets();
            String string3 = fragment.getString(R.string.msg_cleared_preferences);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.msg_cleared_preferences)");
            View view = fragment.getView();
            // The confirmation snackbar is skipped when the fragment has no view.
            if (view != null) {
                Snackbar.make(view, string3, Snackbar.LENGTH_LONG).show();
                return;
            }
            return;
            default:
            Function0 actionPositiveBtn = (Function0) this.target;
            Intrinsics.checkNotNullParameter(actionPositiveBtn, "$actionPositiveBtn");
            // The dialog is cancelled before the callback runs, so any cancel listener on it fires
            // first.
            dialog.cancel();
            actionPositiveBtn.invoke();
            return;
        }
    }

    public MultiActionClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
