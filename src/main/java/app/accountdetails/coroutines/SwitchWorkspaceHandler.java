/*
 * Handles a workspace-switch request for AccountDetailsActivity without looking at VPN status. It
 * records the click, and for a non-empty auth token it opens the auth web page, builds the switch
 * intent through AuthRepository and launches it with the activity's switchWorkspaceLauncher. It
 * then returns Unit, as a Kotlin Function1.
 */
package app.accountdetails.coroutines;

import android.content.Intent;

import analytics.EventTracker;
import analytics2.AppEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.valtavo.core.data.authenticate.fusionauth.AuthRepository;
import com.valtavo.core.model.SwitchWorkspaceAuthToken;
import com.valtavo.ui.accountdetails.AccountDetailsActivity;
import com.valtavo.ui.accountdetails.AccountDetailsViewModel;

public final class SwitchWorkspaceHandler extends Lambda implements Function1 {
    public final AccountDetailsActivity activity;

    public SwitchWorkspaceHandler(AccountDetailsActivity accountDetailsActivity) {
        super(1);
        this.activity = accountDetailsActivity;
    }

    @Override
    public final Object invoke(Object it) {
        SwitchWorkspaceAuthToken switchWorkspaceAuthToken = (SwitchWorkspaceAuthToken) it;
        Intrinsics.checkNotNullParameter(switchWorkspaceAuthToken, "it");
        EventTracker analytics = this.activity.getLoginViewModel().getAnalytics();
        analytics.getClass();
        // Tracked before the token check, so the click is recorded even when nothing is launched.
        analytics.analytics.track(AppEvent.SwitchWorkspaceClickEvent.INSTANCE);
        try {
            // An empty token ends the call with no launch and no message, and so does any
            // exception inside the try, such as an unset authRepository or a failed launch.
            if (switchWorkspaceAuthToken.getAuthToken().length() > 0) {
                // Called before the intent is built, so it has already run when a later step
                // fails.
                this.activity.getLoginViewModel().openFaWebpage();
                AccountDetailsViewModel accountViewModel = this.activity.getAccountViewModel();
                String authToken = switchWorkspaceAuthToken.getAuthToken();
                accountViewModel.getClass();
                Intrinsics.checkNotNullParameter(authToken, "authToken");
                AuthRepository authRepository = accountViewModel.authRepository;
                if (authRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("authRepository");
                    throw null;
                }
                Intent intent = authRepository.switchWorkspaceRequest(authToken);
                // Only reached when the intent was built; the launch is the last step before
                // returning.
                this.activity.switchWorkspaceLauncher.launch(intent);
            }
        } catch (Exception e) {
            // A failed switch request is ignored
        }
        return Unit.INSTANCE;
    }
}
