/*
 * Binds a TroubleShootGuide onto an action item: setItem stores the guide and marks it dirty,
 * requestRebind schedules executeBindings, and that pass copies the guide's title, message, button
 * labels and click listeners onto the four views. dirtyFlags, guarded by synchronized(this), is
 * the shared state. Bit 0x1 means the item changed, and bit 0x2 means every binding is invalid;
 * construction and invalidateAll set 0x2. executeBindings takes and clears the flags in one locked
 * step, so a change made while it runs is kept for the next pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.valtavo.android.pureb2b.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import troubleshoot.TroubleShootGuide;

public final class ActionItemBindingImpl extends ActionItemBindingBase {
  /**
   * Maps the id of linearLayout to slot 5 of the bindings array, so mapBindings stores that view
   * there even though no expression binds it.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    viewIdMap.put(R.id.linearLayout, 5);
  }

  public ActionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the inflated tree into a six-slot array: slot 0 is the root
    // ConstraintLayout, 1 the caption, 2 the title, 3 and 4 the buttons, 5 the linearLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
  }

  private ActionItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (MaterialButton) bindings[3],
          (MaterialButton) bindings[4], (TextView) bindings[2],
          (TextView) bindings[1]);
    LinearLayout linearLayout = (LinearLayout) bindings[5];
    // Clears the tags that data binding placed on these views to locate them.
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.titleText.setTag(null);
    this.captionText.setTag(null);
    // Registers this binding on the root view so it can be looked up from the view later.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // 0x2 is the invalidate-all bit, so the first executeBindings pushes the item, or nulls if
      // none is set yet, into every view.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final void setItem(final TroubleShootGuide Item) {
    this.mItem = Item;
    synchronized(this) {
      // Or-ing keeps any pending invalidate-all bit; notifyChange informs observers of this
      // binding, and requestRebind schedules executeBindings instead of running it now.
      dirtyFlags |= 0x1L;
    }
    notifyChange();
    requestRebind();
  }


  @Override
  public final void executeBindings() {
    // Snapshot and clear under the lock, so a setItem on another thread sets its bit on the fresh
    // zero and is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final TroubleShootGuide item = mItem;

    final String caption;
    final View.OnClickListener secondaryClickListener;
    final View.OnClickListener primaryClickListener;
    final String secondaryButtonText;
    final String description;
    final String primaryButtonText;
    // 0x3 covers both the item bit and the invalidate-all bit; with neither set, no view is
    // touched. For example, setItem on a fresh binding gives 0x2 | 0x1 = 0x3, which passes the
    // mask, so all six values are written in one pass.
    long dirtyFlagsMask = dirtyFlags & 0x3L;
    if (dirtyFlagsMask != 0L) {

            // A null item writes null everywhere: all four texts are set to null and both click
            // listeners are set to null.
            if (item != null) {
                // read item.message
                caption = item.message;
                // read item.secondaryOnClickListener
                secondaryClickListener = item.secondaryOnClickListener;
                // read item.primaryOnClickListener
                primaryClickListener = item.primaryOnClickListener;
                // read item.secondaryButtonText
                secondaryButtonText = item.secondaryButtonText;
                // read item.title
                description = item.title;
                // read item.primaryButtonText
                primaryButtonText = item.primaryButtonText;
            } else {
                caption = null;
                secondaryClickListener = null;
                primaryClickListener = null;
                secondaryButtonText = null;
                description = null;
                primaryButtonText = null;
            }
          dirtyFlagsMask = dirtyFlags & 0x3L;
            if (dirtyFlagsMask != 0) {

                this.primaryButton.setOnClickListener(primaryClickListener);
                TextViewBindingAdapter.setText(this.primaryButton, primaryButtonText);
                this.secondaryButton.setOnClickListener(secondaryClickListener);
                TextViewBindingAdapter.setText(this.secondaryButton, secondaryButtonText);
                // The guide's title goes to titleText and its message to captionText.
                TextViewBindingAdapter.setText(this.titleText, description);
                TextViewBindingAdapter.setText(this.captionText, caption);
            }
      }
    }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // True while any flag bit remains, that is, from setItem or invalidateAll until the next
      // executeBindings.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Resets to the invalidate-all bit alone; a pending item bit is not needed because 0x2 alone
      // passes the 0x3 mask and rewrites every view.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, so a generic setVariable call never reaches mItem; the guide has
    // to be set through setItem.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change triggers a rebind.
    return false;
  }
}
