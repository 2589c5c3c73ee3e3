package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
/**
 * country, slug and recommendedProtocol default to empty strings, while the other text fields
 * default to null.
 */
internal class InventoryChannel {
    @Json(name = "country")
    @SerializedName("country")
    var country: String = ""

    @Json(name = "slug")
    @SerializedName("slug")
    var slug: String = ""

    @Json(name = "icon_url")
    @SerializedName("icon_url")
    var iconUrl: String? = null

    @Json(name = "id")
    @SerializedName("id")
    var id: Int? = 0

    /**
     * The property name differs from its key: url is read from "channel_url".
     */
    @Json(name = "channel_url")
    @SerializedName("channel_url")
    var url: String? = null

    @Json(name = "name")
    @SerializedName("name")
    var name: String? = null

    @Json(name = "order")
    @SerializedName("order")
    var order: Int? = 0

    @Json(name = "package_name_amazon_fs")
    @SerializedName("package_name_amazon_fs")
    var packageNameAmazonFireStick: String? = null
        private set

    @Json(name = "package_name_android_tv")
    @SerializedName("package_name_android_tv")
    var packageNameAndroidTv: String? = null
        private set

    @Json(name = "package_name_android")
    @SerializedName("package_name_android")
    var packageNameAndroid: String? = null
        private set

    /**
     * Stored under the key "protocols", not "protocol_mapping".
     */
    @Json(name = "protocols")
    @SerializedName("protocols")
    var protocolMapping: List<InventoryProtocolMap>? = null
        private set

    @Json(name = "is_freemium")
    @SerializedName("is_freemium")
    var isFreemium: Boolean = false

    @Json(name = "recommended_protocol")
    @SerializedName("recommended_protocol")
    var recommendedProtocol: String = ""
}
