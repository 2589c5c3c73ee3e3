/*
 * Saves and reads the OAuth access token under one key in the encrypted key-value store, as an
 * Expirable<AccessToken> turned into JSON. The plain preferences passed in are not read here.
 * saveAccessToken writes the whole wrapper, and both getters parse it back. Any failure to read,
 * such as a missing key (read as an empty string) or malformed JSON, comes back as null.
 */
package com.valtavo.core.data.authenticate.oauth

import app.preferences.KeyValueStore
import app.preferences.PlainPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.core.model.AccessToken
import com.valtavo.core.model.Expirable

class AccessTokenLocalDataSource(
    private val storage: PlainPreferences,
    private val encryptedStorage: KeyValueStore,
    val gson: Gson
) {
    companion object {
        private const val ACCESS_TOKEN_VALUE = "access_token"
    }

    fun getAccessToken(): AccessToken? {
        return try {
            // The anonymous TypeToken keeps the generic argument, so Gson can rebuild the nested
            // AccessToken inside Expirable.
            val type = object : TypeToken<Expirable<AccessToken>>() {}.type
            val expirable = gson.fromJson<Expirable<AccessToken>?>(
                encryptedStorage.getString(ACCESS_TOKEN_VALUE, ""),
                type
            )
            expirable?.value
        } catch (_: Exception) {
            null
        }
    }

    fun getRefreshAccessToken(): String? {
        return try {
            val type = object : TypeToken<Expirable<AccessToken>>() {}.type
            val expirable = gson.fromJson<Expirable<AccessToken>?>(
                encryptedStorage.getString(ACCESS_TOKEN_VALUE, ""),
                type
            )
            expirable?.expiredData?.refreshToken
        } catch (_: Exception) {
            null
        }
    }

    fun getTimeFiveMinuteBeforeAccessTokenExpiry(): Long {
        // expiresIn is divided by 60 and then reduced by five, so 3600 gives 55. No stored token
        // gives 0, and any value below 360 gives zero or less.
        val expiryTime = getAccessToken()?.expiresIn ?: return 0
        return (expiryTime / 60) - 5L
    }

    fun saveAccessToken(token: Expirable<AccessToken>) {
        val type = object : TypeToken<Expirable<AccessToken>>() {}.type
        encryptedStorage.setString(ACCESS_TOKEN_VALUE, gson.toJson(token, type))
    }
}
