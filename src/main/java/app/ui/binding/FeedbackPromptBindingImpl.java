/*
 * Wires the feedback prompt layout to its base fields and binds no data. The id map locates the
 * three child views, the root's tag is cleared, and every rebind pass only clears the pending bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.valtavo.android.pureb2b.R;

public final class FeedbackPromptBindingImpl extends FeedbackPromptBinding {
    /**
     * The view with id txtAskMeLater lands in slot 3, which is cast to MaterialCardView and stored
     * as cardView.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.btnThumbsDown, 1);
        sparseIntArray.put(R.id.btnThumbsUp, 2);
        sparseIntArray.put(R.id.txtAskMeLater, 3);
    }

    public FeedbackPromptBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 4, null, viewIds));
    }

    private FeedbackPromptBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (ImageButton) bindings[1], (ImageButton) bindings[2], (MaterialCardView) bindings[3]);
        this.dirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The single bit 1 stands for invalidate-all; there are no variables to mark.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // There is nothing to bind; clearing the bits makes hasPendingBindings report false.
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
    return false;
  }
}
