/*
 * Keeps the other-devices list as JSON in PlainPreferences under one key, with a bundled asset as
 * the fallback. getData reads preferences first; if no devices come back, it parses
 * other_devices.json, saves that list to preferences so later reads skip the asset, and returns
 * it.
 */
package com.valtavo.core.data.otherdevice

import android.content.Context
import app.preferences.PlainPreferences
import app.util2.ConnectionLocationKt.readAssetText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.core.model.OtherDevice
import com.valtavo.core.model.OtherDevices

class OtherDevicesLocalDataSource(
    private val context: Context,
    private val storage: PlainPreferences,
    val gson: Gson
) {
    private val _otherDeviceKey = "_other_devices"

    private fun getDataFromLocalAssets(): ArrayList<OtherDevice> {
        val data = readAssetText(context, "other_devices.json")
        val list = gson.fromJson(data, OtherDevices::class.java)
        val devices = ArrayList(list.devices)
        saveData(devices)
        return devices
    }

    private fun getSharedPrefData(): ArrayList<OtherDevice> {
        val devices = ArrayList<OtherDevice>()
        val type = object : TypeToken<ArrayList<OtherDevice>>() {}.type
        // Gson returns null for an empty stored string, so a missing key becomes an empty list
        // here.
        val list: List<OtherDevice> = gson.fromJson(storage.getString(_otherDeviceKey, ""), type)
            ?: listOf()
        devices.addAll(list)
        return devices
    }

    fun getData(): ArrayList<OtherDevice> {
        val data = getSharedPrefData()
        // A stored but empty list also falls through to the asset.
        if (data.isEmpty()) return getDataFromLocalAssets()
        return data
    }

    fun saveData(devices: List<OtherDevice>) {
        val type = object : TypeToken<ArrayList<OtherDevice>>() {}.type
        storage.setString(_otherDeviceKey, gson.toJson(devices, type))
    }
}
