/*
 * Predicate bound to a target Protocol, where the variant decides what is compared with it.
 * Variant 0 takes an InventoryProtocolConfiguration, 1 a city-server InventoryProtocolMap, 2 a
 * channel IKEv InventoryProtocolMap, and any other variant a second Protocol through
 * VPNProperties.equalsProtocol. Items must match the variant's type, or the cast throws.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;


public final class ProtocolConfigPredicate implements java.util.function.Predicate<Object> {
    public final int variationIndex;
    public final Protocol targetProtocol;

    public ProtocolConfigPredicate(Protocol protocol, int variant) {
        variationIndex = variant;
        targetProtocol = protocol;
    }

    @Override
    public final boolean test(Object input) {
        int variation = variationIndex;
        Protocol protocol = targetProtocol;
        switch (variation) {
            case 0:
                return AtomManager.matchesProtocolConfiguration(protocol, (InventoryProtocolConfiguration) input);
            case 1:
                return OfflineInventoryProvider.matchesCityServerProtocol(protocol, (InventoryProtocolMap) input);
            case 2:
                return OfflineInventoryProvider.matchesChannelIkevProtocol(protocol, (InventoryProtocolMap) input);
            default:
                return VPNProperties.equalsProtocol(protocol, (Protocol) input);
        }
    }
}
