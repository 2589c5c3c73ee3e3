/*
 * Holds the views of a row with an image and three buttons, so callers reach each child directly;
 * getRoot exposes the ConstraintLayout as the row's view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonRowBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView image;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final MaterialButton tertiaryButton;

  /**
   * Nothing is looked up here: the caller must pass views already found in the inflated row.
   */
  public ButtonRowBinding(ConstraintLayout root, MaterialButton primaryButton,
      ImageView image, MaterialButton secondaryButton,
      MaterialButton tertiaryButton) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.image = image;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
