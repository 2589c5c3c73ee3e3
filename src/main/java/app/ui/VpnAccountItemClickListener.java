/*
 * Single-choice handler for the VPN account list inside a dialog. The tapped account is marked
 * checked and stored in the shared Ref, the previously checked row is unchecked, and the
 * fragment's currentPage records the new index. The dialog's button is then enabled, and the
 * adapter is pointed at the list and refreshed. currentPage serves as the last selected index, and
 * values below 0 skip the unchecking.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import accounts.VpnAccountsAdapter;

import androidx.appcompat.app.AlertDialog;

import com.valtavo.core.model.UserResponse;
import com.valtavo.ui.auth.useronboarding.UserOnBoardingFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class VpnAccountItemClickListener implements AdapterView.OnItemClickListener {
    public final Ref.ObjectRef<UserResponse.VpnAccount> vpnAccount;
    public final ArrayList<UserResponse.VpnAccount> vpnAccounts;
    public final UserOnBoardingFragment fragment;
    public final Ref.ObjectRef<AlertDialog> dialog;
    public final VpnAccountsAdapter vpnAccountsAdapter;

    public VpnAccountItemClickListener(Ref.ObjectRef<UserResponse.VpnAccount> vpnAccount, ArrayList<UserResponse.VpnAccount> vpnAccounts, UserOnBoardingFragment fragment, Ref.ObjectRef<AlertDialog> dialog, VpnAccountsAdapter vpnAccountsAdapter) {
        this.vpnAccount = vpnAccount;
        this.vpnAccounts = vpnAccounts;
        this.fragment = fragment;
        this.dialog = dialog;
        this.vpnAccountsAdapter = vpnAccountsAdapter;
    }


    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        Intrinsics.checkNotNullParameter(this.vpnAccount, "$vpnAccount");
        Intrinsics.checkNotNullParameter(this.vpnAccounts, "$vpnAccounts");
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
        Intrinsics.checkNotNullParameter(this.vpnAccountsAdapter, "$vpnAccountsAdapter");

        // ArrayList.get throws IndexOutOfBoundsException when position falls outside the list.
        UserResponse.VpnAccount selectedAccount = this.vpnAccounts.get(position);
        Intrinsics.checkNotNullExpressionValue(selectedAccount, "vpnAccounts[position]");
        this.vpnAccount.element = selectedAccount;
        selectedAccount.setChecked(true);
        // This reads back the account just stored, so the null check cannot fail at this point.
        UserResponse.VpnAccount vpnAccount = this.vpnAccount.element;
        if (vpnAccount == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vpnAccount");
            throw null;
        }
        this.vpnAccounts.set(position, vpnAccount);
        // Example: with currentPage 2, tapping row 5 unchecks row 2 and checks row 5; tapping row
        // 5 again skips this block, so row 5 stays checked.
        if (this.fragment.currentPage > -1 && this.fragment.currentPage != position) {
            UserResponse.VpnAccount userResponse = this.vpnAccounts.get(this.fragment.currentPage);
            userResponse.setChecked(false);
            this.vpnAccounts.set(this.fragment.currentPage, userResponse);
        }
        // Recorded on the fragment so the next tap knows which row to uncheck.
        this.fragment.currentPage = position;
        AlertDialog alertDialog = this.dialog.element;
        if (alertDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        // The dialog button fetched with -1 is enabled on every selection; if the dialog Ref is
        // unset, the uninitialized-property exception is thrown first.
        alertDialog.getButton(-1).setEnabled(true);
        // The adapter gets this same list and is told to redraw, so the check marks on screen
        // follow the updated accounts.
        this.vpnAccountsAdapter.accounts = this.vpnAccounts;
        this.vpnAccountsAdapter.notifyDataSetChanged();
    }
}
