/*
 * Runs after a valid inventory response arrives. doInBackground writes the response as JSON to
 * localdata.json. onSuccess acts only when that write returned a non-null result: it reloads
 * inventory from the file and then triggers follow-up work on the shared AtomManager. That work
 * may ping all data centers, start a UDP port search through PortManager with PortSearchCallback,
 * and set up Mixpanel analytics and event validation through MPValidator.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.multiport.portmanager.PortManager;
import com.silencedut.taskscheduler.Task;

class LocalInventoryTask extends Task {
   final InventoryResponse val$response;
   final LocalDataCallback this$1;

   public LocalInventoryTask(LocalDataCallback this$1, InventoryResponse response) {
      this.this$1 = this$1;
      this.val$response = response;
   }

   @Override
   public Object doInBackground() {
      try {
         this.this$1
            .this$0
            .offlineInventoryProvider
            .saveContentToLocalAppFile(
               this.this$1.this$0.mContext,
               Common.getJSON(this.val$response),
               "localdata.json"
            );
         return "success";
      } catch (Exception e) {
         // Null tells onSuccess the save failed, and onSuccess then skips all of its steps.
         return null;
      }
   }

   @Override
   public void onSuccess(Object result) {
      if (result != null) {
         OfflineInventoryProvider inventoryProvider = this.this$1.this$0.offlineInventoryProvider;
         // Inventory is rebuilt from the file just written, not from val$response.
         inventoryProvider.populateInventoryFromLocal(inventoryProvider.getLocalFileData());
         // Pinging, and registering the shared instance for connectivity changes, happen only
         // while ping optimization has not yet succeeded.
         if (!AtomManager.isPingOptimizationSuccessfulOf(this.this$1.this$0)) {
            AtomManager.runPingAllDataCenters(this.this$1.this$0);
            this.this$1
               .this$0
               .mInternetAvailabilityChecker
               .addInternetConnectivityListener(AtomManager.getSharedInstance());
         }

         // A port search needs all four of these: a VPN status of DISCONNECTED (case ignored), a
         // protocol inventory, and at least one acknowledgement server. The first server's DNS is
         // passed to PortManager.
         if (this.this$1.this$0.getCurrentVpnStatus(this.this$1.this$0.mContext).equalsIgnoreCase("DISCONNECTED")
            && this.this$1.this$0.mProtocolInventoryList != null
            && this.this$1.this$0.mAcknowledgementServerInventoryList != null
            && !this.this$1.this$0.mAcknowledgementServerInventoryList.isEmpty()) {
            // Takes the first matching entry of mProtocolInventoryList, or null, in which case no
            // port search is started.
            InventoryProtocol mudpProtocol = (InventoryProtocol)this.this$1.this$0.mProtocolInventoryList.stream().filter(new TypeCheckPredicate(0)).findFirst().orElse(null);
            if (mudpProtocol != null) {
               // The new PortManager is not stored; its results arrive only through
               // PortSearchCallback.
               new PortManager(
                  this.this$1.this$0.mContext,
                  this.this$1.this$0.mAcknowledgementServerInventoryList.get(0).getDns(),
                  mudpProtocol,
                  new PortSearchCallback(this)
               );
            }
         }

         AtomConfiguration atomConfiguration = AtomManager.getAtomConfiguration2();
         if (atomConfiguration != null && atomConfiguration.isAnalyticsEnabled()) {
            String mLastMPKey = AtomManager.getLastMPKeyOf(this.this$1.this$0);
            // Mixpanel is set up again only when no key was recorded or the key has changed. For
            // example, with last key null and current key K, K is stored and a MixpanelAPI
            // instance is created for K.
            if (mLastMPKey == null || !mLastMPKey.equalsIgnoreCase(AtomManager.getMPKeyOf(this.this$1.this$0))) {
               AtomManager.setLastMPKey(this.this$1.this$0, AtomManager.getMPKeyOf(this.this$1.this$0));
               MPAnalyticsManager.setInstance(
                  com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance(
                     this.this$1.this$0.mContext,
                     AtomManager.getLastMPKeyOf(this.this$1.this$0),
                     false
                  )
               );
            }

            // Skipped while no events list has been stored on the manager, for example by
            // MpEventsCallback.
            if (this.this$1.this$0.mpEventsList != null) {
               MPValidator.saveMPEvents(this.this$1.this$0.mContext, this.this$1.this$0.mpEventsList);
               MPValidator.build(this.this$1.this$0.mContext);
            }
         }
      }
   }

   // Entry point for the switch predicate used in onSuccess.
   public static boolean isUdpProtocol(InventoryProtocol protocol) {
      return isUdp(protocol);
   }

   private static boolean isUdp(InventoryProtocol protocol) {
      // The comparison ignores case, so "udp" and "UDP" both match. The protocol name must be
      // non-null.
      return protocol.getProtocol().equalsIgnoreCase("UDP");
   }
}
