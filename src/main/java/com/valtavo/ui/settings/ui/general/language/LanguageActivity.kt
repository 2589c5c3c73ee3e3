/*
 * Shows LanguageSettingsFragment below a toolbar whose up arrow closes the activity.
 */
package com.valtavo.ui.settings.ui.general.language

import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.appbar.MaterialToolbar
import com.valtavo.android.pureb2b.R
import dagger.hilt.android.AndroidEntryPoint
import app.base.BaseActivity
import app.base.LanguageSettingsFragment

@AndroidEntryPoint
class LanguageActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity_protocol layout is reused, so it must provide both the toolbar and
        // fragment_container ids.
        setContentView(R.layout.activity_protocol)
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val languageSettingsFragment = LanguageSettingsFragment()
        val fragmentManager = supportFragmentManager
        // The fragment is added only on first creation. After recreation, the fragment manager
        // restores the one tagged language_fragment, and adding it again would stack a second
        // copy.
        if (savedInstanceState == null) fragmentManager.beginTransaction().add(
            R.id.fragment_container, languageSettingsFragment, "language_fragment"
        ).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // finish() returns to whichever screen started this activity.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
