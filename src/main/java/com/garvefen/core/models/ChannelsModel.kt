package com.garvefen.core.models

import nc.b_2

/**
 * Every field is nullable, so callers must handle any of them being absent.
 */
class ChannelsModel : UpdateModel() {
    @b_2("custom_attributes")
    var customAttributes: List<CustomAttributesModel>? = null

    var slug: String? = null

    var country: String? = null

    @b_2("protocols")
    var protocols: List<ServerProtocolModel>? = null

    @b_2("channel_url")
    var url: String? = null

    @b_2("icon_url")
    var iconUrl: String? = null

    var name: String? = null

    var id: Int? = null

    /**
     * Each platform's package name is separate, and any of them may be null while the others are
     * set.
     */
    @b_2("package_name_android_tv")
    var packageNameAndroidTv: String? = null

    @b_2("package_name_android")
    var packageNameAndroid: String? = null

    @b_2("package_name_amazon_fs")
    var packageNameAmazonFireStick: String? = null

}
