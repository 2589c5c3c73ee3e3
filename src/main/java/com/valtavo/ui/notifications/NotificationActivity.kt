/*
 * Shows the notification center: a toolbar whose up button finishes the activity, a
 * NotificationCenterFragment in the container, and navigation driven by each DashboardAction the
 * view model emits. Setup runs in a coroutine that waits on SharedState.lock before refreshing the
 * read count; onDestroy waits on the same lock.
 */
package com.valtavo.ui.notifications

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.hilt.base.BaseHiltActivity
import app.ui.binding.RootLayoutBinding
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.dashboard.DashboardActivity
import com.valtavo.ui.dashboard.DashboardAction
import app.dialogs.MainActivity
import kotlinx.coroutines.launch
import app.notifications.NotificationCenterFragment
import app.shared.SharedState

class NotificationActivity: BaseHiltActivity() {
    /**
     * Created lazily on first access and kept across configuration changes.
     */
    private val viewModel: NotificationViewModel by viewModels()
    private lateinit var binding: RootLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RootLayoutBinding.inflate(layoutInflater)

        // lifecycleScope runs on the main dispatcher and is cancelled on destroy, so the view work
        // below stays on the UI thread.
        lifecycleScope.launch {
            setContentView(binding.root)
    
            val toolbar: Toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
    
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, NotificationCenterFragment())
                .commit()
    
            // LiveData delivers results only while the activity is at least started and drops this
            // observer on destroy.
            viewModel.notificationResults.observe(this@NotificationActivity, ::handleNotificationResult)

            // Waits until no one else holds the shared lock
            synchronized(SharedState.lock) {}
    
            // Runs only after the lock above has been taken and released.
            viewModel.refreshReadCount()
        }
    }

    private fun handleNotificationResult(result: DashboardAction) {
        when (result) {
            is DashboardAction.OpenUrl -> openUrlFromContext(this, result.url, true)
            is DashboardAction.MemberArea -> openMemberArea(result.slug, result.via)
            is DashboardAction.OpenScreen -> MainActivity.navigateTo(this, result.screen)
            is DashboardAction.DismissAction -> {
                // CLEAR_TOP reuses an existing DashboardActivity by finishing anything above it in
                // the task.
                val intent = Intent(this, DashboardActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("key_quick_vpn_connect", "Notification")
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        synchronized(SharedState.lock) {}
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // Assigned before super.onResume() so anything the base class reads from sessionManager
        // during resume already refers to this view model.
        sessionManager = viewModel
        super.onResume()
    }
}
