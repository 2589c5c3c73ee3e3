/*
 * Holds one entry of connection details: name, type, status flag and value, plus an untyped action
 * with its ActionType, defaulting to ActionIntent, and an optional customIcon.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

class ConnectionInfo(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("type")
    var type: DetailInfoType,
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("value")
    var value: String = "",
    @SerializedName("action")
    var action: Any,
    @SerializedName("actionType")
    var actionType: ActionType = ActionType.ActionIntent,
    @SerializedName("customIcon")
    var customIcon : Int? = null
)
