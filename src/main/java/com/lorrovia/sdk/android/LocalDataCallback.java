/*
 * Handles the result of loading stored inventory for AtomManager. A response whose reseller id
 * passes checkValidResellerId is saved in the background by LocalInventoryTask. An invalid id, or
 * any failure while converting the response, falls back to fetching inventory from the API. Both
 * error callbacks instead fetch multi-port events, using MpEventsCallback or
 * MpEventsNetworkCallback.
 */
package com.lorrovia.sdk.android;

import android.os.AsyncTask;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;

class LocalDataCallback implements Callback {
   final AtomManager this$0;

   public LocalDataCallback(AtomManager this$0) {
      this.this$0 = this$0;
   }

   @Override
   public void onSuccess(Object response) {
      // A null response does nothing: no save and no API fallback.
      if (response != null) {
         try {
            // The response is converted through a JSON round trip via LinkedTreeMap into
            // InventoryResponse. Any exception thrown here lands in the catch below and triggers
            // the API fallback.
            InventoryResponse inventoryResponse = Common.getObjectFromGSON(
               Common.getJSON(response, com.google.gson.internal.LinkedTreeMap.class),
               InventoryResponse.class
            );
            if (AtomManager.checkValidResellerId(this.this$0, inventoryResponse)) {
               AsyncTask.execute(new LocalInventoryTask(this, inventoryResponse));
            } else {
               AtomManager.runPopulateInventoryFromAPI(this.this$0);
            }
         } catch (Exception e) {
            AtomManager.runPopulateInventoryFromAPI(this.this$0);
         }
      }
   }

   @Override
   public void onError(AtomException exception) {
      AtomManager.fetchMultiPortEvents(this.this$0, new MpEventsCallback(this));
   }

   @Override
   public void onNetworkError(AtomException exception) {
      AtomManager.fetchMultiPortEvents(this.this$0, new MpEventsNetworkCallback(this));
   }
}
