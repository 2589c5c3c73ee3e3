package listeners;

import android.view.View;

import accountdetails.AccountDetailsAdapter;

import com.valtavo.core.model.AccountDetailsRowModel;

/**
 * The action button of an account row: hands the row's action title to the adapter's listener.
 */
public final class AccountRowActionListener implements View.OnClickListener {
    public final AccountDetailsAdapter adapter;
    public final int kind;
    public final AccountDetailsRowModel row;

    public AccountRowActionListener(AccountDetailsAdapter adapter, int kind, AccountDetailsRowModel row) {
        this.adapter = adapter;
        this.kind = kind;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.invoke(row.getActionTitle());
    }
}
