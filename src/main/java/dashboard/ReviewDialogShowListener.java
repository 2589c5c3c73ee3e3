package dashboard;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valtavo.android.pureb2b.R;

/**
 * When the feedback form appears, Submit starts disabled and follows the comment field: enabled
 * only while it holds text.
 */
public final class ReviewDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public ReviewDialogShowListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        TextView comment = alertDialog.findViewById(R.id.txt_comment);
        if (comment != null) {
            comment.addTextChangedListener(new ButtonEnabledWatcher(comment, alertDialog));
        }
    }
}
