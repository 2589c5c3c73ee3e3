/*
 * Adapts a country ping result from AtomManager for a CollectionCallback. Each country's protocol
 * list is rebuilt in place by keepsSupportedProtocols, which asks the owning manager about each
 * protocol name through isAndroidSupported. Only countries still holding protocols are passed on.
 * The static methods expose the same two checks to callers outside the instance.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;


import java.util.ArrayList;
import java.util.List;

class AllCountryPingCallback implements PingContract.AllCountryPing {
   final CollectionCallback val$callback;
   /**
    * Owning manager; its isAndroidSupportedProtocol decides which protocols survive the filtering.
    */
   final AtomManager this$0;

   public AllCountryPingCallback(AtomManager this$0, CollectionCallback callback) {
      this.this$0 = this$0;
      this.val$callback = callback;
   }

   @Override
   public void onSuccess(List<com.lorrovia.core.models.Country> countryList) {
      // Countries with no Android-supported protocol are dropped. Ping errors reach the callback
      // as error 5054.
      ArrayList filteredCountryList = new ArrayList<>(countryList.stream().filter(c -> keepsSupportedProtocols((com.lorrovia.core.models.Country) c)).collect(java.util.stream.Collectors.toCollection(java.util.ArrayList::new)));
      this.val$callback.onSuccess(filteredCountryList);
   }

   @Override
   public void onPingError(String error) {
      // The message comes from Errors.getErrorMessage(5054); the raw ping error text survives only
      // as the message of the wrapped cause.
      this.val$callback.onError(new AtomException(5054, Errors.getErrorMessage(5054), new Exception(error)));
   }

   // Entry points for the switch predicates used in onSuccess.
   public static boolean acceptCountry(AllCountryPingCallback ping, com.lorrovia.core.models.Country country) {
      return ping.keepsSupportedProtocols(country);
   }

   static boolean hasSupportedProtocols(AllCountryPingCallback ping, com.lorrovia.core.models.Country country) {
      return ping.keepsSupportedProtocols(country);
   }

   public static boolean acceptProtocol(AllCountryPingCallback ping, Protocol protocol) {
      return ping.isAndroidSupported(protocol);
   }

   private boolean keepsSupportedProtocols(com.lorrovia.core.models.Country country) {
      // The protocol list is replaced before the emptiness check, so a country that is then
      // rejected still keeps its trimmed list. Precondition: the country must already have a
      // non-null protocol list.
      country.setProtocols(country.getProtocols().stream().filter(new CaseSwitchPredicate(1, this)).collect(java.util.stream.Collectors.toCollection(java.util.ArrayList::new)));
      return country.getProtocols() != null && !country.getProtocols().isEmpty();
   }

   private boolean isAndroidSupported(Protocol mudpProtocol) {
      // Passes only the protocol's name string, so support is decided entirely by AtomManager.
      return this.this$0.isAndroidSupportedProtocol(mudpProtocol.getProtocol());
   }
}
