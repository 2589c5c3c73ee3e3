/*
 * Handles a tap on an account row in a dialog list. It stores the tapped account in a Ref, marks
 * it checked, and unchecks the account at the fragment's selectedAccountIndex. It then moves that
 * index to the tapped row, enables the dialog's positive button only when the tap differs from the
 * starting row, and hands the list back to the adapter to redraw.
 */
package app.connection3;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.valtavo.core.model.UserResponse;

import java.util.ArrayList;

import accounts.VpnAccountsAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class VpnAccountClickListener implements AdapterView.OnItemClickListener {
    public final Ref.ObjectRef $vpnAccount;
    public final ArrayList $vpnAccounts;
    public final ConnectionFragment this$0;
    public final Ref.ObjectRef $dialog;
    public final int $initialPosition;
    public final VpnAccountsAdapter $vpnAccountsAdapter;

    public VpnAccountClickListener(Ref.ObjectRef vpnAccountRef, ArrayList arrayList, ConnectionFragment connectionFragment, Ref.ObjectRef dialogRef, int i, VpnAccountsAdapter vpnAccountsAdapter) {
        this.$vpnAccount = vpnAccountRef;
        this.$vpnAccounts = arrayList;
        this.this$0 = connectionFragment;
        this.$dialog = dialogRef;
        this.$initialPosition = i;
        this.$vpnAccountsAdapter = vpnAccountsAdapter;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        Ref.ObjectRef vpnAccountRef = this.$vpnAccount;
        Intrinsics.checkNotNullParameter(vpnAccountRef, "$vpnAccount");
        ArrayList arrayList = this.$vpnAccounts;
        Intrinsics.checkNotNullParameter(arrayList, "$vpnAccounts");
        ConnectionFragment connectionFragment = this.this$0;
        Intrinsics.checkNotNullParameter(connectionFragment, "");
        Ref.ObjectRef dialogRef = this.$dialog;
        Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
        VpnAccountsAdapter vpnAccountsAdapter = this.$vpnAccountsAdapter;
        Intrinsics.checkNotNullParameter(vpnAccountsAdapter, "$vpnAccountsAdapter");

        // The row position indexes the list directly, so the list must match the adapter rows; an
        // out-of-range position throws.
        Object obj = arrayList.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "vpnAccounts[position]");
        // The Ref keeps the selection for code that reads it after this click.
        vpnAccountRef.element = obj;
        ((UserResponse.VpnAccount) obj).setChecked(true);
        Object selected = vpnAccountRef.element;
        if (selected == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vpnAccount");
            throw null;
        }
        arrayList.set(i, (UserResponse.VpnAccount) selected);
        // Uncheck the previously selected account, if any
        int previousIndex = connectionFragment.selectedAccountIndex;
        // -1 means no earlier selection, and tapping the already selected row skips the uncheck so
        // it stays checked. Example: index 2, tap row 5, then row 2 is unchecked and the index
        // becomes 5.
        if (previousIndex > -1 && previousIndex != i) {
            UserResponse.VpnAccount vpnAccount = (UserResponse.VpnAccount) arrayList.get(previousIndex);
            vpnAccount.setChecked(false);
            arrayList.set(connectionFragment.selectedAccountIndex, vpnAccount);
        }
        connectionFragment.selectedAccountIndex = i;
        Object dialog = dialogRef.element;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        boolean z = true;
        // Button -1 is the positive button. With a starting row of 0, tapping row 0 disables it
        // and tapping row 3 enables it.
        if (this.$initialPosition == i) {
            z = false;
        }
        ((AlertDialog) dialog).getButton(-1).setEnabled(z);
        // The adapter gets the same list object, and notifyDataSetChanged redraws every row so
        // both check marks update.
        vpnAccountsAdapter.accounts = arrayList;
        vpnAccountsAdapter.notifyDataSetChanged();
    }
}
