/*
 * The mapper matches a layout id to the binding class for fragment_add_shortcuts or
 * fragment_add_location and builds it from the given root view. Every other lookup returns null or
 * 0.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtavo.android.pureb2b.R;

/** Hands the shortcut screens' two data-bound layouts to their binding classes. */
public final class ShortcutsBinderMapper extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The id must match exactly; any other layout falls through to the null return.
    if (layoutId == R.layout.fragment_add_shortcuts) {
      return new FragmentAddShortcutsBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.fragment_add_location) {
      return new FragmentAddLocationBinding(bindingComponent, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Multi-root layouts are not mapped; this always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Tag lookup always gives 0 whatever the tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
