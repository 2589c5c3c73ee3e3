/*
 * Watches API responses and sends an analytics event for failures. Each request proceeds first,
 * and the response body is then fully buffered and read from a copy, so the caller still gets an
 * unread body. The text is parsed as an Envelope to get an error code and message. For
 * unsuccessful responses whose path is not in a skip list, the request's parameters are collected
 * with sensitive values replaced by "**", and reportError decides from code and path whether to
 * send the event. Any exception in this work is printed, and the response is returned as it came.
 */
package app.connection

import analytics.EventTracker
import analytics2.AppEvent
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.valtavo.core.api.Envelope
import okio.Buffer
import okio.BufferedSource
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets.UTF_8
import org.json.JSONObject
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class ErrorReportingInterceptor(
    private val analytics: EventTracker
) : Interceptor {
    /**
     * Matched by exact key name, in JSON bodies and in query or form parameters alike.
     */
    private val sensitiveKeys = arrayOf(
        "refresh_token",
        "token",
        "client_secret",
        "push_token",
        "card_token",
        "purchase_token",
        "password"
    )

    /**
     * Only top-level keys are checked, so a sensitive key inside a nested object is printed with
     * its value. Example: {"user":"a","password":"p"} gives ["user : a", "password : **"], and an
     * empty or non-JSON body gives an empty array.
     */
    fun readMaskedBody(request: Request): Array<String> {
        return try {
            val buffer = Buffer()
            val maskedParams = mutableListOf<String>()
            request.body?.writeTo(buffer)
            val charset: Charset = request.body?.contentType()?.charset(UTF_8) ?: UTF_8
            val bodyString = buffer.clone().readString(charset)
            val jsonBody = JSONObject(bodyString)
            jsonBody.keys().forEach { key ->
                maskedParams.add("$key : ${if (sensitiveKeys.contains(key)) "**" else jsonBody[key]}")
            }
            maskedParams.toTypedArray()
        } catch (e: Exception) {
            arrayOf()
        }
    }

    fun parseQueryParams(query: String): Array<String> {
        val params = mutableListOf<String>()
        query.split("&").forEach {
            // limit = 2 keeps any later '=' in the value. Example: "token=abc&x=a%20b" gives
            // ["token : **", "x : a b"]. A malformed escape such as "%zz" leaves the raw value, a
            // name with no '=' gets an empty value, and names are compared without decoding.
            val pair = it.split('=', limit = 2)
            var value = try {
                URLDecoder.decode(pair.getOrElse(1) { "" }, UTF_8.toString())
            } catch (e: UnsupportedEncodingException) {
                pair.getOrElse(1) { "" }
            } catch (e: IllegalArgumentException) {
                pair.getOrElse(1) { "" }
            }
            if (sensitiveKeys.contains(pair[0])) value = "**"
            params.add("${pair[0]} : $value")
        }
        return params.toTypedArray()
    }

    fun collectParams(request: Request): Array<String> {
        return when (request.method) {
            "GET" -> {
                val query = request.url.query
                // A null or empty query returns an empty array rather than being split into one
                // blank parameter.
                if (query?.isNotEmpty() == true) parseQueryParams(query) else arrayOf()
            }

            "POST" -> {
                val body = request.body ?: return arrayOf()
                // A FormBody writes itself form-encoded, in the same shape as a query string, so
                // it reuses parseQueryParams.
                if (body is FormBody) {
                    try {
                        val buffer = Buffer()
                        body.writeTo(buffer)
                        val charset: Charset = body.contentType()?.charset(UTF_8) ?: UTF_8
                        val bodyString = buffer.readString(charset)
                        parseQueryParams(bodyString)
                    } catch (e: Exception) {
                        arrayOf()
                    }
                } else {
                    readMaskedBody(request)
                }
            }

            "PUT" -> readMaskedBody(request)
            else -> arrayOf()
        }
    }

    fun reportError(
        request: Request,
        stringBodyToDisplay: String,
        errorModel: Envelope<Any>?,
        response: Response,
        params: Array<String>
    ) {
        val httpUrl = request.url
        val domainPath = httpUrl.pathSegments.joinToString("/")

        // An empty body or a non-JSON error page has no envelope: code 0 and no reason.
        val code = errorModel?.code ?: 0
        var shouldReport = true
        // These exact code and path pairs are never reported. The same code on another path, or
        // another code on the same path, still is.
        if (code == 3067 && domainPath == "v1/app/user/configurationrules") shouldReport = false
        if (code == 5006 && domainPath == "v2/app/posture/rules") shouldReport = false
        if (code == 6004 && domainPath == "v1/app/user/featureflag") shouldReport = false

        if (shouldReport) {
            analytics.trackEvent(
                AppEvent.ApiFailureEvent(
                    code,
                    response.code,
                    stringBodyToDisplay,
                    errorModel?.message,
                    request.url.host,
                    request.url.pathSegments.joinToString("/"),
                    params
                )
            )
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        val responseBody: ResponseBody? = response.body
        try {
            val charset: Charset = responseBody?.contentType()?.charset(UTF_8) ?: UTF_8
            val source: BufferedSource? = responseBody?.source()
            // Requesting Long.MAX_VALUE bytes loads the whole body into the source's buffer.
            // Reading a clone leaves that buffer intact for whoever reads the response next.
            source?.request(Long.MAX_VALUE)
            val buffer: Buffer? = source?.buffer
            val rawJson = buffer?.clone()?.readString(charset) ?: ""
            val finalJson = rawJson
            val type = object : TypeToken<Envelope<Any>>() {}.type
            // Gson returns null for empty text and throws JsonParseException for malformed JSON,
            // which is caught here, so apiModel is null in both cases.
            val apiModel = try {
                Gson().fromJson<Envelope<Any>?>(finalJson, type)
            } catch (e: JsonParseException) {
                null
            }
            val skippedLogUrls = arrayListOf(
                "v1/app/network/ipaddress",
                "user/profile/v3",
                "user/experiments/v3",
                "v1/app/user/portforwarding",
                "v1/app/user/dedicatedipdetails"
            )
            // The skip list is compared with the whole joined path, so only an exact match is
            // skipped.
            if (!response.isSuccessful && request.url.pathSegments.joinToString("/") !in skippedLogUrls) {
                val params: Array<String> = collectParams(request)
                reportError(request, finalJson, apiModel, response, params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return response
    }
}
