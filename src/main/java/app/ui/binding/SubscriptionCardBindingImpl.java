/*
 * Sets up a subscription card layout for data binding. The constructor maps the tree into a
 * five-slot array, keeps only the root in a field and schedules one pass, which sets no values and
 * just clears dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.valtavo.android.pureb2b.R;

public final class SubscriptionCardBindingImpl extends SubscriptionCardBindingBase {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    // Slots 1 to 4 go to the expiry text, the card, the top-up text and the upgrade button; slot 0
    // is the root, so mapBindings is asked for 5 slots.
    viewIdMap.put(R.id.txtSubscriptionExpiry, 1);
    viewIdMap.put(R.id.previous, 2);
    viewIdMap.put(R.id.txtTopUp, 3);
    viewIdMap.put(R.id.btnUpgrade, 4);
  }

  public SubscriptionCardBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
  }

  private SubscriptionCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (ConstraintLayout) bindings[0]);
    // These casts require each slot to hold the stated widget type, or construction throws
    // ClassCastException.
    MaterialButton btnUpgrade = (MaterialButton) bindings[4];
    MaterialCardView previous = (MaterialCardView) bindings[2];
    TextView txtSubscriptionExpiry = (TextView) bindings[1];
    TextView txtTopUp = (TextView) bindings[3];
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // hasPendingBindings reports true from here until the scheduled executeBindings clears the
      // flag.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
