/*
 * Predicate that holds one InventoryProtocolMap and tests Protocol items against it: state 0
 * checks the country mapping, and any other state checks the channel map. The item is cast to
 * Protocol before the branch, so a non-Protocol item throws in every state.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;


public final class ProtocolMapFilter implements java.util.function.Predicate<Object> {
    public final int state;
    public final InventoryProtocolMap inventoryMap;

    public ProtocolMapFilter(InventoryProtocolMap mapData, int stateIdentifier) {
        state = stateIdentifier;
        inventoryMap = mapData;
    }

    @Override
    public final boolean test(Object protocolInstance) {
        int currentState = state;
        InventoryProtocolMap dataMap = inventoryMap;
        Protocol protocol2 = (Protocol) protocolInstance;
        switch (currentState) {
            case 0:
                return OfflineInventoryProvider.matchesCountryMappingProtocol(protocol2, dataMap);
            default:
                return OfflineInventoryProvider.matchesChannelMapProtocol(protocol2, dataMap);
        }
    }
}
