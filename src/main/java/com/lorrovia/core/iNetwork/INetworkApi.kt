/*
 * Retrofit endpoints with a per-call URL: POST sends params as form fields, GET as query
 * parameters plus headers; both return a Deferred raw Response.
 */
package com.lorrovia.core.iNetwork

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.util.HashMap
import okhttp3.ResponseBody

/**
 * Keeps Kotlin from emitting wildcard generic types, which Retrofit rejects in parameter types.
 */
@JvmSuppressWildcards
interface INetworkApi {
    @FormUrlEncoded
    @POST
    fun callPostRequest(
        @Url url: String?,
        @FieldMap params: Map<String?, String?>?
    ): Deferred<Response<ResponseBody?>>

    @GET
    fun callGetRequest(
        @Url url: String?,
        @QueryMap params: Map<String?, String?>?,
        @HeaderMap headers: HashMap<String?, String?>?
    ): Deferred<Response<ResponseBody?>>
}
