package com.lorrovia.sdk.android;

import com.lorrovia.core.models.FilterLocation;

/**
 * Kind 0 matches a Country by the freemium rule, and any other kind matches a City against the
 * same filterLocation.
 */
public final class FilterLocationPredicate implements h3.b_2 {
    public final int kind;
    public final FilterLocation filterLocation;

    public FilterLocationPredicate(FilterLocation filterLocation, int kind) {
        this.kind = kind;
        this.filterLocation = filterLocation;
    }

    @Override // h3.b_2
    public final boolean apply_2(Object obj) {
        switch (this.kind) {
            case 0:
                return SourceLocationCallback.isFreemiumCountryMatch(this.filterLocation, (com.lorrovia.core.models.Country) obj);
            default:
                return SourceLocationCallback.isCityMatch(this.filterLocation, (com.lorrovia.core.models.City) obj);
        }
    }
}
