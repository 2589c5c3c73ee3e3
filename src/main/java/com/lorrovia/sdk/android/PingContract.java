/*
 * Callback interfaces for the ping operations, one per kind of ping. Each pairs a success method
 * carrying its result with onPingError, which takes a message string. The results are a country
 * list, a map keyed by Integer, a dedicated-server ping or an int array of data center ids.
 * finishPing's finish carries no result.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Country;
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing;

import java.util.HashMap;
import java.util.List;

/**
 * Callbacks of PingManager. Every ping finishes on a background thread, so these are called there.
 */
public interface PingContract {

    interface finishPing {
        void finish();

        void onPingError(String errorMessage);
    }

    interface AllCountryPing {
        void onSuccess(List<Country> countryList);

        void onPingError(String errorMessage);
    }

    interface AllDataCentersPing {
        void onSuccess(HashMap<Integer, InventoryDataCenter> dataCenterHashMap);

        void onPingError(String errorMessage);
    }

    interface DedicatedServerPing {
        void onSuccess(DedicatedIPServerPing dedicatedIPServerPing);

        void onPingError(String errorMessage);
    }

    interface SingleCountryPing {
        void onSuccess(int[] sortedDataCenterIds);

        void onPingError(String errorMessage);
    }
}
