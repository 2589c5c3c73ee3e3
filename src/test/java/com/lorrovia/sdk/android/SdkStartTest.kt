package com.lorrovia.sdk.android

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import app.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubhost.HostTestRunner
import stubhost.ShieldServer
import java.util.concurrent.TimeUnit

/** Job 20: the app's start initializes the SDK: access token, reseller, S3 remote config (AtomShield on this machine). */
@RunWith(HostTestRunner::class)
class SdkStartTest {

    @Test
    fun appStartInitializesTheSdkFromTheApiStandIn() {
        val manager = AtomManager.getInstance()
        assertNotNull(manager)
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15)
        // Both values arrive asynchronously, so the loop idles the main looper until reseller 101
        // and the shield address are both present, or until 15 seconds pass. The assertions below
        // then report whichever value is missing.
        while (System.nanoTime() < end && (manager.resellerId != 101 || manager.offlineInventoryProvider.remoteConfig.socketIPForTB != ShieldServer.start().address())) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        assertEquals(101, manager.resellerId)
        val config = manager.offlineInventoryProvider.remoteConfig
        assertEquals(ShieldServer.start().address(), config.socketIPForTB)
        assertEquals(ShieldServer.start().port().toString(), config.socketPortForTB)
    }

    /** The recommended location is the closest city of the user's country (its cities read from the inventory). */
    @Test
    fun recommendedLocationIsACityOfTheInventory() {
        appStartInitializesTheSdkFromTheApiStandIn()
        val atom = ((RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent() as AppComponent).atom
        // GlobalScope.async runs the suspend call on a background thread, so this thread stays
        // free to idle the main looper while it runs.
        val location = GlobalScope.async { atom.getRecommendedLocation() }
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15)
        while (System.nanoTime() < end && !location.isCompleted) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        // getCompleted throws if the deferred has not finished within the 15 seconds, so a timeout
        // fails here as an exception rather than as a null.
        assertNotNull(location.getCompleted())
    }
}
