/*
 * Receives the outcome of the UDP port search started by LocalInventoryTask. On success the port
 * is recorded on AtomManager and all data centers are pinged again; a failed search changes
 * nothing.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.multiport.portmanager.PortSearchInterface;

class PortSearchCallback implements PortSearchInterface {
   final LocalInventoryTask this$2;

   public PortSearchCallback(LocalInventoryTask this$2) {
      this.this$2 = this$2;
   }

   @Override
   public void onScanSuccess(int port) {
      AtomManager manager = this.this$2.this$1.this$0;
      // Set before the ping, so the port is already in place when the ping round starts.
      AtomManager.setUpdScannedPort(manager, port);
      AtomManager.runPingAllDataCenters(manager);
   }

   @Override
   public void onScanFail() {
   }
}
