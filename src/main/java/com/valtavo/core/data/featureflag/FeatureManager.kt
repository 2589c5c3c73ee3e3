package com.valtavo.core.data.featureflag

import app.preferences.AppState

/**
 * Answers whether a feature may be used, from the admin's feature flags and the user's data as they
 * were last stored.
 */
class FeatureManager(private val persistenceStorage: AppState) {

    /** The admin has the gateway feature on for this workspace. */
    fun isGatewaySupported(): Boolean = persistenceStorage.featureFlag?.gatewayLoad?.enabled == true

    /** The user has at least one team gateway to connect to. */
    fun isGatewayEnabled(): Boolean = !persistenceStorage.gateways?.teams.isNullOrEmpty()
}
