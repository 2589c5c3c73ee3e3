/*
 * Holds an error code and message read from JSON, with -1 and empty-string defaults.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class ErrorState(
        @SerializedName("error_code") val errorCode: Int = -1,
        @SerializedName("error_message") val errorMessage: String = ""
)
