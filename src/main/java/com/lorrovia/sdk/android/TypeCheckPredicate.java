/*
 * Holds only a kind and applies a check that needs no stored target. Kinds 0 to 4 call static
 * helpers on inventory or core models, and any other kind asks a core Country whether it is
 * virtual.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.DataCenter;

public final class TypeCheckPredicate implements java.util.function.Predicate<Object> {
    public final int kind;

    public TypeCheckPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return LocalInventoryTask.isUdpProtocol((InventoryProtocol) obj);
            case 1:
                return OfflineInventoryProvider.isFreemiumDns((InventoryDns) obj);
            case 2:
                return PingManager.hasResponseTime((InventoryDataCenter) obj);
            case 3:
                return PingManager.hasNoDataCenterResponseTime((DataCenter) obj);
            case 4:
                return AtomManager.isFreeChannel((Channel) obj);
            // Negative kinds and kinds above 4 both reach here.
            default:
                return ((com.lorrovia.core.models.Country) obj).isVirtual();
        }
    }
}
