package com.valtavo.core.api

import com.valtavo.core.data.authenticate.oauth.URL_TOKEN
import com.valtavo.core.model.AccessToken
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The sign-in server's token endpoint, called blocking (execute()) by AccessTokenRemoteDataSource.
 */
interface AuthApi {

    @FormUrlEncoded
    @POST(URL_TOKEN)
    fun requestAccessToken(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<AccessToken>
}
