package app.analytics

import analytics.AnalyticsKit

/** The kit that tells actions they are being formatted for the Firebase Analytics dispatcher. */
class FirebaseAnalyticsKit private constructor() : AnalyticsKit {
    companion object {
        val instance: FirebaseAnalyticsKit by lazy { FirebaseAnalyticsKit() }
    }
}
