/*
 * Requests an access token by posting a secret key, or a refresh token when one is given, through
 * the inherited network layer. getAccessToken must run first, because it sets the lateinit URL and
 * key that authenticate reads.
 */
package app.auth

import android.content.Context
import app.atom.AtomNetwork
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.iNetwork.IAuthenticationNetwork
import com.lorrovia.core.iNetwork.IBaseNetwork
import com.lorrovia.core.models.AccessToken
import java.util.LinkedHashMap

class AuthNetwork(context: Context) : AtomNetwork(context), IAuthenticationNetwork {

    override var apiRequestType = IBaseNetwork.ApiRequestType.POST

    override lateinit var apiUrl: String

    private lateinit var secretKey : String

    /**
     * Reads return the inherited queryParams, and assignments are ignored.
     */
    override var apiParams: LinkedHashMap<String, String>
        get() = queryParams
        set(value) {}

    private suspend fun authenticate(optRefreshToken : String?): AccessToken {

        val hd = java.util.HashMap<String,String>()

        queryParams["secretKey"] = secretKey
        queryParams["grantType"] = "secret"
        // queryParams persists across calls, so a refreshToken left by an earlier refresh is
        // dropped before each new grant.
        queryParams.remove("refreshToken")

        if (optRefreshToken != null){
            queryParams["grantType"] = "refresh"
            queryParams["refreshToken"] = optRefreshToken!!
        }

        val apiEnvelope = requestAccessToken(apiUrl, queryParams, hd)

        // A non-success code, or a success with a null body, falls through to the final throw with
        // the header's code and message.
        val header = apiEnvelope?.header ?: throw AtomException(errorCode = 5081, "Header is null")
        if (header.code == apiSuccessCode){

            apiEnvelope?.body?.let { data ->

                return data
            }
        }
        throw AtomException(header.code, header.message ?: "")
    }

    override suspend fun getAccessToken(apiUrl: String, secretKey: String, optRefreshToken : String?): AccessToken {

        this.apiUrl = apiUrl
        this.secretKey = secretKey

        return authenticate(optRefreshToken)
    }
}
