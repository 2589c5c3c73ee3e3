/*
 * Pairs a root LinearLayout with the inner LinearLayout that holds its content; getRoot returns
 * the outer one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class DualRowBinding implements ViewBinding {
  public final LinearLayout root;

  public final LinearLayout content;

  public DualRowBinding(LinearLayout root, LinearLayout content) {
    this.root = root;
    this.content = content;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
