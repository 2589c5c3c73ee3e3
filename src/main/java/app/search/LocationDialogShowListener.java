package app.search;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.valtavo.android.pureb2b.R;
import com.valtavo.ui.locations.ui.search.SearchFragment;

import app.util.AppUtils;

/**
 * Set on the request-location dialog of the search screen: once shown, submit stays disabled
 * until the comment holds non-blank text, and the keyboard opens on the comment.
 */
public final class LocationDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final SearchFragment fragment;

    public LocationDialogShowListener(AlertDialog dialog, SearchFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        EditText comment = dialog.findViewById(R.id.txt_comment);
        if (comment != null) {
            comment.addTextChangedListener(new DialogInputWatcher(comment, dialog));
            AppUtils.showSoftKeyboard(comment, fragment.requireContext());
        }
    }
}
