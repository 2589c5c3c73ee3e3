/*
 * Binds one AtomManager and forwards to its static helpers in three roles. It acts as a predicate
 * over countries, cities and protocols chosen by operatingMode, as a listener for disconnection
 * during connection over connection, and as an analytics listener for dial errors. Only test reads
 * operatingMode; the two listener methods ignore it.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Protocol;


public final class ProtocolListMapper implements java.util.function.Predicate<Object>, DisconnectedOnCOCListener, EventListener {
    public final int operatingMode;
    public final AtomManager atomManager;

    public ProtocolListMapper(AtomManager initialManager, int variant) {
        operatingMode = variant;
        atomManager = initialManager;
    }

    @Override
    public final boolean test(Object item) {
        int modeValue = operatingMode;
        AtomManager manager = atomManager;
        switch (modeValue) {
            case 0:
                return AtomManager.isDefaultRecommendedLocation(manager, (com.lorrovia.core.models.Country) item);
            case 1:
                return AtomManager.isDefaultRecommendedCountry(manager, (com.lorrovia.core.models.Country) item);
            case 2:
                return AtomManager.matchesBaseSpeedCity(manager, (City) item);
            case 3:
                return AtomManager.matchesSmartCountryProtocol(manager, (Protocol) item);
            case 5:
                // This Country is the package's own type, unlike the core model Country cast in
                // modes 0 and 1.
                return AtomManager.checkObfuscatedServerRequired(manager, (Country) item);
            // Mode 4, like any value not handled above, reaches this City check.
            default:
                return AtomManager.isRecommendedPolicyCity(manager, (City) item);
        }
    }

    @Override
    public final void disconnectedOnCOC() {
        AtomManager manager = atomManager;
        AtomManager.runDisconnectedOnConnectionOverConnection(manager);
    }

    @Override
    public final void onAnalyticsEvent(String eventName2, AtomException error, ConnectionDetails details) {
        AtomException err = error;
        ConnectionDetails connDetails = details;
        AtomManager manager = atomManager;
        // Arguments are passed to reportDialError reordered: error, manager, details, then the
        // event name.
        AtomManager.reportDialError(err, manager, connDetails, eventName2);
    }
}
