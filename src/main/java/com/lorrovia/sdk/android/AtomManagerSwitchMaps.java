/*
 * Builds three static int tables, indexed by enum ordinal, that turn StrongSwan error states,
 * WireGuard tunnel states and StrongSwan VPN states into small case numbers starting at 1. Any
 * slot never assigned keeps the default 0. Each ordinal() assignment is wrapped in a
 * NoSuchFieldError catch, so a constant absent from the enum at run time leaves its slot at 0
 * instead of failing class initialization.
 */
package com.lorrovia.sdk.android;

import org.strongswan.android.logic.VpnStateService;

// Ordinal lookup tables for switches over the VPN state enums.
class AtomManagerSwitchMaps {
   /**
    * Sized to the ErrorState enum. For example, AUTH_FAILED maps to 1, NO_ERROR to 5 and
    * PEER_AUTH_FAILED to 6.
    */
   static final int[] $SwitchMap$org$strongswan$android$logic$VpnStateService$ErrorState = new int[VpnStateService.ErrorState.values().length];
   /**
    * Assigned in the static block below, after the ErrorState entries.
    */
   static final int[] $SwitchMap$com$wireguard$android$backend$Tunnel$State;
   static final int[] $SwitchMap$org$strongswan$android$logic$VpnStateService$State;

   static {
      try {
         $SwitchMap$org$strongswan$android$logic$VpnStateService$ErrorState[VpnStateService.ErrorState.AUTH_FAILED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$org$strongswan$android$logic$VpnStateService$ErrorState[VpnStateService.ErrorState.GENERIC_ERROR.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$org$strongswan$android$logic$VpnStateService$ErrorState[VpnStateService.ErrorState.LOOKUP_FAILED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$org$strongswan$android$logic$VpnStateService$ErrorState[VpnStateService.ErrorState.UNREACHABLE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$org$strongswan$android$logic$VpnStateService$ErrorState[VpnStateService.ErrorState.NO_ERROR.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$org$strongswan$android$logic$VpnStateService$ErrorState[VpnStateService.ErrorState.PEER_AUTH_FAILED.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      // The WireGuard table is sized from Tunnel.State.values(), but its slots are set by fixed
      // indices rather than through ordinal(). The mapping therefore follows the enum's
      // declaration order: ordinal 3 maps to 1, ordinal 0 to 2, ordinal 1 to 3 and ordinal 2 to 4.
      $SwitchMap$com$wireguard$android$backend$Tunnel$State = new int[com.wireguard.android.backend.Tunnel.State.values().length];
      try {
         $SwitchMap$com$wireguard$android$backend$Tunnel$State[3] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$wireguard$android$backend$Tunnel$State[0] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$wireguard$android$backend$Tunnel$State[1] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$wireguard$android$backend$Tunnel$State[2] = 4;
      } catch (NoSuchFieldError e) {
      }
      // DISABLED maps to 1, CONNECTING to 2, CONNECTED to 3 and DISCONNECTING to 4; any other
      // State constant reads 0.
      $SwitchMap$org$strongswan$android$logic$VpnStateService$State = new int[VpnStateService.State.values().length];
      try {
         $SwitchMap$org$strongswan$android$logic$VpnStateService$State[VpnStateService.State.DISABLED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$org$strongswan$android$logic$VpnStateService$State[VpnStateService.State.CONNECTING.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$org$strongswan$android$logic$VpnStateService$State[VpnStateService.State.CONNECTED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$org$strongswan$android$logic$VpnStateService$State[VpnStateService.State.DISCONNECTING.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
   }
}
