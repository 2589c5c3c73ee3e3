/*
 * Mutable holder of user identity and password, with every field nullable.
 */
package com.lorrovia.proxy.data.model

data class ProxyCredentials(
    var userId: String?,
    var email: String?,
    var userName: String?,
    var clientType: String?,
    var password: String?,
)
