package com.valtavo.ui.locations

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import app.locations.fragment.ActionLocationsToSearchFragment
import app.ui.binding.CardHeaderBinding
import base.BaseActivity
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomBPCLocations
import com.valtavo.core.model.NavigationLocker
import com.valtavo.ui.locations.ui.LocationsFragment
import com.valtavo.ui.locations.ui.cities.CitiesFragment
import app.accountdetails.coroutines.ViewClickListener

/**
 * Hosts the locations graph (locations, cities, search). The header takes the search card and
 * the footer shows how many locations are selected; the toolbar opens the search and the sort
 * dialog of the locations list.
 */
class LocationsActivity : BaseActivity(), NavigationLocker {

    private val viewModel: LocationsActivityViewModel by viewModels()

    var binding: CardHeaderBinding? = null

    // Set false by a fragment while it loads.
    @JvmField
    var navigationEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager = viewModel
        val viewBinding = CardHeaderBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        setSupportActionBar(findViewById<Toolbar>(R.id.locations_toolbar))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_locations, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // On a country's cities the search runs over its cities.
        val cities = (supportFragmentManager.findFragmentById(R.id.locations_nav_host_fragment) as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment as? CitiesFragment
        if (cities != null && item.itemId == R.id.action_search_locations) {
            ViewClickListener(7, cities).onClick(window.decorView)
            return true
        }
        val fragment = locationsFragment() ?: return super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.action_search_locations -> {
                // The search runs over the countries as listed; its filter adds their matching cities.
                val locations = AtomBPCLocations()
                locations.addAll(fragment.locationSection.locations)
                fragment.findNavControllerOrNull()?.navigate(ActionLocationsToSearchFragment(locations))
            }
            R.id.action_sort_locations -> fragment.viewModel.showSortOptions()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** The locations list while it is the graph's current screen. */
    private fun locationsFragment(): LocationsFragment? {
        val host = supportFragmentManager.findFragmentById(R.id.locations_nav_host_fragment) as? NavHostFragment
        return host?.childFragmentManager?.primaryNavigationFragment as? LocationsFragment
    }

    private fun LocationsFragment.findNavControllerOrNull() =
        (parentFragment as? NavHostFragment)?.navController

    override fun setNavigationEnabled(enabled: Boolean) {
        navigationEnabled = enabled
    }
}
