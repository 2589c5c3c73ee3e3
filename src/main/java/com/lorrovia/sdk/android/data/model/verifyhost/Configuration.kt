/*
 * Holds one configuration string and its version as read from JSON; either stays null when its key
 * is missing.
 */
package com.lorrovia.sdk.android.data.model.verifyhost

import androidx.annotation.Keep
import com.squareup.moshi.Json as SmartConnectDelayedTask
import com.google.gson.annotations.SerializedName as FieldAlias

@Keep
class Configuration {
    @FieldAlias("configuration")
    @SmartConnectDelayedTask(name = "configuration")
    var configuration: String? = null

    /**
     * Maps the snake_case key configuration_version onto the camelCase property.
     */
    @FieldAlias("configuration_version")
    @SmartConnectDelayedTask(name = "configuration_version")
    var configurationVersion: String? = null
}
