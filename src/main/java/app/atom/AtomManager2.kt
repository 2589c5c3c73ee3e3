/*
 * Fetches an access token from the authentication service, falling back across base URLs when a
 * request fails. initializeCoreManager must run first to set the service, and apiUrlModel and
 * atomConfig must be assigned before getAccessToken is called. getAccessToken runs the request on
 * the IO dispatcher. activeUrl is kept between calls, so a URL switched to after a failure stays
 * in use for later requests.
 */
package app.atom

import android.content.Context
import app.auth.AuthService
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.iService.IAuthenticationService
import com.lorrovia.core.models.AccessToken
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.core.models.IApiUrlModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.koin.core.Koin

open class AtomManager2 {
    lateinit var apiUrlModel: IApiUrlModel
    lateinit var atomConfig: AtomConfiguration
    lateinit var activeUrl: String

    private lateinit var authenticationService: IAuthenticationService

    fun getKoin(): Koin = error("KoinApplication has not been started")

    private suspend fun proceedToGetAccessToken(): AccessToken {
        // activeUrl is chosen only on the first call: a configured baseUrl wins, otherwise the
        // model's baseUrl is used.
        if (!::activeUrl.isInitialized) {
            if (atomConfig.baseUrl == null) {
                activeUrl = apiUrlModel.baseUrl
            } else {
                atomConfig.baseUrl?.let { baseUrl ->
                    activeUrl = baseUrl
                }
            }
        }

        return try {
            authenticationService
                .getAccessToken(
                    (activeUrl + apiUrlModel.authAccessToken),
                    atomConfig.secretKey
                )
        } catch (exception: AtomException) {
            when {
                // With a configured baseUrl, or with any error code other than 5002, the first
                // failure is rethrown without a retry.
                atomConfig.baseUrl != null -> throw exception
                exception.errorCode != 5002 -> throw exception
            }
            // Switch to the next base URL before retrying
            activeUrl = when (activeUrl) {
                // A failure on apiUrlModel.baseUrl moves to secondaryBaseUrl. Any other URL is
                // kept, so the retry hits the same URL again.
                atomConfig.baseUrl -> apiUrlModel.baseUrl
                apiUrlModel.baseUrl -> apiUrlModel.secondaryBaseUrl
                else -> activeUrl
            }

            // There are at most three attempts. For example, the first fails on baseUrl with 5002,
            // the second fails on secondaryBaseUrl with 5002, and the third goes to
            // secondaryBaseUrl again.
            try {
                authenticationService.getAccessToken(
                    (activeUrl + apiUrlModel.authAccessToken), atomConfig.secretKey
                )
            } catch (retryException: AtomException) {
                when {
                    // On the retry, a non-5002 code is rethrown. A 5002 leads to a final attempt
                    // whose failure reaches the caller.
                    retryException.errorCode != 5002 -> throw retryException
                }

                // Switch to the next base URL before the last attempt
                activeUrl = when (activeUrl) {
                    atomConfig.baseUrl -> apiUrlModel.baseUrl
                    apiUrlModel.baseUrl -> apiUrlModel.secondaryBaseUrl
                    else -> activeUrl
                }

                authenticationService.getAccessToken(
                    (activeUrl + apiUrlModel.authAccessToken),
                    atomConfig.secretKey
                )
            }
        }
    }

    /** Api call to get access token   */
    @Throws(AtomException::class)
    suspend fun getAccessToken(): AccessToken {
        // The request runs in a new scope on Dispatchers.IO, and any exception from
        // proceedToGetAccessToken is rethrown through await.
        return CoroutineScope(Dispatchers.IO).async {
            proceedToGetAccessToken()
        }.await()
    }

    /**
     * Initialize Atom Core Manager
     */
    fun initializeCoreManager(context: Context) {
        // Repeated calls keep the first service instance.
        if (!::authenticationService.isInitialized) {
            authenticationService = AuthService.getInstance(context)
        }
    }
}
