/*
 * Builds the binding for activity_channels by inflating the layout and looking up its toolbar
 * once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.valtavo.android.pureb2b.R;

/** View binding of activity_channels: the shortcut screens' host with its toolbar. */
public final class ActivityChannelsBinding implements ViewBinding {
  public final View rootView;

  public final Toolbar toolbar;

  public ActivityChannelsBinding(View rootView, Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityChannelsBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout attributes from XML are not applied until the caller
    // attaches it.
    View root = inflater.inflate(R.layout.activity_channels, null, false);
    // The result is null if the layout has no view with this id.
    return new ActivityChannelsBinding(root, root.findViewById(R.id.toolbar));
  }
}
