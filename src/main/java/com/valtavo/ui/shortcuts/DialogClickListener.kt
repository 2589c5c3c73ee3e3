package com.valtavo.ui.shortcuts

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.util.AppUtils
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomBPC.Location

/**
 * The buttons of the location picker's confirm dialog. Given the built shortcut [location] (the
 * add button), it saves the shortcut under the typed name, bound to the country it was built
 * from; given only the picked country [shortcutResult] (the cancel button), it closes the dialog.
 */
class DialogClickListener(
    private val fragment: AddLocationFragment,
    private val dialog: AlertDialog,
    private val location: Location? = null,
    private val shortcutResult: Location? = null,
    private val viewModel: ShortcutsViewModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        val shortcut = location
        if (shortcut != null) {
            val name = dialog.findViewById<EditText>(R.id.shortcut_name)
            val text = name?.text?.toString()?.trim().orEmpty()
            if (name != null && text.isEmpty()) {
                name.error = fragment.getString(R.string.input_valid_name)
                return
            }
            if (text.isNotEmpty()) {
                shortcut.display = text
            }
            // The built shortcut carries the picked country as its only sub-location.
            val country = shortcut.locations.firstOrNull() ?: shortcutResult ?: shortcut
            viewModel.onEvent(ShortcutsViewModel.ShortcutEvent.AddShortcutToRepository(shortcut, country))
        }
        AppUtils.hideSoftKeyboard(fragment)
        dialog.dismiss()
    }
}
