/*
 * Header block of a proxy response, keyed by JSON names that include the hyphenated
 * Server-Checksum.
 */
package com.lorrovia.proxy.data.model

import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * Both codes default to -1.
 */
data class ProxyResponseHeader(
    @FieldAlias("code")
    val code: Int = -1,
    @FieldAlias("message")
    val message: String? = null,
    @FieldAlias("Server-Checksum")
    val serverChecksum: String? = null,
    @FieldAlias("response_code")
    val responseCode: Int = -1,
)
