/*
 * Scales out and hides the home animation card only while the fragment has an activity. A null
 * activity, binding or image makes the call do nothing.
 */
package com.valtavo.ui.dashboard.ui.home

import app.ui.animation.ViewAnimationsKt
import com.google.android.material.card.MaterialCardView

class HideCardAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.let {
            (fragment.binding?.animationBinding?.image as MaterialCardView?)?.let { cardView ->
                ViewAnimationsKt.scaleOutAndHide(cardView)
            }
        }
    }
}
