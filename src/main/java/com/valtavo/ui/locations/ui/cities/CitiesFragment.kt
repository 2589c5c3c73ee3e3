/*
 * Shows the cities of the country passed in the navigation arguments, using a LocationsViewModel
 * for connecting, favourites and pings. The list is built once from a copy of the country's
 * locations. A pull to refresh pings a fresh copy of that list as cities. Pinged results and UI
 * events come back through LiveData observers tied to the view's lifecycle.
 */
package com.valtavo.ui.locations.ui.cities

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.connection3.LocationSelection
import app.locations.LocationAdapter
import app.ui.FragmentObserver
import app.ui.binding.ListRefreshBinding
import app.ui.nav.CitiesFragmentArgs
import app.ui.nav.HiltFragment
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.ui.locations.ui.LocationsViewModel
import dashboard.DashboardObserver

/**
 * The cities of one country: tap to connect, pull to ping them again.
 */
class CitiesFragment : HiltFragment<ListRefreshBinding>({ inflater, container, attach ->
    val root = inflater.inflate(R.layout.fragment_cities, container, attach) as ConstraintLayout
    ListRefreshBinding(
        root,
        root.findViewById(R.id.cities_content),
        root.findViewById(R.id.cities_progress),
        root.findViewById(R.id.cities_list),
        root.findViewById(R.id.cities_refresh)
    )
}) {

    // viewModels() scopes this instance to the fragment itself, so it lives as long as the
    // fragment.
    val viewModel: LocationsViewModel by viewModels()

    // Read lazily because arguments can only be read once the fragment exists; requireArguments
    // throws if none were set.
    val args: Lazy<CitiesFragmentArgs> = lazy { CitiesFragmentArgs.fromBundle(requireArguments()) }

    lateinit var adapter: LocationAdapter<AtomDataManager.Location>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val country = args.value.country
        // The adapter gets its own copy of the list, so changes made to it do not touch
        // country.locations.
        adapter = LocationAdapter(activity, ItemType.Location, ArrayList(country.locations), { location, _, type ->
            if (!location.lock) {
                // Taps on locked locations do nothing. The connecting location is recorded first
                // only when the status string is exactly "DISCONNECTED"; in any other state
                // connect is called without it.
                if (viewModel.currentVpnStatus == "DISCONNECTED") viewModel.setConnectingLocation(location)
                viewModel.connect(LocationSelection(location, false, type, Screen.Location, false))
            }
        }, { location, _, _ ->
            viewModel.toggleFavorite(AtomDataManager.Location(location))
        })
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        binding?.refreshLayout?.setOnRefreshListener {
            // Every refresh passes a new copy of the country's locations, typed as City.
            viewModel.pingLocations(ArrayList(country.locations), AtomDataManager.LocationType.City)
        }
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed even if
        // the fragment lives on.
        viewModel.pingedLocations.observe(viewLifecycleOwner, FragmentObserver(this, 1))
        viewModel.uiEventsView.observe(viewLifecycleOwner, DashboardObserver(2, this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
