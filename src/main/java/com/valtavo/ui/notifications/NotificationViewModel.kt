/*
 * Backs the notification screen: notificationResults carries the DashboardActions the activity
 * observes, and the read count is refreshed off the main thread.
 */
package com.valtavo.ui.notifications

import analytics.EventTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valtavo.core.atom.Atom
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.notification.NotificationRepository
import com.valtavo.ui.dashboard.DashboardAction
import app.firestore.FirestoreManager
import notification.NotificationHelper2
import kotlinx.coroutines.launch
import rating.UserSession
import viewmodel.BaseViewModel

class NotificationViewModel(
    atom: Atom,
    userManager: UserSession,
    notificationHelper: NotificationHelper2,
    analytics: EventTracker,
    notificationRepository: NotificationRepository?,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    firestoreManager: FirestoreManager?
) : BaseViewModel(analytics, atom, firestoreManager, notificationHelper, userManager) {

    val notificationResults = MutableLiveData<DashboardAction>()

    fun refreshReadCount() {
        // Runs on the io dispatcher in viewModelScope, so the work is cancelled when the view
        // model is cleared.
        viewModelScope.launch(dispatcherProvider.io) {
            // Resolves to the BaseViewModel member, because the constructor parameter of the same
            // name is not a property.
            notificationHelper.refreshReadCount()
        }
    }
}
