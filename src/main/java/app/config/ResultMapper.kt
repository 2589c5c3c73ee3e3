/*
 * Converts Retrofit responses into Result values, either directly or by unwrapping an Envelope.
 * Both extension functions follow the same shape. A successful HTTP status gives Success only when
 * the payload checks out. A 400 status parses the error body into an ApiException. Any other
 * failure, or a 400 body that cannot be parsed, becomes a NetworkException whose text ends with
 * code() and message().
 */
package app.config

import retrofit2.Response
import com.google.gson.Gson
import com.valtavo.core.api.Envelope
import com.valtavo.core.api.Result
import com.valtavo.core.util.ApiException
import com.valtavo.core.util.NetworkException
import java.lang.reflect.Type
import org.json.JSONObject
import com.google.gson.reflect.TypeToken

/**
 * Success needs a body. A null body gives ApiException built from message() and code().
 */
fun <T : Any> Response<T>.toResult(): Result<T> {
    return when (isSuccessful) {
        true -> {
            body()?.let { Result.Success(body()!!) }
                ?: Result.Error(ApiException(message(), code(), null))
        }
        else -> {
            when (code()) {
                400 -> {
                    try {
                        // string() consumes the error body, and a missing body becomes empty text,
                        // which JSONObject rejects, so control goes to the NetworkException branch
                        // below.
                        val json = JSONObject(errorBody()?.string() ?: "")
                        val error = if (json.has("error")) json.getString("error") else ""
                        val errorDescription =
                            if (json.has("error_description")) json.getString("error_description") else ""
                        // Missing keys default to empty text. A missing response_code falls back
                        // to code().
                        val responseCode =
                            if (json.has("response_code")) json.getInt("response_code") else code()
                        // For a 400 body {"error":"invalid_grant","error_description":"Bad login"}
                        // this yields ApiException("Bad login", 400, "invalid_grant").
                        Result.Error(ApiException(errorDescription, responseCode, error))
                    } catch (e: Exception) {
                        // A body that is not a JSON object, or a response_code that cannot be read
                        // as an int, lands here.
                        Result.Error(
                            NetworkException(
                                "Something went wrong, Please try again later or contact support: ${code()} ${message()}"
                            )
                        )
                    }
                }
                else -> {
                    Result.Error(
                        NetworkException(
                            "Something went wrong, Please try again later or contact support: ${code()} ${message()}"
                        )
                    )
                }
            }
        }
    }
}

fun <T : Any> Response<Envelope<T>>.toEnvelopeResult(): Result<T> {
    return when (isSuccessful) {
        // A 2xx response with no body gives NetworkException here, whereas toResult gives
        // ApiException in that case.
        true ->
            body()?.let {
                when (it.code) {
                    // Only envelope code 200 is Success, even when isSuccessful is true.
                    200 -> Result.Success(it.data)
                    else -> Result.Error(ApiException(it.message, it.code, null))
                }
            } ?: Result.Error(
                NetworkException(
                    "Something went wrong, Please try again later or contact support: ${code()} ${message()}"
                )
            )
        else -> {
            when (code()) {
                400 -> {
                    try {
                        // The data field is read as Any, and only the envelope's message and code
                        // are used.
                        val listType: Type = object : TypeToken<Envelope<Any>>() {}.type
                        // A missing error body makes Gson return null, and reading message on it
                        // then throws, which the catch turns into NetworkException.
                        val envelope =
                            Gson().fromJson<Envelope<T>>(errorBody()?.string(), listType)
                        Result.Error(ApiException(envelope.message, envelope.code, null))
                    } catch (e: Exception) {
                        Result.Error(
                            NetworkException(
                                "Something went wrong, Please try again later or contact support: ${code()} ${message()}"
                            )
                        )
                    }
                }
                else -> {
                    // Any status other than 400 ends here. For example, 500 with message Internal
                    // Server Error gives text ending in "500 Internal Server Error".
                    Result.Error(
                        NetworkException(
                            "Something went wrong, Please try again later or contact support: ${code()} ${message()}"
                        )
                    )
                }
            }
        }
    }
}
