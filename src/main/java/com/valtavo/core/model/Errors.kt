/*
 * Wraps the list of Error entries found under the JSON key "atom".
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Errors(
        @SerializedName("atom") val atom: ArrayList<Error> = arrayListOf()
)
