/*
 * Declares Retrofit endpoints that return the raw ResponseBody wrapped in a Deferred, so parsing
 * is left to callers. Each call supplies the full target address through @Url, which is why the
 * path in each verb annotation is empty.
 */
package com.garvefen.core.iNetwork

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import okhttp3.ResponseBody

internal interface INetworkApi {
    /**
     * Each params entry is sent as a query-string pair on the given URL.
     */
    @GET("")
    fun callGetRequest(@Url url: String, @QueryMap params: Map<String, String>, @HeaderMap headers:HashMap<String,String>?): Deferred<Response<ResponseBody>>

    /**
     * Sends params as form-encoded body fields, with the headers as the GET call does.
     */
    @POST("")
    @FormUrlEncoded
    fun callPostRequest(@Url url: String, @FieldMap params: Map<String, String>, @HeaderMap headers:HashMap<String,String>?): Deferred<Response<ResponseBody>>
}
