/*
 * Declares Retrofit GET endpoints that fetch per-reseller JSON files and an API URL list under
 * fixed versioned paths, relative to the Retrofit instance's base URL.
 */
package com.lorrovia.sdk.android.data

import com.lorrovia.sdk.android.PolicyJsonResponse
import com.lorrovia.sdk.android.data.model.Envelope
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * For S3 related api calls
 */
internal interface AtomS3Api {
    /**
     * Returns untyped Any, which suits processS3RawResponse. The Envelope-typed endpoints suit
     * processS3Response. Retrofit URL-encodes resellerId before placing it in the path.
     */
    @GET("android/4.8.0/localdata_{resellerId}.json")
    suspend fun getLocaldataJson(@Path("resellerId") resellerId: String): Response<Any>

    @GET("android/4.8.0/remoteconfig_{resellerId}.json")
    suspend fun getRemoteConfigJson(@Path("resellerId") resellerId: String): Response<Any>

    @GET("android/4.8.0/api_urls.json")
    suspend fun getApiUrl(): Response<Envelope<ApiUrls>>

    @GET("policy/android/4.8.0/policyjson_{resellerId}.json")
    suspend fun getPolicyJson(@Path("resellerId") resellerId: String): Response<Envelope<PolicyJsonResponse>>
}
