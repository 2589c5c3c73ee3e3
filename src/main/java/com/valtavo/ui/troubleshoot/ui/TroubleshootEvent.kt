package com.valtavo.ui.troubleshoot.ui

/**
 * What a troubleshoot guide's buttons ask the screen to do.
 */
sealed class TroubleshootEvent {
    object Renew : TroubleshootEvent()
    object ContactSupport : TroubleshootEvent()
    object SwitchLocation : TroubleshootEvent()
    object Logout : TroubleshootEvent()
    object ProtocolSettings : TroubleshootEvent()
    object Back : TroubleshootEvent()
    data class OpenUrl(val url: String) : TroubleshootEvent()
}
