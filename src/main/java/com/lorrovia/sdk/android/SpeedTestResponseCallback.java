/*
 * Handles the reply of the fastest-server lookup during a dial. Every outcome first records the
 * time since the search started. On success, the reply text and header code go into
 * ConnectionDetails; then, unless the dial was cancelled, mServerQueue is built, local servers may
 * be added, and the dial proceeds. On failure, some codes retry with the next protocol when a
 * protocol other than WireGuard is available; others are reported as dial errors and, when a
 * repository exists, posted as VPN errors. A cancelled dial records timing and stops.
 */
package com.lorrovia.sdk.android;

import android.text.TextUtils;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.Utils;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

class SpeedTestResponseCallback implements Callback<SpeedTestBody> {
    final /* synthetic */ AtomManager this$0;

    public SpeedTestResponseCallback(AtomManager this$0) {
        this.this$0 = this$0;
    }

    public void onSuccess(SpeedTestBody response) {
        // The reply is converted to a string first, so the handler receives both the object and
        // its text, which is stored as the API response.
        Utils.INSTANCE.objectToString(response, it -> onSpeedTestResponse(response, it));
    }

    private Object onSpeedTestResponse(SpeedTestBody response, String it) {
        ConnectionDetails.getConnectionDetails().setTimeTakenToFindFastestServer(Common.getTimesDifferenceInDouble(AtomManager.getFastestServerSearchStartTime(this.this$0), Common.getCurrentTime(Calendar.getInstance())));
        ConnectionDetails.getConnectionDetails().setFastestServerFindingApiResponse(it);
        // getHeader() must be non-null here, and this runs before the cancellation check.
        ConnectionDetails.getConnectionDetails().setFastestServerFindingApiCode(response.getHeader().getCode());
        // When the dial has been cancelled, timing and reply data are already stored, but no queue
        // is built and nothing is dialled.
        if (!AtomManager.isDialCancelled(this.this$0)) {
            if (response.getServerQueue() != null && !response.getServerQueue().isEmpty() && response.getServerQueue().element() != null) {
                Server server = (Server) response.getServerQueue().element();
                server.getOvpnObf();
            }
            // With failover, the returned queue is used as is. Otherwise it is rebuilt into a new
            // LinkedList through isSpeedTestableServer. A reply without a queue gives an empty one.
            if (this.this$0.vpnProperties.isUseFailoverEnabled) {
                this.this$0.mServerQueue = response.getServerQueue() != null ? response.getServerQueue() : new LinkedList<Server>();
            } else {
                java.util.stream.Stream<Server> deque = response.getServerQueue() != null ? response.getServerQueue().stream() : java.util.stream.Stream.<Server>empty();
                // A server whose speed test method is "FO" or "LFO" is dropped; any other value
                // keeps it in its original order. The method must be non-null.
                java.util.stream.Stream<Server> matchingServerProtocols = deque.filter(server -> isSpeedTestableServer(server));
                ArrayList<Server> deque2 = matchingServerProtocols.collect(java.util.stream.Collectors.toCollection(ArrayList::new));
                this.this$0.mServerQueue = new LinkedList(deque2);
            }
            // Local servers are only added when no PSK is set and failover is on. When a PSK is
            // set, the dial is marked as not optimised instead.
            if (TextUtils.isEmpty(this.this$0.vpnProperties.getPSK())) {
                String verifyStartTime = Common.getCurrentTime(Calendar.getInstance());
                // verifyStartTime is taken just above, so the recorded build time covers only this
                // local population step.
                if (this.this$0.vpnProperties.isUseFailoverEnabled) {
                    // Channel, then city, then country: only the first non-null source is used. If
                    // none is set, the queue stays as built from the reply and the build time is
                    // still recorded.
                    if (this.this$0.vpnProperties.getChannel() != null) {
                        AtomManager atomManager = this.this$0;
                        // The populate methods receive the live mServerQueue along with the
                        // secondary and tertiary protocols fetched from the AtomManager.
                        atomManager.offlineInventoryProvider.populateServersFromLocalChannel(atomManager.vpnProperties, AtomManager.fetchLocalSecondaryProtocol(this.this$0), AtomManager.getTertiaryProtocolOf(this.this$0), this.this$0.mServerQueue);
                    } else if (this.this$0.vpnProperties.getCity() != null) {
                        AtomManager atomManager2 = this.this$0;
                        atomManager2.offlineInventoryProvider.populateServersFromLocalCity(atomManager2.vpnProperties, AtomManager.fetchLocalSecondaryProtocol(this.this$0), AtomManager.getTertiaryProtocolOf(this.this$0), this.this$0.mServerQueue);
                    } else if (this.this$0.vpnProperties.getCountry() != null) {
                        AtomManager atomManager3 = this.this$0;
                        atomManager3.offlineInventoryProvider.populateServersFromLocalCountry(atomManager3.vpnProperties, AtomManager.fetchLocalSecondaryProtocol(this.this$0), AtomManager.getTertiaryProtocolOf(this.this$0), this.this$0.mServerQueue);
                    }
                    this.this$0.timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeCalculator.secondsSince(verifyStartTime));
                }
            } else {
                ConnectionDetails.getConnectionDetails().setDialedWithOptimization(false);
            }
            // The queue-built hook runs before the dial starts with the same mServerQueue.
            AtomManager.onServerQueueBuilt(this.this$0);
            AtomManager atomManager4 = this.this$0;
            AtomManager.connectWithServerQueue(atomManager4, atomManager4.mContext, this.this$0.mServerQueue);
        }
        return null;
    }

    static boolean isSpeedTestable(Server server) {
        return isSpeedTestableServer(server);
    }

    private static boolean isSpeedTestableServer(Server server) {
        return (server.getSpeedTestMethod().equals("FO") || server.getSpeedTestMethod().equals("LFO")) ? false : true;
    }

    public void onError(AtomException exception) {
        ConnectionDetails.getConnectionDetails().setTimeTakenToFindFastestServer(Common.getTimesDifferenceInDouble(AtomManager.getFastestServerSearchStartTime(this.this$0), Common.getCurrentTime(Calendar.getInstance())));
        if (!AtomManager.isDialCancelled(this.this$0)) {
            // The six codes 5002, 5003, 5008, 5014, 5015 and 5081 either retry with the next
            // protocol or, when only WireGuard is available, end as a dial error. In neither case
            // are they posted to the repository.
            switch (exception.errorCode) {
                case 5002:
                case 5003:
                case 5008:
                case 5014:
                case 5015:
                case 5081:
                    if (Common.isAnyProtocolOtherThanWireGuard(this.this$0.getVPNProperties())) {
                        AtomManager.retryWithNextProtocol(this.this$0, exception);
                        return;
                    } else {
                        AtomManager atomManager = this.this$0;
                        AtomManager.reportDialError(exception, atomManager, ConnectionDetails.getConnectionDetails(), "Disconnected");
                        return;
                    }
                // Any other code is reported as a dial error first and then posted with its own
                // code and message, but only if atomRepository is set.
                default:
                    ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                    AtomManager atomManager2 = this.this$0;
                    AtomManager.reportDialError(exception, atomManager2, connectionDetails, "Disconnected");
                    AtomManager atomManager3 = this.this$0;
                    if (atomManager3.atomRepository != null) {
                        atomManager3.atomRepository.postVpnErrors(AtomManager.getSessionConfig(this.this$0).getCa_postVpnError(), AtomManager.getSessionConfig(this.this$0).getAuthAccessToken(), AtomManager.getSecretKey(this.this$0), AtomManager.getVpnCredentials(this.this$0), Errors.getErrorMessage(exception.errorCode), exception.errorCode);
                        return;
                    }
                    return;
            }
        }
    }

    public void onNetworkError(AtomException exception) {
        ConnectionDetails.getConnectionDetails().setTimeTakenToFindFastestServer(Common.getTimesDifferenceInDouble(AtomManager.getFastestServerSearchStartTime(this.this$0), Common.getCurrentTime(Calendar.getInstance())));
        if (!AtomManager.isDialCancelled(this.this$0)) {
            // For network errors, only 5014 and 5015 take the retry path; every other code falls
            // to the default branch.
            switch (exception.errorCode) {
                case 5014:
                case 5015:
                    if (Common.isAnyProtocolOtherThanWireGuard(this.this$0.getVPNProperties())) {
                        AtomManager.retryWithNextProtocol(this.this$0, exception);
                        return;
                    } else {
                        AtomManager atomManager = this.this$0;
                        AtomManager.reportDialError(exception, atomManager, ConnectionDetails.getConnectionDetails(), "Disconnected");
                        return;
                    }
                default:
                    ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                    AtomManager atomManager2 = this.this$0;
                    AtomManager.reportDialError(exception, atomManager2, connectionDetails, "Disconnected");
                    AtomManager atomManager3 = this.this$0;
                    if (atomManager3.atomRepository != null) {
                        // This branch always posts code 5015 and its message, whatever code the
                        // exception carries.
                        atomManager3.atomRepository.postVpnErrors(AtomManager.getSessionConfig(this.this$0).getCa_postVpnError(), AtomManager.getSessionConfig(this.this$0).getAuthAccessToken(), AtomManager.getSecretKey(this.this$0), AtomManager.getVpnCredentials(this.this$0), Errors.getErrorMessage(5015), 5015);
                        return;
                    }
                    return;
            }
        }
    }
}
