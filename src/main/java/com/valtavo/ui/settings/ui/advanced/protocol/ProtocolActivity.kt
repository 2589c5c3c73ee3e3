/*
 * Shows the protocol preference fragment in the protocol layout under a toolbar whose up arrow
 * closes the activity.
 */
package com.valtavo.ui.settings.ui.advanced.protocol

import android.os.Bundle
import android.view.MenuItem
import app.protocol.settings.BaseInjectActivity
import app.protocol.settings.ProtocolPreferenceFragment
import com.google.android.material.appbar.MaterialToolbar
import com.valtavo.android.pureb2b.R

/**
 * Hosts the protocol preferences under a toolbar with an up arrow.
 */
class ProtocolActivity : BaseInjectActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_protocol)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Added only on first creation; after a recreation the fragment manager restores the
        // fragment itself, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, ProtocolPreferenceFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes this activity and returns to whatever started it, instead of navigating to a
        // declared parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
