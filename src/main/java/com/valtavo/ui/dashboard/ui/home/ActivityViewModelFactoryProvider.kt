/*
 * Returns the host activity's default view-model factory on each call, so view models built with
 * it can be scoped to the activity.
 */
package com.valtavo.ui.dashboard.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
