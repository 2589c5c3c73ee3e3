/*
 * Adapts HomeBinding.inflate to a three-argument function type, so a binding can be built from an
 * inflater, an optional parent and an attach flag.
 */
package com.valtavo.ui.dashboard.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.HomeBinding

object FragmentHomeBindingInflater : (
    LayoutInflater,
    ViewGroup?,
    Boolean,
) -> HomeBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToParent: Boolean,
    ) = HomeBinding.inflate(
        layoutInflater,
        viewGroup,
        attachToParent,
    )
}
