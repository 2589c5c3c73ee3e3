/*
 * Holds the gateway-screen state on top of VpnConnectViewModel, which receives the shared
 * dependencies. gatewayFetchCoroutine collects GatewayRepository's Result flow on the IO
 * dispatcher and turns each result into posts on three LiveData: a loading flag, the gateway list
 * and an error message. A successful list is also written to persistenceStorage, which the
 * fragment checks before deciding whether to fetch. oVpnConfigCoroutine asks the OpenVPN
 * configuration repository for a given version and keeps no result.
 */
package com.valtavo.ui.gateway.ui

import analytics.EventTracker
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.valtavo.core.atom.Atom
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.api.Result
import com.valtavo.core.data.authenticate.fusionauth.AuthRepository
import com.valtavo.core.data.error.ErrorRepository
import com.valtavo.core.data.gateway.GatewayRepository
import com.valtavo.core.data.inventory.LocationRepository
import com.valtavo.core.data.ovpnconfiguration.OVpnConfigurationRepository
import com.valtavo.core.data.switchserver.SwitchServerRepository
import com.valtavo.core.data.wireguardconfiguration.WireGuardConfigurationRepository
import com.valtavo.core.model.Gateways
import app.connection.ConnectionSettings
import app.connection.ContextHolder
import kotlinx.coroutines.launch
import app.preferences.AppState
import rating.UserSession
import app.connection3.VpnConnectViewModel

class   GatewaysViewModel(
        override val context: Context,
        override val dispatcherProvider: CoroutinesDispatcherProvider,
        override val userManager: UserSession,
        override val analytics: EventTracker,
        override val networkHandler: ContextHolder,
        override val recentConnection: ConnectionSettings,
        override val persistenceStorage: AppState,
        override val gson: Gson,
        authRepository: AuthRepository,
        override val atom: Atom,
        override val locationRepository: LocationRepository,
        override val switchServerRepository: SwitchServerRepository,
        private val gatewayRepository: GatewayRepository,
        private val ovpnConfigurationRepository: OVpnConfigurationRepository,
        override val wireguardRepository: WireGuardConfigurationRepository,
        override val errorRepository: ErrorRepository
    ) : VpnConnectViewModel(
    context,
    gson,
    analytics,
    atom,
    dispatcherProvider,
    authRepository,
    errorRepository,
    locationRepository,
    switchServerRepository,
    wireguardRepository,
    networkHandler,
    recentConnection,
    persistenceStorage,
    userManager
) {
    /**
     * Posted once for each Success result. postValue is used because collection runs on the IO
     * dispatcher rather than the main thread.
     */
    val gatewaysLiveData = MutableLiveData<Gateways>()
    /**
     * Set to true on Loading and to false on both Success and Error, so every fetch that ends
     * clears the flag.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Carries the exception message of an Error result for the fragment's alert dialog.
     */
    val messageLiveData = MutableLiveData<String>()

    fun gatewayFetchCoroutine() {
        viewModelScope.launch(dispatcherProvider.io) {
            // Without a registered user, the coroutine returns before posting anything, so neither
            // the loading flag nor the list changes.
            val user = userManager.getRegisteredUser() ?: return@launch
            // A user without VPN credentials is sent an empty username instead of null.
            gatewayRepository.getGateways(user.uuid, user.vpnCredentials?.username ?: "", user.entity)
                .collect {
                    when (it) {
                        // Start Loading
                        is Result.Loading -> {
                            loadingLiveData.postValue(true)
                        }

                        // On Gateway response from API
                        is Result.Success -> {
                            loadingLiveData.postValue(false)
                            it.data.run {
                                // The list is stored before it is posted, so a later loadGateways
                                // without reload finds it and skips the fetch.
                                persistenceStorage.setGateways(this)
                                gatewaysLiveData.postValue(this)
                            }
                        }

                        // Error Response
                        is Result.Error -> {
                            loadingLiveData.postValue(false)
                            // An error posts no gateways, so a list already on screen stays as it
                            // was.
                            messageLiveData.postValue(it.exception.message)
                        }
                    }
                }
        }
    }

    fun oVpnConfigCoroutine(version: String) {
        viewModelScope.launch(dispatcherProvider.io) {
            // The returned value is not kept or posted. Callers see no outcome of this request.
            ovpnConfigurationRepository.getOVpnConfiguration(version)
        }
    }
}
