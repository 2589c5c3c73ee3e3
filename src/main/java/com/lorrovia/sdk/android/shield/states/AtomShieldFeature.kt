/*
 * Lists the two shield features, and toString returns a readable label, such as "Ad Blocker".
 */
package com.lorrovia.sdk.android.shield.states

enum class AtomShieldFeature {
    TRACKER {
        override fun toString(): String {
            return "Tracker Blocker"
        }
    },
    AD_BLOCKER {
        override fun toString(): String {
            return "Ad Blocker"
        }
    };
}
