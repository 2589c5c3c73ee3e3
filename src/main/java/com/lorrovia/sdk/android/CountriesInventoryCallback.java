/*
 * Loads the country list from an inventory reply into the AtomManager in this$0 and hands the
 * caller a copy. On success it stores the inventory countries and derives the country list. It
 * drops each country left with no Android-supported protocol and rebuilds the VPN property
 * decision inputs. It then publishes the filtered list and fires the update hook before calling
 * back. A null reply stores nothing and calls no callback method. Errors pass straight through.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;

import java.util.ArrayList;
import java.util.List;

class CountriesInventoryCallback implements Callback<InventoryBody> {
    final /* synthetic */ CollectionCallback val$callback;
    final /* synthetic */ AtomManager this$0;

    public CountriesInventoryCallback(AtomManager this$0, CollectionCallback collectionCallback) {
        this.this$0 = this$0;
        this.val$callback = collectionCallback;
    }

    public void onSuccess(InventoryBody response) {
        if (response != null) {
            this.this$0.mCountryInventoryList = this.this$0.offlineInventoryProvider.getInventoryCountriesFromInventory(response);
            List<com.lorrovia.core.models.Country> inventoryCountryList = this.this$0.offlineInventoryProvider.getCountriesFromInventory(response);
            java.util.stream.Stream<com.lorrovia.core.models.Country> inventoryCountries = inventoryCountryList.stream();
            // The filter also trims each country's protocol list in place (see
            // isSupportedProtocol), and runs when collect is called on the next line.
            java.util.stream.Stream<com.lorrovia.core.models.Country> supportedCountries = inventoryCountries.filter(country -> isSupportedProtocol(country));
            List<com.lorrovia.core.models.Country> filteredCountryList = supportedCountries.collect(java.util.stream.Collectors.toList());
            // The decision inputs are built from the unfiltered list, so they still include
            // countries with no supported protocol. Those Country objects are shared and have
            // already had their protocol lists trimmed by the filter above.
            AtomManager.setVPNPropertyDecisionInputs(this.this$0, AtomManager.buildVPNPropertyDecisionInputs(this.this$0, inventoryCountryList));
            // Assigned before onCountryListUpdated, so the hook sees the new list;
            // ConnectedLocationCallback also reads mCountryList to resolve countries.
            this.this$0.mCountryList = filteredCountryList;
            AtomManager.onCountryListUpdated(this.this$0);
            // The caller gets a new ArrayList, so adding or removing items in it does not change
            // mCountryList.
            this.val$callback.onSuccess(new ArrayList(this.this$0.mCountryList));
        }
    }

    private boolean isSupportedProtocol(com.lorrovia.core.models.Country country) {
        java.util.stream.Stream<Protocol> protocols = country.getProtocols().stream();
        java.util.stream.Stream<Protocol> supportedProtocols = protocols.filter(protocol -> isAndroidSupported(protocol));
        // Side effect: the country's protocol list is replaced by the Android-supported subset.
        // For example, if two of three protocols are unsupported, the country keeps only the
        // third.
        country.setProtocols(supportedProtocols.collect(java.util.stream.Collectors.toList()));
        return country.getProtocols() != null && !country.getProtocols().isEmpty();
    }

    static boolean isSupportedProtocol(CountriesInventoryCallback callback, Protocol protocol) {
        return callback.isAndroidSupported(protocol);
    }

    /**
     * Support is decided by AtomManager.isAndroidSupportedProtocol on the protocol's name.
     */
    private boolean isAndroidSupported(Protocol protocol) {
        return this.this$0.isAndroidSupportedProtocol(protocol.getProtocol());
    }

    public void onNetworkError(AtomException exception) {
        this.val$callback.onNetworkError(exception);
    }

    public void onError(AtomException exception) {
        this.val$callback.onError(exception);
    }
}
