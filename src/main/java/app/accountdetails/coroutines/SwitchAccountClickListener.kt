package app.accountdetails.coroutines

import android.content.DialogInterface
import app.connection3.ConnectionFragment
import app.connection3.VpnConnectViewModel

/**
 * "Switch account" of the session-expired dialog: opens the VPN-account picker of the fragment
 * for the registered user's accounts. kind names the dialog it serves.
 */
class SwitchAccountClickListener(
    private val kind: Int,
    private val fragment: ConnectionFragment<*>,
    private val viewModel: VpnConnectViewModel,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val accounts = viewModel.userManager.getRegisteredUser()?.vpnAccounts ?: return
        fragment.showVpnAccountPicker(accounts, viewModel)
    }
}
