/*
 * Shows three mode checkboxes and, for the two modes that filter apps, a sectioned list of the
 * apps fetched for that mode. searchQueryHolder drives the checkboxes and, for an app-filtering
 * mode, asks the view model for that mode's apps; appsState then delivers sections, and each
 * success rebuilds the list. Taps in the list go to the view model and refresh the sections at
 * once, while toggles made on the search screen arrive by a local broadcast registered from
 * onCreate to onDestroy. onViewCreated ends by sending a refresh event to start this flow.
 */
package com.valtavo.ui.settings.ui.advanced.splittunneling.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.accountdetails.coroutines.ViewClickListener
import app.ui.HiltBindingFragment
import app.ui.ActionClickListener
import app.ui.ClickHandler
import app.ui.animation.notifyStateChangedToLoaded
import app.ui.animation.notifyStateChangedToNotLoaded
import app.ui.apps.AppsSectionAdapter
import app.ui.binding.ScrollContentBinding
import app.util.AppUtils
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.model.AppInfo
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

/**
 * The split tunnelling modes (off, only the selected apps, all but the selected apps) and the
 * installed apps to select for the chosen mode. The app search reports its toggles by broadcast.
 */
class SplitTunnelingFragment : HiltBindingFragment<ScrollContentBinding>(ScrollContentBinding::inflate) {

    /**
     * viewModels() scopes this instance to the fragment.
     */
    val viewModel: SplitTunnelViewModel by viewModels()

    private val sectionAdapter = SectionedRecyclerViewAdapter()

    /** The mode whose lists are shown: true for "only the selected apps". */
    private var allowedMode = false

    /**
     * Broadcasts with no app extra are ignored; a missing update flag counts as false.
     */
    private val searchAppsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            val app = intent.getParcelableExtra<AppInfo>("extras_app_info") ?: return
            // The mode flag comes from the broadcast, not from allowedMode.
            viewModel.toggleApp(app, intent.getBooleanExtra("extras_search_apps_update", false))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.checkOne?.setOnClickListener(ActionClickListener(6, this))
        binding?.checkTwo?.setOnClickListener(ClickHandler(6, this))
        binding?.checkThree?.setOnClickListener(ViewClickListener(11, this))
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = sectionAdapter
        // The second list is always hidden on this screen.
        binding?.secondRecyclerView?.let { AppUtils.setVisibleOrGoneExt(it, false) }
        // For a known mode exactly one box is checked; any other string leaves all three unchecked
        // but still counts as on, so the list shows and apps are fetched with allowedMode false.
        viewModel.searchQueryHolder.observe(viewLifecycleOwner) { mode ->
            binding?.checkOne?.isChecked = mode == "split_tunnel_status_off"
            binding?.checkTwo?.isChecked = mode == "split_tunnel_allowed_apps"
            binding?.checkThree?.isChecked = mode == "split_tunnel_do_not_allowed_apps"
            val on = mode != "split_tunnel_status_off"
            binding?.recyclerView?.let { AppUtils.setVisibleOrGoneExt(it, on) }
            if (on) {
                // Kept for list taps; for example "split_tunnel_do_not_allowed_apps" sets it
                // false.
                allowedMode = mode == "split_tunnel_allowed_apps"
                viewModel.fetchApps(allowedMode)
            }
        }
        // Only a success rebuilds the list; any other state leaves what is shown.
        viewModel.appsState.observe(viewLifecycleOwner) { state ->
            if (state is SplitTunnelingHomeState.SplitTunnelingHomeSuccess) showApps(state)
        }
        viewModel.onEvent(SplitTunnelingHomeEvent.SplitTunnelingHomeRefresh.INSTANCE)
    }

    private fun showApps(state: SplitTunnelingHomeState.SplitTunnelingHomeSuccess) {
        // Old sections are cleared first so that each success replaces the list instead of adding
        // to it.
        sectionAdapter.removeAllSections()
        for (section in state.data) {
            // Sections typed Selected get the selected-apps title; every other section gets the
            // installed-apps title.
            val selected = section.itemType == ItemType.Selected
            val title = getString(if (selected) R.string.label_selected_apps else R.string.label_all_installed_apps)
            // The section shows the repository's own list, which a toggle edits in place.
            sectionAdapter.addSection(AppsSectionAdapter(activity, title, section.items, { app, _, _ ->
                viewModel.toggleApp(app, allowedMode)
                // A toggle can empty one section and fill another, so their loaded states are
                // worked out again right away.
                updateSections()
            }, false, selected))
        }
        updateSections()
    }

    private fun updateSections() {
        for (section in sectionAdapter.copyOfSectionsMap.values) {
            // An empty section is shown as not loaded and any other as loaded; for example, with
            // no apps selected yet, the selected section shows its not-loaded state.
            if (section.contentItemsTotal == 0) sectionAdapter.notifyStateChangedToNotLoaded(section)
            else sectionAdapter.notifyStateChangedToLoaded(section)
        }
        // A full refresh, since any section's contents or state may have changed.
        sectionAdapter.notifyDataSetChanged()
    }

    // Registered for the fragment's whole life: the app search runs while this view is gone.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The context is available here because the fragment is attached by onCreate.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(searchAppsReceiver, IntentFilter("action_update_call_from_search_apps"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is removed in the matching onDestroy, so the fragment is not kept
        // registered after it is gone.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(searchAppsReceiver)
    }
}
