/*
 * Data binding for the QR login screen that exposes no child views and binds no data. The
 * constructor maps the layout's views, clears the root's tag, registers itself on the root view
 * and schedules one pass. executeBindings only clears the pending bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtavo.android.pureb2b.R;

public final class LoginQrBinding extends BaseViewBinding {
    /**
     * Eleven view ids mapped to slots 1 to 11 of a twelve-slot array; slot 0 is the root layout.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.loginAppLogoIV, 1);
        sparseIntArray.put(R.id.loginQrCardView, 2);
        sparseIntArray.put(R.id.qrCodeIV, 3);
        sparseIntArray.put(R.id.login_guideline, 4);
        sparseIntArray.put(R.id.progressBarLoginTV, 5);
        sparseIntArray.put(R.id.loginHeadingTV, 6);
        sparseIntArray.put(R.id.scanGuideTitle, 7);
        sparseIntArray.put(R.id.authUrlTV, 8);
        sparseIntArray.put(R.id.loginCodeGuideTV, 9);
        sparseIntArray.put(R.id.deviceCodeTV, 10);
        sparseIntArray.put(R.id.closingMsgTV, 11);
    }

    public LoginQrBinding(DataBindingComponent component, View view) {
        // Zero local fields, so nothing observable is tracked.
        super(view, 0, component);
        this.dirtyFlags = -1;
        // The mapped views are used here only to clear the root tag; none is kept in a field, so
        // callers must look up child views themselves.
        Object[] bindings = mapBindings(component, view, 12, null, sViewsWithIds);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 is the only flag, meaning invalidate-all.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since no field is observed.
    return false;
  }
}
