/*
 * Predicate bound to a target Protocol. Variants 0 to 3 take an InventoryProtocolMap and test its
 * city config, country server, country config and city protocol mappings. Any other variant
 * compares two Protocol values with VPNProperties.protocolMatches.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;


public final class ProtocolMapPredicate implements java.util.function.Predicate<Object> {
    public final int variationIndex;
    public final Protocol targetProtocol;

    public ProtocolMapPredicate(Protocol protocol, int variant) {
        variationIndex = variant;
        targetProtocol = protocol;
    }

    @Override
    public final boolean test(Object input) {
        int variation = variationIndex;
        Protocol protocol = targetProtocol;
        switch (variation) {
            case 0:
                return OfflineInventoryProvider.matchesCityConfigProtocol(protocol, (InventoryProtocolMap) input);
            case 1:
                return OfflineInventoryProvider.matchesCountryServerProtocol(protocol, (InventoryProtocolMap) input);
            case 2:
                return OfflineInventoryProvider.matchesCountryConfigProtocol(protocol, (InventoryProtocolMap) input);
            case 3:
                return OfflineInventoryProvider.matchesCityProtocolMap(protocol, (InventoryProtocolMap) input);
            // Here the item must itself be a Protocol, not a map.
            default:
                return VPNProperties.protocolMatches(protocol, (Protocol) input);
        }
    }
}
