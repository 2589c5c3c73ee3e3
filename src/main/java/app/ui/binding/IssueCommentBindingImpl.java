/*
 * Sets up the issue-comment layout for data binding without binding any value. The constructor
 * maps the view tree into a 13-slot array, hands the named views to IssueCommentBindingBase and
 * schedules one pass. executeBindings only clears dirtyFlags, so the flag does nothing more than
 * report a pending pass through hasPendingBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valtavo.android.pureb2b.R;

public final class IssueCommentBindingImpl extends IssueCommentBindingBase {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    // Each id maps to its slot in the bindings array; slot 0 is left for the root LinearLayout, so
    // twelve ids need 13 entries.
    viewIdMap.put(R.id.app_bar_layout, 1);
    viewIdMap.put(R.id.toolbar, 2);
    viewIdMap.put(R.id.buttonContainer, 3);
    viewIdMap.put(R.id.contentText, 4);
    viewIdMap.put(R.id.btnChangeServer, 5);
    viewIdMap.put(R.id.btnSupportText, 6);
    viewIdMap.put(R.id.EditTextContainer, 7);
    viewIdMap.put(R.id.commentText, 8);
    viewIdMap.put(R.id.text_input_layout, 9);
    viewIdMap.put(R.id.issue_comment_box, 10);
    viewIdMap.put(R.id.btnSubmit, 11);
    viewIdMap.put(R.id.btnSupportComment, 12);
  }

  public IssueCommentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIdMap));
  }

  private IssueCommentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are cast in the base constructor's order, not slot order: 7 is the edit-text
    // container, 1 the app bar, 5, 11, 12 and 6 the buttons, 3 the button container, 10 the input
    // box and 2 the toolbar.
    super(bindingComponent, root,
        (RelativeLayout) bindings[7],
        (AppBarLayout) bindings[1],
        (MaterialButton) bindings[5],
        (MaterialButton) bindings[11],
        (MaterialButton) bindings[12],
        (MaterialButton) bindings[6],
        (RelativeLayout) bindings[3],
        (TextInputEditText) bindings[10],
        (Toolbar) bindings[2]);
    TextView commentText = (TextView) bindings[8];
    TextView contentText = (TextView) bindings[4];
    TextInputLayout textInputLayout = (TextInputLayout) bindings[9];
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // A nonzero flag makes hasPendingBindings report true until the scheduled pass clears it.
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
    // Returns false for every id, since this binding accepts no variable.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
