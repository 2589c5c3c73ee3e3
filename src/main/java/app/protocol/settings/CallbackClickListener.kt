package app.protocol.settings

import android.content.DialogInterface

/** Runs callback with arg when its dialog button is clicked; kind names the dialog it serves. */
class CallbackClickListener(
    private val callback: (String) -> Unit,
    private val arg: String,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback(arg)
    }
}
