/*
 * Gson wrapper around one API response: a success flag, a body of type T and an ApiHeader with the
 * code and message.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class ApiEnvelope<T> {

    @SerializedName(value = "success")
    var success: Boolean = false

    @SerializedName(value = "body")
    var body: T? = null

    @SerializedName(value = "header")
    var header: ApiHeader? = null

}
