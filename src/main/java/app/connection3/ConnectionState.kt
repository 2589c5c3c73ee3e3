package app.connection3

import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.inventory.ItemType

/**
 * What a connect request asks the screen to show: a dialog, a confirmation or the connecting state.
 */
sealed class ConnectionState {
    object PermissionRequired : ConnectionState()

    object Connecting : ConnectionState()

    object ServerFetchState : ConnectionState()

    data class ProtocolsUnavailable(val message: String) : ConnectionState()

    /** The location does not support the selected protocol. */
    data class LocationSwitchRequest(
        val itemType: ItemType,
        val location: AtomDataManager.Location?,
        val screen: Screen,
    ) : ConnectionState()

    sealed class SwitchRequest : ConnectionState() {
        /** A connection is up: switching needs the user's confirmation. */
        data class SwitchLocationState(
            val itemType: ItemType,
            val location: AtomDataManager.Location?,
            val screen: Screen,
        ) : SwitchRequest()
    }

    sealed class ErrorState : ConnectionState() {
        data class LocationRestricted(val selectedLocation: String, val connectVia: String) : ErrorState()

        /** code is a string resource naming the error; via names the screen that asked. */
        data class ErrorCode(val code: Int, val via: String = "") : ErrorState()

        data class ReloginRequired(val reason: String) : ErrorState()
    }
}

/** Outcome of a login made from a connecting screen. */
sealed class ConnectionResult {
    object Connected : ConnectionResult()

    data class ConnectionFailed(val reason: String) : ConnectionResult()
}
