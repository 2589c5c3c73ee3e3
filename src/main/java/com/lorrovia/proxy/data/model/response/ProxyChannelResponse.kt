/*
 * Channel-list response in which the body key holds a list of channels alongside the inherited
 * header.
 */
package com.lorrovia.proxy.data.model.response

import com.lorrovia.proxy.data.model.ProxyChannel
import com.google.gson.annotations.SerializedName as FieldAlias

data class ProxyChannelResponse(
    @FieldAlias("body")
    val proxyChannels: List<ProxyChannel>
): ProxyBaseResponse()
