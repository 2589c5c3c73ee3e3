package app.widget

import app.config.VpnUtils
import com.lorrovia.sdk.android.AtomManager

/** The VPN states the widgets draw: the SDK's status strings. */
object SdkState {
    const val CONNECTED = AtomManager.VPNStatus.CONNECTED
    const val CONNECTING = AtomManager.VPNStatus.CONNECTING
    const val DISCONNECTED = AtomManager.VPNStatus.DISCONNECTED
}

/** Flags the medium widget reads before drawing a state. */
object StopDnsConstants {
    /** False while a disconnect is still being reported; the widget then draws "disconnecting". */
    @JvmField
    var EVENT_DISCONNECTED_TRACKED = true
}

/** Small helpers of the medium widget. */
@Suppress("ClassName")
object commonMethods {
    fun isTrue(flag: Boolean): Boolean = flag

    fun debug(message: String) = VpnUtils.log(message, "MediumConnectionWidget")
}
