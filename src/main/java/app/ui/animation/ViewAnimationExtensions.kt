@file:JvmName("ViewAnimationExtensions")

package app.ui.animation

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

// The animations of ViewAnimationsKt, in the forms its Kotlin callers import from this package.

fun View.scaleOutAndHide() = ViewAnimationsKt.scaleOutAndHide(this)

fun View.scaleInAndShow() = ViewAnimationsKt.scaleInAndShow(this)

/**
 * Slides the layout, or the container with id idContainer, up into view (showSlideUp).
 */
fun revealWithAnimation(idContainer: Int, activity: FragmentActivity?, layout: ConstraintLayout, animateContainer: Boolean) =
    ViewAnimationsKt.showSlideUp(idContainer, activity, layout, animateContainer)
