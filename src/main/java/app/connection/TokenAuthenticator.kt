/*
 * Answers OkHttp authentication challenges by refreshing the access token and retrying the failed
 * request with the new bearer header. Returning null tells OkHttp to stop retrying, which happens
 * after repeated challenges, when the refresh fails, or when the grant is rejected.
 */
package app.connection

import android.content.Context
import android.content.Intent
import analytics.EventTracker
import analytics2.AppEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valtavo.core.api.Result
import com.valtavo.core.data.authenticate.oauth.AccessTokenRepository
import com.valtavo.core.model.FusionAuthMethod
import com.valtavo.core.util.ApiException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val context: Context,
    private val tokenRepository: AccessTokenRepository,
    private val analytics: EventTracker
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // Give up once the chain already holds three responses
        var ptr = response.priorResponse
        // Example: the first challenge has no prior response, so count is 1 and a retry is made.
        // The third challenge in a row counts 3 and gives up.
        var count = 1
        while (ptr != null) {
            count++
            ptr = ptr.priorResponse
        }
        if (count >= 3) return null
        var request: Request? = null
        val newToken = tokenRepository.getRefreshedAccessToken()
        if (newToken is Result.Success) {
            request =
                response.request.newBuilder()
                    .header(
                        "Authorization",
                        "Bearer ${newToken.data.accessToken}"
                    )
                    .build()
        } else if (newToken is Result.Error) {
            val exception = newToken.exception
            // An invalid_grant error is tracked and broadcast locally under the action
            // "invalid_grant" so receivers in the app can react. request stays null, so no retry
            // follows.
            if (exception is ApiException &&
                "invalid_grant".equals(exception.details)
            ) {
                analytics.trackEvent(
                    AppEvent.FailFetchAccessTokenEvent(
                        exception.message ?: "",
                        exception.code,
                        FusionAuthMethod.FAAlreadyLogin.toString()
                    )
                )
                val intent = Intent("invalid_grant")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
        return request
    }
}
