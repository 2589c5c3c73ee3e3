/*
 * Shows a URL input above a filterable shortcut list and sends a picked or newly added shortcut to
 * the next screen. onViewCreated gives the layout the ShortcutsViewModel, asks it to Refresh, and
 * then observes its LiveData. The search state switches between the list and the empty-result
 * views, and typed text drives the search handler's filter. Shortcut results go through
 * handleShortcutModel, which logs an analytics event and navigates. A SAVE action from
 * countryResult sends the trimmed input back as AddNewShortcut, and the view model's shortcut
 * LiveData then answers with a model, or with null for bad input.
 */
package com.valtavo.ui.shortcuts

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import base.BaseFragment
import base.ButtonAction
import base.ShortcutDirection
import com.valtavo.android.pureb2b.R
import com.valtavo.core.model.channels.ShortcutMapModel
import databinding.FragmentAddShortcutsBinding
import extensions.hide
import extensions.setVisible
import extensions.show

/**
 * A fragment representing a list of Items.
 */
class AddShortcutFragment : BaseFragment() {

    private val viewModel: ShortcutsViewModel by viewModels()
    lateinit var binding: FragmentAddShortcutsBinding

    companion object {
        /**
         * Takes the URL from the first entry of shortcuts, so a model with an empty shortcuts list
         * throws NoSuchElementException. It navigates only while the current destination is
         * addChannelsFragment. If an emission arrives after the screen has already moved on, it is
         * logged but does not navigate a second time.
         */
        fun handleShortcutModel(
            fragment: AddShortcutFragment,
            it: ShortcutMapModel
        ) {
            with(fragment) {
                val shortcutSlug = it.slug
                val shortcutUrl = it.shortcuts.first().url
                viewModel.analytics.trackPreSaved(
                    shortcutSlug, shortcutUrl, viewModel.context.getString(
                        R.string.pre_saved
                    )
                )
                val action = ShortcutDirection(it)
                if (Navigation.findNavController(binding.root).currentDestination?.id == R.id.addChannelsFragment) {
                    Navigation.findNavController(binding.root).navigate(action)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_shortcuts, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // Refresh is sent before the observers below are attached. LiveData hands each new
        // observer its latest value, so a result that is already set still reaches them.
        viewModel.onEvent(ShortcutsViewModel.ShortcutEvent.Refresh)
        viewModel.searchState.observe(viewLifecycleOwner) {
            // EmptyResult shows the add button and the no-channel description and hides the list
            // and its header. Every other state reverses all four views.
            if (it is ShortcutsViewModel.SearchState.EmptyResult) {
                binding.btnShortcut.setVisible(true)
                binding.channelsRecycleView.hide()
                binding.section.hide()
                binding.noChannelDescription.setVisible(true)
            } else {
                binding.section.text = getString(R.string.shortcuts)
                binding.channelsRecycleView.show()
                binding.section.show()
                binding.noChannelDescription.setVisible(false)
                binding.btnShortcut.setVisible(false)
            }
        }

        binding.urlInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(char: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Null and empty text both filter with "", which clears the filter.
                if (!TextUtils.isEmpty(char)) {
                    viewModel.searchHandler.filter.filter(char.toString())
                } else {
                    viewModel.searchHandler.filter.filter("")
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {}

        })
        viewModel.shortcutResult.observe(viewLifecycleOwner, {
            // Acts only when getContentIfNotHandled gives back non-null content.
            it?.getContentIfNotHandled()?.let { set ->
                set.let {
                    handleShortcutModel(this, it)
                }
            }
        })
        viewModel.shortcut.observe(viewLifecycleOwner, {
            with(it) {
                // Null means the input was not accepted as a URL: the field shows an error and
                // nothing navigates. A non-null value clears any earlier error first.
                if (it != null) {
                    binding.urlInput.error = null
                    handleShortcutModel(this@AddShortcutFragment, it)
                } else {
                    binding.urlInput.error = getString(R.string.input_valid_url)
                }
            }
        })
        // Sets allItems and visibleItems to the new list and redraws. Filter text already in the
        // input is not applied again here, so the full list shows until the text changes.
        viewModel.shortcuts.observe(viewLifecycleOwner, {
            with(viewModel.searchHandler) {
                allItems = it
                visibleItems = it
                notifyDataSetChanged()
            }
        })
        viewModel.countryResult.observe(viewLifecycleOwner, {
            it?.getContentIfNotHandled()?.let { set ->
                set.let {

                    // Only SAVE has an effect; every other ButtonAction is ignored.
                    when (set) {
                        ButtonAction.SAVE -> {
                            viewModel.onEvent(
                                ShortcutsViewModel.ShortcutEvent.AddNewShortcut(
                                    binding.urlInput.text.toString()
                                        .trim()
                                )
                            )
                        }
                        else -> {}
                    }
                }
            }
        })
    }
}
