/*
 * Turns an int kind and a stored target into either a Predicate or a connectivity listener, so one
 * class covers many checks. test sends each kind to a static helper on a callback, provider or
 * AtomManager, passing the target as context and the tested element as the candidate, and returns
 * that helper's answer as it is. isBrowsing forwards the kind, the target and the browsing flag to
 * AtomManager.notifyConnectedListener. Both fields are final and set only in the constructor.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.FilterLocation;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;

import java.util.Iterator;
import java.util.Map;

/**
 * One class serves two interfaces. In test, kind picks the check, and the target and obj must
 * have that branch's types or a ClassCastException is thrown.
 */
public final class AtomSwitchPredicate implements java.util.function.Predicate<Object>, Common.ConnectivityInterface {
    /**
     * Picks the helper that test calls and the types that target and obj are cast to. isBrowsing
     * passes it on unchanged.
     */
    public final int kind;
    public final Object target;

    public AtomSwitchPredicate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return CountriesInventoryCallback.isSupportedProtocol((CountriesInventoryCallback) this.target, (Protocol) obj);
            case 1:
                // Kinds 1 and 2 both test a core City, against a LocationResponse target and a
                // FilterLocation target respectively.
                return ConnectedLocationCallback.matchesCity((LocationResponse) this.target, (com.lorrovia.core.models.City) obj);
            case 2:
                return SourceLocationCallback.isFreemiumCityMatch((FilterLocation) this.target, (com.lorrovia.core.models.City) obj);
            case 3:
                return AllCountryPingCallback.hasSupportedProtocols((AllCountryPingCallback) this.target, (com.lorrovia.core.models.Country) obj);
            case 4:
                return CountryPingFilterCallback.hasSupportedProtocols((CountryPingFilterCallback) this.target, (com.lorrovia.core.models.Country) obj);
            case 5:
                return OfflineInventoryProvider.matchesPolicyCountry((PolicyJsonResponse) this.target, (com.lorrovia.core.models.Country) obj);
            case 6:
                return OfflineInventoryProvider.matchesChannelId((Channel) this.target, (InventoryChannel) obj);
            case 7:
                return OfflineInventoryProvider.matchesSwitchProtocolAlt((InventoryProtocolSwitch) this.target, (Protocol) obj);
            case 8:
                return OfflineInventoryProvider.hasSameDataCenterId((InventoryDataCenter) this.target, (InventoryDataCenter) obj);
            case 9:
                return OfflineInventoryProvider.hasDataCenterId((InventoryDataCenterMap) this.target, (InventoryDataCenter) obj);
            case 10:
                // Kinds 10 and 11 both test a core City, against a raw Map.Entry target and a core
                // Country target respectively.
                return AtomManager.isClosestCity((Map.Entry) this.target, (com.lorrovia.core.models.City) obj);
            case 11:
                return AtomManager.isNearestCityAlt((com.lorrovia.core.models.Country) this.target, (com.lorrovia.core.models.City) obj);
            // Every value outside 0 to 11, negatives included, lands here. Unlike the other City
            // branches, it casts obj to the unqualified City type of this package.
            default:
                return VPNProperties.matchesResponseCity((IP2LocationResponse) this.target, (City) obj);
        }
    }

    @Override // com.lorrovia.sdk.android.common.Common.ConnectivityInterface
    public void isBrowsing(boolean browsing) {
        // This path needs a VPNStateListener target, so an instance built with a test target can
        // serve as a listener only if that target also implements VPNStateListener.
        AtomManager.notifyConnectedListener(this.kind, (VPNStateListener) this.target, browsing);
    }
}
