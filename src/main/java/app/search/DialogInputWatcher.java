/*
 * Keeps an AlertDialog's positive button enabled only while a watched TextView holds non-blank
 * text, checking again after every edit.
 */
package app.search;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kotlin.text.StringsKt;

public final class DialogInputWatcher implements TextWatcher {
    public final DialogInterface dialog;
    public final TextView textView;

    public DialogInputWatcher(TextView textView, DialogInterface dialog) {
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        CharSequence text = this.textView.getText();
        boolean enabled = true;
        // Blank means empty or only whitespace, so "  " disables the button; a null text leaves it
        // enabled.
        if (text != null && StringsKt.isBlank(text)) {
            enabled = false;
        }
        // -1 is DialogInterface.BUTTON_POSITIVE; dialog must be an androidx AlertDialog whose
        // buttons already exist, or the cast or setEnabled fails.
        Button positiveButton = ((AlertDialog) this.dialog).getButton(-1);
        positiveButton.setEnabled(enabled);
    }
}
