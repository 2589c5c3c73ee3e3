package com.valtavo.ui.dashboard

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.connection3.LocationSelection
import app.ui.ActionClickListener
import app.ui.ClickHandler
import app.ui.binding.AbstractDashboardBinding
import com.valtavo.android.pureb2b.R
import com.valtavo.core.model.NavigationLocker
import com.valtavo.core.model.UserConfiguration
import com.valtavo.ui.dashboard.ui.home.HomeFragment
import com.valtavo.ui.dashboard.ui.home.HomeIntent
import com.valtavo.ui.dashboard.ui.home.HomeViewModel
import com.valtavo.ui.locations.LocationsActivity
import com.valtavo.ui.notifications.NotificationActivity
import dashboard.DashboardObserver
import dashboard.FunctionObserver
import dashboard.GracePeriodHandler
import dashboard.InjectableActivity
import dashboard.NotificationCountHandler
import dashboard.PermissionRedirectHandler
import inputcontent.DispatchingCallback
import kotlinx.coroutines.launch

/**
 * The main screen: the home fragment in R.id.nav_host_fragment, the side menu, and the handling of
 * deep links, push and widget intents that land here.
 */
class DashboardActivity : InjectableActivity(), NavigationLocker {

    private val dashboardViewModel: DashboardViewModel by viewModels()

    // The same instance HomeFragment gets through activityViewModels.
    private val homeViewModel: HomeViewModel by viewModels()

    @JvmField
    val reviewViewModel: Lazy<ReviewViewModel> = viewModels()

    lateinit var binding: AbstractDashboardBinding

    // Drawer taps are ignored while a fragment has navigation locked.
    @JvmField
    var navigationEnabled = true

    // elapsedRealtime of the last accepted support tap.
    @JvmField
    var lastTimestamp = 0L

    // A refused notification permission is told with a snackbar (kind 13).
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { DispatchingCallback(13, this).onActivityResult(it) }

    fun getViewModel(): DashboardViewModel = dashboardViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager = dashboardViewModel
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard)
        binding.lifecycleOwner = this
        binding.setViewModel(dashboardViewModel)
        dashboardViewModel.refreshNavigation()

        binding.contentBinding.endIcon.setOnClickListener(ClickHandler(1, this))
        binding.contentBinding.startIcon.setOnClickListener(ActionClickListener(1, this))
        binding.contentBinding.image.setOnClickListener {
            startActivity(Intent(this, NotificationActivity::class.java))
        }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, HomeFragment())
                .commit()
        }

        dashboardViewModel.navigationLiveData.observe(this, DashboardObserver(0, this))
        dashboardViewModel.stateLiveData.observe(this, FunctionObserver(0, PermissionRedirectHandler(this)))
        dashboardViewModel.navigationEvents.observe(this, FunctionObserver(0, DeeplinkEventHandler(this)))
        dashboardViewModel.notificationEvents.observe(this, FunctionObserver(0, DashboardEventHandler(this)))
        dashboardViewModel.premiumLiveData.observe(this, FunctionObserver(0, GracePeriodHandler(this)))
        dashboardViewModel.tabIndexLiveData.observe(this, FunctionObserver(0, NotificationCountHandler(this)))
        // The admin's feature flags and the user configuration, fetched and stored for the signed-in user.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch { dashboardViewModel.firestoreManager?.registerListeners(BroadcastConfigurationHandler(this@DashboardActivity) as (UserConfiguration) -> Unit) }

        dashboardViewModel.setStateEvent(
            DashboardEvent.PerformChecks(this, intent.getBooleanExtra("isComingFromVpnPermission", false))
        )
        handleIntentAction(intent)

        if (Build.VERSION.SDK_INT >= 33) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleDeeplink(intent)
        handleIntentAction(intent)
    }

    override fun onStart() {
        super.onStart()
        dashboardViewModel.setStateEvent(DashboardEvent.Start.INSTANCE)
    }

    override fun onResume() {
        super.onResume()
        dashboardViewModel.setStateEvent(DashboardEvent.Resume.INSTANCE)
    }

    /**
     * Widget and notification intents: a connect with the widget's location, the locations
     * screen, or a quick connect from a notification.
     */
    private fun handleIntentAction(intent: Intent) {
        when (intent.action) {
            "action_connect_using_params" ->
                forwardReconnect(intent.getParcelableExtra("reconnect"))
            "action_navigate_to_location" ->
                openActivity(LocationsActivity::class.java)
        }
        intent.getStringExtra("key_quick_vpn_connect")?.let {
            dashboardViewModel.setStateEvent(DashboardEvent.ConnectVpn(it))
        }
    }

    /**
     * Parses the intent's link, if it has one, and hands it to the view model.
     */
    fun handleDeeplink(intent: Intent?) {
        val uri = intent?.data ?: return
        lifecycleScope.launch {
            dashboardViewModel.handleDeeplinkCoroutine(uri)
        }
    }

    /**
     * Connects through the home screen: to the given location, or to the default one when null.
     */
    fun forwardReconnect(locationSelection: LocationSelection?) {
        homeViewModel.handleEvent(HomeIntent.Connect(locationSelection))
    }

    fun openActivity(activityClass: Class<*>) {
        startActivity(Intent(this, activityClass))
    }

    /**
     * Starts the dashboard afresh with these extras, in place of this one.
     */
    fun restartWithExtras(bundle: Bundle) {
        val intent = Intent(this, DashboardActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    override fun setNavigationEnabled(enabled: Boolean) {
        navigationEnabled = enabled
    }

    companion object {
        const val defaultIndex = 0

        /**
         * Shows the notification icon in the app bar, or hides it.
         */
        @JvmStatic
        fun updateNotificationIcon(activity: DashboardActivity, show: Boolean) {
            activity.binding.contentBinding.image.visibility =
                if (show) View.VISIBLE else View.GONE
        }
    }
}
