package app.dashboard.home;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import app.ui.binding.TextInputBindingBase;
import com.valtavo.core.model.DislikeReason;

/**
 * Keeps the dialog's positive button enabled only while the entered reason is acceptable for the
 * given DislikeReason.
 */
public final class ReasonTextWatcher implements TextWatcher {
    public final TextInputBindingBase binding;
    public final DialogInterface dialog;
    public final DislikeReason dislikeReason;

    public ReasonTextWatcher(DialogInterface dialogInterface, TextInputBindingBase textInputBindingBase, DislikeReason dislikeReason) {
        this.dislikeReason = dislikeReason;
        this.binding = textInputBindingBase;
        this.dialog = dialogInterface;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // The text is re-read from the binding instead of using the argument. The button is
        // enabled when no reason is required, the text is null, or it is not blank.
        // getButton(-1) is BUTTON_POSITIVE, and the cast throws for a non-AlertDialog.
        boolean enabled = !this.dislikeReason.isReasonRequired || (editable = this.binding.textInput.getText()) == null || !kotlin.text.StringsKt.isBlank(editable);
        ((AlertDialog) this.dialog).getButton(-1).setEnabled(enabled);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
