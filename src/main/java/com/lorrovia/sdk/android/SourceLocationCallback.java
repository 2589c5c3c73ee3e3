/*
 * Turns an IP-geolocation response into a recommended Location for the caller. Every path calls
 * val$callback.onSuccess once, then runSendRecommendedLocationEvent. Errors, empty coordinates, a
 * missing country list, or no matching country or city all fall back to a manager recommendation,
 * and the SDK user type (FREEMIUM or not) picks which one. Otherwise the country comes from the
 * filter's country or the closest country for the filtered protocol. The city is then chosen the
 * same way, unless only the country was requested.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.FilterLocation;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.UserType;
import com.lorrovia.sdk.android.data.callbacks.Callback;


import java.util.ArrayList;

class SourceLocationCallback implements Callback<IP2LocationResponse> {
   /**
    * Caller's search filters: a non-null country or city selects a named match, while null means
    * the closest one is searched for.
    */
   final FilterLocation val$filters;
   final Callback val$callback;
   final AtomManager this$0;

   public SourceLocationCallback(AtomManager this$0, Callback callback, FilterLocation filters) {
      this.this$0 = this$0;
      this.val$callback = callback;
      this.val$filters = filters;
   }

   @Override
   public void onError(AtomException exception) {
      Location location = new Location();
      // On the error paths the event receives a null response and a false flag.
      if (AtomManager.getAtomConfiguration2().getSDKUserType() == UserType.FREEMIUM) {
         location = AtomManager.getRecommendedLocationForFreemium(this.this$0);
      } else {
         location = AtomManager.getRecommendedLocation2(this.this$0);
      }

      this.val$callback.onSuccess(location);
      AtomManager.runSendRecommendedLocationEvent(this.this$0, null, location, false);
   }

   @Override
   public void onNetworkError(AtomException exception) {
      Location location = new Location();
      if (AtomManager.getAtomConfiguration2().getSDKUserType() == UserType.FREEMIUM) {
         location = AtomManager.getRecommendedLocationForFreemium(this.this$0);
      } else {
         location = AtomManager.getRecommendedLocation2(this.this$0);
      }

      this.val$callback.onSuccess(location);
      AtomManager.runSendRecommendedLocationEvent(this.this$0, null, location, false);
   }

   @Override
   public void onSuccess(IP2LocationResponse response) {
      // Stays null until the main branch below creates a Location; later steps use it only after
      // that.
      Location location = null;
      if (response != null) {
         // The source country is recorded whenever a response arrives, even if no location is
         // built from it afterwards.
         AtomManager.setSourceCountry(this.this$0, response);
      }

      com.lorrovia.core.models.Country country;
      com.lorrovia.core.models.City city;
      // Leaving by break findCity means a country was found and a city lookup was made, though the
      // city may be null. Falling off the end of the block means the response or mCountryList was
      // null.
      findCity: {
         if (response != null && this.this$0.mCountryList != null) {
            // Created empty if missing, so the city filter streams below never run on null; in
            // that case a named city simply isn't found.
            if (this.this$0.mCityList == null) {
               this.this$0.mCityList = new ArrayList();
            }

            location = new Location();
            // If either coordinate is empty, the recommended location is sent and the event is
            // flagged true.
            if (response.getLatitude().isEmpty() || response.getLongitude().isEmpty()) {
               if (AtomManager.getAtomConfiguration2().getSDKUserType() == UserType.FREEMIUM) {
                  location = AtomManager.getRecommendedLocationForFreemium(this.this$0);
               } else {
                  location = AtomManager.getRecommendedLocation2(this.this$0);
               }

               this.val$callback.onSuccess(location);
               AtomManager.runSendRecommendedLocationEvent(this.this$0, response, location, true);
               return;
            }

            // Freemium and other users differ only in the predicate used when a country filter is
            // set. Without a country filter, both call getClosestCountryFor with the filtered
            // protocol.
            if (AtomManager.getAtomConfiguration2().getSDKUserType() == UserType.FREEMIUM) {
               if (this.val$filters.getCountry() != null) {
                  country = (com.lorrovia.core.models.Country)this.this$0.mCountryList.stream().filter(new FilterSwitchPredicate(this.val$filters, 0)).findFirst().orElse(null);
               } else {
                  country = AtomManager.getClosestCountryFor(this.this$0, response, this.val$filters.getProtocol());
               }
            } else if (this.val$filters.getCountry() != null) {
               country = (com.lorrovia.core.models.Country)this.this$0.mCountryList.stream().filter(new OrdinalSwitchPredicate(1, this.val$filters)).findFirst().orElse(null);
            } else {
               country = AtomManager.getClosestCountryFor(this.this$0, response, this.val$filters.getProtocol());
            }

            // No match falls back with a false flag, for example when the filter's ISO code is
            // absent from mCountryList.
            if (country == null) {
               if (AtomManager.getAtomConfiguration2().getSDKUserType() == UserType.FREEMIUM) {
                  location = AtomManager.getRecommendedLocationForFreemium(this.this$0);
               } else {
                  location = AtomManager.getRecommendedLocation2(this.this$0);
               }

               this.val$callback.onSuccess(location);
               AtomManager.runSendRecommendedLocationEvent(this.this$0, response, location, false);
               return;
            }

            // Country-only requests stop here, so the Location carries a country but no city.
            if (this.val$filters.getCheckForCountryOnly()) {
               location.setCountry(country);
               this.val$callback.onSuccess(location);
               AtomManager.runSendRecommendedLocationEvent(this.this$0, response, location, true);
               return;
            }

            // As with countries, freemium changes only the predicate for a named city; a null city
            // filter means getClosestCityFor within the chosen country.
            if (AtomManager.getAtomConfiguration2().getSDKUserType() == UserType.FREEMIUM) {
               if (this.val$filters.getCity() == null) {
                  city = AtomManager.getClosestCityFor(this.this$0, response, country, this.val$filters.getProtocol());
               } else {
                  city = (com.lorrovia.core.models.City)this.this$0.mCityList.stream().filter(new IndexSwitchPredicate(2, this.val$filters)).findFirst().orElse(null);
               }
               break findCity;
            }

            if (this.val$filters.getCity() == null) {
               city = AtomManager.getClosestCityFor(this.this$0, response, country, this.val$filters.getProtocol());
               break findCity;
            }

            city = (com.lorrovia.core.models.City)this.this$0.mCityList.stream().filter(new FilterSwitchPredicate(this.val$filters, 1)).findFirst().orElse(null);
            break findCity;
         }

         // Reached only when the response or mCountryList is null.
         if (AtomManager.getAtomConfiguration2().getSDKUserType() == UserType.FREEMIUM) {
            location = AtomManager.getRecommendedLocationForFreemium(this.this$0);
         } else {
            location = AtomManager.getRecommendedLocation2(this.this$0);
         }

         this.val$callback.onSuccess(location);
         AtomManager.runSendRecommendedLocationEvent(this.this$0, response, location, true);
         return;
      }

      // A named city absent from mCityList, or no closest city found, gives the fallback with a
      // false flag.
      if (city == null) {
         if (AtomManager.getAtomConfiguration2().getSDKUserType() == UserType.FREEMIUM) {
            location = AtomManager.getRecommendedLocationForFreemium(this.this$0);
         } else {
            location = AtomManager.getRecommendedLocation2(this.this$0);
         }

         this.val$callback.onSuccess(location);
         AtomManager.runSendRecommendedLocationEvent(this.this$0, response, location, false);
         return;
      }

      // Both fields are set on the Location created in the main branch, which is always non-null
      // on this path.
      location.setCity(city);
      location.setCountry(country);
      this.val$callback.onSuccess(location);
      AtomManager.runSendRecommendedLocationEvent(this.this$0, response, location, true);
   }

   // Entry points for the switch predicates used in onSuccess.
   public static boolean matchesFreemiumCountry(FilterLocation filters, com.lorrovia.core.models.Country country) {
      return countryMatchesFreemium(filters, country);
   }

   public static boolean matchesFreemiumCity(FilterLocation filters, com.lorrovia.core.models.City city) {
      return cityMatchesFreemium(filters, city);
   }

   public static boolean matchesCountry(FilterLocation filters, com.lorrovia.core.models.Country country) {
      return countryMatches(filters, country);
   }

   public static boolean matchesCity(FilterLocation filters, com.lorrovia.core.models.City city) {
      return cityMatches(filters, city);
   }

   /**
    * Same test as matchesFreemiumCity, with package visibility.
    */
   static boolean isFreemiumCityMatch(FilterLocation filters, com.lorrovia.core.models.City city) {
      return cityMatchesFreemium(filters, city);
   }

   /**
    * Same test as matchesCountry, with package visibility.
    */
   static boolean isCountryMatch(FilterLocation filters, com.lorrovia.core.models.Country country) {
      return countryMatches(filters, country);
   }

   /**
    * Compares the country code with the filter's ISO code, ignoring case, and also requires the
    * freemium flag. filters.getCountry() must be non-null, as it is on the paths that filter by
    * country.
    */
   private static boolean countryMatchesFreemium(FilterLocation filters, com.lorrovia.core.models.Country country) {
      return country.getCountry().equalsIgnoreCase(filters.getCountry().getIsoCode())
         && country.isFreemium();
   }

   private static boolean countryMatches(FilterLocation filters, com.lorrovia.core.models.Country country) {
      return country.getCountry().equalsIgnoreCase(filters.getCountry().getIsoCode());
   }

   private static boolean cityMatchesFreemium(FilterLocation filters, com.lorrovia.core.models.City city) {
      // A city with no name never matches; otherwise names compare ignoring case, so "rome"
      // matches "Rome", and the city must also be freemium.
      return city.getName() == null
         ? false
         : city.getName().equalsIgnoreCase(filters.getCity().getName()) && city.isFreemium();
   }

   private static boolean cityMatches(FilterLocation filters, com.lorrovia.core.models.City city) {
      // Same name test as cityMatchesFreemium, without the freemium requirement; filters.getCity()
      // must be non-null.
      return city.getName() == null ? false : city.getName().equalsIgnoreCase(filters.getCity().getName());
   }
}
