package extensions

import android.view.View
import app.util.AppUtils

// The view helpers of AppUtils under the names the shortcut screens import.

fun View.show() = AppUtils.makeVisible(this)

fun View.hide() = AppUtils.hideAndClearAnimation(this)

fun View.setVisible(visible: Boolean) = AppUtils.setVisibleOrGone(this, visible)
