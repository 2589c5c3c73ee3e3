/*
 * Maps a FrameLayout holding a TextInputLayout and its edit text into three binding slots, passes
 * the edit text to the base class and schedules one pass. No value is bound, so executeBindings
 * only clears the pending flag that hasPendingBindings reports.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valtavo.android.pureb2b.R;

public final class TextInputBindingImpl extends TextInputBindingBase {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    // The input layout takes slot 1 and the edit text, txtDislikeComment, slot 2; slot 0 is the
    // FrameLayout root.
    viewIdMap.put(R.id.text_input_layout, 1);
    viewIdMap.put(R.id.txtDislikeComment, 2);
  }

  public TextInputBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
  }

  private TextInputBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 must be a TextInputEditText; it becomes the textInput field.
    super(bindingComponent, root, (TextInputEditText) bindings[2]);
    TextInputLayout textInputLayout = (TextInputLayout) bindings[1];
    ((FrameLayout) bindings[0]).setTag(null);
    // Registers the binding on its root so it can be looked up from the view.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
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
