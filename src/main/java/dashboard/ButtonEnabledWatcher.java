/*
 * Keeps a dialog's button -1 enabled only while a watched TextView holds non-blank text, and
 * checks again after each edit. The other two TextWatcher callbacks do nothing.
 */
package dashboard;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kotlin.text.StringsKt;

public final class ButtonEnabledWatcher implements TextWatcher {
    public final AlertDialog dialog;
    public final TextView textView;

    public ButtonEnabledWatcher(TextView textView, AlertDialog dialog) {
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        boolean z;
        // Reads the view's own text rather than the Editable argument. Text "  " is blank, so the
        // button turns off; "a" turns it on; null text leaves it enabled.
        CharSequence text = this.textView.getText();
        if (text != null) {
            z = !StringsKt.isBlank(text);
        } else {
            z = true;
        }
        this.dialog.getButton(-1).setEnabled(z);
    }
}
