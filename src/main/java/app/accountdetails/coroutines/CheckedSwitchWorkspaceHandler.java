/*
 * Handles a workspace-switch request carrying a SwitchWorkspaceAuthToken for
 * AccountDetailsActivity. Each call first records a switch-workspace click and then reads the
 * account view model's VPN status. When the status is exactly "DISCONNECTED" and the token is
 * non-empty, it opens the auth web page, asks AuthRepository for a switch intent and launches it
 * through the activity's switchWorkspaceLauncher. A disconnected status with an empty token does
 * nothing. Any other status shows the disconnect-VPN-first snackbar on the binding root.
 */
package app.accountdetails.coroutines;

import android.content.Intent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.dialogs.MainActivity;
import analytics.EventTracker;
import analytics2.AppEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.valtavo.android.pureb2b.R;
import com.valtavo.core.data.authenticate.fusionauth.AuthRepository;
import com.valtavo.core.model.SwitchWorkspaceAuthToken;
import com.valtavo.ui.accountdetails.AccountDetailsActivity;
import com.valtavo.ui.accountdetails.AccountDetailsViewModel;

// Starts a workspace switch only while the VPN is disconnected
public final class CheckedSwitchWorkspaceHandler extends Lambda implements Function1 {
    public final AccountDetailsActivity activity;

    public CheckedSwitchWorkspaceHandler(AccountDetailsActivity accountDetailsActivity) {
        super(1);
        this.activity = accountDetailsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        SwitchWorkspaceAuthToken switchWorkspaceAuthToken = (SwitchWorkspaceAuthToken) obj;
        Intrinsics.checkNotNullParameter(switchWorkspaceAuthToken, "it");
        EventTracker analytics = this.activity.getLoginViewModel().getAnalytics();
        analytics.getClass();
        // The click is tracked before the VPN check, so it is recorded even when the switch is
        // refused.
        analytics.analytics.track(AppEvent.SwitchWorkspaceClickEvent.INSTANCE);
        // areEqual compares with equals and accepts null, so a null or any other status string
        // takes the snackbar branch.
        if (Intrinsics.areEqual(this.activity.getAccountViewModel().atom.getCurrentVpnStatus(), "DISCONNECTED")) {
            try {
                // An empty token skips the switch silently; a NullPointerException from a null
                // token is absorbed by the catch below.
                if (switchWorkspaceAuthToken.getAuthToken().length() > 0) {
                    // openFaWebpage runs before the intent is built, so it has already been called
                    // when a later step fails.
                    this.activity.getLoginViewModel().openFaWebpage();
                    AccountDetailsViewModel accountViewModel = this.activity.getAccountViewModel();
                    String authToken = switchWorkspaceAuthToken.getAuthToken();
                    accountViewModel.getClass();
                    Intrinsics.checkNotNullParameter(authToken, "authToken");
                    AuthRepository authRepository = accountViewModel.authRepository;
                    // An unset authRepository throws UninitializedPropertyAccessException, which
                    // the surrounding catch also absorbs, so nothing is launched.
                    if (authRepository == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("authRepository");
                        throw null;
                    }
                    Intent intent = authRepository.switchWorkspaceRequest(authToken);
                    this.activity.switchWorkspaceLauncher.launch(intent);
                }
            } catch (Exception e) {
                // A failed switch request is ignored
            }
        } else {
            // This branch is outside the try, so an unset binding here does throw out of invoke.
            ViewDataBinding viewDataBinding = this.activity.binding;
            if (viewDataBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View root = viewDataBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            String string = this.activity.getString(R.string.msg_disconnect_vpn_first);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_disconnect_vpn_first)");
            MainActivity.showSnackbar(root, string);
        }
        return Unit.INSTANCE;
    }
}
