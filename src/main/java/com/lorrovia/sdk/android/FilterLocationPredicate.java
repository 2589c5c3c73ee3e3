/*
 * Tests a core Country or City against one stored FilterLocation through SourceLocationCallback.
 * Kind 0 uses isFreemiumCountryMatch and every other kind uses isCityMatch.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.FilterLocation;

public final class FilterLocationPredicate implements java.util.function.Predicate<Object> {
    public final int kind;
    public final FilterLocation filterLocation;

    public FilterLocationPredicate(FilterLocation filterLocation, int kind) {
        this.kind = kind;
        this.filterLocation = filterLocation;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return SourceLocationCallback.isFreemiumCountryMatch(this.filterLocation, (com.lorrovia.core.models.Country) obj);
            // Any nonzero kind, negatives included, casts obj to a core City, so passing a Country
            // here throws ClassCastException.
            default:
                return SourceLocationCallback.isCityMatch(this.filterLocation, (com.lorrovia.core.models.City) obj);
        }
    }
}
