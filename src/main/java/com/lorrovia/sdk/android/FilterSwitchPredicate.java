package com.lorrovia.sdk.android;

import com.lorrovia.core.models.FilterLocation;

/**
 * The location filter's checks in SourceLocationCallback: kind 0 matches a freemium country, any
 * other kind a city by name.
 */
public final class FilterSwitchPredicate implements java.util.function.Predicate<Object> {
    public final FilterLocation filters;
    public final int kind;

    public FilterSwitchPredicate(FilterLocation filters, int kind) {
        this.filters = filters;
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        if (kind == 0) {
            return SourceLocationCallback.matchesFreemiumCountry(filters, (com.lorrovia.core.models.Country) obj);
        }
        return SourceLocationCallback.matchesCity(filters, (com.lorrovia.core.models.City) obj);
    }
}
