/*
 * Lists three IP translation modes, and each constant's Gson serialized name matches its toString
 * output; for example, NON_NAT gives "non_nat".
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName as b_2

internal enum class IPTranslation {

    @b_2("auto")
    AUTO {
        override fun toString(): String {
            return "auto"
        }
    },

    @b_2("nat")
    NAT {
        override fun toString(): String {
            return "nat"
        }
    },

    @b_2("non_nat")
    NON_NAT {
        override fun toString(): String {
            return "non_nat"
        }
    }
}
