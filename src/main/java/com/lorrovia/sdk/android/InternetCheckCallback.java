/*
 * Acts as a smart-connect filter or as a connectivity callback, depending on how it was built. The
 * two-argument constructor fixes filterType 1 and stores tags first and protocol second, so test
 * matches InventorySmartConnect items by protocol and tags. The three-argument form can choose
 * type 0, which matches by a string and a protocol instead.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;

import java.util.List;


public final class InternetCheckCallback implements java.util.function.Predicate<Object>, Common.ConnectivityInterface {
    public final int filterType;
    public final Object secondArgument;
    public final Object firstArgument;

    public InternetCheckCallback(Protocol protocol, List tags) {
        filterType = 1;
        secondArgument = protocol;
        firstArgument = tags;
    }

    @Override
    public final boolean test(Object element) {
        int condition = filterType;
        Object param1 = firstArgument;
        Object param2 = secondArgument;
        switch (condition) {
            case 0:
                return OfflineInventoryProvider.matchesIKevSmartConnect(
                        (String) param1,
                        (Protocol) param2,
                        (InventorySmartConnect) element);
            default:
                return OfflineInventoryProvider.matchesSmartConnectTags(
                        (Protocol) param2,
                        (List) param1,
                        (InventorySmartConnect) element);
        }
    }

    @Override
    public final void isBrowsing(boolean isBrowsing) {
        // Valid only for instances built with an AtomManager first and VPNProperties second; the
        // browsing flag goes to startConnectWithProperties.
        AtomManager manager = (AtomManager) firstArgument;
        VPNProperties props = (VPNProperties) secondArgument;
        AtomManager.startConnectWithProperties(manager, props, isBrowsing);
    }

    public InternetCheckCallback(Object first, int type, Object second) {
        filterType = type;
        firstArgument = first;
        secondArgument = second;
    }
}
