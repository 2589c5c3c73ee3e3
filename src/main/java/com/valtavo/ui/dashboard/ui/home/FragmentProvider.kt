/*
 * Returns the fragment given at construction, wrapped as a supplier function.
 */
package com.valtavo.ui.dashboard.ui.home

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
