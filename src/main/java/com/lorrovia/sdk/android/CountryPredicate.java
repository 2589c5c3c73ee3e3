/*
 * Serves as both a country filter and a connectivity callback for one AtomManager. As a predicate,
 * operation 0 checks the country against the base-speed policy, and any other value checks for the
 * recommended country. As a connectivity callback, isBrowsing ignores operation and passes the
 * flag to runReconnect.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.common.Common;


public final class CountryPredicate implements java.util.function.Predicate<Object>, Common.ConnectivityInterface {
    public final int operation;
    public final AtomManager manager;

    public CountryPredicate(AtomManager managerInstance, int operationCode) {
        operation = operationCode;
        manager = managerInstance;
    }

    @Override
    public final boolean test(Object input) {
        int op = operation;
        AtomManager atomManager = manager;
        Country country = (Country) input;
        switch (op) {
            case 0: {
                return AtomManager.checkBaseSpeedFromPolicy(atomManager, country);
            }
            default: {
                return AtomManager.matchesRecommendedCountry(atomManager, country);
            }
        }
    }

    @Override
    public final void isBrowsing(boolean status) {
        AtomManager currentManager = manager;
        AtomManager.runReconnect(currentManager, status);
    }
}
