/*
 * Connection view model for the search screen that passes every constructor dependency unchanged
 * to VpnConnectViewModel. It adds one channel of search states on top of that. The fragment posts
 * Cleared or EmptyResult into searchResults and observes the same instance through
 * searchResultsLive, so posting and observing share one stream.
 */
package com.valtavo.ui.locations.ui.search

import android.content.Context
import analytics.EventTracker
import com.google.gson.Gson
import com.valtavo.core.atom.Atom
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.authenticate.fusionauth.AuthRepository
import com.valtavo.core.data.error.ErrorRepository
import com.valtavo.core.data.inventory.LocationRepository
import com.valtavo.core.data.switchserver.SwitchServerRepository
import com.valtavo.core.data.wireguardconfiguration.WireGuardConfigurationRepository
import app.connection.ConnectionSettings
import app.connection.ContextHolder
import app.widget2.SingleEventLiveData
import app.preferences.AppState
import rating.UserSession
import app.connection3.VpnConnectViewModel

/**
 * repository is the only parameter not redeclared as an override property; it is just forwarded to
 * the base constructor.
 */
class SearchViewModel(
    override val context: Context,
    override val gson: Gson,
    override val analytics: EventTracker,
    override val atom: Atom,
    override val dispatcherProvider: CoroutinesDispatcherProvider,
    repository: AuthRepository,
    override val errorRepository: ErrorRepository,
    override val locationRepository: LocationRepository,
    override val switchServerRepository: SwitchServerRepository,
    override val wireguardRepository: WireGuardConfigurationRepository,
    override val networkHandler: ContextHolder,
    override val recentConnection: ConnectionSettings,
    override val persistenceStorage: AppState,
    override val userManager: UserSession
) : VpnConnectViewModel(
    context, gson, analytics, atom, dispatcherProvider, repository, errorRepository,
    locationRepository, switchServerRepository, wireguardRepository, networkHandler, recentConnection,
    persistenceStorage, userManager
) {
    /**
     * 搜索返回结果的状态变化
     */
    internal val searchResults = SingleEventLiveData<SearchState>()
    /**
     * This is the same instance as searchResults, not a copy or transformation, so observers see
     * every value posted there.
     */
    internal val searchResultsLive: SingleEventLiveData<SearchState> = searchResults

    /**
     * 搜索结果的状态
     */
    internal sealed class SearchState {

        /**
         * Cleared carries no data. The fragment posts it when the adapter callback's flag is
         * false.
         */
        object Cleared : SearchState()

        /**
         * 按照searchParam的内容，这里没有搜索结果(空状态)
         */
        data class EmptyResult(val searchParam: String) : SearchState()

    }
}
