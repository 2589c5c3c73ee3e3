/*
 * Binds a gateway card. The MaterialCardView root goes to AbstractCardBinding, and the constructor
 * finds seven children by id and casts each to its widget type. After tagging the root and setting
 * the dirty flag, the constructor requests a rebind. executeBindings takes and clears the flag,
 * and hasPendingBindings then reports false until invalidateAll sets it again.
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

import com.google.android.material.card.MaterialCardView;
import com.valtavo.android.pureb2b.R;
import com.valtavo.ui.semicircle.SemiCircleIndicator;

public final class GatewayItemBinding extends AbstractCardBinding {
    /**
     * The ids map to slots 1 to 7; slot 0, the card root, is found without an id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.view_foreground, 1);
        sViewsWithIds.put(R.id.gatewayFlag, 2);
        sViewsWithIds.put(R.id.txt_container, 3);
        sViewsWithIds.put(R.id.gatewayTitle, 4);
        sViewsWithIds.put(R.id.gatewaySubTitle, 5);
        sViewsWithIds.put(R.id.indicator, 6);
        sViewsWithIds.put(R.id.txt_capacity, 7);
    }

    public GatewayItemBinding(
            DataBindingComponent component,
            View root
    ) {
        // Eight slots: the root card plus the seven ids mapped above.
        this(component, root, mapBindings(component, root, 8, null, sViewsWithIds));
    }

    private GatewayItemBinding(
            DataBindingComponent component,
            View root,
            Object[] bindings
    ) {
        super(
                component,
                root,
                (MaterialCardView) bindings[0]
        );
        // Each cast throws ClassCastException if the layout holds a different widget at that id.
        ImageView gatewayFlag = (ImageView) bindings[2];
        TextView gatewaySubTitle = (TextView) bindings[5];
        TextView gatewayTitle = (TextView) bindings[4];
        SemiCircleIndicator indicator = (SemiCircleIndicator) bindings[6];
        TextView capacityText = (TextView) bindings[7];
        LinearLayout textContainer = (LinearLayout) bindings[3];
        ConstraintLayout foregroundLayout = (ConstraintLayout) bindings[1];

        // cardView is the field that AbstractCardBinding set from slot 0.
        this.cardView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // The flags are read and cleared under the same lock invalidateAll uses, so a flag set
        // while a rebind runs stays set for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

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
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // setVariable accepts no variable id and always returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
