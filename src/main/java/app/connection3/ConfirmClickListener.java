/*
 * Handles a dialog button click in one of three ways, fixed by which constructor built the
 * listener. Each constructor stores its two context objects in the untyped fields first and
 * second, and onClick casts them back according to mode. Mode 0 asks the fragment's LoginViewModel
 * to fetch the password of the account held in a Ref. Mode 1 may open the troubleshoot screen and
 * then reports the error. Any other mode sends the given string to the view model's analytics
 * tracker.
 */
package app.connection3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.valtavo.core.model.LoggedInUser;
import com.valtavo.core.model.UserResponse;
import com.valtavo.ui.auth.login.LoginFlow;
import com.valtavo.ui.auth.login.LoginViewModel;
import com.valtavo.ui.troubleshoot.TroubleshootActivity;

import analytics.EventTracker;
import analytics2.AppEvent;
import app.base.fragment.BindingFragment;
import app.kit.KitCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import ui.UiHelper;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    // 0: fetch password for the chosen account, 1: error dialog, otherwise: track an action
    public final int mode;
    /**
     * Holds the Ref of the VPN account in mode 0, the error in mode 1, and the view model in mode
     * 2; second holds the logged-in user, the view model and the action string respectively.
     */
    public final Object first;
    public final ConnectionFragment this$0;
    public final Object second;

    /**
     * The three constructors differ in parameter order and types, and each sets mode to 0, 1 or 2;
     * the casts in onClick rely on that pairing.
     */
    public ConfirmClickListener(ConnectionFragment connectionFragment, Ref.ObjectRef vpnAccountRef, LoggedInUser loggedInUser) {
        this.mode = 0;
        this.this$0 = connectionFragment;
        this.first = vpnAccountRef;
        this.second = loggedInUser;
    }

    public ConfirmClickListener(com.valtavo.core.model.Error error, ConnectionFragment connectionFragment, VpnConnectViewModel viewModel) {
        this.mode = 1;
        this.first = error;
        this.this$0 = connectionFragment;
        this.second = viewModel;
    }

    public ConfirmClickListener(VpnConnectViewModel viewModel, String value, ConnectionFragment connectionFragment) {
        this.mode = 2;
        this.first = viewModel;
        this.second = value;
        this.this$0 = connectionFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ConnectionFragment connectionFragment = this.this$0;
        switch (this.mode) {
            case 0: {
                Ref.ObjectRef vpnAccountRef = (Ref.ObjectRef) this.first;
                LoggedInUser loggedInUser = (LoggedInUser) this.second;
                Intrinsics.checkNotNullParameter(connectionFragment, "");
                Intrinsics.checkNotNullParameter(vpnAccountRef, "$vpnAccount");
                Intrinsics.checkNotNullParameter(loggedInUser, "");
                LoginViewModel loginViewModel = connectionFragment.getLoginViewModel();
                // The Ref is read when the button is clicked, not when the listener is built, so
                // it yields whatever account was stored by then; an empty Ref throws instead of
                // sending a null username.
                Object vpnAccount = vpnAccountRef.element;
                if (vpnAccount == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vpnAccount");
                    throw null;
                }
                String username = ((UserResponse.VpnAccount) vpnAccount).getUsername();
                loginViewModel.onFetchPasswordRequested(new LoginFlow.FetchPasswordFlow(username, loggedInUser, true, null, 24));
                // Runs only after the fetch request has been handed to the view model.
                BindingFragment.setLoadingState(connectionFragment, false);
                return;
            }
            case 1: {
                com.valtavo.core.model.Error error = (com.valtavo.core.model.Error) this.first;
                VpnConnectViewModel viewModel = (VpnConnectViewModel) this.second;
                Intrinsics.checkNotNullParameter(error, "$error");
                Intrinsics.checkNotNullParameter(connectionFragment, "");
                Intrinsics.checkNotNullParameter(viewModel, "$connectionViewModel");
                // areEqual compares null-tolerantly, so a null action simply skips the
                // troubleshoot screen.
                if (Intrinsics.areEqual(error.getAction(), "troubleshoot")) {
                    FragmentActivity activity = connectionFragment.getActivity();
                    Intent intent = new Intent(activity, TroubleshootActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("error", error);
                    // The screen receives both the error and the view model's unable-to-connect
                    // event as parcelables, under the keys "error" and "utc".
                    bundle.putParcelable("utc", viewModel.unableToConnectEvent);
                    intent.putExtras(bundle);
                    connectionFragment.startActivity(intent);
                }
                String action = error.getAction();
                // Sent on every mode-1 click, whether or not the troubleshoot screen was opened,
                // always with the fixed label "Troubleshoot".
                viewModel.sendVpnEvent(error.getErrorCode(), action, "Troubleshoot");
                return;
            }
            default: {
                VpnConnectViewModel viewModel = (VpnConnectViewModel) this.first;
                String value = (String) this.second;
                Intrinsics.checkNotNullParameter(viewModel, "$connectionViewModel");
                Intrinsics.checkNotNullParameter(value, "");
                Intrinsics.checkNotNullParameter(connectionFragment, "");
                EventTracker tracker = viewModel.getAnalytics();
                // track takes an array of events; here it holds one dialog-action event carrying
                // the string given at construction.
                KitCallback[] events = {new AppEvent.DialogActionEvent(value)};
                tracker.analytics.track(events);
                if (connectionFragment.getContext() != null) {
                    UiHelper.INSTANCE.getClass();
                }
                return;
            }
        }
    }
}
