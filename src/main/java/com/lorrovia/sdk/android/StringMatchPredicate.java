/*
 * Predicate testing items against a stored name. Flag 0 matches a channel InventoryDns, 1 an
 * InventoryCountry slug, and 2 a country InventoryDns; flags 3, 4 and the default test a Protocol
 * by name through AtomManager, VPNProperties and VPNProperties.Builder respectively. flag fixes
 * the item type, so a mismatched item makes the cast throw.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;


public final class StringMatchPredicate implements java.util.function.Predicate<Object> {
    public final int flag;
    public final String first;

    public StringMatchPredicate(String name, int flag2) {
        flag = flag2;
        first = name;
    }

    @Override
    public final boolean test(Object input) {
        int condition = flag;
        String value = first;
        switch (condition) {
            case 0:
                return OfflineInventoryProvider.isChannelDnsMatch(value, (InventoryDns) input);
            case 1:
                return OfflineInventoryProvider.matchesCountrySlug(value, (InventoryCountry) input);
            case 2:
                return OfflineInventoryProvider.isCountryDnsNamed(value, (InventoryDns) input);
            case 3:
                return AtomManager.matchesProtocolName(value, (Protocol) input);
            case 4:
                return VPNProperties.hasProtocolName(value, (Protocol) input);
            default:
                return VPNProperties.Builder.isNamedProtocol(value, (Protocol) input);
        }
    }
}
