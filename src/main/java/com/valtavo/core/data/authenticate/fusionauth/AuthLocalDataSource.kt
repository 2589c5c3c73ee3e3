/*
 * Persists a device authorization response, wrapped in an Expirable, as one JSON string in plain
 * preferences and reads back the wrapped value.
 */
package com.valtavo.core.data.authenticate.fusionauth

import app.preferences.PlainPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.core.model.DeviceAuthorizeResponse
import com.valtavo.core.model.Expirable
import java.lang.reflect.Type

class AuthLocalDataSource(
    private val storage: PlainPreferences,
    private val gson: Gson,
) {

    fun getDeviceAuthorization(): DeviceAuthorizeResponse? {
        try {
            // The TypeToken keeps the generic Expirable<DeviceAuthorizeResponse> type, which Gson
            // cannot recover from a class literal alone.
            val type: Type = object : TypeToken<Expirable<DeviceAuthorizeResponse?>?>() {}.type
            return gson.fromJson<Expirable<DeviceAuthorizeResponse>>(
                storage.getString(KEY_DEVICE_CODE, ""),
                type
            ).value
        } catch (unused: Exception) {
            // Any exception while reading, parsing or unwrapping yields null, and expiry is not
            // checked here.
            return null
        }
    }

    /**
     * Passing null stores a JSON null, which overwrites any earlier authorization.
     */
    fun setDeviceAuthorization(deviceAuthorization: Expirable<DeviceAuthorizeResponse>?) {
        storage.setString(
            KEY_DEVICE_CODE,
            gson.toJson(
                deviceAuthorization,
                object : TypeToken<Expirable<DeviceAuthorizeResponse?>?>() {}.type
            )
        )
    }

    companion object {
        private const val KEY_DEVICE_CODE: String = "DEVICE_AUTHORIZE"
    }
}
