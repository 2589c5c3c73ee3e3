/*
 * Declares the views of an issue-comment screen: an app bar and toolbar, a comment input box
 * inside its container, and four buttons in a button container. IssueCommentBindingImpl fills
 * these fields from its bindings array, and nothing here binds data.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public abstract class IssueCommentBindingBase extends ViewDataBinding {
  /**
   * Zero observable fields, matching the 0 given to the ViewDataBinding constructor.
   */
  public static final int LOCAL_FIELD_COUNT;

  public final RelativeLayout EditTextContainer;

  public final AppBarLayout appBarLayout;

  public final MaterialButton btnChangeServer;

  public final MaterialButton btnSubmit;

  public final MaterialButton btnSupportComment;

  public final MaterialButton btnSupportText;

  public final RelativeLayout buttonContainer;

  public final TextInputEditText issueCommentBox;

  public final Toolbar toolbar;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  /**
   * The nine views must be passed in exactly this order; each is stored unchanged in the field of
   * the same name.
   */
  public IssueCommentBindingBase(Object _bindingComponent, View _root,
      RelativeLayout EditTextContainer, AppBarLayout appBarLayout, MaterialButton btnChangeServer,
      MaterialButton btnSubmit, MaterialButton btnSupportComment, MaterialButton btnSupportText,
      RelativeLayout buttonContainer, TextInputEditText issueCommentBox, Toolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.EditTextContainer = EditTextContainer;
    this.appBarLayout = appBarLayout;
    this.btnChangeServer = btnChangeServer;
    this.btnSubmit = btnSubmit;
    this.btnSupportComment = btnSupportComment;
    this.btnSupportText = btnSupportText;
    this.buttonContainer = buttonContainer;
    this.issueCommentBox = issueCommentBox;
    this.toolbar = toolbar;
  }
}
