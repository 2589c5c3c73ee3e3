/*
 * Declares a parcelable sealed filter type whose only case, P2P, prints as "P2P".
 */
package com.valtavo.core.data.inventory

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FilterType : Parcelable {
    @Parcelize
    object P2P : FilterType() {
        override fun toString(): String = "P2P"
    }
}
