package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.common.Common;

/**
 * In test, kind 0 tests a core Country and any other kind an unqualified City. isBrowsing
 * ignores kind and always calls reconnectAfterInternetCheck.
 */
public final class AtomManagerPredicate implements java.util.function.Predicate<Object>, Common.ConnectivityInterface {
    public final int kind;
    public final AtomManager manager;

    public AtomManagerPredicate(AtomManager atomManager, int kind) {
        this.kind = kind;
        this.manager = atomManager;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return AtomManager.isSmartCountryWithDataCenter(this.manager, (com.lorrovia.core.models.Country) obj);
            default:
                return AtomManager.isObfuscatedServerRequired2(this.manager, (City) obj);
        }
    }

    @Override // com.lorrovia.sdk.android.common.Common.ConnectivityInterface
    public final void isBrowsing(boolean browsing) {
        AtomManager.reconnectAfterInternetCheck(this.manager, browsing);
    }
}
