/*
 * Opens the dislike dialog with its positive button disabled and hands text changes on the input
 * to a ReasonTextWatcher built from the dialog, binding and reason.
 */
package app.dashboard.home

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.ui.binding.TextInputBindingBase
import com.valtavo.core.model.DislikeReason

class DislikeDialogShowListener(
    private val binding: TextInputBindingBase,
    private val dislikeReason: DislikeReason
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // positive button → disable at start
        (di as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
        val editTextDetails = binding.textInput
        editTextDetails.addTextChangedListener(
            ReasonTextWatcher(
                di,
                binding,
                dislikeReason
            )
        )
        // re-check the comment after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // Re-setting the same text fires the text listeners, so the watcher re-evaluates
            // existing input 400 ms after showing.
            binding.textInput.setText(
                binding.textInput.text
            )
        }, 400)
    }
}
