/*
 * Handles a tap in the dialog's VPN account list. The tapped account is written into the shared
 * vpnAccount ref and checked, the account at the activity's selectedIndex is unchecked, and
 * selectedIndex moves to the tapped position. The dialog's positive button is enabled only when
 * the tap differs from the position checked when the dialog opened. The adapter is then given the
 * updated list and redraws it.
 */
package app.accountdetails.coroutines;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.valtavo.core.model.UserResponse;
import com.valtavo.ui.accountdetails.AccountDetailsActivity;

import java.util.ArrayList;

import accounts.VpnAccountsAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class VpnAccountItemClickListener implements AdapterView.OnItemClickListener {
    public final Ref.ObjectRef vpnAccountRef;
    public final ArrayList vpnAccounts;
    public final AccountDetailsActivity activity;
    public final Ref.ObjectRef dialogRef;
    /**
     * Position checked when the dialog opened; tapping it again disables the positive button.
     */
    public final int initialPosition;
    public final VpnAccountsAdapter adapter;

    public VpnAccountItemClickListener(Ref.ObjectRef vpnAccountRef, ArrayList vpnAccounts, AccountDetailsActivity activity, Ref.ObjectRef dialogRef, int initialPosition, VpnAccountsAdapter adapter) {
        this.vpnAccountRef = vpnAccountRef;
        this.vpnAccounts = vpnAccounts;
        this.activity = activity;
        this.dialogRef = dialogRef;
        this.initialPosition = initialPosition;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Ref.ObjectRef vpnAccount = this.vpnAccountRef;
        Intrinsics.checkNotNullParameter(vpnAccount, "$vpnAccount");
        ArrayList vpnAccounts = this.vpnAccounts;
        Intrinsics.checkNotNullParameter(vpnAccounts, "$vpnAccounts");
        AccountDetailsActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Ref.ObjectRef dialog = this.dialogRef;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        VpnAccountsAdapter vpnAccountsAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(vpnAccountsAdapter, "$vpnAccountsAdapter");
        // The chosen account object is the same one stored back into the list, so the checked flag
        // set on it shows in the adapter.
        Object selected = vpnAccounts.get(position);
        Intrinsics.checkNotNullExpressionValue(selected, "vpnAccounts[position]");
        vpnAccount.element = selected;
        ((UserResponse.VpnAccount) selected).setChecked(true);
        Object current = vpnAccount.element;
        if (current != null) {
            vpnAccounts.set(position, (UserResponse.VpnAccount) current);
            int previousIndex = activity.selectedIndex;
            // A selectedIndex of -1 means nothing was checked yet, and tapping the checked row
            // again leaves it checked. E.g. previous 2, tap 0: item 2 is unchecked, item 0
            // checked, and selectedIndex becomes 0.
            if (previousIndex > -1 && previousIndex != position) {
                UserResponse.VpnAccount previous = (UserResponse.VpnAccount) vpnAccounts.get(previousIndex);
                previous.setChecked(false);
                vpnAccounts.set(activity.selectedIndex, previous);
            }
            activity.selectedIndex = position;
            Object dialogValue = dialog.element;
            if (dialogValue != null) {
                ((AlertDialog) dialogValue).getButton(-1).setEnabled(this.initialPosition != position);
                // The adapter gets the list instance itself, then redraws every row.
                vpnAccountsAdapter.accounts = vpnAccounts;
                vpnAccountsAdapter.notifyDataSetChanged();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vpnAccount");
        throw null;
    }
}
