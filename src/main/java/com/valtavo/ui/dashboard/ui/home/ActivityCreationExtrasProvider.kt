/*
 * Returns the host activity's default view-model creation extras when invoked; requireActivity
 * throws if the fragment is not attached yet.
 */
package com.valtavo.ui.dashboard.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val fragment: Fragment,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
