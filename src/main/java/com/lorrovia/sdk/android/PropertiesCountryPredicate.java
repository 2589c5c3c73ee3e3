/*
 * Predicate comparing items to one VPNProperties. Flag 0 checks a MultipleDedicatedDNS entry
 * against the primary protocol, flag 1 tests an InventoryCountry for the same country, and any
 * other flag tests a core Country against the connection. The flag fixes which item type is
 * accepted.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;


public final class PropertiesCountryPredicate implements java.util.function.Predicate<Object> {
    public final int variable;
    public final VPNProperties first;

    public PropertiesCountryPredicate(VPNProperties properties, int flag) {
        variable = flag;
        first = properties;
    }

    @Override
    public final boolean test(Object value) {
        int flag = variable;
        VPNProperties props = first;
        switch (flag) {
            case 0: {
                return DedicatedDnsValidationCallback.matchesPrimaryProtocol(props, (MultipleDedicatedDNS) value);
            }
            case 1: {
                return AtomManager.isSameCountry(props, (InventoryCountry) value);
            }
            default:
                return AtomManager.isCountryMatchingConnection(props, (com.lorrovia.core.models.Country) value);
        }
    }
}
