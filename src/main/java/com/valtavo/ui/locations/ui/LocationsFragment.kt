/*
 * Shows the locations screen as one sectioned list with up to four sections (dedicated IP,
 * recents, favorites and all locations), all driven by LocationsViewModel. onCreate builds the
 * section adapters once. They share one tap handler and one favorite toggle handler. onViewCreated
 * attaches the adapter to the recycler and subscribes observers for locations, loading, login,
 * sorting, network and user configuration. A tap on an unlocked location either restarts the
 * dashboard or asks the view model to connect, and a tap on a locked one shows a restriction
 * dialog. A local broadcast receiver turns user configuration JSON into view model state, which
 * triggers a reload.
 */
package com.valtavo.ui.locations.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import clickactions.AccountRowClickListener
import app.accountdetails.coroutines.FragmentClickListener
import com.google.android.material.snackbar.Snackbar
import com.valtavo.android.pureb2b.R
import app.ui.binding.RefreshableListBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.atom.bpc.AtomDataManager.Location
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.data.inventory.Section
import com.valtavo.core.data.inventory.Sort
import com.valtavo.core.data.inventory.SortType
import com.valtavo.core.model.UserConfiguration
import com.valtavo.ui.dashboard.DashboardActivity
import com.valtavo.ui.auth.login.LoginUiState
import com.valtavo.ui.locations.LocationsActivity
import com.valtavo.ui.settings.ui.advanced.protocol.ProtocolActivity
import app.dialogs.DialogClickListener
import analytics2.AppEvent
import app.locations.fragment.BaseLocationsFragment
import app.locations.fragment.FixedLinearLayoutManager
import app.locations.fragment.LocationsObserver
import app.locations.DedicatedIpAdapter
import app.locations.LocationAdapter2
import app.locations.ProtocolLocationAdapter
import app.locations.RecentLocationsAdapter
import dashboard.DashboardObserver
import dashboard.FunctionObserver
import inputcontent.DispatchingCallback
import app.dispatch2.ViewActionRunnable
import io.github.luizgrp.sectionedrecyclerviewadapter.Section as Section2
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter as SectionAdapter
import app.ui.animation.notifyStateChangedToLoaded
import app.ui.animation.notifyStateChangedToNotLoaded
import app.util2.ThemeColorResolver
import app.util.AppUtils.Companion.setVisibleOrGone
import app.connection3.LocationSelection

/**
 * The lateinit sections, titles and choices are assigned in onCreate, so touching them before
 * onCreate throws UninitializedPropertyAccessException.
 */
class LocationsFragment : BaseLocationsFragment<RefreshableListBinding>(RefreshableListBinding::inflate) {
    /**
     * Sort option labels shown in the sort dialog; starts with two entries and handleSortList may
     * append the ping label once.
     */
    lateinit var choices: ArrayList<String>
    lateinit var recentsSection: RecentLocationsAdapter
    lateinit var sectionedAdapter: SectionAdapter
    private lateinit var titleFavorite: String
    private lateinit var titleRecents: String
    private lateinit var titleLocations: String
    private lateinit var titleDedicatedIP: String
    lateinit var favoriteSection: ProtocolLocationAdapter
    lateinit var locationSection: LocationAdapter2
    lateinit var dedicatedIPSection: DedicatedIpAdapter

    var pendingIndex = 0
    /**
     * Index into choices that the sort dialog preselects; it is overwritten from Sort.checkedItem
     * each time the dialog opens.
     */
    @JvmField var checkedSortItem = 0
    val viewModel: LocationsViewModel by viewModels()
    @JvmField var sortType: SortType = SortType.Popularity
    /**
     * The progress bar and the empty state container are handed to the base class; both are null
     * while the view binding is absent.
     */
    override fun getProgressBar(): ProgressBar? = binding?.progress
    override fun getContentContainer(): ViewGroup? = binding?.emptyState

    /**
     * Shared by all four sections as the row tap handler; the position argument is not used here.
     */
    private val locationActionHandler: (Location, Int, ItemType) -> Unit = { it, position, type ->

        when {
            !it.lock -> {
                val bundle: Bundle?
                if (viewModel.currentVpnStatus == "CONNECTING") {
                    bundle = bundleOf("is_coc_connecting_state" to 5104)
                    restartActivity(bundle, DashboardActivity::class.java)
                } else {
                    // The connecting location is recorded only from "DISCONNECTED"; in any other
                    // status connect is called without it.
                    if (viewModel.currentVpnStatus == "DISCONNECTED") viewModel.setConnectingLocation(it)
                    viewModel.connect(LocationSelection(it, false, type, Screen.Location, false))
                }
                it.toString()
            }
            else -> {
                // Locked rows are only tracked for analytics and explained by a dialog; no
                // connection is attempted.
                viewModel.trackLocationSelect(it.name, it.locationType.toString())
                MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.access_restricted)
                    .setMessage(R.string.location_restricted)
                    .setPositiveButton(R.string.got_it, FragmentClickListener(7))
                    .create()
                    .show()
            }
        }
    }

    init {
        val shareReferralDeeplink: (location: Location, position: Int, type: ItemType) -> Unit = { _, _, _ ->
            val profileData = viewModel.loggedInUser.value?.profileData
            val referralDeeplink = profileData?.referralDeeplink ?: ""
            viewModel.analytics.trackEvent(AppEvent.ShareFreeTrialEvent(referralDeeplink))
            val shareBody = getString(R.string.referral_deeplink_title) +
                getString(R.string.referral_deeplink_msg) +
                referralDeeplink
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            sharingIntent.type = "text/plain"

            startActivity(Intent.createChooser(sharingIntent, null))
        }
    }

    /**
     * The flag passed as added selects the branch: true removes the location from the favorites
     * section, false appends it, while the location's own favorite field is flipped in place
     * either way.
     */
    val favoriteToggleHandler: (Location, Boolean, Int) -> Unit = { it, added, position ->
        val locationAdapter = sectionedAdapter.getAdapterForSection(locationSection)
        locationAdapter.notifyItemChanged(
            locationSection.locations.indexOf(it)
        )
        viewModel.toggleFavorite(
            AtomDataManager.Location(it)
        )
        it.favorite = !it.favorite
        if (added) {
            // The index must be read before remove, because removal shifts later items and the
            // notification needs the old slot.
            var i = favoriteSection.locations.indexOf(it)
            favoriteSection.locations.remove(it)
            sectionedAdapter
                .getAdapterForSection(favoriteSection)
                .notifyItemRemoved(i)
        } else {
            // New favorites go to the end, so the inserted position is size - 1; with three
            // favorites the new row lands at index 3.
            favoriteSection.locations.add(it)
            var i = favoriteSection.locations.size - 1
            // Insertion is only announced while the section is LOADED; otherwise the state switch
            // below makes the section visible.
            if (favoriteSection.state == Section2.State.LOADED) {
                sectionedAdapter
                    .getAdapterForSection(favoriteSection)
                    .notifyItemInserted(i)
            }
        }
        when (favoriteSection.locations.size) {
            0 ->
                sectionedAdapter.notifyStateChangedToNotLoaded(favoriteSection)
            else -> sectionedAdapter.notifyStateChangedToLoaded(favoriteSection)
        }
        it.toString()
        val message = if (it.favorite) {
            getString(R.string.msg_added_to_favorites)
        } else {
            getString(R.string.msg_removed_from_favorites)
        }

        context?.let { context ->
            val snackBarText = it.name + " " + message
            val snackBarActionMsg = getString(R.string.undo)
            // The undo action is delegated to AccountRowClickListener built with this fragment, 5
            // and the toggled location.
            val snackBarListener = (AccountRowClickListener(this, 5, it))
            if (getContext() != null) {
                // The snackbar is attached to the activity's content view, not to the fragment's
                // own view.
                with(Snackbar.make(requireActivity().findViewById(android.R.id.content), snackBarText, Snackbar.LENGTH_LONG)) {
                    setAction(snackBarActionMsg, snackBarListener)
                    show()
                }
            }
        }
    }

    /**
     * Adapters are created here rather than in onViewCreated, so they and their lists outlive view
     * recreation and are reattached to each new recycler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        choices = arrayListOf(getString(R.string.sort_popularity),
            getString(R.string.sort_alphabetically)
        )
        val p2pTag = getString(R.string.p2p_supported)
        sectionedAdapter = SectionAdapter()
        titleFavorite = getString(R.string.section_favorite)
        titleRecents = getString(R.string.section_recents)
        titleLocations = getString(R.string.section_locations)
        titleDedicatedIP = getString((R.string.section_dedicated_ip))

        // Every section starts with an empty list and is filled later through the locations
        // observer.
        recentsSection = RecentLocationsAdapter(
            activity,
            titleRecents,
            ArrayList(),
            locationActionHandler,
            viewModel.protocol
        )
        favoriteSection = ProtocolLocationAdapter(
            activity,
            titleFavorite,
            ArrayList(),
            locationActionHandler,
            favoriteToggleHandler,
            viewModel.protocol
        )
        locationSection = LocationAdapter2(
            activity,
            titleLocations,
            ArrayList(),
            locationActionHandler,
            favoriteToggleHandler
        )
        viewModel.protocol == "Proxy"
        dedicatedIPSection = DedicatedIpAdapter(
            activity,
            titleDedicatedIP,
            ArrayList(),
            locationActionHandler
        )

        // The dedicated IP section is added only when the stored dedicated IP has serverType
        // "linux", and it is added first. The order of addSection calls is the order on screen.
        val instantCConnectionData = viewModel.persistenceStorage.getDedicatedIp()
        if (instantCConnectionData?.serverType == "linux") {
            sectionedAdapter.addSection(dedicatedIPSection)
        }
        sectionedAdapter.addSection(recentsSection)
        sectionedAdapter.addSection(favoriteSection)
        sectionedAdapter.addSection(locationSection)

        // Starts empty on every onCreate.
        sections = ArrayList()
    }

    /**
     * A successful login reloads the location list.
     */
    override fun onLoginSuccess() {
        viewModel.loadLocations()
    }

    /**
     * Parses the "user_configuration" extra with the view model's Gson and stores it in
     * userConfigLive, whose observer reloads the locations; LocalBroadcastManager delivers on the
     * main thread, so setting value directly is allowed.
     */
    private val configReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val userConfiguration = viewModel.gson.fromJson(intent?.getStringExtra("user_configuration"), UserConfiguration::class.java)
            viewModel.userConfigLive.value = userConfiguration
        }
    }

    override fun onResume() {
        super.onResume()
        // Listens for "action_register_user_configuration" broadcasts; the receiver is removed
        // again in onStop.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(configReceiver, IntentFilter("action_register_user_configuration"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(configReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posts ViewActionRunnable(17, this) to run 10 ms later on this thread's looper, after the
        // current view setup has finished.
        Handler().postDelayed(ViewActionRunnable(17, this), 10)
        activity.apply {
            val layoutManager = LinearLayoutManager(this)
            binding?.recycler?.layoutManager = layoutManager
            binding?.recycler?.adapter = sectionedAdapter
        }
        // All observers use viewLifecycleOwner, so they detach when the view is destroyed and are
        // not stacked when it is recreated.
        viewModel.locations.observe(viewLifecycleOwner, LocationsObserver(this, 0))
        viewModel.uiEventsView.observe(viewLifecycleOwner, DashboardObserver(1, this))
        binding?.refresher?.setOnRefreshListener(DispatchingCallback(16, this))
        viewModel.isLoading.observe(viewLifecycleOwner, LocationsObserver(this, 1))
        activity?.apply {
            val refreshColor = ThemeColorResolver.resolveThemeValue(R.attr.colorOnRefresh, this)
            binding?.refresher?.setColorSchemeResources(refreshColor)
        }
        // Login state values are cast to LoginUiState before handling; a value of another type
        // would throw ClassCastException.
        loginViewModel.loginState.observe(viewLifecycleOwner, FunctionObserver(1) {
            handleLoginResult(it as LoginUiState, viewModel)
        })
        // Every emission of sortLive opens a new sort dialog.
        viewModel.sortLive.observe(viewLifecycleOwner, Observer {
            handleSortList(it)
        })

        // Back finishes the hosting activity instead of popping the fragment; the callback is tied
        // to the view lifecycle.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        // LiveData delivers an existing value when the observer becomes active, so a configuration
        // already stored in userConfigLive causes a second load and a full adapter refresh.
        viewModel.loadLocations()
        viewModel.userConfigLive.observe(viewLifecycleOwner, FunctionObserver(1) {
            viewModel.loadLocations()
            sectionedAdapter.notifyDataSetChanged()
        })
        // Network availability is inverted into the loading state: false shows loading, true hides
        // it.
        viewModel.networkAvailableLive.observe(viewLifecycleOwner, FunctionObserver(1) {
            setLoadingState(!(it as Boolean))})
    }

    lateinit var sections: ArrayList<Section<Location>>

    /**
     * Counts the true selection flags; for [true, false, true] the title shows "2" and the footer
     * is visible, and a count of zero hides the footer.
     */
    fun updateSelectionUi(activity: LocationsActivity) {
        val sel = viewModel.selectedFlags
        val count = sel.count { it }
        activity.binding?.titleText?.text = count.toString()
        activity.binding?.footer?.setVisibleOrGone(count > 0)
    }

    /**
     * The contains check keeps the ping option from being appended more than once across repeated
     * calls.
     */
    private fun handleSortList(sort: Sort) {
        if (sort.ping && ! choices.contains(getString(R.string.sort_ping))) choices.add(getString(
            R.string.sort_ping))
        checkedSortItem = sort.checkedItem
        // A fresh single choice dialog is built on every call, and choices are handled by
        // DialogClickListener(3, this).
        val builder = MaterialAlertDialogBuilder(activity as Context)
        builder.setTitle(getString(R.string.title_sort))
        builder.setSingleChoiceItems(choices.toTypedArray(),
            checkedSortItem,
            DialogClickListener(3, this))
        builder.create().show()
    }

    companion object {
        const val ZERO_INDEX = 0

        /**
         * Extension on LocationsFragment declared in the companion; it uses a
         * FixedLinearLayoutManager as the smooth scroller aimed at position, and does nothing if
         * the binding or layout manager is null.
         */
        fun LocationsFragment.smoothScrollTo(position: Int) {
            val smoothScroller = FixedLinearLayoutManager(requireContext())
            smoothScroller.targetPosition = position
            binding?.recycler?.layoutManager?.startSmoothScroll(smoothScroller)
        }
    }

    /**
     * Callable action that opens ProtocolActivity from the fragment and then finishes the current
     * activity, so back does not return to the locations screen.
     */
    class ProtocolRedirectAction(private val fragment: LocationsFragment) : () -> Unit {

        override fun invoke() {

            val intent = Intent(fragment.activity, ProtocolActivity::class.java)
            fragment.apply {
                startActivity(intent)
                fragment.activity?.finish()
            }
        }
    }

}
