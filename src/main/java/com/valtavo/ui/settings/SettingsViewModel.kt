/*
 * Holds settings-screen state: the tab to show and a close request, both kept as single-event live
 * data that the activity observes. On creation it also starts loading the installed app list and
 * protocol data on the IO dispatcher.
 */
package com.valtavo.ui.settings

import androidx.lifecycle.viewModelScope
import com.valtavo.core.atom.Atom
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.splittunnel.SplitTunnelRepository
import analytics.EventTracker
import app.firestore.FirestoreManager
import kotlinx.coroutines.launch
import app.widget2.SingleEventLiveData
import notification.NotificationHelper2
import rating.UserSession
import viewmodel.BaseViewModel

class SettingsViewModel (
    atom: Atom,
    userManager: UserSession,
    notificationHelper: NotificationHelper2,
    private val splitTunnelRepository: SplitTunnelRepository,
    dispatcherProvider: CoroutinesDispatcherProvider,
    analytics: EventTracker,
    private val atomDataManager: AtomDataManager,
    firestoreManager: FirestoreManager?
) : BaseViewModel(analytics, atom, firestoreManager, notificationHelper, userManager) {

    /**
     * position is the pager index that the activity passes to setCurrentItem.
     */
    enum class Tab(val position: Int) {
        GENERAL(0),
        ADVANCED(1),
        SUPPORT(2)
    }

    val selectedTab = SingleEventLiveData<Tab>()

    init {
        // Runs once per ViewModel instance, so the loading is not repeated when the activity is
        // recreated, and its results are discarded here.
        viewModelScope.launch(dispatcherProvider.io) {
            splitTunnelRepository.getInstalledAppsList()

            atomDataManager.getProtocols()
        }
    }

    /** Set when the settings screen should close and give way to the main screen. */
    val backToMainEvent = SingleEventLiveData<Unit>()

    fun backToMain() {
        backToMainEvent.value = Unit
    }
}
