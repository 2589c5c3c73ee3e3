/*
 * Access-token store keyed by string: plain and expirable reads may return null, removal suspends,
 * and saving accepts a null expirable token.
 */
package com.lorrovia.core.db

import com.lorrovia.core.models.AccessToken
import com.lorrovia.core.models.Expirable

interface Datasource {
    fun getAccessToken(key: String): AccessToken?
    fun getExpirableAccessToken(key: String): Expirable<AccessToken>?
    suspend fun remove(key: String): Boolean?
    fun saveAccessToken(link: String, accessToken: Expirable<AccessToken>?)
}
