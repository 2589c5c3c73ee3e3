package listeners;

import android.view.View;

import accountdetails.AccountDetailsAdapter;

import com.valtavo.core.model.AccountDetailsRowModel;

/**
 * The card of an account row: a clickable card hands the row's action title to the adapter's
 * listener, like its action button.
 */
public final class AccountRowClickListener implements View.OnClickListener {
    public final AccountDetailsRowModel row;
    public final int kind;
    public final AccountDetailsAdapter adapter;

    public AccountRowClickListener(AccountDetailsRowModel row, int kind, AccountDetailsAdapter adapter) {
        this.row = row;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (row.getContainerClickable()) {
            adapter.listener.invoke(row.getActionTitle());
        }
    }
}
