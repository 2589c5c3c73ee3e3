package com.valtavo.ui.settings.ui.advanced.splittunneling

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.ui.ClickHandler
import app.ui.binding.DualRowBinding
import base.BaseActivity
import com.google.android.material.appbar.MaterialToolbar
import com.valtavo.android.pureb2b.R
import com.valtavo.core.model.NavigationLocker

/**
 * Hosts the split tunnelling graph under a toolbar with an up arrow: the app list and the app
 * search, whose search card goes into the header row while the toolbar is hidden.
 */
class SplitTunnelingActivity : BaseActivity(), NavigationLocker {

    /** The views of activity_split_tunneling that the fragments reach. */
    class Binding(val dualRow: DualRowBinding, val toolbarIcon: View)

    private val viewModel: SplitTunnelViewModel by viewModels()

    var binding: Binding? = null

    // Set false by a fragment while it loads.
    @JvmField
    var navigationEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager = viewModel
        setContentView(R.layout.activity_split_tunneling)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding = Binding(
            DualRowBinding(findViewById(R.id.split_tunneling_header), findViewById<LinearLayout>(R.id.split_tunneling_header_content)),
            findViewById(R.id.split_tunneling_search_icon)
        )
        val host = supportFragmentManager.findFragmentById(R.id.split_tunneling_nav_host_fragment) as NavHostFragment
        binding?.toolbarIcon?.setOnClickListener(ClickHandler(7, host.navController))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setNavigationEnabled(enabled: Boolean) {
        navigationEnabled = enabled
    }
}
