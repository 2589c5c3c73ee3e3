/*
 * Handles the inventory protocol list for AtomManager. It keeps only non-null entries whose
 * protocol name the manager reports as Android-supported. It stores that filtered list, and the
 * protocols derived from it by offlineInventoryProvider, on the manager, then hands the caller a
 * copy. Both failure callbacks are forwarded to the caller's onError.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;

import java.util.ArrayList;
import java.util.List;

class InventoryProtocolsCallback implements CollectionCallback<InventoryProtocol> {
   final CollectionCallback val$callback;
   final AtomManager this$0;

   public InventoryProtocolsCallback(AtomManager this$0, CollectionCallback callback) {
      this.this$0 = this$0;
      this.val$callback = callback;
   }

   @Override
   public void onSuccess(List<InventoryProtocol> mInventoryProtocolList) {
      ArrayList mFilteredInventoryProtocolList = mInventoryProtocolList.stream().filter(p -> isAndroidSupportedInventory((InventoryProtocol) p)).collect(java.util.stream.Collectors.toCollection(java.util.ArrayList::new));
      // Stored before the derived protocol list is built, so both fields on the manager describe
      // the same filtered set.
      this.this$0.mProtocolInventoryList = mFilteredInventoryProtocolList;
      this.this$0.mProtocolList = this.this$0.offlineInventoryProvider.getProtocolFromInventory(mFilteredInventoryProtocolList);
      // The caller gets its own list container, so adding to or removing from it leaves
      // mProtocolList unchanged.
      ArrayList protocolCopy = new ArrayList<>(this.this$0.mProtocolList);
      this.val$callback.onSuccess(protocolCopy);
   }

   @Override
   public void onError(AtomException exception) {
      this.val$callback.onError(exception);
   }

   @Override
   public void onNetworkError(AtomException exception) {
      // Network failures reach the caller through onError, so the caller cannot tell the two kinds
      // apart.
      this.val$callback.onError(exception);
   }

   // Entry point for the switch predicate used in onSuccess.
   public static boolean acceptProtocol(InventoryProtocolsCallback callback, InventoryProtocol protocol) {
      return callback.isAndroidSupportedInventory(protocol);
   }

   private boolean isAndroidSupportedInventory(InventoryProtocol mudpProtocol) {
      return mudpProtocol != null && this.this$0.isAndroidSupportedProtocol(mudpProtocol.getProtocol());
   }
}
