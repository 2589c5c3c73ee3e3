/*
 * Suspends to fetch the protocols from atomDataManager and stores them in the view model.
 */
package app.protocol.settings

import com.valtavo.ui.settings.ui.advanced.protocol.ProtocolViewModel

internal suspend fun ProtocolViewModel.loadProtocols() {
    protocols = atomDataManager.getProtocols()
}
