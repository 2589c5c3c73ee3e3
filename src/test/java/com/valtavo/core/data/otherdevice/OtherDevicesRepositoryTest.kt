/*
 * Checks which other-devices list the repository returns with and without a network. titles clears
 * the repository's cache before each read so every call goes back to its sources, then takes the
 * flow's last emission and maps it to titles. online changes what Robolectric's
 * ConnectivityManager shadow reports as the state of the default network. The test reads offline
 * before any sign-in, then online after signing in, then offline again; that order is what shows a
 * fetched list being kept and preferred.
 */
package com.valtavo.core.data.otherdevice

import android.content.Context
import android.net.ConnectivityManager
import app.di.DaggerAppComponent
import com.valtavo.core.api.Result
import com.valtavo.core.data.SignInSteps
import com.valtavo.core.model.OtherDevice
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.HostTestRunner

/** Set up other devices offline: the last list the backend gave, else the bundled other_devices.json. */
@RunWith(HostTestRunner::class)
class OtherDevicesRepositoryTest {

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()

    /**
     * Each test instance gets a repository from the Dagger provider.
     */
    private val repository = (SignInSteps.component as DaggerAppComponent).otherDevicesRepositoryProvider.get()

    private fun titles(): List<String> {
        repository.clearCache()
        val result = runBlocking { repository.getDevices().last() }
        // The cast assumes success; an error result fails the test here with a ClassCastException.
        return (result as Result.Success<ArrayList<OtherDevice>>).data.map { it.title }
    }

    private fun online(on: Boolean) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setDefaultNetworkActive(on)
    }

    @Test
    fun offlineTheStoredListWinsOverTheBundledOne() {
        online(false)
        // Nothing fetched yet and offline: the bundled list, whose third entry differs from the
        // backend's.
        assertEquals(listOf("Windows", "macOS", "Router"), titles())

        online(true)
        SignInSteps.signIn("cara@globex.test", "cara-pass-3")
        assertEquals(listOf("Windows", "macOS", "Linux"), titles())
        online(false)
        // Offline again, the backend's list from the previous read is still returned, so it was
        // stored and wins over the bundled file.
        assertEquals(listOf("Windows", "macOS", "Linux"), titles())
    }
}
