/*
 * Shows a split tunneling search screen that lists apps in two sections, selected apps and all
 * installed apps, and filters both by label as the user types. On view creation it inserts a
 * search card at the top of the host SplitTunnelingActivity's content row and hides the toolbar
 * icon and action bar; on view destruction it reverses that. SplitTunnelViewModel drives the data:
 * searchQueryHolder sets the searchAppsUpdate flag and calls fetchApps, and homeState fills the
 * two sections. A tap moves an app between the sections and reports the change in a local
 * broadcast.
 */
package com.valtavo.ui.settings.ui.advanced.splittunneling.search

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.card.MaterialCardView
import com.valtavo.android.pureb2b.R
import com.valtavo.android.pureb2b.databinding.SearchAppsFragmentBinding
import com.valtavo.core.model.AppInfo
import com.valtavo.ui.settings.ui.advanced.splittunneling.SplitTunnelingActivity
import com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelViewModel
import com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelingHomeEvent
import com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelingHomeState
import com.valtavo.ui.settings.ui.advanced.splittunneling.home.fetchApps
import app.ui.animation.notifyStateChangedToLoaded
import app.ui.animation.notifyStateChangedToNotLoaded
import app.ui.apps.AppsSectionAdapter
import app.ui.HiltBindingFragment
import base.SearchTextWatcher
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util.AppUtils
import java.util.Locale

class SearchAppsFragment :
    HiltBindingFragment<SearchAppsFragmentBinding>(SearchAppsFragmentBinding::inflate) {
    private val viewModel: SplitTunnelViewModel by viewModels()
    /**
     * Nullable because it exists only from onCreateView on; onDestroyView checks it before
     * toggling the bar back.
     */
    private var searchCard: MaterialCardView? = null
    private lateinit var sectionedAdapter: SectionedRecyclerViewAdapter
    private lateinit var selectedSection: AppsSectionAdapter
    private lateinit var allAppsSection: AppsSectionAdapter
    /**
     * Set from searchQueryHolder and sent with every selection broadcast, so receivers can tell
     * which list the search was opened for.
     */
    private var searchAppsUpdate: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // With a null parent the inflated card is returned unattached, so it can be added at index
        // 0 of the activity's content row below.
        searchCard = LayoutInflater.from(activity).inflate(R.layout.search_view, null, true) as MaterialCardView
        val searchClear = searchCard!!.findViewById<MaterialCardView>(R.id.search_clear)
        val searchInput = searchCard!!.findViewById<EditText>(R.id.edit_text_search)
        // The watcher is given this fragment, and the companion's filterApps is the routine that
        // refilters the sections for a query.
        searchInput.addTextChangedListener(SearchTextWatcher(this))
        searchClear.setOnClickListener {
            searchInput.setText("")
        }
        (activity as SplitTunnelingActivity).binding?.dualRow?.content?.addView(searchCard, 0)
        // toggleSearchBar picks its branch from the card's current visibility; a card not yet
        // visible is marked visible and the toolbar icon and action bar are hidden.
        toggleSearchBar()
        searchInput.requestFocus()
        AppUtils.showSoftKeyboard(searchInput, requireActivity())
        // The fragment's own layout still comes from the binding inflater passed to
        // HiltBindingFragment.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (searchCard != null) {
            // A card that is visible is removed from the activity row, and the toolbar icon and
            // action bar are shown again.
            toggleSearchBar()
        }
        AppUtils.hideSoftKeyboard(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sectionedAdapter = SectionedRecyclerViewAdapter()
        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(activity);
        binding?.searchRecyclerView?.layoutManager = layoutManager
        binding?.searchRecyclerView?.adapter = sectionedAdapter
        // Both lateinit sections are assigned only inside this block, so the addSection calls
        // below need the fragment to be attached to an activity.
        activity?.let {
            selectedSection =
                AppsSectionAdapter(
                    it,
                    it.getString(R.string.label_selected_apps),
                    ArrayList(),
                    selectionListener,
                    filterSelected = true,
                    selectedMode = true
                )
            allAppsSection =
                AppsSectionAdapter(
                    it,
                    it.getString(R.string.label_all_installed_apps),
                    ArrayList(),
                    selectionListener,
                    filterSelected = true,
                    selectedMode = false
                )
        }
        // Order of adding sets display order: selected apps first, then all installed apps.
        sectionedAdapter.addSection(selectedSection);
        sectionedAdapter.addSection(allAppsSection);
        // Requests a refresh; the lists arrive later through the homeState observer.
        viewModel.onEvent(SplitTunnelingHomeEvent.SplitTunnelingHomeRefresh.INSTANCE);
        viewModel.searchQueryHolder.observe(viewLifecycleOwner) { queryHolder ->
            searchAppsUpdate = if (queryHolder == "split_tunnel_allowed_apps") {
                true
            } else {
                false
            }
            viewModel.fetchApps(searchAppsUpdate)
        }
        viewModel.homeState.observe(viewLifecycleOwner) {
            when (it) {
                is SplitTunnelingHomeState.SplitTunnelingHomeSuccess -> {
                    setLoadingState(true)
                    sectionedAdapter.notifyDataSetChanged();
                    val appsSection = it.data
                    // The success data must hold at least two entries: index 0 feeds the selected
                    // section and index 1 the all-apps section.
                    val vpnApp = appsSection[0]
                    val systemApp = appsSection[1]
                    selectedSection.replaceApps(vpnApp.items);
                    allAppsSection.replaceApps(systemApp.items);
                    // Items were swapped wholesale, so every row in each section is rebound, not
                    // just changed positions.
                    sectionedAdapter.getAdapterForSection(selectedSection).notifyAllItemsChanged()
                    sectionedAdapter.getAdapterForSection(allAppsSection).notifyAllItemsChanged()
                    // An empty list puts its section in the not-loaded state and a non-empty one
                    // in the loaded state, the same rule updateSection applies later from item
                    // counts.
                    if (vpnApp.items.isEmpty()) {
                        sectionedAdapter.notifyStateChangedToNotLoaded(selectedSection)
                    } else {
                        sectionedAdapter.notifyStateChangedToLoaded(selectedSection)
                    }
                    if (systemApp.items.isEmpty()) {
                        sectionedAdapter.notifyStateChangedToNotLoaded(allAppsSection)
                    } else {
                        sectionedAdapter.notifyStateChangedToLoaded(allAppsSection)
                    }
                    binding?.searchRecyclerView?.let { view -> AppUtils.showView(view = view) }
                }
                is SplitTunnelingHomeState.SplitTunnelingHomeLoading -> {
                    setLoadingState(false)
                }
                else -> {}
            }
        }
    }

    // Moves the tapped app to the other section; the selection flag is restored before broadcasting
    private val selectionListener: (appInfo: AppInfo, appDefaultState: Boolean, index: Int) -> Unit =
        { appInfo, _, _ ->
            if (appInfo.selected) {
                // Tapping a selected app: the flag is cleared while the app moves to all apps, so
                // it is stored there as unselected.
                appInfo.selected = !appInfo.selected;
                allAppsSection.addApp(appInfo);
                val indexIfMoved =
                    SplitTunnelViewModel.indexOfApp(appInfo, allAppsSection.getItems());
                // The insert is only signalled for a loaded section; an empty section gets
                // switched to loaded by updateSection afterwards instead.
                if (allAppsSection.state == Section.State.LOADED) {
                    sectionedAdapter.getAdapterForSection(allAppsSection).notifyItemInserted(indexIfMoved);
                }
                val removedPosition = selectedSection.removeApp(appInfo);
                sectionedAdapter.getAdapterForSection(selectedSection).notifyItemRemoved(removedPosition);
                updateSection(selectedSection);
                updateSection(allAppsSection);
                // Example: an app with selected = true is tapped, is false while moved, and is
                // true again here, so the broadcast carries the value from before the tap.
                appInfo.selected = !appInfo.selected;

                val localBroadcastManager =
                    LocalBroadcastManager.getInstance(requireContext());
                // A LocalBroadcastManager broadcast stays within this app's process; the extras
                // carry the searchAppsUpdate flag and the tapped app.
                val intent = Intent("action_update_call_from_search_apps")
                intent.putExtra("extras_search_apps_update", searchAppsUpdate);
                intent.putExtra("extras_app_info", appInfo);
                localBroadcastManager.sendBroadcast(intent);
            } else {
                // Mirror case for an unselected app: the flag is set to true while it moves into
                // the selected section, then cleared again before broadcasting.
                appInfo.selected = !appInfo.selected;
                selectedSection.addApp(appInfo);
                val indexIfMoved = SplitTunnelViewModel.indexOfApp(appInfo, selectedSection.getItems());
                if (selectedSection.state == Section.State.LOADED) {
                    sectionedAdapter.getAdapterForSection(selectedSection).notifyItemInserted(indexIfMoved);
                }
                val removedPosition = allAppsSection.removeApp(appInfo);
                sectionedAdapter.getAdapterForSection(allAppsSection).notifyItemRemoved(removedPosition);
                updateSection(selectedSection);
                updateSection(allAppsSection);
                appInfo.selected = !appInfo.selected;
                val localBroadcastManager =
                    LocalBroadcastManager.getInstance(requireContext());
                val intent = Intent("action_update_call_from_search_apps")
                intent.putExtra("extras_search_apps_update", searchAppsUpdate);
                intent.putExtra("extras_app_info", appInfo);
                localBroadcastManager.sendBroadcast(intent);
            }
        }

    private fun updateSection(it: Section) {
        // Called after every move and every filter pass, so a section that becomes empty switches
        // to the not-loaded state and one that gains items switches back to loaded.
        if (it.contentItemsTotal == 0) {
            sectionedAdapter.notifyStateChangedToNotLoaded(it);
        } else {
            sectionedAdapter.notifyStateChangedToLoaded(it);
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0;
        /**
         * Because this lives in the companion, it reads the fragment's private sectionedAdapter
         * and updateSection through the instance it is given.
         */
        fun filterApps(fragment: SearchAppsFragment, searchViewQuery: String?) {
            for (it in fragment.sectionedAdapter.copyOfSectionsMap.values) {
                if (it is AppsSectionAdapter) {
                    val filteredItems: MutableList<AppInfo> =
                        it.getFilteredList();
                    val items: MutableList<AppInfo> =
                        it.getAppList();
                    // A null or empty query restores each section's full app list and makes the
                    // section visible again.
                    if (TextUtils.isEmpty(searchViewQuery)) {
                        filteredItems.clear();
                        filteredItems.addAll(items);
                        it.isVisible = true;
                    } else {
                        filteredItems.clear();
                        val query = searchViewQuery.toString();
                        for (appInfo in items) {
                            // Matching is a case-insensitive substring test on the label: the
                            // query "edit" keeps "Photo Editor", because "photo editor" contains
                            // "edit".
                            if (appInfo.label.lowercase(Locale.getDefault())
                                    .contains(query.lowercase(Locale.getDefault()))
                            ) {
                                filteredItems.add(appInfo);
                            }
                        }
                    }
                }
                // Runs for every section in the map, not only AppsSectionAdapter ones, so the
                // loaded or not-loaded state follows the new filtered counts.
                fragment.updateSection(it);
            }
            // One full refresh covers every section after all of them have been refiltered.
            fragment.sectionedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows or hides the search card along with the host toolbar icon and action bar, so the card
     * and the action bar are never shown at the same time.
     */
    private fun toggleSearchBar() {
        if (AppUtils.isVisible(searchCard!!)) {
            (activity as SplitTunnelingActivity).binding?.dualRow?.content?.removeView(searchCard)
            (activity as SplitTunnelingActivity).binding?.toolbarIcon?.visibility = View.VISIBLE;
            (activity as AppCompatActivity).supportActionBar?.show();
        } else {
            AppUtils.setVisibleOrInvisibleFlag(searchCard!!, true)
            (activity as SplitTunnelingActivity).binding?.toolbarIcon?.visibility = View.GONE;
            (activity as AppCompatActivity).supportActionBar?.hide();
        }
    }
}
