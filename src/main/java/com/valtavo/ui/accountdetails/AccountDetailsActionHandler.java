/*
 * Routes a click on an account details row to an action by comparing the clicked label with
 * localized string resources. It reads the view model through the activity it was given. Depending
 * on the label, it rebuilds the rows for a user switch, shows a snackbar asking to disconnect the
 * VPN, tracks a share and opens the referral screen, or starts a coroutine that switches
 * workspace. Every path returns Unit, including labels that match none of the three.
 */
package com.valtavo.ui.accountdetails;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.android.pureb2b.R;
import com.valtavo.ui.referafriend.ReferAFriendActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ui.binding.AbstractProfileBinding;

import app.dialogs.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.util.AppUtils;

import androidx.lifecycle.ViewModelKt;

import app.accountdetails.coroutines.CheckedSwitchWorkspaceHandler;
import app.accountdetails.coroutines.SwitchWorkspaceTokenCollector;

/**
 * A one-argument function object bound to one activity, which supplies the labels, the view model,
 * the binding and the context for navigation.
 */
public final class AccountDetailsActionHandler extends Lambda implements Function1 {
    public final AccountDetailsActivity $activity;

    public AccountDetailsActionHandler(AccountDetailsActivity accountDetailsActivity) {
        super(1);
        this.$activity = accountDetailsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        AccountDetailsActivity accountDetailsActivity = this.$activity;
        // Nothing happens until the view model holds user info; while it is null every click is
        // ignored.
        if (accountDetailsActivity.getAccountViewModel().getUserInfo() != null) {
            String switchUser = accountDetailsActivity.getString(R.string.switch_user);
            // obj must be the label text itself, because each case is an equality test against
            // getString, so the match follows the device language.
            if (Intrinsics.areEqual(obj, switchUser)) {
                // A user switch is allowed only when the VPN status string is exactly
                // DISCONNECTED; any other status, including a null one, shows the disconnect
                // message instead.
                if (Intrinsics.areEqual(accountDetailsActivity.getAccountViewModel().vpnManager.getCurrentVpnStatus(), "DISCONNECTED")) {
                    AccountDetailsViewModel viewModel = accountDetailsActivity.getAccountViewModel();
                    AccountDetailsEvent.GetUserInfoEvent getUserInfoEvent = new AccountDetailsEvent.GetUserInfoEvent();
                    // The via tag records where the request came from and is part of the event's
                    // equality and hash.
                    getUserInfoEvent.via = "account detail";
                    viewModel.buildRows(getUserInfoEvent);
                } else {
                    AccountDetailsActivity activity = this.$activity;
                    AbstractProfileBinding abstractProfileBinding = activity.binding;
                    if (abstractProfileBinding != null) {
                        RecyclerView recyclerView = abstractProfileBinding.recyclerView;
                        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvProfile");
                        String message = activity.getString(R.string.msg_disconnect_vpn_first);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.msg_disconnect_vpn_first)");
                        MainActivity.showSnackbar(recyclerView, message);
                    } else {
                        // A binding that was never assigned raises Kotlin's uninitialized property
                        // exception instead of silently dropping the message.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            } else {
                String shareLabel = accountDetailsActivity.getString(R.string.free_trail_share);
                if (Intrinsics.areEqual(obj, shareLabel)) {
                    // The share is tracked before the referral screen is started, so the event is
                    // sent even if navigation fails.
                    accountDetailsActivity.getAccountViewModel().analytics.trackEvent("Profile", "Share button", "Profile");
                    AccountDetailsActivity activity = this.$activity;
                    AppUtils.startActivityWithOptions(activity, activity, ReferAFriendActivity.class, true, null, 24);
                } else {
                    String switchWorkspace = accountDetailsActivity.getString(R.string.switch_workspace);
                    if (Intrinsics.areEqual(obj, switchWorkspace)) {
                        AccountDetailsViewModel viewModel = accountDetailsActivity.getAccountViewModel();
                        AccountDetailsActivity activity = this.$activity;
                        viewModel.getClass();
                        // The switch runs in the view model's scope on the IO dispatcher, so it is
                        // cancelled when the view model is cleared, not when this handler goes
                        // away; the activity reaches the outcome through
                        // CheckedSwitchWorkspaceHandler.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.getDispatcherProvider().getIo(), CoroutineStart.DEFAULT, new SwitchWorkspaceTokenCollector(viewModel, new CheckedSwitchWorkspaceHandler(activity), null));
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
