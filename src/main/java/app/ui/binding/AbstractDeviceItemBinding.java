/*
 * Base data-binding class for a device row with an icon and a title. Subclasses implement
 * setDevice to store the OtherDevice and schedule a rebind, as DeviceItemBinding does.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valtavo.core.model.OtherDevice;

public abstract class AbstractDeviceItemBinding extends ViewDataBinding {
    public OtherDevice device;
    public final ImageView icon;
    public final TextView title;

    public AbstractDeviceItemBinding(Object bindingComponent, View view, ImageView icon, TextView title) {
        super(bindingComponent, view, 0);
        this.icon = icon;
        this.title = title;
    }

    public abstract void setDevice(OtherDevice otherDevice);
}
