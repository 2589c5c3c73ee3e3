/*
 * Fetches an access token from the AtomManager singleton on an IO coroutine and hands the outcome
 * to the Callback. A missing manager or a null token becomes error 5005, as does any thrown
 * exception other than an AtomException. Every error passed on is first marked as reported.
 */
package com.lorrovia.sdk.android.data.remote

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.AccessToken
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.data.callbacks.Callback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Authentication {

    /**
     * Sets the reported flag on the same instance and returns it, so it can wrap a constructor
     * call inline.
     */
    private fun getAtomException(e: AtomException): AtomException {
        e.reported = true
        return e
    }

    fun authenticate(callback: Callback<AccessToken>) {
        // A new scope is built on each call and not kept, so callbacks run on an IO thread, not on
        // the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val atomManager: AtomManager? = AtomManager.getInstance()
                atomManager?.getAccessToken()?.let {
                    // If onSuccess itself throws, the catch below also sends an error to the same
                    // callback.
                    callback.onSuccess(it)
                } ?: callback.onError(
                    getAtomException(
                        AtomException(
                            errorCode = 5005,
                            errorMessage = Errors.getErrorMessage(5005)
                        )
                    )
                )

            } catch (e: Exception) {
                // An AtomException reaches the callback as is; any other exception is reported
                // as error 5005.
                if (e is AtomException) {
                    callback.onError(getAtomException(e))
                } else {
                    callback.onError(
                        getAtomException(
                            AtomException(
                                errorCode = 5005,
                                errorMessage = Errors.getErrorMessage(5005)
                            )
                        )
                    )
                }
            }
        }
    }
}
