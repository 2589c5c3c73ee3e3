/*
 * Clears the error on a TextInputLayout after every edit to its text.
 */
package app.protocol.settings;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public final class ErrorClearingWatcher implements TextWatcher {
    public final TextInputLayout layout;

    public ErrorClearingWatcher(TextInputLayout textInputLayout) {
        this.layout = textInputLayout;
    }

    /**
     * Only afterTextChanged acts; TextWatcher requires the other two callbacks, and they do
     * nothing here.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TextInputLayout textInputLayout = this.layout;
        if (textInputLayout != null) {
            // A null layout makes every callback do nothing.
            textInputLayout.setError(null);
        }
    }
}
