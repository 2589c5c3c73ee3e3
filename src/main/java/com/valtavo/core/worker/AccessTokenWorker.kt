/*
 * Keeps the access token fresh in the background. The scheduler clears earlier jobs and enqueues
 * one periodic request that needs a network and first runs after a full period. Each run asks the
 * repository for a refreshed token once. A Success result ends the run as success; any other
 * result is logged and ends it as failure, and the worker never asks for a retry.
 */
package com.valtavo.core.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.valtavo.core.data.authenticate.oauth.AccessTokenRepository
import app.config.VpnUtils.log
import app.config.VpnUtils.logMessage
import java.util.concurrent.TimeUnit

/**
 * Worker class for access token work manager
 */
class AccessTokenWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val accessTokenRepository: AccessTokenRepository
) :
    CoroutineWorker(context, workerParams) {

    companion object {
        /**
         * Serves both as the tag and as the unique work name, so cancelling and replacing target
         * the same job.
         */
        const val UPDATE_ACCESS_TOKEN_WORKER_TAG = "com.gaditek.purevpnics.UPDATE_ACCESS_TOKEN_WORKER_TAG"
    }

    override suspend fun doWork(): Result {
        return when (accessTokenRepository.getRefreshedAccessToken()) {
            is com.valtavo.core.api.Result.Success -> {
                logMessage("New access token received")
                Result.success()
            }
            else -> {
                log("Refresh token api call failed", "")
                Result.failure()
            }
        }
    }

    object AccessTokenScheduler {
        fun schedule(context: Context, repeatMinutes: Long) {
            val workManager = WorkManager.getInstance(context)
            // Cancelling by tag also removes jobs that carry this tag under a different unique
            // name, which REPLACE alone would not reach.
            workManager.cancelAllWorkByTag(UPDATE_ACCESS_TOKEN_WORKER_TAG)
            log("AccessTokenWorker", "Cancelled!")

            log("AccessTokenWorker", "Start scheduling!")
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .setRequiresDeviceIdle(false)
                .setRequiresStorageNotLow(false)
                .setRequiresBatteryNotLow(false)
                .build()
            // With repeatMinutes 60, the first run comes 60 minutes after scheduling and then
            // about every 60 minutes. WorkManager raises periods below its 15-minute minimum.
            val workRequest =
                PeriodicWorkRequest.Builder(AccessTokenWorker::class.java, repeatMinutes, TimeUnit.MINUTES)
                    .addTag(UPDATE_ACCESS_TOKEN_WORKER_TAG)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, repeatMinutes, TimeUnit.MINUTES)
                    .setInitialDelay(repeatMinutes, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .build()
            // REPLACE stops any job already enqueued under this name, even one that is running,
            // and starts this request fresh.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                UPDATE_ACCESS_TOKEN_WORKER_TAG,
                ExistingPeriodicWorkPolicy.REPLACE,
                workRequest
            )
            log("AccessTokenWorker", "Registered!")
        }
    }
}
