/*
 * Tests the location repository's sorting, pings, locking, favourites and recents. The repository
 * and the application state both come from the Hilt-generated component. Every test reads the
 * countries section through countries(), which calls getInventory on the main thread until the
 * section has items or twenty seconds pass. Between tries it pumps the main looper so queued SDK
 * work can run. The ping sort and the favourite flag act on the Location objects the section hands
 * out, so values set on those objects show up in later reads within the same test.
 */
package com.valtavo.core.data.inventory

import android.os.Looper
import app.di.AppComponent
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.model.SharedLocation
import com.valtavo.core.model.UserConfiguration
import com.valtavo.core.data.SignInSteps
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.HostTestRunner

/** The locations screen's rules: sort orders, the shared-locations lock, favourites kept in storage, the three newest recents. */
@RunWith(HostTestRunner::class)
class LocationRepositoryTest {

    /**
     * Reached through Hilt's generated holder and cast to AppComponent, which gives access to both
     * the repository and the application state.
     */
    private val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
    private val repository = component.locationRepository

    /** The countries section, once the SDK started with the app has its inventory. */
    private fun countries(): ArrayList<AtomDataManager.Location> {
        // Deadline twenty seconds ahead; once it has passed, whatever was last read is returned,
        // even an empty list, and the caller's assertions decide.
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // Index 3 of the inventory is the countries section; index 2 is the favourites
            // section, as the favourites test reads it.
            val items = SignInSteps.awaitOnMain { repository.getInventory()[3].items }
            if (items.isNotEmpty() || System.currentTimeMillis() > end) return items
            // Idling the main looper runs posted callbacks so the inventory can arrive; the 100 ms
            // sleep gives background threads time between polls.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    @Test
    fun sortsByPingThenNameThenPopularity() {
        // Gives the United Kingdom latency 15, the United States 40 and every other country 0.
        // Sorting by ping then puts the United Kingdom first, the United States second, and
        // Germany and Singapore after them, which is why those two are checked only as a set.
        countries().forEach { it.latency = mapOf("United States" to 40, "United Kingdom" to 15)[it.name] ?: 0 }
        repository.sort(SortType.Ping)
        // Pinged first, fastest first; the unpinged keep their order after them.
        val byPing = countries().map { it.name }
        assertEquals(listOf("United Kingdom", "United States"), byPing.take(2))
        assertEquals(setOf("Germany", "Singapore"), byPing.drop(2).toSet())
        // checkedItem records the chosen sort as an index: 2 for ping, 1 for alphabetical and 0
        // for popularity, as the three assertions show.
        assertEquals(2, repository.checkedItem)

        repository.sort(SortType.Alphabetically)
        assertEquals(listOf("Germany", "Singapore", "United Kingdom", "United States"), countries().map { it.name })
        assertEquals(1, repository.checkedItem)

        repository.sort(SortType.Popularity)
        val priorities = countries().map { it.priority }
        // Popularity order is checked only as descending priorities, without naming the countries.
        assertEquals(priorities.sortedDescending(), priorities)
        assertEquals(0, repository.checkedItem)
    }

    @Test
    fun aRefreshPingsTheCountriesAndACountrysCitiesToTheirLatencies() {
        // A new ArrayList holding the US cities, which is then passed to the city form of
        // getInventoryByPing.
        val usCities = ArrayList(countries().first { it.code == "US" }.locations)
        // The locations list's pull to refresh, then the cities list's, each data centre pinged with the SDK's ping tools.
        val pinged = SignInSteps.awaitOnMain { repository.getInventoryByPing() }[3].items
        assertEquals(4, pinged.size)
        // Passing the list as the message prints every item if any one is unpinged or has no
        // positive latency.
        assertTrue(pinged.toString(), pinged.all { it.ping && it.latency > 0 })
        val cities = SignInSteps.awaitOnMain { repository.getInventoryByPing(usCities, AtomDataManager.LocationType.City) }
        assertEquals(2, cities.size)
        assertTrue(cities.toString(), cities.all { it.ping && it.latency > 0 })
    }

    @Test
    fun locationsAreLockedWhileTheWorkspaceDoesNotShareThem() {
        assertTrue(countries().none { it.lock })
        // A configuration whose shared_location state is false locks every country and each of its
        // cities; before it, none was locked.
        component.getApplicationState().setUserConfiguration(UserConfiguration(shared_location = SharedLocation(state = false)))
        assertTrue(countries().all { it.lock && it.locations.all { city -> city.lock } })
    }

    @Test
    fun favouritesAreAddedAndRemovedInTheSectionAndStorage() {
        val germany = countries().first { it.name == "Germany" }
        // toggleFavorite returns the new favourite state, true when added here and false when
        // removed below, and the passed object's favorite flag follows it.
        assertTrue(repository.toggleFavorite(germany))
        assertTrue(germany.favorite)
        // The favourite shows both in section 2 and in the application state's stored favourites;
        // after removal, both are empty.
        assertEquals(listOf("Germany"), SignInSteps.awaitOnMain { repository.getInventory()[2].items }.map { it.name })
        assertEquals(listOf("Germany"), component.getApplicationState().getFavoriteLocations().map { it.name })

        assertFalse(repository.toggleFavorite(germany))
        assertTrue(SignInSteps.awaitOnMain { repository.getInventory()[2].items }.isEmpty())
        assertTrue(component.getApplicationState().getFavoriteLocations().isEmpty())
    }

    @Test
    fun recentsKeepTheThreeNewestFirst() = runBlocking {
        // Adds every country in the order the section lists them.
        for (country in countries().toList()) repository.addRecent(country)
        val recents = repository.getRecents().items.map { it.name }
        // Expects the last three added, newest first: for countries A, B, C, D added in that
        // order, the recents are D, C, B.
        assertEquals(countries().map { it.name }.reversed().take(3), recents)
    }
}
