/*
 * Provides stateless helpers for the SDK: API hostnames read from the configured URLs, the current
 * process name, Gson serialization, a summary of the active network, a label for a list of shield
 * features, and a check for JSON parse errors. The serialization helper comes in two forms: one
 * converts on an IO coroutine and then calls back on the main thread, and the other converts on
 * the caller's thread. Network detection picks a ConnectivityManager API by SDK level, and both
 * paths build the same NetworkData shape. Nothing is cached, so each call reads its system service
 * or config again.
 */
package com.lorrovia.sdk.android.common

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.annotation.RequiresApi
import com.lorrovia.sdk.android.data.model.NetworkData
import com.lorrovia.sdk.android.data.model.NetworkType
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Utils {

    /**
     * Keeps only the host part of the configured URL, and a URL without a host gives an empty
     * string instead of null.
     */
    fun primaryHost(context: Context) = Uri.parse(ApiUrls.getInstance(context).baseUrl).host ?: ""

    fun secondaryHost(context: Context) =
        Uri.parse(ApiUrls.getInstance(context).secondary_base_url).host ?: ""

    fun getCurrentProcessName(context: Context): String? {
        val currentPid = android.os.Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches this process's pid against the running processes, and gives null when that list
        // is null or no entry matches.
        return manager.runningAppProcesses?.firstOrNull { it.pid == currentPid }?.processName
    }

    // Serializes in the background and hands the JSON to the callback on the main thread.
    fun <T> objectToString(o: Any?, callback: (String) -> T) {
        CoroutineScope(Dispatchers.IO).launch {
            val string = try {
                Gson().toJson(o)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            withContext(Dispatchers.Main) {
                callback.invoke(string)
            }
        }
    }

    /**
     * Uses the same Gson conversion as the callback form but blocks the calling thread, and any
     * failure gives an empty string.
     */
    fun objectToStringSync(data: Any?): String {
        return try {
            Gson().toJson(data)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getInternetInfo(context: Context): NetworkData {
        // The validated-capabilities API needs M or later, so older devices fall back to the
        // deprecated NetworkInfo check.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            isConnectedOnPostMDevices(context)
        } else {
            isConnectedOnPreMDevices(context)
        }
    }

    @RequiresApi(android.os.Build.VERSION_CODES.M)
    private fun isConnectedOnPostMDevices(context: Context): NetworkData {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        // Counts as connected only when the network has both the INTERNET and VALIDATED
        // capabilities, and a missing active network gives null capabilities and therefore false.
        val isConnectedToInternet =
            networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // A network can carry several transports, so a VPN over Wi-Fi yields [WIFI, VPN], always
        // listed in the order WIFI, CELLULAR, VPN.
        val types = arrayListOf<NetworkType>()
        networkCapabilities?.let {
            if (it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                types.add(NetworkType.WIFI)
            }
            if (it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                types.add(NetworkType.CELLULAR)
            }
            if (it.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                types.add(NetworkType.VPN)
            }
        }
        return NetworkData(isConnectedToInternet, types)
    }

    private fun isConnectedOnPreMDevices(context: Context): NetworkData {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        // On older devices a network that is still connecting also counts as connected, which is
        // looser than the validated check.
        val isConnectedToInternet = netInfo != null && netInfo.isConnectedOrConnecting
        val types = arrayListOf<NetworkType>()
        // A NetworkInfo reports one type, so at most one entry is added, and any other type leaves
        // the list empty.
        if (netInfo?.type == ConnectivityManager.TYPE_WIFI) {
            types.add(NetworkType.WIFI)
        }
        if (netInfo?.type == ConnectivityManager.TYPE_MOBILE) {
            types.add(NetworkType.CELLULAR)
        }
        if (netInfo?.type == ConnectivityManager.TYPE_VPN) {
            types.add(NetworkType.VPN)
        }
        return NetworkData(isConnectedToInternet, types)
    }

    fun getAtomShieldFeatures(features: List<AtomShieldFeature>): String {
        return if (features.isEmpty()) {
            ""
        } else {
            // Wraps each feature's string form in backticks, so [A, B] becomes "`A` and `B`".
            features.joinToString(" and ") {
                "`$it`"
            }
        }
    }

    fun isJsonException(e: Throwable): Boolean {
        // Covers Moshi's data and encoding errors as well as Gson's parse error.
        return e is JsonDataException || e is JsonEncodingException || e is JsonParseException
    }

    fun getLocalizedMessage(t: Throwable?): String {
        // Uses the message first, then the localized message, and gives an empty string for a null
        // throwable or when both are null.
        return t?.message ?: t?.localizedMessage ?: ""
    }
}
