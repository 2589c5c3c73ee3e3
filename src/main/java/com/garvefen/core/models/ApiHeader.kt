/*
 * Gson-mapped response header holding a numeric response code and a message.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class ApiHeader {

    @SerializedName(value = "response_code")
    var code: Int = 0

    /**
     * This is lateinit, so reading it throws if the JSON omitted message or sent it as null.
     */
    @SerializedName(value = "message")
    lateinit var message: String
}
