package com.lorrovia.core.models

import com.lorrovia.sdk.android.data.model.speedtest.Server

/**
 * A resolved location: the visible IP with the matching country and city, and the server answering
 * for it when known.
 */
class Location {
    var ip: String? = null
    var country: Country? = null
    var city: City? = null
    var server: Server? = null
}
