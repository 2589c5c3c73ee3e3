/*
 * Dialog click handler that turns the chosen VPN account into a password fetch. It clears the
 * fragment's loading state, then sends the login view model a FetchPasswordFlow built from the
 * account's username and the logged-in user of a multiple-subscription result. The account is read
 * from a shared Ref at click time, so it is whatever the item-click listener stored last.
 */
package app.ui;

import android.content.DialogInterface;

import app.base.fragment.BindingFragment;

import com.valtavo.core.model.FusionAuthMethod;
import com.valtavo.core.model.LoggedInUser;
import com.valtavo.core.model.UserResponse;
import com.valtavo.ui.auth.login.LoginFlow;
import com.valtavo.ui.auth.login.LoginUiState;
import com.valtavo.ui.auth.login.LoginViewModel;
import com.valtavo.ui.auth.useronboarding.UserOnBoardingFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class VpnAccountConfirmListener implements DialogInterface.OnClickListener {
    public final UserOnBoardingFragment fragment;
    public final Ref.ObjectRef<UserResponse.VpnAccount> vpnAccount;
    public final LoginUiState result;

    public VpnAccountConfirmListener(UserOnBoardingFragment fragment, Ref.ObjectRef<UserResponse.VpnAccount> vpnAccount, LoginUiState result) {
        this.fragment = fragment;
        this.vpnAccount = vpnAccount;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        Intrinsics.checkNotNullParameter(this.vpnAccount, "$vpnAccount");
        Intrinsics.checkNotNullParameter(this.result, "$result");

        // Loading is cleared before the account and result checks, so it stays cleared even when
        // one of them throws.
        BindingFragment.setLoadingState(this.fragment, false);
        LoginViewModel loginViewModel = this.fragment.getLoginViewModel();
        UserResponse.VpnAccount account = this.vpnAccount.element;
        // An empty Ref, meaning no row was picked before confirming, throws the
        // uninitialized-property exception.
        if (account == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vpnAccount");
            throw null;
        }
        String userName = account.getUsername();
        // result must be a MultipleSubscription; any other LoginUiState throws ClassCastException
        // here.
        LoggedInUser loggedInUser = ((LoginUiState.SubscriptionState.SubscriptionFound.MultipleSubscription) this.result).loggedInUser;
        LoginFlow.FetchPasswordFlow fetchPasswordFlow = new LoginFlow.FetchPasswordFlow(userName, loggedInUser, false, FusionAuthMethod.FALogin.INSTANCE, 12);
        loginViewModel.onFetchPasswordRequested(fetchPasswordFlow);
    }
}
