package shortcuts

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.util.AppUtils
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.shortcuts.AddLocationFragment

/**
 * Set on the confirm dialog of the location picker: once shown, the name field holds the suggested
 * shortcut name, selected so that typing replaces it, and the keyboard opens on it.
 */
class DialogShowListener(
    private val suggested: String,
    private val dialog: AlertDialog,
    private val fragment: AddLocationFragment
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        val name = dialog.findViewById<EditText>(R.id.shortcut_name) ?: return
        name.setText(suggested)
        name.selectAll()
        AppUtils.showSoftKeyboard(name, fragment.requireContext())
    }
}
