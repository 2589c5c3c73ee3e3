package com.valtavo.ui.settings.ui.advanced.protocol

import analytics.EventTracker
import android.content.Context
import app.connection.ConnectionSettings
import app.firestore.FirestoreManager
import app.language.LocalizedStrings
import app.preferences.AppState
import com.lorrovia.core.models.Protocol
import com.valtavo.core.atom.Atom
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.CoroutinesDispatcherProvider
import notification.NotificationHelper
import rating.UserSession
import viewmodel.BaseViewModel

/**
 * Backs the protocol screen: the chosen protocol, automatic fallback, the port range of the
 * protocol in use and the tracking of a protocol change.
 */
class ProtocolViewModel(
    val context: Context,
    atom: Atom,
    userManager: UserSession,
    notificationHelper: NotificationHelper,
    val eventTracker: EventTracker,
    val appState: AppState,
    val connectionSettings: ConnectionSettings,
    val atomDataManager: AtomDataManager,
    firestoreManager: FirestoreManager?,
    localizedStrings: LocalizedStrings,
    dispatcherProvider: CoroutinesDispatcherProvider
) : BaseViewModel(eventTracker, atom, firestoreManager, notificationHelper, userManager) {

    // Filled by loadProtocols.
    var protocols: ArrayList<Protocol>? = null

    // The multiport range of the protocol in use, e.g. "1000-2000".
    val multiportRange: String?
        get() = protocols?.find { it.protocol == appState.getProtocol() }?.multiportRange

    fun getPortRange(): String = multiportRange ?: ""

    fun selectProtocol(protocol: String) {
        appState.setProtocol(protocol)
        connectionSettings.setSelectedProtocol(protocol)
    }

    fun setProtocolFallback(protocol: String, enabled: Boolean) {
        appState.setProtocolFallback(protocol, enabled)
    }

    // "key_connect_to_fall_back", which appState.isConnectToFallbackEnabled reads back.
    fun setConnectToFallback(enabled: Boolean) {
        appState.setConnectToFallback(enabled)
    }

    // Stored per protocol, for the current one; appState.isAutomaticPortEnabled reads it back.
    fun setAutomaticPortStatus(enabled: Boolean) {
        appState.setAutomaticPortEnabled(appState.getProtocol(), enabled)
    }

    fun trackInterfaceSelected(protocol: String) {
        eventTracker.trackInterfaceSelected(
            connectionSettings.connectVia,
            connectionSettings.selectedInterface,
            connectionSettings.selectedLocation?.name ?: "",
            connectionSettings.connectedLocation?.name ?: "",
            connectionSettings.selectedScreen,
            protocol,
            ""
        )
    }
}
