/*
 * Predicate matching an InventoryDns record against a stored name: flag 0 uses the city DNS name
 * check, flag 1 the configuration DNS name check, and any other flag the city DNS match. Every
 * flag expects an InventoryDns item.
 */
package com.lorrovia.sdk.android;


public final class DnsNamePredicate implements java.util.function.Predicate<Object> {
    public final int variable;
    public final String first;

    public DnsNamePredicate(String name, int flag) {
        variable = flag;
        first = name;
    }

    @Override
    public final boolean test(Object record) {
        int flag = variable;
        String name = first;
        switch (flag) {
            case 0:
                return OfflineInventoryProvider.isCityDnsNamed(name, (InventoryDns) record);
            case 1:
                return OfflineInventoryProvider.isConfigurationDnsNamed(name, (InventoryDns) record);
            default:
                return OfflineInventoryProvider.isCityDnsMatch(name, (InventoryDns) record);
        }
    }
}
