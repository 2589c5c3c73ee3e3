/*
 * Binds a device row. setDevice stores an OtherDevice, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then decodes the device's Base64 icon, loads it into the ImageView with Glide
 * and sets the title text. Bit 0x1 marks a changed device and bit 0x2 marks invalidate-all, and
 * executeBindings updates the views when either bit is set.
 */
package app.ui.binding;

import android.content.Context;
import android.util.Base64;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.OtherDevice;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceItemBinding extends AbstractDeviceItemBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        // Only the guideline gets an id entry here; the code reads the icon from slot 1, the title
        // from slot 2 and the root from slot 0.
        viewIdIndex.put(R.id.guideline9, 3);
    }

    public DeviceItemBinding(DataBindingComponent component, View view) {
        // 4 slots: root, icon, title and guideline.
        this(component, view, mapBindings(component, view, 4, null, viewIdIndex));
    }

    private DeviceItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (ImageView) bindings[1], (TextView) bindings[2]);
        // Views without a field are still type-checked.
        Guideline guideline = (Guideline) bindings[3];

        this.icon.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.title.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // With device still null, the first pass sees flags 0x2, skips the icon and sets the
            // title to null.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void setDevice(OtherDevice otherDevice) {
        // The field is written before the flag is set, so the rebind that follows reads the new
        // device.
        this.device = otherDevice;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and clearing the flags under the same lock means a setDevice call that
            // arrives during this pass keeps its bit for the next pass.
            flags = dirtyFlags;
            dirtyFlags = 0x0L;
        }
        OtherDevice otherDevice = device;
        // For example, after setDevice flags is 0x1 and after invalidateAll it is 0x2; both give a
        // non-zero changed value, so the row is redrawn either way.
        long changed = flags & 0x3L;
        String titleText = changed != 0L && otherDevice != null ? otherDevice.getTitle() : null;
        if (changed != 0L) {
            // A null device leaves the last loaded icon in place; only the title is cleared.
            if (otherDevice != null) {
                // The night test masks uiMode with 0x30 (UI_MODE_NIGHT_MASK) and compares the
                // result with 32 (UI_MODE_NIGHT_YES). Flag 0 passed to Base64.decode is DEFAULT.
                ImageView imageView = this.icon;
                Intrinsics.checkNotNullParameter(imageView, "imageView");
                Intrinsics.checkNotNullParameter(otherDevice, "device");
                // Night mode uses the dark icon variant.
                byte[] iconBytes = (imageView.getContext().getResources().getConfiguration().uiMode & 0x30) == 32
                        ? Base64.decode(otherDevice.getIconDark(), 0) : Base64.decode(otherDevice.getIconNormal(), 0);
                // A null context is turned into a NullPointerException before Glide is called.
                Context context = imageView.getContext();
                if (context == null) {
                    throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                }
                // Glide loads the decoded byte array as image data and shows it in the icon view.
                Glide.with(context).load(iconBytes).into(imageView);
            }
            // Runs whenever a flag is set, including when device is null, which clears the title.
            TextViewBindingAdapter.setText(this.title, titleText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Check if there are pending changes.
            return dirtyFlags != 0L;
        }
    }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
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
