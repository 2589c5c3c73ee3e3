/*
 * Backs the split tunneling home screen. App list state goes out through appsState, and homeState
 * points to the same object. A one-shot query goes out through searchQueryHolder. Selection
 * changes go to SplitTunnelRepository. The fetchApps extension fills appsState. A refresh event
 * posts the current query, and a back event records the VPN status. toggleApp hands a rebuilt
 * AppInfo to the repository and then runs the same back handling.
 */
package com.valtavo.ui.settings.ui.advanced.splittunneling.home

import analytics.EventTracker
import viewmodel.BaseViewModel
import com.valtavo.core.atom.Atom
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.splittunnel.SplitTunnelRepository
import com.valtavo.core.model.AppInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import app.firestore.FirestoreManager
import app.widget2.SingleEventLiveData
import notification.NotificationHelper2
import app.preferences.AppState
import rating.UserSession
import java.util.ArrayList
import javax.inject.Inject

@HiltViewModel
class SplitTunnelViewModel @Inject constructor(
    private val atom: Atom,
    private val userManager: UserSession,
    private val notificationHelper: NotificationHelper2,
    private val analytics: EventTracker,
    val repository: SplitTunnelRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    val persistenceStorage: AppState,
    private val vpnHelper: FirestoreManager,
) : BaseViewModel(analytics, atom, vpnHelper, notificationHelper, userManager) {

    val searchQueryHolder: SingleEventLiveData<String> = SingleEventLiveData()
    val appsState: SingleEventLiveData<SplitTunnelingHomeState> = SingleEventLiveData()
    var searchQuery: String = ""
    /**
     * This is computed on every read, so it follows later edits to searchQuery. For example, while
     * searchQuery is "", it returns persistenceStorage.splitTunnelStatus.
     */
    private val initialQuery: String
        get() {
            return if (searchQuery.isNotEmpty()) {
                searchQuery
            } else {
                persistenceStorage.splitTunnelStatus
            }
        }

    // Query as it was when the view model was created
    val queryAtStart: String = initialQuery
    /**
     * This holds the same instance as appsState, not a copy, so observers of either name see the
     * same values.
     */
    val homeState: SingleEventLiveData<SplitTunnelingHomeState> = appsState
    private var vpnActive: Boolean = false

    /**
     * These overrides give BaseViewModel the injected dependencies. getFirestoreManager returns
     * the vpnHelper field.
     */
    override fun getAnalytics(): EventTracker {
        return analytics
    }

    override fun getAtom(): Atom {
        return atom
    }

    override fun getFirestoreManager(): FirestoreManager {
        return vpnHelper
    }

    override fun getNotificationHelper(): NotificationHelper2 {
        return notificationHelper
    }

    override fun getUserManager(): UserSession {
        return userManager
    }

    fun onEvent(event: SplitTunnelingHomeEvent) {
        when (event) {
            is SplitTunnelingHomeEvent.SplitTunnelingHomeRefresh -> {
                // The query is read when the event arrives. postValue then delivers it to
                // observers on the main thread.
                searchQueryHolder.postValue(initialQuery)
            }
            is SplitTunnelingHomeEvent.SplitTunnelingHomeBack -> {
                // Any status other than exactly "DISCONNECTED" sets vpnActive to true.
                vpnActive = atom.currentVpnStatus != "DISCONNECTED"
            }
        }
    }

    fun toggleApp(appInfo: AppInfo, select: Boolean) {
        // The repository receives a new AppInfo built from the label, package name and current
        // selected flag. The requested state travels separately as select.
        val info = AppInfo(
            label = appInfo.label, packageName = appInfo.packageName, selected = appInfo.selected
        )
        repository.toggleSelectedApp(info, select)
        onEvent(SplitTunnelingHomeEvent.SplitTunnelingHomeBack.INSTANCE)
    }

    companion object {

        // Sorts the list by label and returns the position of the app in it
        fun indexOfApp(appInfo: AppInfo, list: ArrayList<AppInfo>): Int {
            // The caller's list is sorted in place, so the caller sees the new order. Lists of
            // zero or one item are left as they are. indexOf relies on AppInfo equality and gives
            // -1 when the app is absent. For example, labels [b, a] searched for a become [a, b]
            // and return 0.
            if (list.size > 1) {
                list.sortWith { o, o2 ->
                    compareValues(o.label, o2.label)
                }
            }
            return list.indexOf(appInfo)
        }
    }
}
