/*
 * Gson model of one channel, extending UpdateModel. It carries its attributes, protocols, links
 * and one package name for each device family.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class ChannelsModel : UpdateModel() {
    @SerializedName("custom_attributes")
    var customAttributes: List<CustomAttributesModel>? = null

    var slug: String? = null

    var country: String? = null

    @SerializedName("protocols")
    var protocols: List<ServerProtocolModel>? = null

    @SerializedName("channel_url")
    var url: String? = null

    @SerializedName("icon_url")
    var iconUrl: String? = null

    var name: String? = null

    /**
     * This is a nullable Int, so a missing id stays null instead of becoming 0.
     */
    var id: Int? = null

    /**
     * There are three separate package-name fields, for Android TV, Android and Amazon Fire Stick,
     * and any of them is null when its key is absent.
     */
    @SerializedName("package_name_android_tv")
    var packageNameAndroidTv: String? = null

    @SerializedName("package_name_android")
    var packageNameAndroid: String? = null

    @SerializedName("package_name_amazon_fs")
    var packageNameAmazonFireStick: String? = null

}
