package com.valtavo.core.model

import app.config.RsaDecryptor
import json.FieldAlias

data class ClaimCredentialsResponse(
    @FieldAlias("username") val username : String,
    @FieldAlias("secret") val secret : String
) {
    /**
     * The secret is decrypted on every call, and any decryption failure reaches the caller as an
     * exception.
     */
    @Throws(Exception::class)
    fun toVpnCredentials(decryptKey: RsaDecryptor) : UserResponse.VPNCredentials {
        return UserResponse.VPNCredentials(
            username,
            decryptKey.decrypt(secret)
        )
    }
}
