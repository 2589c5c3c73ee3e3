/*
 * Declares a trouble-list screen's views: an app bar, its toolbar and a RecyclerView.
 * TroubleListBindingImpl supplies them from its bindings array, and no observable fields are
 * tracked.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class TroubleListBindingBase extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  public final AppBarLayout appBarLayout;

  public final RecyclerView rvTroubleList;

  public final Toolbar toolbar;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  /**
   * Views are taken in the order app bar, list, toolbar.
   */
  public TroubleListBindingBase(Object _bindingComponent, View _root,
      AppBarLayout appBarLayout, RecyclerView rvTroubleList, Toolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.appBarLayout = appBarLayout;
    this.rvTroubleList = rvTroubleList;
    this.toolbar = toolbar;
  }
}
