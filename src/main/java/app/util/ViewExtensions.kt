/*
 * Each function forwards to AppUtils, either passing the receiver as the first argument or, for
 * AppUtils' extension members, calling them inside with(AppUtils).
 */
package app.util

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

// Top-level forms of AppUtils' helpers, for the Kotlin callers that import them from app.util.

fun View.hide() = AppUtils.hideAndClearAnimation(this)

fun View.hideAndClearAnimation() = AppUtils.hideAndClearAnimation(this)

fun View.makeVisible() = AppUtils.makeVisible(this)

fun View.isViewVisible(): Boolean = AppUtils.isVisible(this)

fun View.setVisibleOrGone(condition: Boolean) = AppUtils.setVisibleOrGone(this, condition)

fun View.setVisibleOrGoneExt(condition: Boolean) = AppUtils.setVisibleOrGoneExt(this, condition)

fun View.setVisibleOrInvisibleFlag(condition: Boolean) = AppUtils.setVisibleOrInvisibleFlag(this, condition)

/**
 * The receiver may be null; it is passed on unchanged to AppUtils' nullable Fragment extension.
 */
fun Fragment?.runOnUiThreadIfAdded(action: () -> Unit) = with(AppUtils) { this@runOnUiThreadIfAdded.runOnUiThreadIfAdded(action) }

fun Activity.openUrlInWebView(url: String, roundCorners: Boolean) = AppUtils.openUrlInWebView(this, url, roundCorners)

/**
 * Takes a plain argument and calls AppUtils' String extension on it.
 */
fun md5Hex(text: String): String = with(AppUtils) { text.md5Hex() }
