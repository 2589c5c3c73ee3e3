/*
 * Holds a panel with an icon, a title, an action view and a content view, for two layouts: a
 * button with an image, or a progress bar with a list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ContentPanelBinding implements ViewBinding {
  public final ConstraintLayout root;

  /**
   * Typed as View so either constructor can fill it; cast back to the concrete widget before using
   * widget-specific methods.
   */
  public final View actionView;

  public final View contentView;

  public final ImageView icon;

  public final TextView title;

  public ContentPanelBinding(ConstraintLayout root, MaterialButton actionView, ImageView icon,
      ImageView contentView, TextView title) {
    this.root = root;
    this.actionView = actionView;
    this.icon = icon;
    this.contentView = contentView;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Parameter order differs from the other constructor: icon and title come before the action and
   * content views.
   */
  public ContentPanelBinding(ConstraintLayout root, ImageView icon, TextView title,
      ProgressBar actionView, RecyclerView contentView) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.actionView = actionView;
    this.contentView = contentView;
  }
}
