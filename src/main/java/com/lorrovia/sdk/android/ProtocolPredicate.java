/*
 * Predicate bound to one Protocol, whose kind selects the inventory check. Kinds 0, 1 and 4 test
 * an InventoryProtocolMap (channel config, channel mapping, country map), 2 an
 * InventoryProtocolConfiguration, 3 an InventoryProtocol, and any other kind a second Protocol
 * through VPNProperties.isSameProtocol. The kind must agree with the item type, or the cast
 * throws.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;


public final class ProtocolPredicate implements java.util.function.Predicate<Object> {
    public final int kind;
    public final Protocol first;

    public ProtocolPredicate(Protocol protocolInput, int streamType) {
        kind = streamType;
        first = protocolInput;
    }

    @Override
    public final boolean test(Object input) {
        int type = kind;
        Protocol protocolArg = first;
        switch (type) {
            case 0:
                return OfflineInventoryProvider.matchesChannelConfigProtocol(protocolArg, (InventoryProtocolMap) input);
            case 1:
                return OfflineInventoryProvider.matchesChannelMappingProtocol(protocolArg, (InventoryProtocolMap) input);
            case 2:
                return OfflineInventoryProvider.matchesConfigurationProtocol(protocolArg, (InventoryProtocolConfiguration) input);
            case 3:
                return OfflineInventoryProvider.matchesInventoryProtocol(protocolArg, (InventoryProtocol) input);
            case 4:
                return OfflineInventoryProvider.matchesCountryMapProtocol(protocolArg, (InventoryProtocolMap) input);
            default:
                return VPNProperties.isSameProtocol(protocolArg, (Protocol) input);
        }
    }
}
