/*
 * Binds a list of account row models into a RecyclerView. onCreateViewHolder inflates the row
 * layout through data binding and stores that binding on an AccountRowViewHolder. onBindViewHolder
 * pushes the model at the position into the binding, rebuilds the row's team chips, and attaches
 * click listeners. Button clicks go to AccountRowActionListener with code 1 and card clicks to
 * AccountRowClickListener with code 2; each listener gets this adapter and the row model. The
 * constructor stores the row list by reference, so changes made to it through that reference are
 * what later counts and binds read.
 */
package accountdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import kotlin.Unit;

import listeners.AccountRowActionListener;
import listeners.AccountRowClickListener;

import com.google.android.material.chip.Chip;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.AccountDetailsRowModel;
import com.valtavo.ui.accountdetails.AccountDetailsActionHandler;

import app.widget2.WidgetUtils;

import java.util.ArrayList;

import app.ui.binding.AccountDetailsRowBindingBase;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class AccountDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Used to build each team chip and to resolve its theme colours.
     */
    public final Context context;
    public final ArrayList<AccountDetailsRowModel> rowModels;
    /**
     * String callback kept from the constructor; unlike the other two arguments it is not
     * null-checked, so it may hold null.
     */
    public final Function1<String, Unit> listener;

    public AccountDetailsAdapter(Context context, ArrayList rowModelList, AccountDetailsActionHandler listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(rowModelList, "rowModelList");
        this.context = context;
        this.rowModels = rowModelList;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // The count follows the stored list, so an empty list shows no rows.
        return this.rowModels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter binds is created by onCreateViewHolder
        // below.
        AccountRowViewHolder rowViewHolder = (AccountRowViewHolder) holder;
        Intrinsics.checkNotNullParameter(rowViewHolder, "holder");
        Object row = this.rowModels.get(position);
        Intrinsics.checkNotNullExpressionValue(row, "rowModelList[position]");
        AccountDetailsRowModel rowModel = (AccountDetailsRowModel) row;
        AccountDetailsRowBindingBase rowBinding = rowViewHolder.binding;
        rowBinding.setAccountDetails(rowModel);
        // Applies the new model right away rather than on the next frame, so a recycled row does
        // not briefly show the previous row's data.
        rowBinding.executePendingBindings();
        rowBinding.actionButton.setOnClickListener(new AccountRowActionListener(this, 1, rowModel));
        ArrayList<String> teamList = rowModel.getTeamsList();

        Context context2 = this.context;
        ViewGroup viewGroup = rowBinding.chipGroup;
        Intrinsics.checkNotNullExpressionValue(viewGroup, "holder.bindingView.chipGroup");
        // Recycled holders still carry the chips of the row they last showed; without clearing,
        // chips from several rows would pile up in one group.
        viewGroup.removeAllViews();
        // One chip per team, coloured for the current theme
        if (teamList != null) {
            // A null team list leaves the group empty. A list such as [Sales, Ops] gives two
            // chips, added in list order.
            for (String team : teamList) {
                Chip chip = new Chip(context2, null);
                chip.setText(team);
                chip.setTextColor(ContextCompat.getColor(context2, WidgetUtils.isDarkMode(context2)
                        ? R.color.chip_text_dark
                        : R.color.chip_text_light));
                // The background uses a colour state list, so the chip can change colour with its
                // pressed or checked state.
                chip.setChipBackgroundColor(ContextCompat.getColorStateList(context2,
                        WidgetUtils.isDarkMode(context2) ?
                                R.color.chip_background_dark :
                                R.color.chip_background_light));
                viewGroup.addView(chip);
            }
        }
        rowBinding.cardView.setOnClickListener(new AccountRowClickListener(rowModel, 2, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.row_account_details, parent, false, null);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(\n            Lay\u2026, parent, false\n        )");

        AccountDetailsRowBindingBase binding = (AccountDetailsRowBindingBase) inflated;
        AccountRowViewHolder viewHolder = new AccountRowViewHolder(((ViewDataBinding) binding).getRoot());
        // onBindViewHolder reads this field, so it must be set before the holder is returned.
        viewHolder.binding = binding;
        return viewHolder;
    }


    /**
     * Holds the row's data binding, which onCreateViewHolder sets after construction.
     */
    public static final class AccountRowViewHolder extends RecyclerView.ViewHolder {
        public AccountDetailsRowBindingBase binding;

        public AccountRowViewHolder(View view) {
            super(view);
        }
    }
}
