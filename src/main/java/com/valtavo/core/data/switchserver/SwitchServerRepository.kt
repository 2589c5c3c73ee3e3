package com.valtavo.core.data.switchserver

import com.valtavo.core.atom.bpc.AtomDataManager.ServerFilter

/**
 * Reads return a new copy, empty for unknown names; writes store the caller's list itself, not a
 * copy.
 */
class SwitchServerRepository {

    //To store cached server filters by name
    private val cache = HashMap<String, ArrayList<ServerFilter>>()

    //Clear all cached data
    fun clearCache() { cache.clear() }

    //Get data from the cache based on name
    fun getServerFilter(name: String): ArrayList<ServerFilter> = ArrayList(this.cache[name] ?: emptyList())

    //Store server filter data based on name
    fun setServerFilter(name: String, serverFilter: ArrayList<ServerFilter>) { this.cache[name] = serverFilter }
}
