/*
 * Lists the locations a shortcut can point to, filters them as the user types, and runs a
 * confirm-and-save flow. onViewCreated sends Load, then registers observers: inputState switches
 * between the list and a request stub, locationResult becomes a Validate event, selectedPair opens
 * a confirmation dialog whose buttons go to DialogClickListener, and saveResult closes that dialog
 * and then either finishes the activity or shows a Snackbar. The dialog field links the
 * selectedPair and saveResult observers. Back presses are intercepted to return to
 * addChannelsFragment.
 */
package com.valtavo.ui.shortcuts

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.toAtomBPCProtocol
import databinding.FragmentAddLocationBinding
import shortcuts.AddLocationFragmentArgs
import shortcuts.BaseFragment
import shortcuts.DialogShowListener
import shortcuts.ShortcutResult

class AddLocationFragment : BaseFragment() {

    private lateinit var binding: FragmentAddLocationBinding
    private val args by navArgs<AddLocationFragmentArgs>()

    /**
     * Holds the latest confirmation dialog so the saveResult observer can dismiss it. It stays
     * null until a pair is selected.
     */
    private var dialog: AlertDialog? = null
    /**
     * Set once in onViewCreated. It is sent as isCustomShortcut in Validate and blanks the slug
     * and url sent to analytics.
     */
    private var isDefaultShortcut: Boolean = false
    private val tag: String = "AddLocations"
    private val viewModel: ShortcutsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_location, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load is sent before the observers are registered. LiveData replays its latest value to a
        // new observer, so a result posted in between still arrives.
        viewModel.onEvent(ShortcutsViewModel.ShortcutEvent.Load)

        viewModel.inputState.observe(viewLifecycleOwner) { state ->
            if (state is ShortcutsViewModel.SearchState.EmptyResult) {
                binding.locationsRecycleView.visibility = View.GONE
                binding.requestLocationStub.visibility = View.VISIBLE
                // setOnClickListener replaces any earlier listener, so repeated EmptyResult states
                // don't stack handlers.
                binding.requestLocationButton.setOnClickListener {
                    viewModel.onEvent(ShortcutsViewModel.ShortcutEvent.Request)
                }
            } else {
                binding.locationsRecycleView.visibility = View.VISIBLE
                binding.requestLocationStub.visibility = View.GONE
            }
        }

        binding.viewModel = viewModel

        // The default shortcut is identified by id "1001"
        if (!args.shortcutMapModel.shortcuts.isNullOrEmpty() &&
            args.shortcutMapModel.shortcuts!!.first().id == "1001"
        ) {
            isDefaultShortcut = true
        }

        binding.shortcutMapModel = args.shortcutMapModel

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // A null CharSequence would turn into the text "null" through toString(), so null and
            // empty input are both sent as "".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    viewModel.adapter.ShortcutsFilter().filter(s.toString())
                } else {
                    viewModel.adapter.ShortcutsFilter().filter("")
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        viewModel.locationResult.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { location ->
                viewModel.onEvent(
                    ShortcutsViewModel.ShortcutEvent.Validate(
                        shortcutMapModel = args.shortcutMapModel,
                        location = location,
                        protocol = viewModel.atomBPC.getProtocol().toAtomBPCProtocol(),
                        isCustomShortcut = isDefaultShortcut
                    )
                )
            }
        }

        viewModel.selectedPair.observe(viewLifecycleOwner) {
            val (shortcutModel, location) = it

            // For example, slug "home" and location code "us" give the suggested name "home-us".
            val hint = "${args.shortcutMapModel.slug}-${location.code}"

            // The name in the message is left blank when the slug equals the selected model's url.
            val shortcutName =
                if (args.shortcutMapModel.slug != shortcutModel.shortcutModel?.url) args.shortcutMapModel.slug else ""
            val alertDialog = MaterialAlertDialogBuilder(requireActivity())
                .setView(R.layout.shortcut_edit_text)
                .setTitle(getString(R.string.confirm_title))
                .setCancelable(false)
                .setMessage(
                    "${getString(R.string.do_you_want_add, shortcutName)}\n${shortcutModel.shortcutModel?.url}"
                )
                .setPositiveButton(getString(R.string.add_shortcut), null)
                .setNegativeButton(de.blinkt.openvpn.R.string.cancel, null)
                .create()

            alertDialog.setOnShowListener(
                DialogShowListener(
                    suggested = hint,
                    dialog = alertDialog,
                    fragment = this
                )
            )

            dialog = alertDialog
            alertDialog.show()

            // getButton returns null until show() has run, so the listeners are attached
            // afterwards. Because these listeners replace the builder's null ones, a click does
            // not dismiss the dialog by itself. Only DialogClickListener or the saveResult
            // observer closes it.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                DialogClickListener(
                    fragment = this,
                    dialog = alertDialog,
                    location = shortcutModel,
                    viewModel = viewModel
                )
            )

            // The negative button gets the ShortcutResult from the pair, while the positive one
            // gets the shortcut model.
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
                DialogClickListener(
                    fragment = this,
                    dialog = alertDialog,
                    shortcutResult = location,
                    viewModel = viewModel
                )
            )

            // This is tracked when the dialog opens, before the user confirms or cancels.
            viewModel.analytics.trackShortcutAdded(
                slug = if (isDefaultShortcut) "" else hint,
                url = if (isDefaultShortcut) "" else shortcutModel.shortcutModel?.url ?: "",
                locationCode = location.code,
            )
        }

        viewModel.channelLocations.observe(viewLifecycleOwner) {
            viewModel.adapter.apply {
                items = it
                // Resetting filteredItems to the full list drops any earlier filter until the next
                // keystroke.
                filteredItems = items
                notifyDataSetChanged()
            }
        }

        viewModel.saveResult.observe(viewLifecycleOwner) {
            when (it?.getContentIfNotHandled()) {
                ShortcutResult.SUCCESS -> {
                    dialog?.dismiss()
                    // On success the hosting activity gets result code 1002 and closes, which ends
                    // the whole flow.
                    activity?.setResult(1002, Intent())
                    activity?.finish()
                }

                // On EXISTS only the dialog is closed and a Snackbar is shown, so the user stays
                // on the list and can pick another location.
                ShortcutResult.EXISTS -> {
                    dialog?.dismiss()
                    val view: View = requireActivity().findViewById(android.R.id.content)
                    Snackbar.make(view, getString(R.string.shortcut_exists), Snackbar.LENGTH_LONG).show()
                }

                else -> Unit
            }
        }

        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback is always enabled, so a back press on any other destination is
                    // consumed and does nothing. Passing false to popBackStack keeps
                    // addChannelsFragment on the stack.
                    if (findNavController().currentDestination?.id == R.id.addLocationsFragment) {
                        findNavController().popBackStack(R.id.addChannelsFragment, false)
                    }
                }
            })
    }
}
