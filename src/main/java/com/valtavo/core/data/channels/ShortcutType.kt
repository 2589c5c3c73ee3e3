/*
 * A closed set of three parcelable singleton shortcut kinds, each overriding toString to return
 * its own name as plain text.
 */
package com.valtavo.core.data.channels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ShortcutType : Parcelable {

    @Parcelize
    object Country : ShortcutType() {
        override fun toString() = "Country"
    }

    @Parcelize
    object Channel : ShortcutType() {
        override fun toString() = "Channel"
    }

    @Parcelize
    object Link : ShortcutType() {
        override fun toString() = "Link"
    }
}
