/*
 * Predicate with no captured value, where mode alone chooses both the check and the item type.
 * Mode 0 tests for a hybrid InventoryDns, 1 for a zero-latency InventoryCountry, 2 for an
 * InventoryDataCenter with no response time, 3 for a free City, and any other mode for a free
 * Country. An item of another type makes the cast throw.
 */
package com.lorrovia.sdk.android;


public final class MixedCheckPredicate implements java.util.function.Predicate<Object> {
    public final int mode;

    public MixedCheckPredicate(int num) {
        mode = num;
    }

    @Override
    public final boolean test(Object item) {
        int selection = mode;
        switch (selection) {
            case 0:
                return OfflineInventoryProvider.isHybridDns((InventoryDns) item);
            case 1:
                return OfflineInventoryProvider.hasZeroLatency((InventoryCountry) item);
            case 2:
                return PingManager.hasNoResponseTime((InventoryDataCenter) item);
            case 3:
                return AtomManager.isFreeCity((com.lorrovia.core.models.City) item);
            default:
                return AtomManager.isFreeCountry((com.lorrovia.core.models.Country) item);
        }
    }
}
