/*
 * Holds one outcome of an HTTP exchange for tracking: a success, a failed response, or a thrown
 * exception, each with its request.
 */
package com.lorrovia.sdk.android.network

import okhttp3.Request
import okhttp3.Response

internal sealed class ApiStatus {
    data class SUCCESS(val request: Request, val response: Response) : ApiStatus()
    data class FAIL(val request: Request, val response: Response) : ApiStatus()
    data class EXCEPTION(val request: Request, val exception: Exception) : ApiStatus()
}
