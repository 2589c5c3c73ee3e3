package com.lorrovia.sdk.android;

import com.lorrovia.core.models.FilterLocation;

/**
 * Kind 2 matches a freemium city against the location filter's city (SourceLocationCallback); the
 * target is then the FilterLocation.
 */
public final class IndexSwitchPredicate implements java.util.function.Predicate<Object> {
    public final int kind;
    public final Object target;

    public IndexSwitchPredicate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean test(Object obj) {
        return SourceLocationCallback.matchesFreemiumCity((FilterLocation) target, (com.lorrovia.core.models.City) obj);
    }
}
