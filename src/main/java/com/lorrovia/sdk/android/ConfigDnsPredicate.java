/*
 * Predicate that tests an inventory item against a stored string: variant 0 checks an
 * InventoryOvpnConfiguration's version, and any other variant checks an InventoryDns for the
 * channel DNS name. The item must be the type the variant expects, or the cast throws.
 */
package com.lorrovia.sdk.android;


public final class ConfigDnsPredicate implements java.util.function.Predicate<Object> {
    public final int variant;
    public final String first;

    public ConfigDnsPredicate(String value, int operation) {
        variant = operation;
        first = value;
    }

    @Override
    public final boolean test(Object item) {
        int op = variant;
        String str = first;
        switch (op) {
            case 0: {
                boolean result = OfflineInventoryProvider.matchesConfigurationVersion(str, (InventoryOvpnConfiguration) item);
                return result;
            }
            default:
                return OfflineInventoryProvider.isChannelDnsNamed(str, (InventoryDns) item);
        }
    }
}
