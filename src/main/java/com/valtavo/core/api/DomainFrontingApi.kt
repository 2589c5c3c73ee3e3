package com.valtavo.core.api

import retrofit2.Call
import retrofit2.http.GET

/**
 * The encrypted list of fronting domains, called blocking (execute()) by DomainProvider.
 */
interface DomainFrontingApi {

    @GET("encryptedDomainFrontingUrls")
    fun encryptedDomainFrontingUrls(): Call<String>
}
