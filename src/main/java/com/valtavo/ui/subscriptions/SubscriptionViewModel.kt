/*
 * handleEvent routes ReferralOpened to registerFreeTrial. registerFreeTrial reads the logged-in
 * user and the stored referral code, then collects the repository flow on the io dispatcher and
 * turns each result into posts to the three LiveData fields. FreeTrialHandler is the only path
 * that clears freeTrialState after an error, which lets the error be shown again on a later
 * attempt.
 */
package com.valtavo.ui.subscriptions

import analytics.EventTracker
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.config.DeviceHelper
import app.firestore.FirestoreManager
import app.preferences.AppState
import app.profile.UserProfileHandler
import com.valtavo.core.api.Result
import com.valtavo.core.atom.Atom
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.subscription.SubscriptionRepository
import com.valtavo.ui.dashboard.ui.home.HomeUiState
import kotlinx.coroutines.launch
import notification.NotificationHelper
import rating.UserSession
import viewmodel.BaseViewModel

/**
 * Registers the free trial a referral link offers. While it runs isCreatingTrialAccount is true;
 * success gives the trial state and the user's new VPN accounts, a failure the retryable
 * free-trial error.
 */
class SubscriptionViewModel(
    val context: Context,
    atom: Atom,
    userManager: UserSession,
    notificationHelper: NotificationHelper,
    @JvmField val eventTracker: EventTracker,
    firestoreManager: FirestoreManager?,
    private val subscriptionRepository: SubscriptionRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val persistenceStorage: AppState,
    deviceHelper: DeviceHelper,
    userProfileHandler: UserProfileHandler
) : BaseViewModel(eventTracker, atom, firestoreManager, notificationHelper, userManager) {

    /**
     * Set only by a successful registration; it has no value before that.
     */
    val subscriptionState = MutableLiveData<SubscriptionState>()
    val isCreatingTrialAccount = MutableLiveData<Boolean>()
    /**
     * Starts at Empty, so observers get a value at once and no error shows until a registration
     * fails.
     */
    val freeTrialState = MutableLiveData<HomeUiState>(HomeUiState.Empty.instance)
    /**
     * Exposed as a plain field so Java and layout code can reach dismiss().
     */
    @JvmField val freeTrialHandler = FreeTrialHandler()

    /** Closing the free-trial error puts the free-trial state back to empty. */
    inner class FreeTrialHandler {
        fun dismiss() {
            // Uses setValue, so it must be called on the main thread, as a click handler is.
            freeTrialState.value = HomeUiState.Empty.instance
        }
    }

    fun handleEvent(event: SubscriptionEvent) {
        when (event) {
            SubscriptionEvent.ReferralOpened -> registerFreeTrial()
        }
    }

    private fun registerFreeTrial() {
        // With no logged-in user it returns at once: nothing is launched and no LiveData changes.
        val user = loggedInUser ?: return
        // With no saved connection status or no code, an empty referral code is sent.
        val referralCode = persistenceStorage.getConnectionStatus()?.code ?: ""
        viewModelScope.launch(dispatcherProvider.io) {
            // A null email is sent as an empty string; the user's uuid is passed as is.
            subscriptionRepository.registerFreeTrialSubscription(user.email ?: "", user.uuid, referralCode)
                .collect { result ->
                    when (result) {
                        is Result.Loading -> isCreatingTrialAccount.postValue(true)
                        is Result.Success -> {
                            // The new VPN accounts are stored before the loading flag clears and
                            // the trial state is posted.
                            userManager.updateVpnAccounts(result.data.vpnAccounts)
                            isCreatingTrialAccount.postValue(false)
                            // A new SubscriptionFreeTrial is posted each time, so observers see
                            // every success as a fresh value.
                            subscriptionState.postValue(SubscriptionState.SubscriptionTrialState.SubscriptionFreeTrial())
                        }
                        is Result.Error -> {
                            isCreatingTrialAccount.postValue(false)
                            // On an error, subscriptionState keeps its old value; only the
                            // free-trial error state is posted.
                            freeTrialState.postValue(HomeUiState.HomeErrorState.ApiError())
                        }
                    }
                }
        }
    }
}
