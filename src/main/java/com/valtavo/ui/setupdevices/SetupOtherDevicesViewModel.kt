/*
 * Loads the other-device list into the devices LiveData for the set-up screen to observe.
 * fetchDevices collects the repository's flow off the main thread and keeps only the successful
 * results.
 */
package com.valtavo.ui.setupdevices

import analytics.EventTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.firestore.FirestoreManager
import com.valtavo.core.api.Result
import com.valtavo.core.atom.Atom
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.otherdevice.OtherDevicesRepository
import com.valtavo.core.model.OtherDevice
import kotlinx.coroutines.launch
import notification.NotificationHelper
import rating.UserSession
import viewmodel.BaseViewModel

/**
 * Loads the list of other devices the app can be set up on; each one opens its set-up page.
 */
class SetupOtherDevicesViewModel(
    atom: Atom,
    userManager: UserSession,
    notificationHelper: NotificationHelper,
    analytics: EventTracker,
    private val otherDevicesRepository: OtherDevicesRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    firestoreManager: FirestoreManager?
) : BaseViewModel(analytics, atom, firestoreManager, notificationHelper, userManager) {

    /**
     * Holds no value until the first successful result arrives, and then keeps the most recent
     * list.
     */
    val devices = MutableLiveData<List<OtherDevice>>()

    fun fetchDevices() {
        // Each call starts its own collection in viewModelScope, and that collection is cancelled
        // when the view model is cleared.
        viewModelScope.launch(dispatcherProvider.io) {
            // Any result other than Success leaves the last posted list in place.
            otherDevicesRepository.getDevices().collect { result ->
                if (result is Result.Success) {
                    // postValue is used because this runs on the io dispatcher; setValue from a
                    // background thread would throw.
                    devices.postValue(result.data)
                }
            }
        }
    }
}
