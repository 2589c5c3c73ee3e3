/*
 * Enables the troubleshoot fragment's submit button only while its comment input holds non-blank
 * text, re-reading the fragment's current binding on every edit. Only afterTextChanged acts; the
 * other two callbacks do nothing.
 */
package app.support.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import app.base.fragment.BindingFragment;
import app.ui.binding.IssueCommentBindingBase;

import kotlin.text.StringsKt;

public final class InputEnableWatcher implements TextWatcher {
    public final TroubleshootActionFragment fragment;

    public InputEnableWatcher(TroubleshootActionFragment troubleshootActionFragment) {
        this.fragment = troubleshootActionFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        BindingFragment owner = this.fragment;
        ViewBinding binding;
        // The binding is null when the fragment has no view. It is cast to the comment layout
        // binding, which must match the fragment's layout or the cast throws.
        ViewBinding currentBinding = binding = owner.binding;
        IssueCommentBindingBase commentBinding = (IssueCommentBindingBase) binding;
        View view;
        if (commentBinding != null) {
            view = commentBinding.submitBtn;
        } else {
            view = null;
        }
        // Without a submit button there is nothing to update, so the edit is ignored.
        if (view != null) {
            IssueCommentBindingBase firstBinding = (IssueCommentBindingBase) currentBinding;
            AppCompatEditText input;
            Editable text;
            boolean enabled;
            // A missing binding, input or text, or text that is empty or only whitespace, falls
            // through to a second read of the binding; for example "  " leaves the button disabled
            // and " a" enables it.
            if (firstBinding == null || (input = firstBinding.commentInput) == null || (text = input.getText()) == null || StringsKt.isBlank(text)) {
                IssueCommentBindingBase latestBinding = (IssueCommentBindingBase) owner.binding;
                if (latestBinding != null) {
                    AppCompatEditText latestInput = latestBinding.commentInput;
                    if (latestInput != null) {
                        Editable latestText = latestInput.getText();
                        enabled = latestText != null && !StringsKt.isBlank(latestText);
                    } else {
                        enabled = false;
                    }
                } else {
                    enabled = false;
                }
            } else {
                enabled = true;
            }
            // The state is set on every edit, so deleting back to blank disables the button again.
            view.setEnabled(enabled);
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
