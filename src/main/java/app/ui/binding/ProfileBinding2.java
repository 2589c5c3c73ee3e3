/*
 * Binds a profile and billing screen: four views go to ProfileBaseBinding and seventeen more are
 * found by id. Bit 0x1 of mDirtyFlags, set by the constructor and by invalidateAll, makes
 * executeBindings write the three labels from string resources, each followed by a colon. The
 * constructor requests that first rebind, so the labels are filled in once the pass runs. After
 * that pass, hasPendingBindings is false until invalidateAll.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.valtavo.android.pureb2b.R;

public final class ProfileBinding2 extends ProfileBaseBinding {
    /**
     * The ids map to slots 4 to 20; slots 0 to 3 hold the root and the three labels, found without
     * ids.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tvUsername, 4);
        sViewsWithIds.put(R.id.tvMonths, 5);
        sViewsWithIds.put(R.id.tvPeriod, 6);
        sViewsWithIds.put(R.id.logout_divider, 7);
        sViewsWithIds.put(R.id.tvUpgradePeriod, 8);
        sViewsWithIds.put(R.id.tvUpgradePrice, 9);
        sViewsWithIds.put(R.id.text001, 10);
        sViewsWithIds.put(R.id.logout_divider2, 11);
        sViewsWithIds.put(R.id.textTotal, 12);
        sViewsWithIds.put(R.id.tvTotalPrice, 13);
        sViewsWithIds.put(R.id.imgCard, 14);
        sViewsWithIds.put(R.id.tvCardNumber, 15);
        sViewsWithIds.put(R.id.btnUpdgrade, 16);
        sViewsWithIds.put(R.id.tv, 17);
        sViewsWithIds.put(R.id.lv_policy, 18);
        sViewsWithIds.put(R.id.tv_service_terms, 19);
        sViewsWithIds.put(R.id.tv_policy, 20);
    }

    public ProfileBinding2(
            DataBindingComponent component,
            View root
    ) {
        // 21 slots: four views found without ids plus the seventeen ids mapped above.
        this(component, root, mapBindings(component, root, 21, null, sViewsWithIds));
    }

    private ProfileBinding2(
            DataBindingComponent component,
            View root,
            Object[] bindings
    ) {
        // Slot 0 becomes rootLayout, and slots 1 to 3 become textFirst, textSecond and textThird,
        // in that order.
        super(
                component,
                root,

                (ConstraintLayout) bindings[0],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]
        );
        // The seventeen views found by id are cast to their widget types here; a mismatch at any
        // id throws ClassCastException.
        MaterialButton upgradeButton = (MaterialButton) bindings[16];
        ImageView cardImage = (ImageView) bindings[14];
        View logoutDivider = (View) bindings[7];
        View secondLogoutDivider = (View) bindings[11];
        LinearLayout policyLayout = (LinearLayout) bindings[18];
        TextView noteText = (TextView) bindings[10];
        TextView totalLabel = (TextView) bindings[12];
        TextView labelText = (TextView) bindings[17];
        TextView cardNumberText = (TextView) bindings[15];
        TextView monthsText = (TextView) bindings[5];
        TextView periodText = (TextView) bindings[6];
        TextView policyText = (TextView) bindings[20];
        TextView serviceTermsText = (TextView) bindings[19];
        TextView totalPriceText = (TextView) bindings[13];
        TextView upgradePeriodText = (TextView) bindings[8];
        TextView upgradePriceText = (TextView) bindings[9];
        TextView usernameText = (TextView) bindings[4];

        this.rootLayout.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.textThird.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 0x1 is the only bit used; for example, if R.string.username resolved to "Name",
        // textSecond would show "Name:".
        if ((dirtyFlags & 0x1L) != 0) {
            // Each label reads its string through its own view's resources, so the text follows
            // that view's context configuration.
            this.textFirst.setText(
                    this.textFirst.getResources().getString(R.string.billing_cycle) + ":"
            );

            this.textSecond.setText(
                    this.textSecond.getResources().getString(R.string.username) + ":"
            );

            // textThird gets its text through TextViewBindingAdapter.setText, not setText as the other two labels do.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(
                    this.textThird,
                    this.textThird.getResources().getString(R.string.txt_period) + ":"
            );
        }
    }

    /**
     * Any set bit counts as pending, so this is true from construction until the first
     * executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


  @Override
  public void invalidateAll() {
    // Setting bit 0x1 again makes the next executeBindings rewrite all three labels.
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // setVariable accepts no variable id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
