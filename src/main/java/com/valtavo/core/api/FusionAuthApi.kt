/*
 * Declares three suspend Retrofit calls whose paths come from constants shared with the OAuth
 * code. Answers arrive bare, with no Envelope, so only the HTTP status tells success.
 */
package com.valtavo.core.api

import com.valtavo.core.data.authenticate.oauth.URL_DEVICE_AUTHORIZE
import com.valtavo.core.data.authenticate.oauth.URL_REVOKE_TOKEN
import com.valtavo.core.data.authenticate.oauth.URL_USERINFO
import com.valtavo.core.model.DeviceAuthorizeResponse
import com.valtavo.core.model.UserInfoResponse
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The sign-in server's device authorization, user info and refresh-token endpoints.
 */
interface FusionAuthApi {

    @FormUrlEncoded
    @POST(URL_DEVICE_AUTHORIZE)
    suspend fun getDeviceAuthorization(
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>
    ): Response<DeviceAuthorizeResponse>

    /**
     * Takes no arguments, so the access token that the user info endpoint needs has to travel in a
     * header set on the HTTP client.
     */
    @GET(URL_USERINFO)
    suspend fun getUserInfo(): Response<UserInfoResponse>

    /** Revokes the refresh token named in params ("token"). */
    @DELETE(URL_REVOKE_TOKEN)
    suspend fun refreshJwt(@QueryMap params: Map<String, @JvmSuppressWildcards String>): Response<Any>
}
