/*
 * Carries admin settings that Gson parses from snake_case keys: a uuid plus two enabled flags.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class AdminInfo(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("dpc_enabled")
    val dpcEnabled: Boolean,
    @SerializedName("user_configuration_enabled")
    val ucEnabled: Boolean
)
