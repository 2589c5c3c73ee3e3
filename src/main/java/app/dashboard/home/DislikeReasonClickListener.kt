/*
 * Reacts to a choice in the dislike reason list. It builds a comment dialog from
 * comment_dialog_issue, titled and hinted by the chosen reason. Its submit and skip buttons get
 * listeners that receive the session rating, the position and the input binding. The dialog is
 * shown, and then the reason picker dialog held in the shared reference is dismissed.
 */
package app.dashboard.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.ui.binding.TextInputBindingBase
import com.valtavo.android.pureb2b.R
import com.valtavo.core.model.DislikeReason
import com.valtavo.ui.dashboard.ui.home.HomeFragment
import dialogs.DialogBuilder
import kotlin.jvm.internal.Ref
import rating.SessionRating

class DislikeReasonClickListener(val fragment: HomeFragment, val sessionRating: SessionRating,
                                 val dislikeReasons: ArrayList<DislikeReason?>, val dialog: Ref.ObjectRef<AlertDialog>) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The list allows null entries, but this cast requires the entry at the clicked position
        // to be non-null.
        val selectedReason = dislikeReasons[position] as DislikeReason
        val layoutInflater = LayoutInflater.from(fragment.activity)
        // Inflated with no parent, so the input view is attached only through setView below.
        val inputEditText: TextInputBindingBase = DataBindingUtil.inflate(layoutInflater, R.layout.comment_dialog_issue, null, false)
        inputEditText.textInput.hint = selectedReason.placeholder
        (fragment.activity as Context).let { fragmentActivity ->
            DialogBuilder(fragmentActivity)
                .setTitle(selectedReason.title)
                .applyDefaults()
                .setView(inputEditText.root)
                .setPositiveButton(fragment.getString(R.string.submit), DislikeDialogClickListener(fragment, sessionRating, position, inputEditText, selectedReason))
                .setNegativeButton(fragment.getString(R.string.skip), RatingDialogClickListener(fragment, sessionRating, position, inputEditText))
                .create()
        }.apply {
            // The show listener is set before show() so that it runs on the first display.
            setOnShowListener(DislikeDialogShowListener(inputEditText, selectedReason))
            // The picker is dismissed only after this dialog is shown. If the shared reference was
            // never filled, the exception below is thrown while the comment dialog is already
            // visible.
            show()
        }
        // The reason picker dialog is a lateinit value shared with the caller
        (dialog.element ?: throw UninitializedPropertyAccessException("lateinit property dialog has not been initialized")).dismiss()
    }
}
