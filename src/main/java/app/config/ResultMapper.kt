package app.config

import bm.a0_2
import com.google.gson.Gson
import com.valtavo.core.api.Envelope
import com.valtavo.core.api.Result
import com.valtavo.core.util.ApiException
import com.valtavo.core.util.NetworkException
import java.lang.reflect.Type
import org.json.JSONObject
import sc.a_2

/**
 * Success needs b to be non-null. A null b gives ApiException built from a.c and a.d.
 */
fun <T : Any> a0_2<T>.toResult(): Result<T> {
    return when (a.N) {
        true -> {
            b?.let { Result.Success(b!!) }
                ?: Result.Error(ApiException(a.c, a.d, null))
        }
        else -> {
            when (a.d) {
                400 -> {
                    try {
                        // A null body becomes empty text, which JSONObject rejects, so it ends in
                        // the catch below.
                        val json = JSONObject(c?.i() ?: "")
                        val error = if (json.has("error")) json.getString("error") else ""
                        val errorDescription =
                            if (json.has("error_description")) json.getString("error_description") else ""
                        // Missing keys default to empty text. A missing response_code falls back
                        // to a.d.
                        val responseCode =
                            if (json.has("response_code")) json.getInt("response_code") else a.d
                        Result.Error(ApiException(errorDescription, responseCode, error))
                    } catch (e: Exception) {
                        Result.Error(
                            NetworkException(
                                "Something went wrong, Please try again later or contact support: ${a.d} ${a.c}"
                            )
                        )
                    }
                }
                else -> {
                    Result.Error(
                        NetworkException(
                            "Something went wrong, Please try again later or contact support: ${a.d} ${a.c}"
                        )
                    )
                }
            }
        }
    }
}

fun <T : Any> a0_2<Envelope<T>>.toEnvelopeResult(): Result<T> {
    return when (a.N) {
        true ->
            b?.let {
                when (it.code) {
                    // Only envelope code 200 is Success, even when a.N is true.
                    200 -> Result.Success(it.data)
                    else -> Result.Error(ApiException(it.message, it.code, null))
                }
            } ?: Result.Error(
                NetworkException(
                    "Something went wrong, Please try again later or contact support: ${a.d} ${a.c}"
                )
            )
        else -> {
            when (a.d) {
                400 -> {
                    try {
                        // T is erased at runtime, so the token is built for Envelope<Any>. Only
                        // message and code are read.
                        val listType: Type = object : a_2<Envelope<Any>>() {}.type
                        val envelope =
                            Gson().fromJson<Envelope<T>>(c?.i(), listType)
                        Result.Error(ApiException(envelope.message, envelope.code, null))
                    } catch (e: Exception) {
                        Result.Error(
                            NetworkException(
                                "Something went wrong, Please try again later or contact support: ${a.d} ${a.c}"
                            )
                        )
                    }
                }
                else -> {
                    Result.Error(
                        NetworkException(
                            "Something went wrong, Please try again later or contact support: ${a.d} ${a.c}"
                        )
                    )
                }
            }
        }
    }
}
