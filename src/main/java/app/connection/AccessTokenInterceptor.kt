/*
 * Adds authentication headers to outgoing requests on an OkHttp chain. For each request it asks
 * the token repository for an access token, and without a successful result the request goes on
 * untouched. With one, the URL decides the treatment: userinfo calls get only a bearer header,
 * device-authorize calls go on unchanged, and all others get a bearer header plus a Token header
 * hashed from a decrypted salt and a username found in the request. The companion helpers pull
 * that username from a JSON body, form fields or the query string.
 */
package app.connection

import android.content.Context
import app.config.ServerConfig
import app.util.AppUtils
import com.valtavo.core.data.authenticate.oauth.AccessTokenRepository
import com.valtavo.core.model.BuildApi
import com.valtavo.core.api.Result
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets.UTF_8
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

class AccessTokenInterceptor(
    private val context: Context,
    private val tokenRepository: AccessTokenRepository
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        originalRequest.header("Content-Type: application/json")
        val newToken = tokenRepository.getAccessToken()
        if (newToken is Result.Success) {
            val httpUrl = originalRequest.url
            val request: Request
            // Matching is a substring test on the whole URL string, so the fragment also matches
            // when it appears in a longer path or in the query.
            if (httpUrl.toString().contains("oauth2/userinfo")) {
                val token = newToken.data.accessToken
                request = originalRequest.newBuilder()
                    .addHeader("Authorization", "Bearer $token")
                    .build()
            } else if (httpUrl.toString().contains("oauth2/device_authorize")) {
                request = originalRequest.newBuilder().build()
            } else {
                // header replaces any Authorization value already on the request, while addHeader
                // in the userinfo branch appends another one.
                val token = newToken.data.accessToken
                val builder = originalRequest.newBuilder()
                    .header("Authorization", "Bearer $token")
                // The username source depends on the method: PUT always reads a JSON body, and
                // POST reads form fields when the body is a FormBody and JSON otherwise. Any other
                // method goes through extractUsername, which parses the query string for GET and
                // yields "NONE" for the rest.
                val requestBody: String =
                    when (originalRequest.method) {
                        "PUT" -> {
                            extractUsernameFromBody(originalRequest)
                        }

                        "POST" -> {
                            val body = originalRequest.body
                            if (body is FormBody) {
                                extractUsername(originalRequest, body)
                            } else {
                                extractUsernameFromBody(originalRequest)
                            }
                        }

                        else -> {
                            extractUsername(originalRequest, originalRequest.body as? FormBody)
                        }
                    }
                // Token header: hash of the decrypted login salt followed by the request's username
                val masked = with(AppUtils) { (
                    ServerConfig.decryptValue(ServerConfig.keys.loginApiSalt) +
                        URLDecoder.decode(requestBody, "UTF-8")
                ).md5Hex() }
                // masked may be null, and then the Token header is sent with an empty value.
                request = builder.addHeader("Token", masked ?: "").build()
            }
            return chain.proceed(request)
        } else {
            return chain.proceed(originalRequest)
        }
    }

    companion object {
        /**
         * Serializes the body into a buffer, decodes it with the body's declared charset or UTF-8,
         * and returns the top-level "username" value as text. A missing body, non-JSON text or an
         * absent key all throw inside the try and yield "NONE".
         */
        private fun extractUsernameFromBody(request: Request): String {
            try {
                val buffer = Buffer()
                request.body?.writeTo(buffer)
                val charset: Charset = request.body?.contentType()?.charset(UTF_8) ?: UTF_8
                val bodyString = buffer.clone().readString(charset)
                val jsonBody = JSONObject(bodyString)
                return jsonBody["username"].toString()
            } catch (error: Exception) {
                return "NONE"
            }
        }

        /**
         * Only POST and GET are handled, and any other method gives "NONE". Both handled branches
         * fall back to BuildApi.DEVICE_ID when no username field is found.
         */
        private fun extractUsername(request: Request, body: FormBody?): String {
            return when (request.method) {
                "POST" -> {
                    if (body != null) {
                        for (index in 0 until body.size) {
                            // Names and values are compared and returned in their form-encoded
                            // form, which is why the caller URL-decodes the result before hashing.
                            if (body.encodedName(index) == "username") {
                                return body.encodedValue(index)
                            }
                        }
                    }
                    BuildApi.DEVICE_ID
                }

                "GET" -> {
                    val query = request.url.toUri().query ?: ""
                    val queryParams = hashMapOf<String, String>()
                    // Example: query "a=1&username=bob&flag" gives {a=1, username=bob, flag=""},
                    // so the result is "bob". Only the text between the first and second '=' is
                    // kept as the value, and a later duplicate key overwrites an earlier one. An
                    // empty query maps "" to "" and falls back to DEVICE_ID.
                    query.split("&").forEach {
                        val pair = it.split("=")
                        if (pair.size >= 2) {
                            queryParams[pair[0]] = pair[1]
                        } else if (pair.size == 1) {
                            queryParams[pair[0]] = ""
                        }
                    }
                    if (queryParams.containsKey("username")) {
                        queryParams["username"] as String
                    } else {
                        BuildApi.DEVICE_ID
                    }
                }

                else -> {
                    "NONE"
                }
            }
        }
    }
}
