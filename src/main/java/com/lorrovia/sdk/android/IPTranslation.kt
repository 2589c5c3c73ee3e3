package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
/**
 * Each toString returns the same key as its annotation. Change the two together.
 */
internal enum class IPTranslation {

    @SerializedName("auto")
    AUTO {
        override fun toString(): String {
            return "auto"
        }
    },

    @SerializedName("nat")
    NAT {
        override fun toString(): String {
            return "nat"
        }
    },

    @SerializedName("non_nat")
    NON_NAT {
        override fun toString(): String {
            return "non_nat"
        }
    }
}
