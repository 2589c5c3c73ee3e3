package com.lorrovia.proxy.utils

import android.content.Context
import android.content.SharedPreferences
import com.lorrovia.proxy.AtomProxyManager
import java.io.File

/**
 * Local storage of the SDK: text files in the app's files directory, and per-user preferences of
 * the proxy client.
 */
class OfflineDataProvider {

    /**
     * The file's text; throws when the file does not exist.
     */
    fun read(fileName: String): String = File(AtomProxyManager.instance.getFilesDir(), fileName).readText()

    fun updateFile(fileName: String, data: String) {
        File(AtomProxyManager.instance.getFilesDir(), fileName).writeText(data)
    }

    companion object {
        fun getSharedPreferences(userName: String): SharedPreferences =
            AtomProxyManager.instance.context.getSharedPreferences("atom_proxy_$userName", Context.MODE_PRIVATE)
    }
}
