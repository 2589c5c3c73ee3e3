/*
 * Splash-screen view model whose only addition to VpnConnectViewModel is UserProfileHandler, which
 * SplashActivity uses to fetch the assets configuration at launch. Every other dependency comes
 * from the injected constructor and goes straight to the base class.
 */
package com.valtavo

import android.content.Context

import com.google.gson.Gson
import com.valtavo.core.atom.Atom
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.authenticate.fusionauth.AuthRepository
import com.valtavo.core.data.error.ErrorRepository
import com.valtavo.core.data.inventory.LocationRepository
import com.valtavo.core.data.switchserver.SwitchServerRepository
import com.valtavo.core.data.wireguardconfiguration.WireGuardConfigurationRepository

import analytics.EventTracker
import app.connection.ConnectionSettings
import app.connection.ContextHolder
import app.preferences.AppState
import app.profile.UserProfileHandler
import rating.UserSession
import app.connection3.VpnConnectViewModel

import javax.inject.Inject

/**
 * Most parameters override the base class's properties. authRepository is a plain parameter used
 * only for the base constructor. The base arguments are positional and ordered differently from
 * this list, so keep the call order in step when adding or moving parameters.
 */
class SplashViewModel @Inject constructor(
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
    val userProfileHandler: UserProfileHandler,
    override val wireguardRepository: WireGuardConfigurationRepository,
    override val errorRepository: ErrorRepository,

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
)
