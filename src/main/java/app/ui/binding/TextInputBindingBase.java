/*
 * Declares a data-binding layout whose named view is a single TextInputEditText and which tracks
 * no observable fields; TextInputBindingImpl fills it from its bindings array.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class TextInputBindingBase extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  public final TextInputEditText textInput;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public TextInputBindingBase(Object _bindingComponent, View _root,
      TextInputEditText textInput) {
    super(_bindingComponent, _root, 0);
    this.textInput = textInput;
  }
}
