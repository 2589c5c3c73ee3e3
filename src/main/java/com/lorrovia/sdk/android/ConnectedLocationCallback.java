package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Location;
import com.lorrovia.sdk.android.data.callbacks.Callback;

import g3.i;

/**
 * Builds a Location from the location response, resolving country and city against the loaded
 * lists.
 */
class ConnectedLocationCallback implements Callback<LocationResponse> {
    final /* synthetic */ Callback val$callback;
    final /* synthetic */ AtomManager this$0;

    public ConnectedLocationCallback(AtomManager this$0, Callback callback) {
        this.this$0 = this$0;
        this.val$callback = callback;
    }

    public void onSuccess(LocationResponse response) {
        // If the response is null or countries are not loaded yet, the callback is never invoked.
        if (response != null && this.this$0.mCountryList != null) {
            Location location = new Location();
            if (response.getIp() != null) {
                location.setIp(response.getIp().getClientIP());
            }
            if (response.getCountry() != null) {
                g3.e_2 countries = g3.d_2.a(this.this$0.mCountryList);
                i<com.lorrovia.core.models.Country> filteredCountries = new i<>(countries, country -> countryMatches(response, country));
                com.lorrovia.core.models.Country country = filteredCountries.a();
                // With no matching country, the location's country stays unset.
                if (country != null) {
                    location.setCountry(country);
                }
            }
            if (response.getCity() != null) {
                g3.e_2 cities = g3.d_2.a(this.this$0.mCityList);
                i<com.lorrovia.core.models.City> filteredCities = new i<>(cities, city -> cityMatches(response, city));
                com.lorrovia.core.models.City city = filteredCities.a();
                // With no matching city, the location's city stays unset.
                if (city != null) {
                    location.setCity(city);
                }
            }
            if (response.getServer() != null) {
                location.setServer(response.getServer());
            }
            this.val$callback.onSuccess(location);
        }
    }

    private static boolean countryMatches(LocationResponse response, com.lorrovia.core.models.Country country) {
        // Countries match ignoring case. country.getCountry() must be non-null or this throws.
        return country.getCountry().equalsIgnoreCase(response.getCountry().getCountry());
    }

    private static boolean cityMatches(LocationResponse response, com.lorrovia.core.models.City city) {
        // Cities match by id only.
        return city.getId() == response.getCity().getId();
    }

    /**
     * Errors are forwarded unchanged.
     */
    public void onNetworkError(AtomException exception) {
        this.val$callback.onNetworkError(exception);
    }

    public void onError(AtomException exception) {
        this.val$callback.onError(exception);
    }
}
