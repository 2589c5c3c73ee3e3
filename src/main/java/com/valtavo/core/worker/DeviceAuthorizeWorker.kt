/*
 * Refreshes device authorization and reports the outcome to the app through a local broadcast. On
 * success it sends the data. On failure it retries until enough attempts have passed, then
 * broadcasts an error code and message. An exception other than cancellation cancels this work and
 * ends it as failure.
 */
package com.valtavo.core.worker

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.valtavo.core.data.authenticate.fusionauth.AuthRepository
import com.valtavo.core.util.ApiException
import kotlin.coroutines.cancellation.CancellationException

/**
 *  Worker class for device authorization work manager
 */
class DeviceAuthorizeWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val authRepository: AuthRepository
) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        try {
            val auth = authRepository.getRefreshedDeviceAuthorization()
            return when (auth) {
                is com.valtavo.core.api.Result.Success -> {
                    // Success and error broadcasts share one action, so receivers tell them apart
                    // by which extras are present.
                    Intent("DEVICE_AUTHORIZE_BROADCAST_INTENT_FILTER").run {
                        putExtra("EXTRA_DEVICE_AUTHORIZE_BROADCAST", auth.data)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(this)
                    }
                    Result.success()
                }
                else -> {
                    // runAttemptCount starts at 0, so attempts 0 through 3 return retry and the
                    // fifth run, with count 4, broadcasts the error instead.
                    if (runAttemptCount > 3) {
                        // The code falls back to -1 and the message to empty when the result is
                        // not an Error carrying an ApiException.
                        val apiException = (auth as? com.valtavo.core.api.Result.Error)?.exception as? ApiException
                        val code = apiException?.code ?: -1
                        val message = apiException?.message.orEmpty()
                        Intent("DEVICE_AUTHORIZE_BROADCAST_INTENT_FILTER").run {
                            putExtra("code", code)
                            putExtra("message", message)
                            LocalBroadcastManager.getInstance(context).sendBroadcast(this)
                        }
                        // The error is reported as success, so the worker stops asking for
                        // retries, and the receiver learns of the failure from the extras.
                        Result.success()
                    } else {
                        Result.retry()
                    }

                }
            }
        } catch (exception: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; otherwise the general catch below
            // would swallow it.
            throw exception
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Reached only after an exception. This cancels only this worker's work.
        WorkManager.getInstance(context).cancelWorkById(id)
        return Result.failure()
    }
}
