/*
 * Maps a JSON username and encrypted secret to VPN credentials, decrypting only the secret.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import app.config.RsaDecryptor

data class ClaimCredentialsResponse(
    @SerializedName("username") val username : String,
    @SerializedName("secret") val secret : String
) {
    /**
     * Exceptions from decrypt reach the caller unchanged.
     */
    @Throws(Exception::class)
    fun toVpnCredentials(decryptKey: RsaDecryptor) : UserResponse.VPNCredentials {
        return UserResponse.VPNCredentials(
            username,
            decryptKey.decrypt(secret)
        )
    }
}
