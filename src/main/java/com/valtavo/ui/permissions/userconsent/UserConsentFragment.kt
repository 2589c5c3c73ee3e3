/*
 * Shows the user consent screen: it reads the navigation arguments to pick the back-press
 * behaviour, underlines the two policy links, and attaches numbered click handlers to the links
 * and to the accept and close buttons. A back-press callback tied to the view lifecycle sends
 * every system back press to handleBackPress. That method either finishes the host activity or
 * shows a warning dialog, depending on the flag computed from the arguments.
 */
package com.valtavo.ui.permissions.userconsent

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import com.valtavo.android.pureb2b.R
import com.valtavo.android.pureb2b.databinding.LayoutUserConsentBinding
import app.ui.consent.ConsentBaseFragment
import app.ui.consent.ConsentClickListener
import dialogs.DialogBuilder
import app.accountdetails.coroutines.FragmentClickListener
import app.accountdetails.coroutines.DialogClickListener
import app.accountdetails.coroutines.ViewClickListener
import app.ui.ClickHandler

class UserConsentFragment : ConsentBaseFragment<LayoutUserConsentBinding>(LayoutUserConsentBinding::inflate) {

    /**
     * Scoped to this fragment's own ViewModelStore, so the instance is not shared with the
     * activity, and it is created only when value is first read.
     */
    @JvmField
    val viewModel = ViewModelLazy(UserConsentViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    // True when no "via" argument was passed; a back press then simply closes the activity.
    var check = false

    companion object {

        const val DEFAULT_VALUE = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        val args = arguments?.let { UserConsentFragmentArgs.fromBundle(it) }
        // A null arguments bundle, a null via or an empty via gives null != false or true !=
        // false, so true; only a non-empty via gives false and enables the warning dialog.
        check = args?.via?.isNullOrEmpty() != false

        binding?.btnAccept?.setOnClickListener(ConsentClickListener(this, 0))



        binding?.tvPrivacyPolicy?.apply {
            // OR keeps the existing paint flags and only adds the underline bit.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        binding?.tvServiceTerms?.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }



        binding?.tvPrivacyPolicy?.setOnClickListener (ViewClickListener(9, this))

        binding?.tvServiceTerms?.setOnClickListener (ClickHandler(4, this,))

        binding?.btnClose?.setOnClickListener (ConsentClickListener(this, 1))

        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // a recreated view does not stack duplicate callbacks; while enabled, the callback
        // replaces the default back navigation.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)

    }

    /**
     * When check is false, this shows a non-cancelable warning with continue and close buttons;
     * otherwise it finishes the host activity. If the fragment has no activity, nothing happens.
     */
    fun handleBackPress() {
        if (!check) {
            val context = activity
            if (context != null) {
                DialogBuilder(context).setTitle(getString(R.string.title_warning_on_back_press))
                    .setMessage(getString(R.string.des_warning_on_back_press)).setNonCancelable()
                    .setPositiveButton(context.getString(R.string.cta_back_press_continue), FragmentClickListener(10))
                    .setNegativeButton(context.getString(R.string.cta_back_press_close), DialogClickListener(4, context))
                    .create().show()
            }
        } else {
            activity?.finish()
        }
    }

}
