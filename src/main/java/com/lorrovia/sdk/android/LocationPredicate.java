package com.lorrovia.sdk.android;

import com.lorrovia.core.models.FilterLocation;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;

import java.util.Map;

/**
 * In test, kind decides both the target type and the obj type. Kind 7 and above, and negatives,
 * compare against a Map.Entry target for the closest country.
 */
public final class LocationPredicate implements java.util.function.Predicate<Object>, Common.ConnectivityInterface {
    public final int kind;
    public final Object target;

    public LocationPredicate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return ConnectedLocationCallback.matchesCountry((LocationResponse) this.target, (com.lorrovia.core.models.Country) obj);
            case 1:
                return SourceLocationCallback.isCountryMatch((FilterLocation) this.target, (com.lorrovia.core.models.Country) obj);
            case 2:
                return CountryPingFilterCallback.isSupportedProtocol((CountryPingFilterCallback) this.target, (Protocol) obj);
            case 3:
                return OfflineInventoryProvider.recommendsProtocolForCountry((InventoryCountry) this.target, (Protocol) obj);
            case 4:
                return OfflineInventoryProvider.matchesSwitchProtocol((InventoryProtocolSwitch) this.target, (Protocol) obj);
            case 5:
                // Unlike the other branches, this check takes the Protocol first and the mapping
                // second.
                InventoryProtocolMap inventoryProtocolMap = (InventoryProtocolMap) this.target;
                return OfflineInventoryProvider.matchesCityMappingProtocol((Protocol) obj, inventoryProtocolMap);
            case 6:
                return OfflineInventoryProvider.recommendsProtocolForChannel((InventoryChannel) this.target, (Protocol) obj);
            default:
                return AtomManager.isClosestCountry((Map.Entry) this.target, (com.lorrovia.core.models.Country) obj);
        }
    }

    /**
     * Ignores kind and delegates to the target. When used this way, the target must itself be a
     * ConnectivityInterface, not one of the test target types.
     */
    @Override // com.lorrovia.sdk.android.common.Common.ConnectivityInterface
    public final void isBrowsing(boolean browsing) {
        ((Common.ConnectivityInterface) this.target).isBrowsing(browsing);
    }
}
