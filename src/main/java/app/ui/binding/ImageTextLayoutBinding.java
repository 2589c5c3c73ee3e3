/*
 * Binds an image-and-text row with no model values. Each pass that sees bit 1 or 2 passes false to
 * AppUtils.setVisibleOrInvisible for the image and clears the title; the subtitle is never
 * touched.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtavo.android.pureb2b.R;

import app.util.AppUtils;

public final class ImageTextLayoutBinding extends ImageTextBinding {
    /**
     * Bit 2 means invalidate-all; executeBindings reacts to bits 1 and 2 alike. Guarded by
     * synchronized(this).
     */
    public long dirtyFlags;

    public ImageTextLayoutBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 4, null, null));
    }

    private ImageTextLayoutBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 3 is the image, slots 1 and 2 the title and subtitle, and slot 0 the root layout.
        super(component, view, (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        this.imageView.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            long flags = this.dirtyFlags;
            this.dirtyFlags = 0;
            long maskedFlags = flags & 3;
            // Bit 4 is added only when bit 1 or 2 was pending, and only to the local copy, not to
            // dirtyFlags.
            dirtyFlags2 = maskedFlags != 0 && maskedFlags != 0 ? flags | 4 : flags;
        }
        if ((dirtyFlags2 & 3) != 0) {
            AppUtils.setVisibleOrInvisible(this.imageView, false);
            // A null text clears the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, null);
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
      dirtyFlags = 2;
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
