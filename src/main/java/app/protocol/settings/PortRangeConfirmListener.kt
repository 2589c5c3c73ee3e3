/*
 * Handles the positive button of the port-range dialog, which stays open until input is valid. An
 * empty entry or a port outside the inclusive range held by the shared IntRefs shows an error on
 * the input layout. A valid port shows a confirmation snackbar, updates the port summary,
 * dismisses the dialog and hides the keyboard. If the VPN is connected at that point, it also
 * offers a reconnect for the current protocol.
 */
package app.protocol.settings

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.valtavo.android.pureb2b.R
import app.util.AppUtils
import kotlin.jvm.internal.Ref

/**
 * The bounds are IntRefs read at click time, so values set after construction are used.
 */
internal class PortRangeConfirmListener(
        private val portInput: TextView?,
        private val lowerRange: Ref.IntRef,
        private val upperRange: Ref.IntRef,
        private val owner: ProtocolPreferenceFragment,
        private val dialog: DialogInterface,
        private val inputLayout: TextInputLayout?
) : View.OnClickListener {

        override fun onClick(view: View) {
                val portText: String = portInput?.text.toString()

                if (portText.isNotEmpty()) {
                        // The show listener limits the field to six characters of number input.
                        val port: Int = portText.toInt()
                        // Both bounds are inclusive: with 1024 and 65535, port 80 is rejected,
                        // while 1024 and 65535 are accepted.
                        if ((lowerRange.element > port) || (upperRange.element < port)) {
                                if (inputLayout != null) {
                                        inputLayout.error = owner.getString(R.string.error_port_out_of_range)
                                }
                        } else {
                                val contentView: View = owner.requireActivity().findViewById(android.R.id.content)
                                Snackbar.make(
                                        contentView,
                                        owner.getString(
                                                R.string.desc_set_up_port_range,
                                                portText,
                                                owner.viewModel.appState.protocol
                                        ),
                                        Snackbar.LENGTH_LONG
                                ).show()

                                owner.updatePortSummary(portText, null)
                                dialog.dismiss()
                                AppUtils.hideSoftKeyboard(owner)

                                // The reconnect prompt appears only when the status string equals
                                // CONNECTED; otherwise the new port is just saved.
                                if (owner.viewModel.atom.currentVpnStatus == "CONNECTED") {
                                        owner.showReconnectDialog(
                                                ProtocolPreferenceFragment.Companion.protocolToKey(
                                                        owner.viewModel.appState.protocol
                                                )
                                        )
                                }
                        }
                } else {
                        // Empty input shows the same out-of-range message as an invalid number.
                        if (inputLayout != null) {
                                inputLayout.error = owner.getString(R.string.error_port_out_of_range)
                        }
                }
        }
}
