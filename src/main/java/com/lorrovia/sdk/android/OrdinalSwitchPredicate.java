package com.lorrovia.sdk.android;

import com.lorrovia.core.models.FilterLocation;

/**
 * Kind 1 matches a country against the location filter's country (SourceLocationCallback); the
 * target is then the FilterLocation.
 */
public final class OrdinalSwitchPredicate implements java.util.function.Predicate<Object> {
    public final int kind;
    public final Object target;

    public OrdinalSwitchPredicate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean test(Object obj) {
        return SourceLocationCallback.matchesCountry((FilterLocation) target, (com.lorrovia.core.models.Country) obj);
    }
}
