package com.valtavo.ui.settings.ui.advanced.splittunneling.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.accountdetails.coroutines.ViewClickListener
import app.base.fragment.BindingFragment
import app.ui.ActionClickListener
import app.ui.ClickHandler
import app.ui.apps.AppsSectionAdapter
import app.ui.binding.ScrollContentBinding
import com.valtavo.android.pureb2b.R
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

/**
 * The split tunnelling modes (off, only the selected apps, all but the selected apps) and the
 * installed apps to select.
 */
class SplitTunnelingFragment : BindingFragment<ScrollContentBinding>(ScrollContentBinding::inflate) {

    val viewModel: SplitTunnelViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.checkOne?.setOnClickListener(ActionClickListener(6, this))
        binding?.checkTwo?.setOnClickListener(ClickHandler(6, this))
        binding?.checkThree?.setOnClickListener(ViewClickListener(11, this))
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        viewModel.appsState.observe(viewLifecycleOwner) { state ->
            if (state is SplitTunnelingHomeState.SplitTunnelingHomeSuccess) {
                val sectionAdapter = SectionedRecyclerViewAdapter()
                for (section in state.data) {
                    sectionAdapter.addSection(
                        AppsSectionAdapter(activity, section.sectionLabel, section.items, { app, select, _ ->
                            viewModel.toggleApp(app, select)
                        }, false, true)
                    )
                }
                binding?.recyclerView?.adapter = sectionAdapter
            }
        }
        viewModel.fetchApps(false)
    }
}
