/*
 * Defines a closed set of parcelable screen singletons, each with a fixed text label from
 * toString, so a screen can travel in a Parcel or Bundle and still be shown or sent as its name.
 */
package com.valtavo.core.data.analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Screen : Parcelable {
    @Parcelize
    object None : Screen() {
        /**
         * None is the only screen with an empty label; every other label matches its object's
         * name.
         */
        override fun toString(): String {
            return ""
        }
    }

    @Parcelize
    object Location : Screen() {
        override fun toString(): String {
            return "Location"
        }
    }

    @Parcelize
    object Protocol : Screen() {
        override fun toString(): String {
            return "Protocol"
        }
    }

    @Parcelize
    object Dashboard : Screen() {
        override fun toString(): String {
            return "Dashboard"
        }
    }

    @Parcelize
    object Payment : Screen() {
        override fun toString(): String {
            return "Payment"
        }
    }

    @Parcelize
    object Search : Screen() {
        override fun toString(): String {
            return "Search"
        }
    }

    @Parcelize
    object Gateway : Screen() {
        override fun toString(): String {
            return "Gateway"
        }
    }
}
