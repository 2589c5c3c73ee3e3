/*
 * Maps one channel entry of the inventory JSON, holding its identity fields, display name and
 * icon, per-platform package names, protocol mappings, freemium flag and recommended protocol.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName as b_2
import com.squareup.moshi.Json as k_2

internal class InventoryChannel {
    @k_2(name = "country")
    @b_2("country")
    var country: String = ""

    @k_2(name = "slug")
    @b_2("slug")
    var slug: String = ""

    @k_2(name = "icon_url")
    @b_2("icon_url")
    var iconUrl: String? = null

    /**
     * id and order are nullable even though they default to 0, so a JSON null can be stored and
     * readers must handle both null and 0.
     */
    @k_2(name = "id")
    @b_2("id")
    var id: Int? = 0

    @k_2(name = "channel_url")
    @b_2("channel_url")
    var url: String? = null

    @k_2(name = "name")
    @b_2("name")
    var name: String? = null

    @k_2(name = "order")
    @b_2("order")
    var order: Int? = 0

    /**
     * The three package-name fields have private setters, so only this class or deserialization
     * can set them, and each may stay null.
     */
    @k_2(name = "package_name_amazon_fs")
    @b_2("package_name_amazon_fs")
    var packageNameAmazonFireStick: String? = null
        private set

    @k_2(name = "package_name_android_tv")
    @b_2("package_name_android_tv")
    var packageNameAndroidTv: String? = null
        private set

    @k_2(name = "package_name_android")
    @b_2("package_name_android")
    var packageNameAndroid: String? = null
        private set

    @k_2(name = "protocols")
    @b_2("protocols")
    var protocolMapping: List<InventoryProtocolMap>? = null
        private set

    @k_2(name = "is_freemium")
    @b_2("is_freemium")
    var isFreemium: Boolean = false

    @k_2(name = "recommended_protocol")
    @b_2("recommended_protocol")
    var recommendedProtocol: String = ""
}
