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
    // Slot 1 is the TextInputLayout and slot 2 the edit text. Slot 0 is the root FrameLayout.
    viewIdMap.put(R.id.text_input_layout, 1);
    viewIdMap.put(R.id.txtDislikeComment, 2);
  }

  public TextInputBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.x1(root, 3, viewIdMap));
  }

  private TextInputBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Only slot 2 becomes a field, exposed as textInput.
    super(bindingComponent, root, (TextInputEditText) bindings[2]);
    TextInputLayout textInputLayout = (TextInputLayout) bindings[1];
    ((FrameLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // One dirty flag, cleared by s1().
      dirtyFlags = 1L;
    }
    y1();
  }

  @Override
  public final void s1() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean u1() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
