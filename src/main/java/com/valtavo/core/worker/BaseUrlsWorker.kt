/*
 * Fetches encrypted domain data from remote and passes it to the provider for decryption when it
 * arrives as a String. Any Success result ends the run as success, even when the payload is not a
 * String. Any other result is logged and ends as failure, with no retry.
 */
package com.valtavo.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.valtavo.core.data.domainfronting.DomainProvider
import app.config.VpnUtils.log
import app.config.VpnUtils.logMessage

/**
 * Worker class for base url work manager
 */
class BaseUrlsWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val domainProvider: DomainProvider
) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val encryptedDomains = domainProvider.getDomainsFromRemote()

        return if (encryptedDomains is com.valtavo.core.api.Result.Success) {
            // A Success whose payload is not a String skips decryption but still reports success.
            if (encryptedDomains.data is String) {
                logMessage("get encrypted domains from remote worker: ${encryptedDomains.data}")
                domainProvider.getDecryptedDomains((encryptedDomains.data.toString()))
            }
            Result.success()
        } else {
            log("base url calls from worker failed", "")
            Result.failure()
        }
    }
}
