package com.lorrovia.proxy.data.repository.local

import com.google.gson.Gson
import com.lorrovia.proxy.AtomProxyManager
import com.lorrovia.proxy.data.model.response.ProxyChannelResponse
import com.lorrovia.proxy.data.model.response.ProxyCountryResponse
import java.io.File

/**
 * The proxy client's files: the last channel and country lists, and the stored access tokens.
 */
internal class ProxyLocalDataSource {

    private val gson = Gson()

    private fun file(name: String) = File(AtomProxyManager.instance.getFilesDir(), name)

    fun saveChannelsToFile(response: ProxyChannelResponse) {
        file(CHANNELS_FILE).writeText(gson.toJson(response))
    }

    fun saveCountriesToFile(response: ProxyCountryResponse) {
        file(COUNTRIES_FILE).writeText(gson.toJson(response))
    }

    /**
     * The stored list, or null when none was stored or it does not parse.
     */
    fun getChannels(accessToken: String, params: Map<String, String?>?): ProxyChannelResponse? =
        read(CHANNELS_FILE, ProxyChannelResponse::class.java)

    fun getCountries(accessToken: String, params: Map<String, String?>?): ProxyCountryResponse? =
        read(COUNTRIES_FILE, ProxyCountryResponse::class.java)

    /**
     * Deletes the stored tokens of every user; true when nothing stored is left.
     */
    fun logout(): Boolean {
        val prefsDir = File(AtomProxyManager.instance.getFilesDir().parentFile, "shared_prefs")
        val files = prefsDir.listFiles { f -> f.name.startsWith("atom_proxy_") } ?: return true
        return files.map { it.delete() }.all { it }
    }

    private fun <T> read(name: String, type: Class<T>): T? {
        val f = file(name)
        if (!f.exists()) return null
        return runCatching { gson.fromJson(f.readText(), type) }.getOrNull()
    }

    private companion object {
        const val CHANNELS_FILE = "proxy_channels.json"
        const val COUNTRIES_FILE = "proxy_countries.json"
    }
}
