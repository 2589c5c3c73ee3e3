/*
 * Stores and loads Expirable<AccessToken> values as Gson JSON strings in a Storage, under keys the
 * caller chooses. The read methods return null when a stored string cannot be parsed or does not
 * exist. The companion keeps a single shared Datasource, built from the first Context it receives.
 */
package app.storage

import android.content.Context
import com.lorrovia.core.db.Datasource
import com.lorrovia.core.db.Storage
import com.lorrovia.core.models.AccessToken
import com.lorrovia.core.models.Expirable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AccessTokenDatasource(context: Context) : Datasource {

    private val storage: Storage = PendingIntents.instance(context)
    private val gson = Gson()

    /**
     * These subclasses capture the generic type Expirable<AccessToken> despite erasure, so Gson
     * knows how to build the wrapper and its value. All three describe the same type.
     */
    class GetTokenType : TypeToken<Expirable<AccessToken>>()
    class SaveTokenType : TypeToken<Expirable<AccessToken>>()
    class GetExpirableTokenType : TypeToken<Expirable<AccessToken>>()

    override fun getAccessToken(key: String): AccessToken? {
        return try {
            val type = GetTokenType().type
            val fromJson: Expirable<AccessToken>? = gson.fromJson(storage.getString(key, ""), type)
            // If the string parses, the wrapper is dropped and only the token is returned, so its
            // expiry data is lost.
            fromJson?.value
        } catch (e: Exception) {
            null
        }
    }

    override fun getExpirableAccessToken(key: String): Expirable<AccessToken>? {
        return try {
            val type = GetExpirableTokenType().type
            gson.fromJson(storage.getString(key, ""), type)
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun remove(key: String): Boolean? {
        return storage.remove(key)
    }

    override fun saveAccessToken(key: String, token: Expirable<AccessToken>?) {
        val type = SaveTokenType().type
        // A null token is written as the JSON text "null", which reads back as null.
        val tokenString = gson.toJson(token, type)
        storage.setString(key, tokenString)
    }

    companion object {
        var instance: Datasource? = null

        /**
         * Later calls return the cached object and ignore their context. Because instance is a
         * public var, it can also be replaced from outside.
         */
        fun getInstance(context: Context): Datasource =
            instance ?: AccessTokenDatasource(context).also { instance = it }
    }
}
