/*
 * Both filter modes; Gson's @SerializedName and toString each give the lowercase names include and
 * exclude.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName

enum class ServerFilterType {

    @SerializedName("include")
    INCLUDE {
        override fun toString(): String {
            return "include"
        }
    },

    @SerializedName("exclude")
    EXCLUDE {
        override fun toString(): String {
            return "exclude"
        }
    }

}
