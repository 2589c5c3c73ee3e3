/*
 * Turns a Retrofit Response into an AtomNetworkResult. A 2xx status with a body becomes Success,
 * while a missing body or a non-2xx status becomes an Error carrying an AtomAPIException. The
 * Envelope variant also checks the header code before it unwraps the inner body.
 */
package com.lorrovia.sdk.android.data

import com.lorrovia.core.exceptions.AtomAPIException
import com.lorrovia.sdk.android.data.model.Envelope
import retrofit2.Response

internal fun <T> Response<T>.processS3RawResponse(): AtomNetworkResult<T> {
    return if (this.isSuccessful) {
        val body = this.body()

        if (body != null) {
            AtomNetworkResult.Success(body)
        } else {
            // A successful status with a null body still yields an Error, using the HTTP status
            // code and reason phrase.
            val exception = AtomAPIException(code(), message())
            AtomNetworkResult.Error(exception)
        }
    } else {
        // Non-2xx responses put the raw error body text into the message. If there is no error
        // body, the text reads "null".
        val exception = AtomAPIException(
            code(),
            "Something went wrong, code: ${code()} : ${this.errorBody()?.string()}"
        )
        AtomNetworkResult.Error(exception)
    }
}


internal fun <T> Response<Envelope<T>>.processS3Response(): AtomNetworkResult<T> {
    return if (this.isSuccessful) {
        val body = this.body()

        if (body != null) {
            // a header code of 1 marks a successful envelope
            val data = body.body
            if (body.header.code == 1 && data != null) {
                AtomNetworkResult.Success(data)
            } else {
                // The error code here comes from the envelope header, not from HTTP. For example,
                // HTTP 200 with header code 0 gives an Error with code 0, and header code 1 with a
                // null body also fails.
                val exception = AtomAPIException(body.header.code, body.header.message.orEmpty())
                AtomNetworkResult.Error(exception)
            }
        } else {
            val exception = AtomAPIException(code(), message())
            AtomNetworkResult.Error(exception)
        }
    } else {
        val exception = AtomAPIException(
            code(),
            "Something went wrong, code: ${code()} : ${this.errorBody()?.string()}"
        )
        AtomNetworkResult.Error(exception)
    }
}
