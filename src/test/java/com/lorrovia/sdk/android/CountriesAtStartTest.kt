/*
 * Checks that a country request made as soon as the test process starts still returns a non-empty
 * list. The callback stores the list, and the test pumps the Robolectric main looper in 200 ms
 * steps until the list arrives or 15 seconds pass.
 */
package com.lorrovia.sdk.android

import android.os.Looper
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Country
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubhost.HostTestRunner
import java.util.concurrent.TimeUnit

/** Job 22: countries asked right after the app starts, before the SDK has its protocol list, wait for it instead of all being filtered out. */
@RunWith(HostTestRunner::class)
class CountriesAtStartTest {

    @Test
    fun countriesAskedRightAfterStartAreNotEmpty() {
        var countries: List<Country>? = null
        AtomManager.getInstance().getCountries(object : CollectionCallback<Country> {
            override fun onSuccess(list: List<Country>) { countries = list }
            // Errors are ignored here, so a failure shows up only as a list that is still null at
            // the final assertion.
            override fun onError(e: AtomException) {}
            override fun onNetworkError(e: AtomException) {}
        })
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15)
        while (System.nanoTime() < end && countries == null) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        // The list's text is the failure message, and orEmpty turns a callback that never came
        // into an empty list, so a timeout also fails here.
        assertTrue(countries.toString(), countries.orEmpty().isNotEmpty())
    }
}
