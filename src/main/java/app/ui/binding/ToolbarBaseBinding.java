/*
 * Base binding for a layout with one named view, a toolbar, which the constructor stores after
 * registering no observable fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBaseBinding extends ViewDataBinding
{
  public static final int ROOT_INDEX = 0;
  public final Toolbar toolbar;

  public ToolbarBaseBinding(Object bindingComponent, View root, Toolbar toolbar)
  {
    super(bindingComponent, root, 0);
    this.toolbar = toolbar;
  }
}
