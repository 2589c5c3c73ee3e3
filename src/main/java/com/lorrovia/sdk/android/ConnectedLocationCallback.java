/*
 * Turns a raw location reply into a Location for the wrapped callback, resolving its country and
 * city against the lists cached on the AtomManager in this$0. onSuccess copies the client IP,
 * takes the first cached country whose name matches, takes the first cached city with the same id,
 * and copies the server as is. Any part the reply lacks, or that matches nothing cached, is left
 * unset on the Location rather than failing. Network errors and other errors pass straight through
 * to the wrapped callback.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Location;
import com.lorrovia.sdk.android.data.callbacks.Callback;


class ConnectedLocationCallback implements Callback<LocationResponse> {
    final /* synthetic */ Callback val$callback;
    final /* synthetic */ AtomManager this$0;

    public ConnectedLocationCallback(AtomManager this$0, Callback callback) {
        this.this$0 = this$0;
        this.val$callback = callback;
    }

    public void onSuccess(LocationResponse response) {
        // If the response is null or countries are not loaded yet, the callback gets error 5044.
        if (response != null && this.this$0.mCountryList != null) {
            Location location = new Location();
            if (response.getIp() != null) {
                location.setIp(response.getIp().getClientIP());
            }
            if (response.getCountry() != null) {
                java.util.stream.Stream<com.lorrovia.core.models.Country> countries = this.this$0.mCountryList.stream();
                // Names are compared with equalsIgnoreCase, so a reply naming "germany" matches a
                // cached "Germany".
                java.util.stream.Stream<com.lorrovia.core.models.Country> filteredCountries = countries.filter(country -> countryMatches(response, country));
                // findFirst keeps list order, so if several cached countries match, the earliest
                // one in mCountryList wins.
                com.lorrovia.core.models.Country country = filteredCountries.findFirst().orElse(null);
                if (country != null) {
                    location.setCountry(country);
                }
            }
            // A null city list is not an error, unlike a null country list; the city is just left
            // unset and the callback still succeeds.
            if (response.getCity() != null && this.this$0.mCityList != null) {
                java.util.stream.Stream<com.lorrovia.core.models.City> cities = this.this$0.mCityList.stream();
                java.util.stream.Stream<com.lorrovia.core.models.City> filteredCities = cities.filter(city -> cityMatches(response, city));
                com.lorrovia.core.models.City city = filteredCities.findFirst().orElse(null);
                if (city != null) {
                    location.setCity(city);
                }
            }
            if (response.getServer() != null) {
                location.setServer(response.getServer());
            }
            this.val$callback.onSuccess(location);
        } else {
            this.val$callback.onError(new AtomException(5044, Errors.getErrorMessage(5044)));
        }
    }

    /**
     * matchesCountry and matchesCity expose the private match tests unchanged to other code in the
     * package.
     */
    static boolean matchesCountry(LocationResponse response, com.lorrovia.core.models.Country country) {
        return countryMatches(response, country);
    }

    static boolean matchesCity(LocationResponse response, com.lorrovia.core.models.City city) {
        return cityMatches(response, city);
    }

    private static boolean countryMatches(LocationResponse response, com.lorrovia.core.models.Country country) {
        return country.getCountry().equalsIgnoreCase(response.getCountry().getCountry());
    }

    private static boolean cityMatches(LocationResponse response, com.lorrovia.core.models.City city) {
        // Cities match on id alone; their names are never compared.
        return city.getId() == response.getCity().getId();
    }

    public void onNetworkError(AtomException exception) {
        this.val$callback.onNetworkError(exception);
    }

    public void onError(AtomException exception) {
        this.val$callback.onError(exception);
    }
}
