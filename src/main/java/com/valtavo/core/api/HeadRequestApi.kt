package com.valtavo.core.api

import retrofit2.Response
import retrofit2.http.HEAD

/**
 * A HEAD request to the sign-in server, to see that it answers.
 */
interface HeadRequestApi {

    @HEAD("headRequest")
    suspend fun headRequest(): Response<Unit>
}
