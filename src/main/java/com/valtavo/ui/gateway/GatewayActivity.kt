package com.valtavo.ui.gateway

import android.os.Bundle
import base.BaseActivity
import com.google.android.material.appbar.MaterialToolbar
import com.valtavo.android.pureb2b.R
import com.valtavo.core.model.NavigationLocker
import com.valtavo.ui.gateway.ui.GatewaysFragment

/**
 * Hosts the team gateways list.
 */
class GatewayActivity : BaseActivity(), NavigationLocker {

    // Set false by the fragment while it loads.
    @JvmField
    var navigationEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A toolbar over the fragment container (the protocol screen's layout), titled for the gateways.
        setContentView(R.layout.activity_protocol)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        setTitle(R.string.gateways)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, GatewaysFragment())
                .commit()
        }
    }

    override fun setNavigationEnabled(enabled: Boolean) {
        navigationEnabled = enabled
    }
}
