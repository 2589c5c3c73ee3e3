/*
 * Finishes a dial after dedicated DNS hosts have been validated. Every outcome first records the
 * validation time since val$verifyStartTime. On success, an entry reported as not validated aborts
 * with error 5085. Otherwise the entries may be reordered by protocol priority, then turned into a
 * server queue on the AtomManager and dialled. An empty queue is reported as error 5014 instead.
 * Errors and network errors are both reported as dial errors with status "Disconnected".
 */
package com.lorrovia.sdk.android;

import android.content.Context;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class DedicatedDnsValidationCallback implements CollectionCallback<MultipleDedicatedDNS> {
    final /* synthetic */ AtomManager this$0;
    final /* synthetic */ Context val$context;
    final /* synthetic */ String val$verifyStartTime;
    final /* synthetic */ VPNProperties val$vpnProperties;

    public DedicatedDnsValidationCallback(AtomManager this$0, String verifyStartTime, VPNProperties vpnProperties, Context context) {
        this.this$0 = this$0;
        this.val$verifyStartTime = verifyStartTime;
        this.val$vpnProperties = vpnProperties;
        this.val$context = context;
    }

    public void onSuccess(List<MultipleDedicatedDNS> items) {
        this.this$0.timeTaken.setTimeTakenToValidateHost(ElapsedTimeCalculator.secondsSince(this.val$verifyStartTime));
        // A null or empty list records the time but neither dials nor reports an error.
        if (items != null && items.size() > 0) {
            for (MultipleDedicatedDNS dns : items) {
                // Null entries are skipped. The first unvalidated entry stops the whole dial, so
                // later entries are not checked.
                if (dns != null && !dns.isValidated()) {
                    AtomManager atomManager = this.this$0;
                    AtomManager.reportDialError(new AtomException(5085, Errors.getErrorMessage(5085)), atomManager, ConnectionDetails.getConnectionDetails(), "Disconnected");
                    return;
                }
            }
            // Reordering happens only with protocol switching enabled and a primary protocol set;
            // otherwise items keep the order they arrived in.
            if (this.val$vpnProperties.isProtocolSwitchEnabled) {
                List<MultipleDedicatedDNS> orderedList = new ArrayList<>();
                if (this.val$vpnProperties.getProtocol() != null) {
                    // buildProtocolSwitch runs on the properties before their secondary and
                    // tertiary protocols are read below.
                    this.this$0.offlineInventoryProvider.buildProtocolSwitch(this.val$vpnProperties);
                    java.util.stream.Stream<MultipleDedicatedDNS> dns2 = items.stream();
                    VPNProperties vPNProperties = this.val$vpnProperties;
                    java.util.stream.Stream<MultipleDedicatedDNS> matching = dns2.filter(dns -> primaryProtocolMatches(vPNProperties, dns));
                    // Entries are gathered tier by tier. For example, with entries [B, A, C, A],
                    // primary A and secondary B, orderedList becomes [A, A, B] and C is left out.
                    // If two tiers name the same protocol, its entries are added twice.
                    orderedList.addAll(matching.collect(java.util.stream.Collectors.toList()));
                    if (this.val$vpnProperties.getSecondaryProtocol() != null) {
                        java.util.stream.Stream<MultipleDedicatedDNS> dns3 = items.stream();
                        VPNProperties vPNProperties2 = this.val$vpnProperties;
                        java.util.stream.Stream<MultipleDedicatedDNS> matching2 = dns3.filter(dns -> secondaryProtocolMatches(vPNProperties2, dns));
                        orderedList.addAll(matching2.collect(java.util.stream.Collectors.toList()));
                    }
                    if (this.val$vpnProperties.getTertiaryProtocol() != null) {
                        java.util.stream.Stream<MultipleDedicatedDNS> dns4 = items.stream();
                        VPNProperties vPNProperties3 = this.val$vpnProperties;
                        java.util.stream.Stream<MultipleDedicatedDNS> matching3 = dns4.filter(dns -> tertiaryProtocolMatches(vPNProperties3, dns));
                        orderedList.addAll(matching3.collect(java.util.stream.Collectors.toList()));
                    }
                }
                // items is only replaced when something matched, so if no entry fits any tier the
                // original list and order stay. The replacement is done in place, so the list
                // passed in must be mutable.
                if (orderedList.size() != 0) {
                    items.clear();
                    items.addAll(orderedList);
                }
            }
            // The queue is stored on the AtomManager, where it is shared with the other dial
            // callbacks, before it is checked and dialled.
            this.this$0.mServerQueue = AtomManager.buildDedicatedServerQueue(this.this$0, items);
            Collection collection = this.this$0.mServerQueue;
            if (collection == null || collection.isEmpty()) {
                AtomManager atomManager2 = this.this$0;
                AtomManager.reportDialError(new AtomException(5014, Errors.getErrorMessage(5014)), atomManager2, ConnectionDetails.getConnectionDetails(), "Disconnected");
                return;
            }
            AtomManager atomManager3 = this.this$0;
            AtomManager.connectWithServerQueue(atomManager3, this.val$context, atomManager3.mServerQueue);
        }
    }

    /**
     * The primary, secondary and tertiary protocols are all matched by getProtocol().
     * dns.getProtocol() must be non-null or this throws.
     */
    static boolean matchesPrimaryProtocol(VPNProperties vpnProperties, MultipleDedicatedDNS dns) {
        return primaryProtocolMatches(vpnProperties, dns);
    }

    private static boolean primaryProtocolMatches(VPNProperties vpnProperties, MultipleDedicatedDNS dns) {
        // Each tier's match test is reached only after onSuccess has checked that tier's protocol
        // is non-null, so only dns.getProtocol() can be null here.
        return dns.getProtocol().equals(vpnProperties.getProtocol().getProtocol());
    }

    private static boolean secondaryProtocolMatches(VPNProperties vpnProperties, MultipleDedicatedDNS dns) {
        return dns.getProtocol().equals(vpnProperties.getSecondaryProtocol().getProtocol());
    }

    private static boolean tertiaryProtocolMatches(VPNProperties vpnProperties, MultipleDedicatedDNS dns) {
        return dns.getProtocol().equals(vpnProperties.getTertiaryProtocol().getProtocol());
    }

    public void onError(AtomException exception) {
        // onError and onNetworkError are handled identically: record the time, then report the
        // exception as a dial error.
        this.this$0.timeTaken.setTimeTakenToValidateHost(ElapsedTimeCalculator.secondsSince(this.val$verifyStartTime));
        AtomManager atomManager = this.this$0;
        AtomManager.reportDialError(exception, atomManager, ConnectionDetails.getConnectionDetails(), "Disconnected");
    }

    public void onNetworkError(AtomException exception) {
        this.this$0.timeTaken.setTimeTakenToValidateHost(ElapsedTimeCalculator.secondsSince(this.val$verifyStartTime));
        AtomManager atomManager = this.this$0;
        AtomManager.reportDialError(exception, atomManager, ConnectionDetails.getConnectionDetails(), "Disconnected");
    }
}
