/*
 * Supplies a single access token by checking an in-memory map, then the stored tokens, then the
 * network, in that order. getInstance builds one AuthService on its first call and returns that
 * same object afterwards, ignoring the context passed later. Every lookup uses one fixed key, so
 * each cache holds at most one token.
 */
package app.auth

import android.content.Context
import app.storage.AccessTokenDatasource
import com.lorrovia.core.exceptions.AtomAPIException
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.iNetwork.IBaseNetwork
import com.lorrovia.core.iService.IAuthenticationService
import com.lorrovia.core.models.AccessToken
import com.lorrovia.core.models.Expirable
import com.lorrovia.core.models.expireAt
import java.util.LinkedHashMap

class AuthService(context: Context) : IAuthenticationService{

    companion object {

        var instance: IAuthenticationService? = null

        fun getInstance(context: Context): IAuthenticationService =
            instance ?: AuthService(context).also { instance = it }
    }

    private val authNetwork = AuthNetwork(context).also {
        it.apiRequestType = IBaseNetwork.ApiRequestType.POST
    }

    private val datasource = AccessTokenDatasource.getInstance(context)
    private val memoryCache = LinkedHashMap<String, Expirable<AccessToken>>()

    override suspend fun getAccessToken(apiUrl: String, secretKey: String): AccessToken {

        val key = "key_access_token"
        try {

            // An entry whose value is null falls through to the datasource instead of being
            // returned.
            if (memoryCache.containsKey(key)) {

                memoryCache[key]?.value?.let {

                    return it
                }
            }

            val expirableAccessToken = datasource.getExpirableAccessToken(key)

            // A stored token with a non-null value is copied into the memory cache and returned
            // without a network call.
            if (expirableAccessToken?.value != null) {

                memoryCache.remove(key)
                memoryCache[key] = expirableAccessToken

                return expirableAccessToken.value!!
            }

            // Otherwise the stored entry's expiredData supplies a refresh token only when it is
            // non-empty. With none, AuthNetwork uses the secret grant.
            var refreshToken: String? = null
            expirableAccessToken?.expiredData?.let { resellerAuthentication ->

                resellerAuthentication.refreshToken?.let { resellerToken ->

                    refreshToken = if (resellerToken.isNotEmpty()) resellerToken else refreshToken
                }
            }

            val token = authNetwork.getAccessToken(apiUrl, secretKey, refreshToken)
            // The new token is wrapped with its own expiry and written to both caches before it is
            // returned.
            val expirable = token.expireAt(token.expiry)

            memoryCache.remove(key)
            memoryCache[key] = expirable

            datasource.saveAccessToken(key, expirable)
            return token

        } catch (e: AtomAPIException) {

            // API failures are wrapped as code 5002 and leave both caches as they are.
            throw AtomException(5002, "Reseller authentication failed", e)
        } catch (e: java.lang.Exception) {

            // Any other failure clears both the memory entry and the stored entry, so the next
            // call goes back to the network. It is then wrapped as code 5003.
            memoryCache.remove(key)
            datasource.remove(key)
            throw AtomException(5003, "Reseller authentication failed", e)
        }
    }
}
