/*
 * Immutable holder for what a deep link asks the app to do: an optional login step, an action, an
 * optional location, a protocol, a target url or screen, and a referral offer. Every field has a
 * default. The intrusive and incomingUri values are private and read through accessor methods. The
 * nested Builder holds the same values as mutable public fields.
 */
package com.valtavo.core.manager.deeplink

import androidx.annotation.Keep
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.manager.deeplink.DeepLinkResult.DeepLinkAction
import com.valtavo.core.manager.deeplink.DeepLinkResult.DeepLinkLogin
import app.offer.FreeTrialOffer

@Keep
class DeeplinkData(
    val preAction: DeepLinkLogin? = DeepLinkLogin.Nothing.INSTANCE,
    val action: DeepLinkAction = DeepLinkAction.NothingAction.INSTANCE,
    val country: AtomDataManager.Location? = null,
    val protocol: String = "Default",
    private val intrusive: Boolean = false,
    private val incomingUri: String = "",
    val url: String = "",
    val screen: String = "",
    val troubleshooting: String = "",
    val referral: FreeTrialOffer? = null,
) {

    fun incomingUri(): String = incomingUri

    fun isIntrusive(): Boolean = intrusive

    /**
     * Builder fields start as null or false rather than the DeeplinkData defaults, so any value
     * left unset stays null here.
     */
    class Builder {
        @JvmField
        var preAction: DeepLinkLogin? = null

        @JvmField
        var action: DeepLinkAction? = null

        @JvmField
        var country: AtomDataManager.Location? = null

        @JvmField
        var protocol: String? = null

        @JvmField
        var intrusive: Boolean = false

        @JvmField
        var incomingUri: String? = null

        @JvmField
        var url: String? = null

        @JvmField
        var screen: String? = null

        @JvmField
        var troubleshooting: String? = null

        @JvmField
        var referral: FreeTrialOffer? = null

        /**
         * Takes a non-null action even though the field itself allows null.
         */
        fun setAction(action: DeepLinkAction) {
            this.action = action
        }

        /**
         * Accepts null, matching the nullable preAction in DeeplinkData.
         */
        fun setPreAction(preAction: DeepLinkLogin?) {
            this.preAction = preAction
        }

        fun setCountry(country: AtomDataManager.Location?) {
            this.country = country
        }

        fun setProtocol(protocol: String) {
            this.protocol = protocol
        }

        fun setIntrusive(intrusive: Boolean) {
            this.intrusive = intrusive
        }

        fun setIncomingUri(incomingUri: String) {
            this.incomingUri = incomingUri
        }

        fun setUrl(url: String) {
            this.url = url
        }

        fun setScreen(screen: String) {
            this.screen = screen
        }

        fun setTroubleshooting(troubleshooting: String) {
            this.troubleshooting = troubleshooting
        }

        fun setReferral(referral: FreeTrialOffer?) {
            this.referral = referral
        }
    }
}
