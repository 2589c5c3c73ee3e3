/*
 * Hosts the shortcuts navigation graph under a toolbar that serves as the action bar. onCreate
 * inflates the layout, installs the toolbar and then connects it to the nav controller. Up presses
 * go to the nav controller first and use the activity's default handling when it returns false.
 */
package com.valtavo.ui.shortcuts

import android.os.Bundle
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import base.BaseActivity
import com.valtavo.android.pureb2b.R
import databinding.ActivityChannelsBinding

class ShortcutsActivity : BaseActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityChannelsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChannelsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val navController = findNavController(R.id.channels_nav_host_fragment)
        // The empty set marks no destination as top-level, so the Up arrow appears on every
        // destination, including the start one.
        appBarConfiguration = AppBarConfiguration(setOf())
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.channels_nav_host_fragment)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }
}
