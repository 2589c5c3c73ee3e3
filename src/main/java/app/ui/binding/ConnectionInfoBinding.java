/*
 * Abstract base for a connection-info row. It keeps two image views and two text views handed in
 * by a subclass, plus the ConnectionInfo and ActionType the subclass binds to them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valtavo.core.model.ActionType;
import com.valtavo.core.model.ConnectionInfo;

public abstract class ConnectionInfoBinding extends ViewDataBinding {
    public ConnectionInfo connectionInfo;
    public ActionType actionType;
    public final ImageView actionIconView;
    public final ImageView iconView;
    public final TextView nameText;
    public final TextView valueText;

    /**
     * The first image is the main icon and the second the action icon; the first text is the name
     * and the second the value.
     */
    public ConnectionInfoBinding(Object obj, View view, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2) {
        super(obj, view, 0);
        this.iconView = imageView;
        this.actionIconView = imageView2;
        this.nameText = textView;
        this.valueText = textView2;
    }

    /**
     * The setter accepts only ActionType.ActionNone, a narrower type than the actionType field.
     */
    public abstract void setActionType(ActionType.ActionNone actionNone);

    public abstract void setConnectionInfo(ConnectionInfo connectionInfo);
}
