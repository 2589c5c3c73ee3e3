/*
 * Access-token response: the shared header plus an optional token body read from the body key.
 */
package com.lorrovia.proxy.data.model.response

import com.lorrovia.proxy.data.model.ProxyAccessTokenData
import com.google.gson.annotations.SerializedName as FieldAlias

data class AccessTokenResponse(
    @FieldAlias("body")
    val body: ProxyAccessTokenData? = null,
): ProxyBaseResponse()
