package com.lorrovia.core.models

import pc.b_2

/**
 * Mutable fields with defaults, so a deserializer can fill them by the b_2 keys.
 */
class AccessToken {
    @b_2("accessToken")
    var accessToken: String? = null

    @b_2("refreshToken")
    var refreshToken: String? = null

    @b_2("resellerUid")
    var resellerUid: String? = null

    @b_2("resellerId")
    var resellerId: String? = null

    /**
     * Non-null Int starting at 0, unlike the nullable string fields.
     */
    @b_2("expiry")
    var expiry = 0
}
