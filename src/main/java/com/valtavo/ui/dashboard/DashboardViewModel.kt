/*
 * Dashboard screen state: turns deeplinks, notification intent JSON and lifecycle events into
 * LiveData values that the screen observes. dispatchDeeplink checks a parsed DeeplinkData against
 * its action and emits one navigation event, or an invalid-access event when the check fails.
 * setStateEvent runs each DashboardEvent on the IO dispatcher. From there it either calls
 * postValue or launches back onto the main dispatcher to set a value directly. On Resume with no
 * registered user it schedules a one-off LocalPushWorker, and refreshNavigation reloads the
 * side-menu adapter from the repository.
 */
package com.valtavo.ui.dashboard

import dashboard.DashboardNavigationAdapter
import com.valtavo.core.data.featureflag.FeatureManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.valtavo.core.atom.Atom
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.dashboard.DashboardRepository
import com.valtavo.core.data.feedback.FeedBackRepository
import com.valtavo.core.manager.deeplink.DeepLinkResult.DeepLinkAction
import com.valtavo.core.manager.deeplink.DeeplinkData
import com.valtavo.core.manager.deeplink.DeeplinkManager
import com.valtavo.core.model.NotificationData
import com.valtavo.core.model.navigation.NavigationModel
import com.valtavo.worker.LocalPushWorker
import analytics2.AppEvent
import kotlinx.coroutines.launch
import app.widget2.SingleEventLiveData
import app.config.NavigationState
import notification.NotificationHelper
import app.profile.UserProfileHandler
import app.connection.ConnectionSettings
import helper.DashboardHelper
import app.language.LocalizedStrings
import app.preferences.AppState
import analytics.EventTracker
import rating.UserSession
import viewmodel.BaseViewModel
import app.firestore.FirestoreManager
import java.util.concurrent.TimeUnit

/**
 * Parameters declared without val or var (atom, userManager, analytics and the others) are only
 * handed to BaseViewModel; the methods below reach atom, userManager and analytics through the
 * base class.
 */
class DashboardViewModel(
    private val context: Context,
    atom: Atom,
    userManager: UserSession,
    notificationHelper: NotificationHelper,
    @JvmField val gson: Gson,
    @JvmField val dispatcherProvider: CoroutinesDispatcherProvider,
    analytics: EventTracker,
    private val userProfileHandler: UserProfileHandler,
    settingsRepository: LocalizedStrings,
    private val workScheduler: DashboardHelper,
    private val persistenceStorage: AppState,
    private val dashboardRepository: DashboardRepository,
    firestoreManager: FirestoreManager?,
    @JvmField val deeplinkManager: DeeplinkManager,
    feedBackRepository: FeedBackRepository,
    @JvmField val recentConnection: ConnectionSettings,
) : BaseViewModel(analytics, atom, firestoreManager, notificationHelper, userManager) {

    private lateinit var workManager: WorkManager
    /**
     * Set through value, not postValue, both here and in handleDeeplinkCoroutine, so those callers
     * must run on the main thread.
     */
    @JvmField val navigationEvents = MutableLiveData<DeeplinkAction>()
    val stateLiveData = MutableLiveData<DashboardBannerState>()
    /**
     * Filled with postValue from the IO coroutine by notification intents and by the ConnectVpn
     * event.
     */
    val notificationEvents = SingleEventLiveData<DashboardAction>()
    val premiumLiveData = SingleEventLiveData<Boolean>()
    val tabIndexLiveData = SingleEventLiveData<Int>()
    /**
     * Holds the last readCount from HandleReadCountChange, or 0 when that count is null.
     */
    var selectedTab = 0
    /**
     * Refreshed on each Start event from hasGracePeriod and mirrored to premiumLiveData.
     */
    @JvmField var premiumUser = false
    /**
     * The adapter gets this view model at construction; its list is replaced only by
     * refreshNavigation.
     */
    @JvmField val navigationAdapter = DashboardNavigationAdapter(this)
    @JvmField val featureManager = FeatureManager(persistenceStorage)
    @JvmField val navigationLiveData = MutableLiveData<NavigationState<NavigationModel>>()
    /**
     * Read once when the view model is created and not reloaded afterwards.
     */
    @JvmField val dislikeReasons = feedBackRepository.getDislikeReason()


    /**
     * Reached with a null DeeplinkData, an action outside the five checked ones, or missing
     * fields, this falls through to InvalidAccessAction. A valid deeplink emits its mapped event
     * and returns early.
     */
    fun dispatchDeeplink(data: DeeplinkData?) {
        deeplinkManager.reset()

        val event = navigationEvents
        val model = analytics

        data?.let {
            val action = it.action
            // A deeplink is only usable when the data its action needs is present
            val isValid = when (action) {
                // Example: a ConnectAction with a country but an empty protocol is invalid and
                // ends up as InvalidAccessAction.
                DeepLinkAction.ConnectAction.INSTANCE -> it.country != null && it.protocol.isNotEmpty()
                DeepLinkAction.OpenScreenAction.INSTANCE -> it.screen.isNotEmpty()
                DeepLinkAction.OpenUrlAction.INSTANCE -> it.url.isNotEmpty()
                DeepLinkAction.TroubleshootingAction.INSTANCE -> it.troubleshooting.isNotEmpty()
                DeepLinkAction.ReferAction.INSTANCE -> it.referral != null
                else -> false
            }
            // Valid deeplinks are tracked under the action's string form before the event is set.
            if (isValid) {
                model.trackValidDeeplink(action.toString())
                when (action) {
                    DeepLinkAction.ConnectAction.INSTANCE -> {
                        event.value = DeeplinkAction.ConnectVpnAction(it)
                    }

                    DeepLinkAction.OpenScreenAction.INSTANCE -> {
                        event.value = DeeplinkAction.OpenScreenAction(it.screen, it)
                    }

                    DeepLinkAction.OpenUrlAction.INSTANCE -> {
                        event.value = DeeplinkAction.OpenWebBrowserAction(it)
                    }

                    DeepLinkAction.TroubleshootingAction.INSTANCE -> {
                        val name = it.troubleshooting
                        event.value = DeeplinkAction.TroubleshootingAction(name, it)
                    }

                    DeepLinkAction.ReferAction.INSTANCE -> {
                        val referral = it.referral
                        // The referral is saved before the event is emitted, so observers reacting
                        // to FreeTrialOfferAction can already read it from storage.
                        persistenceStorage.setConnectionStatus(referral)

                        // The event carries whether the account is still pending, read at dispatch
                        // time.
                        event.value = DeeplinkAction.FreeTrialOfferAction(it, userManager.isPendingVpnAccount())
                    }

                    else -> {
                        return
                    }
                }
                return
            }
        }

        // A null DeeplinkData is tracked with an empty URI string.
        val uri = data?.incomingUri() ?: ""
        model.trackInValidDeeplink(uri)
        event.value = DeeplinkAction.InvalidAccessAction.INSTANCE
    }

    fun setStateEvent(event: DashboardEvent) {
        // The whole when block runs on the IO dispatcher. stateLiveData is set through value,
        // which must happen on the main thread, so those writes launch nested main-dispatcher
        // coroutines; the other branches use postValue.
        viewModelScope.launch(dispatcherProvider.io) {
            when (event) {
                is DashboardEvent.PerformChecks -> {
                    val connectNow = event.isComingFromVpnPermission
                    // This lambda runs on the IO coroutine and posts Loading when the VPN service
                    // isn't prepared for a registered user who didn't just come from the
                    // permission prompt. Otherwise it posts Hidden only while the deeplink is
                    // unhandled; if it has been handled, no state is posted at all.
                    val handleConnect = {

                        if (!atom.isVPNServicePrepared(context) && userManager.isRegistered() && !connectNow) {
                            viewModelScope.launch(dispatcherProvider.main) {
                                stateLiveData.value = DashboardBannerState.Loading.INSTANCE
                            }
                        } else if (!deeplinkManager.handled) {
                            viewModelScope.launch(dispatcherProvider.main) {
                                stateLiveData.value = DashboardBannerState.Hidden.INSTANCE
                            }
                        }
                    }
                    // Unregistered users and users who consented go through handleConnect; a
                    // registered user without consent gets the Shown banner instead.
                    if (!userManager.isRegistered() || userManager.persistenceStorage.hasUserConsented()) {
                        handleConnect.invoke()
                    } else {
                        viewModelScope.launch(dispatcherProvider.main) {
                            stateLiveData.value = DashboardBannerState.Shown.INSTANCE
                        }
                    }
                }

                is DashboardEvent.HandleNotificationIntent -> {

                    val intent = event.intentExtra
                    // The same consent gate as PerformChecks applies, and an empty extra is
                    // ignored.
                    if (intent.isNotEmpty() && (!userManager.isRegistered() || userManager.persistenceStorage.hasUserConsented())) {
                        //Notification Intent
                        try {
                            // Malformed JSON makes Gson throw, and the catch below drops the
                            // exception, so nothing is posted; a null result is skipped by the
                            // let.
                            val notificationData =
                                gson.fromJson(intent, NotificationData::class.java)

                            // Tracking happens before the action is inspected, so notifications
                            // whose action matches no branch are still recorded.
                            analytics.trackNotification(notificationData)

                            notificationData?.let {
                                // Any action other than the four listed strings posts no event.
                                when {
                                    it.action == "open-url" -> {
                                        notificationEvents.postValue(DashboardAction.OpenUrl(it.destination))
                                    }

                                    it.action == "open-member-area" -> {
                                        notificationEvents.postValue(DashboardAction.MemberArea(it.destination, "PushNotification"))
                                    }

                                    it.action == "quick-connect" -> {
                                        notificationEvents.postValue(DashboardAction.DismissAction.instance)
                                    }

                                    it.action == "open-screen" -> {
                                        notificationEvents.postValue(DashboardAction.OpenScreen(it.destination))
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                is DashboardEvent.ConnectVpn -> {
                    val via = event.via
                    // An empty via posts nothing. Otherwise the dismiss is posted only when the
                    // status string is exactly "DISCONNECTED", since return@launch ends the
                    // coroutine in every other case.
                    if (via.isNotEmpty()) {
                        if (atom.currentVpnStatus != "DISCONNECTED") return@launch

                        notificationEvents.postValue(DashboardAction.DismissAction.instance)
                    }
                }

                is DashboardEvent.Start -> {
                    premiumUser = userManager.hasGracePeriod()
                    premiumLiveData.postValue(premiumUser)
                }

                is DashboardEvent.HandleReadCountChange -> {
                    // Example: a null readCount selects tab 0 and posts 0.
                    selectedTab = event.readCount ?: 0
                    tabIndexLiveData.postValue(selectedTab)
                }

                is DashboardEvent.Resume -> {

                    // The local push is scheduled only when no registered user exists.
                    if (userManager.getRegisteredUser() == null) {

                        val timeDifference = 60 * 60 * 1000 // 1 hour in milliseconds

                        // The two clock reads cancel out, giving 3,600,000 ms when both fall in
                        // the same millisecond and slightly less if time passes between them.
                        val initialDelay =
                            System.currentTimeMillis() + timeDifference - System.currentTimeMillis()

                        val requestPush = OneTimeWorkRequest.Builder(LocalPushWorker::class.java)
                            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS).build()

                        // This local value shadows the workManager property, which stays
                        // unassigned here; the instance comes from workScheduler's context.
                        val workManager = WorkManager.getInstance(workScheduler.context)

                        // A unique work name is used, so a Resume while a request is still
                        // pending keeps that request instead of enqueuing another.
                        workManager.beginUniqueWork("LocalPushWorker", ExistingWorkPolicy.KEEP, requestPush).enqueue()
                    }
                }
            }
        }

    }

    /**
     * Fills the side menu with the entries for the user's current state.
     */
    fun refreshNavigation() {
        navigationAdapter.navigations = dashboardRepository.getNavigationList(false)
        // The whole list was replaced above, so every row is rebound.
        navigationAdapter.notifyDataSetChanged()
    }

    /**
     * Sends a ClickSectionEvent with the fixed section "Dashboard" and the caller's action.
     */
    fun trackScreen(action: String) =
        analytics.analytics.track(
            AppEvent.ClickSectionEvent(
                "Dashboard",
                action
            )
        )
}
