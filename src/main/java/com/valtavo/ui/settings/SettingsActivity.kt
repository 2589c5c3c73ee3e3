/*
 * Hosts the settings screen: a toolbar, a ViewPager holding the general and advanced settings
 * pages, and tabs bound to that pager. All views are built inside a lifecycleScope coroutine.
 * After that the activity follows the shared SettingsViewModel, switching pages when a tab is
 * selected there and closing when it asks to go back to the main screen.
 */
package com.valtavo.ui.settings

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.settings.advanced.AdvancedSettingsFragment
import base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.valtavo.android.pureb2b.R
import app.ui.binding.TripleViewBinding
import settings.general.GeneralSettingsFragment
import kotlinx.coroutines.launch

class SettingsActivity : BaseActivity() {

    lateinit var binding: TripleViewBinding
    val viewModel: SettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and assigned only here, so anything that reads it must run after
        // this coroutine.
        lifecycleScope.launch {
            binding = TripleViewBinding.inflate(layoutInflater)
            setContentView(binding.root)
            setSupportActionBar(findViewById(R.id.toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            val adapter = SettingsPagerAdapter(supportFragmentManager)
            (binding.viewSecond as ViewPager).adapter = adapter
            (binding.viewThird as TabLayout).setupWithViewPager(binding.viewSecond as ViewPager)

            viewModel.selectedTab.observe(this@SettingsActivity) { tab ->
                (binding.viewSecond as ViewPager).setCurrentItem(tab.position)
            }
            viewModel.backToMainEvent.observe(this@SettingsActivity) { finish() }
        }
    }

    /**
     * Only the visible page is resumed; the other pages stay at most started.
     */
    inner class SettingsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> GeneralSettingsFragment()
                1 -> AdvancedSettingsFragment()
                else -> AdvancedSettingsFragment()
            }
        }
        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> this@SettingsActivity.getString(R.string.title_general_settings)
                1 -> this@SettingsActivity.getString(R.string.title_advanced_settings)
                else -> ""
            }
        }
        override fun getCount(): Int = 2
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the activity instead of navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // Reading the property forces the lazy viewModels delegate to create or fetch the
        // ViewModel before the activity resumes.
        viewModel
        super.onResume()
    }
}
