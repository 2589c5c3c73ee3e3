/*
 * Resolves an access token from a URL and secret key; unlike IAuthenticationNetwork, no refresh
 * token is passed.
 */
package com.lorrovia.core.iService

import com.lorrovia.core.models.AccessToken

interface IAuthenticationService {
    suspend fun getAccessToken(url: String, secretKey: String): AccessToken
}
