package app.offer

/**
 * A referral (free-trial) offer taken from a REFER deep link: the referral code and the whole
 * incoming link. Stored as JSON by AppState.setConnectionStatus.
 */
data class FreeTrialOffer(
    @JvmField val code: String?,
    @JvmField val value: String?,
)
