/*
 * Declares the single list view of a data-binding layout that tracks no observable fields;
 * ListViewBindingImpl supplies it from its bindings array.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

public abstract class ListViewBindingBase extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  public final ListView lisView;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public ListViewBindingBase(Object _bindingComponent, View _root, ListView lisView) {
    super(_bindingComponent, _root, 0);
    this.lisView = lisView;
  }
}
