/*
 * Closed set of two singleton kinds, Toggle and Value, each printing its own name.
 */
package com.valtavo.core.model

sealed class DetailInfoType {
    object Toggle : DetailInfoType() {
        override fun toString(): String {
            return "Toggle"
        }
    }

    object Value : DetailInfoType() {
        override fun toString(): String {
            return "Value"
        }
    }
}
