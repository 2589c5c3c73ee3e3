/*
 * Provides top-level helpers, exposed to Java as UtilsKt, for Gson mapping of JSON to models,
 * logging hooks, an airplane-mode check and masking of IP addresses.
 */
@file:JvmName("UtilsKt")

package com.lorrovia.sdk.android.common

import android.content.Context
import android.provider.Settings
import com.google.gson.Gson

internal inline fun <reified T> mapToDataModel(data: String?) : T? {
    return data?.run {
        // The reified T gives Gson the target class at runtime, and null input returns null
        // without parsing.
        Gson().fromJson(this, T::class.java)
    }
}

fun logD(message: String, tag: String = "") {
}
fun logE(message: String, tag: String = "") {
}


/**
 * Reads the global setting with a default of 0 when it is absent, so any nonzero value means
 * airplane mode is on.
 */
fun isAirplaneModeOn(context: Context) = Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0

// Zeroes the last segment of an IPv4 or IPv6 address; other input is returned unchanged.
fun replaceLastHostOfIPAddress(ip : String) : String {
    val sb = StringBuilder()
    if (Common.validateIPv4Address(ip)) {
        val replacedIp = ip.substring(0, ip.lastIndexOf("."))
        sb.append(replacedIp)
        sb.append(".0")
    } else if (Common.validateIPv6Address(ip)) {
        // For example, "fe80:0:0:0:0:0:0:1" becomes "fe80:0:0:0:0:0:0:0000".
        val replacedIp = ip.substring(0, ip.lastIndexOf(":"))
        sb.append(replacedIp)
        sb.append(":0000")
    } else {
        sb.append(ip)
    }
    return sb.toString()
}
