/*
 * Launch screen that asks the view model's UserProfileHandler to fetch the assets config, then
 * opens DashboardActivity and finishes at once, so it leaves no entry on the back stack.
 */
package com.valtavo

import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels

import com.valtavo.ui.dashboard.DashboardActivity

import dagger.hilt.android.AndroidEntryPoint

import base.BaseActivity

@AndroidEntryPoint
class SplashActivity : BaseActivity() {

    private val viewModel: SplashViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.userProfileHandler.getAssetsConfigOnLaunch()
        startActivity(Intent(this, DashboardActivity::class.java))
        finish()
    }
}
