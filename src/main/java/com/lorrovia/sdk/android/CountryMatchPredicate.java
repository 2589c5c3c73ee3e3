/*
 * Predicate bound to one core Country: mode 0 matches an InventoryCountry against it, mode 1 asks
 * whether a City is its closest city, and any other mode whether the City is its nearest city.
 * Items must be the type the mode expects.
 */
package com.lorrovia.sdk.android;


public final class CountryMatchPredicate implements java.util.function.Predicate<Object> {
    public final int variation;
    public final com.lorrovia.core.models.Country first;

    public CountryMatchPredicate(com.lorrovia.core.models.Country value, int mode) {
        variation = mode;
        first = value;
    }

    @Override
    public final boolean test(Object value) {
        int mode = variation;
        com.lorrovia.core.models.Country target = first;
        switch (mode) {
            case 0:
                return OfflineInventoryProvider.matchesCountry(target, (InventoryCountry) value);
            case 1:
                return AtomManager.isClosestCity(target, (com.lorrovia.core.models.City) value);
            default:
                return AtomManager.isNearestCity(target, (com.lorrovia.core.models.City) value);
        }
    }
}
