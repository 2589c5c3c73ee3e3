/*
 * Puts eight separate checks and an IP2Location fallback into one Predicate, with the same kind
 * deciding the check and the target's expected type. Each branch casts the stored target to its
 * context type and the tested element to its candidate type, then returns the static helper's
 * result unchanged. A target or element of the wrong type throws ClassCastException. The instance
 * keeps no state besides its two final fields.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.data.model.speedtest.Server;

public final class PredicateDispatcher implements java.util.function.Predicate<Object> {
    /**
     * Set once in the constructor. Because it picks the branch, it must agree with the target's
     * runtime type.
     */
    public final int kind;
    public final Object target;

    public PredicateDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object obj) {
        // Kinds 0 to 7 are explicit. Every other value uses the IP2Location match, whose
        // unqualified Country is not the com.lorrovia.core.models one imported elsewhere.
        switch (this.kind) {
            case 0:
                return CountriesInventoryCallback.hasSupportedProtocols((CountriesInventoryCallback) this.target, (com.lorrovia.core.models.Country) obj);
            case 1:
                return AllCountryPingCallback.isSupportedProtocol((AllCountryPingCallback) this.target, (Protocol) obj);
            case 2:
                return InventoryProtocolsCallback.isSupportedInventoryProtocol((InventoryProtocolsCallback) this.target, (InventoryProtocol) obj);
            case 3:
                // Unlike the other branches, kind 3 takes a core model as the target and an
                // inventory model as the tested element.
                return OfflineInventoryProvider.matchesCityId((com.lorrovia.core.models.City) this.target, (InventoryCity) obj);
            case 4:
                return OfflineInventoryProvider.recommendsProtocolForCity((InventoryCity) this.target, (Protocol) obj);
            case 5:
                return OfflineInventoryProvider.matchesDefaultCountry((InventoryDefaultCountry) this.target, (com.lorrovia.core.models.Country) obj);
            case 6:
                return AtomManager.isServerProtocolMatch((Server) this.target, (Protocol) obj);
            case 7:
                return AtomManager.matchesDedicatedDnsProtocol((MultipleDedicatedDNS) this.target, (Protocol) obj);
            default:
                return VPNProperties.matchesResponseCountry((IP2LocationResponse) this.target, (Country) obj);
        }
    }
}
