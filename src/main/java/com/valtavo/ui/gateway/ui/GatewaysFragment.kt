/*
 * Shows a sectioned list of gateway servers, taken either from the copy kept in persistenceStorage
 * or from a fresh fetch run by GatewaysViewModel, and starts a VPN connection when the user picks
 * a location. onViewCreated sets up the RecyclerView and then calls loadGateways. loadGateways
 * either reads the stored Gateways or subscribes to the view model's LiveData and starts the
 * fetch, and a swipe-to-refresh always takes the fetch path. showGateways turns teams and servers
 * into adapter rows. View-model error messages appear as an alert dialog, and connection error
 * events restart DashboardActivity.
 */
package com.valtavo.ui.gateway.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.gateway.fetch.BaseFragment
import com.valtavo.android.pureb2b.R
import com.valtavo.android.pureb2b.databinding.FragmentGatewaysBinding
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.model.GatewaySection
import com.valtavo.core.model.Gateways
import com.valtavo.ui.dashboard.DashboardActivity
import dialogs.DialogBuilder
import app.util.AppUtils.Companion.setVisibleOrGone
import app.gateway.GatewayListAdapter
import timber.log.Timber
import app.util2.ThemeColorResolver
import app.connection3.LocationSelection
import app.connection3.ConnectionState

class GatewaysFragment : BaseFragment<FragmentGatewaysBinding>(
    FragmentGatewaysBinding::inflate) {

    private val viewModel by viewModels<GatewaysViewModel>()
    override fun getProgressBar(): ProgressBar? = binding?.progressBar
    override fun getContentContainer(): ViewGroup? = binding?.contentLayout
    private lateinit var gatewayAdapter: GatewayListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(context)
        binding?.sectionedRecyclerView?.setHasFixedSize(true)
        binding?.sectionedRecyclerView?.layoutManager = linearLayoutManager

        // Passing false lets a stored gateway list skip the network fetch on first display.
        loadGateways(false)

        // Each message the view model posts opens one alert dialog. Observing through
        // viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.messageLiveData.observe(viewLifecycleOwner, ::unableToLoadGatewayPopup)



        // An error event's code is forwarded as is_coc_connecting_state when the dashboard is
        // restarted.
        viewModel.uiEventsView.observe(viewLifecycleOwner, Observer {
            // If the event is not an ErrorCode, the safe cast yields null and the extra is put
            // into the bundle as null.
            restartActivity(
                bundleOf("is_coc_connecting_state" to (it as? ConnectionState.ErrorState.ErrorCode)?.code),
                DashboardActivity::class.java
            )
        })

        // set refresh listener
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            // A pull always refetches, even when a stored list exists.
            loadGateways(true)
        }

        activity?.let {
            // The colour resource is resolved from the theme attribute against the host activity,
            // so this is skipped when the fragment has no activity.
            binding?.swipeRefreshLayout?.setColorSchemeResources(
                ThemeColorResolver.resolveThemeValue(
                    R.attr.colorOnRefresh,
                    it
                )
            )
        }

        // The loading state is the inverse of availability: an unavailable network (false) turns
        // it on (true).
        viewModel.networkAvailableLive.observe(viewLifecycleOwner) { available ->
            setLoadingState(!available)
        }

    }

    private fun unableToLoadGatewayPopup(message: String) {
        DialogBuilder(requireContext())
            .setTitle(R.string.alert)
            .setMessage(message)
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
            }.create().show()
    }

    /**
     * reload true forces the fetch path. With reload false, the fetch still runs when nothing has
     * been stored yet.
     */
    private fun loadGateways(reload: Boolean) {
        if (viewModel.persistenceStorage.gateways == null || reload) {

            viewModel.gatewaysLiveData.observe(viewLifecycleOwner, Observer {
                showGateways(it)
            })

            // The fetch starts after the gateways observer is attached, so the list posted on
            // success reaches showGateways.
            viewModel.gatewayFetchCoroutine()

            // The OpenVPN configuration for version "2.0" is requested alongside the gateway
            // fetch, and its result is not observed here.
            viewModel.oVpnConfigCoroutine("2.0")

            // True shows the progress bar. False hides it and also ends any swipe refresh.
            viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
                if (it) {
                    binding?.progressBar?.setVisibleOrGone(true)
                } else {
                    binding?.progressBar?.setVisibleOrGone(false)
                    // The pull's spinner stops with the fetch.
                    binding?.swipeRefreshLayout?.isRefreshing = false
                }
            })
        } else {
            val gateways = viewModel.persistenceStorage.gateways
            // The non-null assertion relies on the if above: this branch runs only when reload is
            // false and a stored list exists.
            showGateways(gateways!!)
        }
    }

    /**
     * Each server becomes one GatewaySection tagged with its team's name, so two teams with 3 and
     * 2 servers give 5 rows, and a team with no servers adds none.
     */
    private fun showGateways(gateways: Gateways) {
        val gatewaySection: ArrayList<GatewaySection> = ArrayList()
        for (team in gateways.teams) {
            for (server in team.servers) {
                gatewaySection.add(
                    GatewaySection(
                        team.name,
                        server.city_iso_code,
                        server.country_iso_code,
                        server.dns,
                        server.ip,
                        server.name,
                        server.ovpn_config_version,
                        server.slug,
                        server.serverType,
                        server.domainIdentifier,
                        server.supportedProtocols,
                        server.activeSessions,
                        server.connectionLimit
                        )
                )
            }
        }
        // check load gateways and enable/disable load recycle view
        val enableGatewayLoad = viewModel.persistenceStorage.featureFlag?.gatewayLoad?.enabled?:true
        // A new adapter replaces the previous one on every call, which is why onLocationSelected
        // is assigned again below. The gateway-load display defaults to enabled when the feature
        // flag is absent.
        gatewayAdapter = GatewayListAdapter(requireContext(), gatewaySection,
            enableGatewayLoad)
        binding?.sectionedRecyclerView?.adapter = gatewayAdapter
        // set location selection
        gatewayAdapter.onLocationSelected = { location, teamName ->
            if(viewModel.currentVpnStatus == "CONNECTING")
            {
                // While the status is "CONNECTING", a pick starts no connection. The dashboard is
                // restarted with 5104 under is_coc_connecting_state instead.
                restartActivity(
                    bundleOf("is_coc_connecting_state" to 5104),
                    DashboardActivity::class.java
                )
            }else {
                // The connecting location is recorded only from "DISCONNECTED". In any other
                // status apart from "CONNECTING", the connection still starts without updating it.
                if(viewModel.currentVpnStatus=="DISCONNECTED") {
                    viewModel.setConnectingLocation(location)
                }
                // The selection is sent as a DedicatedVPS item chosen from the Gateway screen.
                viewModel.startConnection(
                    LocationSelection(
                        location,
                        false,
                        ItemType.DedicatedVPS,
                        Screen.Gateway,
                        false
                    )
                )

            }
            Timber.d("Selected $location")
        }

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
