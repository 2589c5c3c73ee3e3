package com.valtavo.ui.locations

import android.os.Bundle
import androidx.activity.viewModels
import app.ui.binding.CardHeaderBinding
import base.BaseActivity
import com.valtavo.core.model.NavigationLocker

/**
 * Hosts the locations graph (locations, cities, search). The header takes the search card and
 * the footer shows how many locations are selected.
 */
class LocationsActivity : BaseActivity(), NavigationLocker {

    private val viewModel: LocationsActivityViewModel by viewModels()

    var binding: CardHeaderBinding? = null

    // Set false by a fragment while it loads.
    @JvmField
    var navigationEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager = viewModel
        val viewBinding = CardHeaderBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
    }

    override fun setNavigationEnabled(enabled: Boolean) {
        navigationEnabled = enabled
    }
}
