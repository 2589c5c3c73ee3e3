package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;

/**
 * Kind 1 keeps the protocols Android supports, for the AllCountryPingCallback given as target.
 */
public final class CaseSwitchPredicate implements java.util.function.Predicate<Object> {
    public final int kind;
    public final Object target;

    public CaseSwitchPredicate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean test(Object obj) {
        return AllCountryPingCallback.acceptProtocol((AllCountryPingCallback) target, (Protocol) obj);
    }
}
