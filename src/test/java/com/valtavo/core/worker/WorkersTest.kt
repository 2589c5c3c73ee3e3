/*
 * Builds each worker through the factory in App's WorkManager configuration, runs doWork directly,
 * then checks the effect it leaves. The effects checked are saved domains, a new access token, a
 * broadcast device code and a posted notification. run assembles WorkerParameters by hand with a
 * single-thread executor and with progress and foreground updaters that throw, so a worker that
 * calls either fails the test. The second test instead enqueues real work through WorkManager and
 * polls until it has succeeded.
 */
package com.valtavo.core.worker

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.valtavo.App
import com.valtavo.core.api.Result as ApiResult
import com.valtavo.core.data.SignInSteps
import com.valtavo.core.model.DeviceAuthorizeResponse
import com.valtavo.worker.LocalPushWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.HostTestRunner
import java.util.UUID
import java.util.concurrent.Executors

/** Job 18: each worker as the worker factory App gives WorkManager builds it. */
@RunWith(HostTestRunner::class)
class WorkersTest {

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()


    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * attempt becomes the run-attempt count in WorkerParameters; the default 0 describes a first
     * run.
     */
    private fun run(worker: Class<out ListenableWorker>, attempt: Int = 0): ListenableWorker.Result {
        val executor = Executors.newSingleThreadExecutor()
        // Empty input data and no tags, so each worker runs without input.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), attempt, 0,
            executor, WorkManagerTaskExecutor(executor), app.workManagerConfiguration.workerFactory,
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() })
        // createWorkerWithDefaultFallback builds the worker by reflection from its class name when
        // the factory itself returns null.
        val created = app.workManagerConfiguration.workerFactory.createWorkerWithDefaultFallback(app, worker.name, params)
        // The cast restricts run to CoroutineWorker subclasses; doWork is invoked directly,
        // without WorkManager scheduling.
        return runBlocking { (created as CoroutineWorker).doWork() }
    }

    @Test
    fun workersRefreshDomainsTokenAndDeviceCodeAndPostTheReminder() {
        assertEquals(ListenableWorker.Result.success(), run(BaseUrlsWorker::class.java))
        // The base-URL worker stores the decoded gateway list, which is read back here.
        assertEquals(listOf("gateway.stand-in.test"), app.domainProvider.gatewayDomains())

        // signIn returns the issued token, kept so the refreshed one can be compared with it.
        val first = SignInSteps.signIn("cara@globex.test", "cara-pass-3", "globex")
        assertEquals(ListenableWorker.Result.success(), run(AccessTokenWorker::class.java))
        val refreshed = (app.accessTokenRepository.getAccessToken() as ApiResult.Success).data
        assertNotEquals(first.accessToken, refreshed.accessToken)

        var device: DeviceAuthorizeResponse? = null
        // Registered before the worker runs so its broadcast is caught; the receiver keeps the
        // parcelable extra in device.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                device = intent.getParcelableExtra("EXTRA_DEVICE_AUTHORIZE_BROADCAST")
            }
        }, IntentFilter("DEVICE_AUTHORIZE_BROADCAST_INTENT_FILTER"))
        assertEquals(ListenableWorker.Result.success(), run(DeviceAuthorizeWorker::class.java))
        // LocalBroadcastManager delivers broadcasts through the main looper, so the looper must be
        // idled before device is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(6, device!!.userCode!!.length)

        assertEquals(ListenableWorker.Result.success(), run(LocalPushWorker::class.java))
        // Looked up by the worker's own notification id; a content intent must be attached to what
        // was posted.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(LocalPushWorker.NOTIFICATION_ID)
        assertNotNull(posted.contentIntent)
    }

    @Test
    fun workEnqueuedThroughTheAppsWorkManagerRuns() {
        // The reminder, enqueued as the dashboard's Resume enqueues it (less its hour's delay).
        val workManager = WorkManager.getInstance(app)
        val request = OneTimeWorkRequest.Builder(LocalPushWorker::class.java).build()
        // KEEP leaves any already enqueued unique work with this name in place instead of
        // replacing it.
        workManager.beginUniqueWork("LocalPushWorker", ExistingWorkPolicy.KEEP, request).enqueue()
        // getWorkInfoById returns a future, hence get(); polling continues until the request's
        // state is SUCCEEDED.
        SignInSteps.waitUntil("the reminder's work to succeed") {
            workManager.getWorkInfoById(request.id).get()!!.state == WorkInfo.State.SUCCEEDED
        }
    }
}
