package com.lorrovia.core.iNetwork

import com.lorrovia.core.models.AccessToken

interface IAuthenticationNetwork {
    /**
     * Takes a refresh token besides the secret key; only the refresh token may be null.
     */
    suspend fun getAccessToken(url: String, secretKey: String, refreshToken: String?): AccessToken
}
