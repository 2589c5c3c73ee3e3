package com.valtavo.ui.dashboard.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valtavo.android.pureb2b.databinding.FragmentHomeBinding

/**
 * Singleton passed where a binding-inflating function is expected. It forwards all three arguments
 * unchanged to the generated binding.
 */
object FragmentHomeBindingInflater : (
    LayoutInflater,
    ViewGroup?,
    Boolean,
) -> FragmentHomeBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToParent: Boolean,
    ) = FragmentHomeBinding.inflate(
        layoutInflater,
        viewGroup,
        attachToParent,
    )
}
