/*
 * Drives the locations screen in Robolectric through its user flows. The helpers open it from the
 * drawer once the SDK's inventory is loaded, find the fragment shown in its nested navigation
 * host, and lay the list out so a row can be found by its text. Each test then acts on rows, menu
 * items and dialogs. Each waits on the fragment's sections, the stored favourites, the search
 * adapter or the connection settings rather than on fixed delays. Two tests first activate and
 * register an account, and one signs in fully so the dashboard stores a workspace configuration
 * and a dedicated IP before the screen opens.
 */
package com.valtavo.ui.locations

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.SignInSteps
import com.valtavo.ui.locations.ui.LocationsFragment
import com.valtavo.ui.locations.ui.cities.CitiesFragment
import com.valtavo.ui.locations.ui.search.SearchFragment
import app.locations.LocationAdapter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService
import stubhost.Accounts
import stubhost.HostTestRunner

/** The locations screen as the drawer and the home screen open it: sections, sort, favourite, search, cities, connect. */
@RunWith(HostTestRunner::class)
class LocationsActivityTest {

    /** The screen, opened from the drawer once the SDK started with the app holds its inventory (a user opens it after the start). */
    private fun open(): LocationsActivity {
        // Waits until the repository's inventory entry at index 3 has items, read on the main
        // thread, so the screen never opens on an empty inventory.
        SignInSteps.waitUntil("the SDK's inventory") { SignInSteps.awaitOnMain { SignInSteps.component.locationRepository.getInventory()[3].items }.isNotEmpty() }
        return SignInSteps.openFromDrawer(RuntimeEnvironment.getApplication().getString(R.string.locations))
    }

    /**
     * The visible child of the locations navigation host tells which destination (list, cities or
     * search) is showing; it can be null while navigation has not settled.
     */
    private fun current(activity: LocationsActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.locations_nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /** The list's row that shows this name. */
    private fun row(list: RecyclerView, name: String): View {
        // A RecyclerView only creates its rows once measured and laid out; the fixed 1080 by 4000
        // size leaves room for the rows these tests look for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val found = ArrayList<View>()
        // The first view matching the name is mapped to the row that holds it, so a name missing
        // from the laid-out rows makes first() throw.
        list.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT)
        return list.findContainingItemView(found.first())!!
    }

    @Test
    fun listsSortsFavouritesAndSearchesTheInventory() {
        val activity = open()
        val fragment = current(activity) as LocationsFragment
        // The fragment fills its section asynchronously, so every test waits for it before
        // touching any row.
        SignInSteps.waitUntil("the inventory") { fragment.locationSection.locations.isNotEmpty() }

        // The user stars the United Kingdom (it has cities), then sorts: the rows are bound again, and each country keeps the Cities button its cities give it.
        val list = activity.findViewById<RecyclerView>(R.id.locations_list)
        // Starring must put the very same country object into the favourite section, while storage
        // is written later, hence the separate wait for the stored favourite.
        row(list, "United Kingdom").findViewById<View>(R.id.btn_favorite).performClick()
        val uk = fragment.locationSection.locations.first { it.name == "United Kingdom" }
        assertTrue(fragment.favoriteSection.locations.contains(uk))
        SignInSteps.waitUntil("the stored favourite") { fragment.viewModel.persistenceStorage.getFavoriteLocations().any { it.name == "United Kingdom" } }

        shadowOf(activity).clickMenuItem(R.id.action_sort_locations)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the second sort option; the wait checks the outcome (sorted names and a closed
        // dialog) rather than trusting the option's position.
        dialog.listView.performItemClick(null, 1, 1L)
        val names = { fragment.locationSection.locations.map { it.name } }
        SignInSteps.waitUntil("the alphabetical order") { names() == names().sorted() && !dialog.isShowing }
        assertEquals(listOf("Germany", "Singapore", "United Kingdom", "United States"), names())
        // Lays the re-sorted list out again so the holders read next are the freshly bound ones.
        row(list, "Germany")
        // Filtering by exact holder class drops headers and other row types, so the four flags
        // line up with the four sorted countries: Singapore is the one without a Cities button.
        val rows = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filter { it.javaClass == LocationAdapter2.LocationViewHolder::class.java }
        assertEquals(listOf(true, false, true, true), rows.map { (it as LocationAdapter2.LocationViewHolder).detailsButton.isShown })

        shadowOf(activity).clickMenuItem(R.id.action_search_locations)
        // The search destination only appears after the main looper runs the navigation.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(current(activity) is SearchFragment)
    }

    @Test
    fun opensACountrysCitiesAndConnectsToATappedCity() {
        // The null prepare result makes VpnService treat the VPN permission as granted, so tapping
        // a city dials without a system prompt.
        Accounts.get().setStatus("cara@globex.test", "northwind", "active")
        SignInSteps.register("cara@globex.test", "cara-pass-3", "northwind")
        ShadowVpnService.setPrepareResult(null)

        val activity = open()
        SignInSteps.waitUntil("the inventory") { (current(activity) as LocationsFragment).locationSection.locations.isNotEmpty() }
        // The Cities button navigates asynchronously, so the test waits for CitiesFragment before
        // going on.
        row(activity.findViewById(R.id.locations_list), "United States").findViewById<View>(R.id.btn_details).performClick()
        SignInSteps.waitUntil("the cities") { current(activity) is CitiesFragment }
        // The toolbar's search on a country's cities searches them; back returns to them.
        shadowOf(activity).clickMenuItem(R.id.action_search_locations)
        shadowOf(Looper.getMainLooper()).idle()
        // The search destination's arguments record that it was opened from the cities page.
        assertEquals("Cities", (current(activity) as SearchFragment).locationArgs.via)
        // Back from that search must return to the cities page, not to the country list.
        activity.onBackPressedDispatcher.onBackPressed()
        SignInSteps.waitUntil("the cities again") { current(activity) is CitiesFragment }

        // The tapped city is dialled and the screen goes back to the dashboard below it.
        row(current(activity)!!.requireView().findViewById(R.id.cities_list), "New York").performClick()
        // Tapping a city finishes the screen; the selected location is read only after that, once
        // the tap has been handled.
        SignInSteps.waitUntil("the screen to close") { activity.isFinishing }
        val dialing = SignInSteps.component.connectionSettings.selectedLocation!!
        assertEquals(listOf("New York", "US"), listOf(dialing.name, dialing.code))
    }

    @Test
    fun afterAPullSearchFromTheDrawerListsACityOnce() {
        val activity = open()
        val fragment = current(activity) as LocationsFragment
        SignInSteps.waitUntil("the inventory") { fragment.locationSection.locations.isNotEmpty() }
        // The user pulls the list down: the countries are pinged and keep their cities.
        SignInSteps.pull(activity.findViewById(R.id.locations_refresh))
        // Every country must carry the ping flag, which shows the whole list was replaced by the
        // pinged one rather than only some rows.
        SignInSteps.waitUntil("the pinged countries") { fragment.locationSection.locations.run { isNotEmpty() && all { it.ping } } }
        val list = activity.findViewById<RecyclerView>(R.id.locations_list)
        // The pinged United Kingdom still shows its Cities button, so the refresh kept its cities.
        assertTrue(row(list, "United Kingdom").findViewById<View>(R.id.btn_details).isShown)
        shadowOf(activity).clickMenuItem(R.id.action_search_locations)
        shadowOf(Looper.getMainLooper()).idle()

        val field = activity.findViewById<EditText>(R.id.edit_text_search)
        assertTrue(field.isShown)
        // Until the filter runs, filteredLocations is the same object as locations, so the wait
        // below compares references to notice the result.
        field.setText("lon")
        val adapter = (current(activity) as SearchFragment).searchAdapter!!
        SignInSteps.waitUntil("the hits") { adapter.filteredLocations !== adapter.locations }
        // "lon" yields London exactly once, even though the pulled inventory holds it under the
        // United Kingdom.
        assertEquals(listOf("London"), adapter.filteredLocations.map { it.name })
    }

    @Test
    fun caraSeesHerAdminsLockAndHerDedicatedIpFromTheDrawer() {
        Accounts.get().setStatus("cara@globex.test", "globex", "active")
        // A full sign-in is needed here so the dashboard stores this workspace's configuration,
        // with shared locations off and locked, and the dedicated IP.
        val dashboard = SignInSteps.signInToDashboard("cara@globex.test", "cara-pass-3", "globex")
        // The dashboard stored her workspace's user configuration (shared locations off and locked), the sign-in her dedicated IP.
        val storage = SignInSteps.component.applicationState
        SignInSteps.waitUntil("the configuration and the dedicated IP") { storage.userConfiguration?.shared_location?.lock == true && storage.dedicatedIp != null }
        SignInSteps.waitUntil("the SDK's inventory") { SignInSteps.awaitOnMain { SignInSteps.component.locationRepository.getInventory()[3].items }.isNotEmpty() }
        val activity = SignInSteps.openFromDrawer<LocationsActivity>(dashboard.getString(R.string.locations), dashboard)
        val fragment = current(activity) as LocationsFragment
        // Both the shared section and the dedicated-IP section must be filled before rows are
        // looked up.
        SignInSteps.waitUntil("the inventory") { fragment.locationSection.locations.isNotEmpty() && fragment.dedicatedIPSection.locations.isNotEmpty() }
        val list = activity.findViewById<RecyclerView>(R.id.locations_list)
        // Finding the dedicated IP's row by its address is itself the check: the lookup throws if
        // that row is missing.
        row(list, "10.30.9.44")
        // Under the admin's lock, tapping a shared country shows the restricted-location dialog
        // instead of dialing.
        row(list, "Germany").performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.location_restricted), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
