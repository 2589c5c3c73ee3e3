/*
 * Sets up the port-range dialog once it is shown, when its views and buttons exist. It configures
 * the text field for single-line numeric input of up to six characters and pre-fills it with the
 * saved range for the current protocol, or leaves it empty if none is saved. It fills the hint
 * from the view model's port range, clears errors as the user types, and hands the positive button
 * to PortRangeConfirmListener together with the shared bounds.
 */
package app.protocol.settings

import android.content.DialogInterface
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.valtavo.android.pureb2b.R
import kotlin.jvm.internal.Ref

internal class PortRangeDialogShowListener(
    private val alertDialog: AlertDialog,
    private val owner: ProtocolPreferenceFragment,
    private val lowerRange: Ref.IntRef,
    private val upperRange: Ref.IntRef
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        val portRangeEdt = alertDialog.findViewById<TextView>(R.id.txt_comment)
        portRangeEdt?.apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            maxLines = 1
            filters = arrayOf<InputFilter>(LengthFilter(6))
            text = owner.viewModel.appState.getMultiportRange(
                owner.viewModel.appState.protocol
            ) ?: ""
        }

        // di is this dialog, which is why the cast to AlertDialog holds.
        val textInputLayout = (di as AlertDialog).findViewById<TextInputLayout>(R.id.text_input_layout)
        textInputLayout?.hint = owner.getString(R.string.txt_port_range, owner.viewModel.getPortRange())

        portRangeEdt?.addTextChangedListener(ErrorClearingWatcher(textInputLayout))
        // Setting the listener on the button itself after show replaces the default auto-dismiss,
        // so invalid input keeps the dialog open and the confirm listener dismisses it explicitly.
        di.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
            PortRangeConfirmListener(
                portRangeEdt,
                lowerRange,
                upperRange,
                owner,
                di,
                textInputLayout
            )
        )
    }
}
