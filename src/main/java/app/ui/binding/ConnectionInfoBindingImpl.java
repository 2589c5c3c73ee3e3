/*
 * Shows one ConnectionInfo as a card row: its name, an optional custom icon, a value or on/off
 * status, and an action icon. setConnectionInfo marks bit 1, setActionType bit 2 and invalidateAll
 * bit 4. executeBindings refreshes the name, icon and value when bit 1 or 4 is set, and refreshes
 * the action icon when any of the three bits is set. The action icon depends on both variables,
 * because it reflects whether the row's own action type differs from the one set on the binding.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.core.content.ContextCompat;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.ActionType;
import com.valtavo.core.model.ConnectionInfo;
import com.valtavo.core.model.DetailInfoType;

import app.config.VpnUtils;
import app.util.AppUtils;
import app.util2.ThemeColorResolver;

import java.util.Objects;

public final class ConnectionInfoBindingImpl extends ConnectionInfoBinding {
    /**
     * Bit 1 is the connection info, bit 2 the action type, bit 4 invalidate-all; guarded by
     * synchronized(this).
     */
    public long dirtyFlags;

    public ConnectionInfoBindingImpl(DataBindingComponent component, View view) {
        // Five slots, found by layout tags only, since no id map is passed.
        this(component, view, mapBindings(component, view, 5, null, null));
    }

    private ConnectionInfoBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 4 is the main icon, slot 3 the action icon, slots 1 and 2 the name and value texts,
        // and slot 0 the card root.
        super(component, view, (ImageView) bindings[4], (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        this.iconView.setTag((Object) null);
        this.actionIconView.setTag((Object) null);
        ((MaterialCardView) bindings[0]).setTag((Object) null);
        this.nameText.setTag((Object) null);
        this.valueText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only the invalidate bit is pending before the first pass, which refreshes every
            // view.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void setActionType(ActionType.ActionNone actionNone) {
        this.actionType = actionNone;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setConnectionInfo(ConnectionInfo connectionInfo) {
        this.connectionInfo = connectionInfo;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ConnectionInfo connectionInfo = this.connectionInfo;
        ActionType actionType = this.actionType;
        Integer num = null;
        int iconVisibility = 0;
        String str;
        boolean actionChanged;
        if ((flags & 7) != 0) {
            // Mask 5 covers the connection-info and invalidate bits; a change to the action type
            // alone skips the name, icon and value updates.
            long infoFlags = flags & 5;
            if (infoFlags != 0) {
                if (connectionInfo != null) {
                    str = connectionInfo.getName();
                    num = connectionInfo.getCustomIcon();
                } else {
                    str = null;
                    num = null;
                }
                boolean hasIcon = num != null;
                if (infoFlags != 0) {
                    flags |= hasIcon ? 16 : 8;
                }
                // A custom icon makes the icon view visible (0); without one it is gone (8).
                iconVisibility = hasIcon ? 0 : 8;
            } else {
                str = null;
                num = null;
            }
            Object infoActionType = null;
            if (connectionInfo != null) {
                infoActionType = connectionInfo.getActionType();
            }
            // This is a reference comparison: the action icon follows whether the row's action
            // type is a different object from the binding's. A null info together with a null
            // action type counts as unchanged.
            actionChanged = infoActionType != actionType;
        } else {
            str = null;
            actionChanged = false;
        }
        if ((flags & 5) != 0) {
            AppUtils.setVisibilityValue(iconVisibility, this.iconView);
            ImageView imageView = this.iconView;
            VpnUtils.log(String.valueOf(num), "");
            if (num != null) {
                Context context = imageView.getContext();
                // The boxed icon id is unboxed here and used as a drawable resource id.
                int iconRes = num;
                imageView.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
            }
            TextViewBindingAdapter.setText(this.nameText, str);
            TextView valueView = this.valueText;
            // A Value row shows its text in colorOnSurface. Any other type shows txt_on in
            // colorTertiary or txt_off in colorError, depending on getStatus.
            if (Objects.equals(connectionInfo.getType(), DetailInfoType.Value.INSTANCE)) {
                valueView.setText(connectionInfo.getValue());
                valueView.setTextColor(ThemeColorResolver.resolveColor(valueView.getContext(), R.attr.colorOnSurface));
            } else if (connectionInfo.getStatus()) {
                valueView.setTextColor(ThemeColorResolver.resolveColor(valueView.getContext(), R.attr.colorTertiary));
                valueView.setText(valueView.getContext().getText(R.string.txt_on));
            } else {
                valueView.setTextColor(ThemeColorResolver.resolveColor(valueView.getContext(), R.attr.colorError));
                valueView.setText(valueView.getContext().getText(R.string.txt_off));
            }
        }
        if ((flags & 7) != 0) {
            // Runs when any of the three bits is pending, passing the result of the comparison
            // above.
            AppUtils.setVisibleOrGone(this.actionIconView, actionChanged);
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
      dirtyFlags = 4;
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
