package com.lorrovia.sdk.android;
import android.content.Context;
import android.text.TextUtils;

import base.AtomManagerBase;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.verifyhost.VerifyHost;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AtomManagerBase implements VpnStateService.VpnStateListener, InternetConnectivityListener,
        WireguardStateChangeListener {
    /**
     * Static, so it is shared by every instance. It must be set before a connect starts, because
     * the analytics calls below dereference it without a null check.
     */
    private static EventListener eventListener;
    List<InventoryChannel> mChannelInventoryList;
    List<InventoryCity> mCityInventoryList;
    List<InventoryCountry> mCountryInventoryList;
    List<InventoryOvpnConfiguration> mOvpnConfigurationList;
    Queue<Server> mServerQueue;
    List<InventorySmartConnect> mSmartConnectInventoryList;
    protected TimeTaken timeTaken;
    OfflineInventoryProvider offlineInventoryProvider;

    /**
     * Connects to a dedicated host. The protocol name decides the path: exactly "IKEV" dials
     * IKEv2, and any other value takes the OpenVPN path. With null properties only the state
     * change is emitted and nothing is dialed or reported.
     */
    private void connectDedicatedHost(Context context, VPNProperties vpnProperties) {
        onStateChange("Connecting dedicated hostname");
        if (vpnProperties != null) {
            ConnectionDetails.getConnectionDetails().setServerAddress(vpnProperties.getDedicatedHostName());
            ConnectionDetails.getConnectionDetails().setServerType(vpnProperties.getServerType());
            ConnectionDetails.getConnectionDetails().setFastestServerFindingMethod("DedicatedIP");
            if (vpnProperties.getProtocol().getProtocol().equals("IKEV")) {
                ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
                // The IKEv2 path uses no OpenVPN configuration, so the version is cleared.
                ConnectionDetails.getConnectionDetails().setOVPNConfigVersion("");
                eventListener.onAnalyticsEvent("AnalyticsConnectEvent", null, ConnectionDetails.getConnectionDetails());
                // A match in local data dials at once, with no remote validation, so no validation
                // time is recorded on this path.
                if (offlineInventoryProvider.isIkevDNSExistInLocalData(vpnProperties.dedicatedHostName,
                        vpnProperties.getProtocol())) {
                    dialIkevVPN(context, vpnProperties);
                } else {
                    String verifyStartTime = Common.getCurrentTime(Calendar.getInstance());
                    remoteValidationForDedicatedIp(new Callback<VerifyHost>() {
                        @Override
                        public void onError(AtomException e) {
                            // The validation time is recorded first in every callback, whatever
                            // the outcome. The start time is captured before the request is sent.
                            AtomManager.this.timeTaken.setTimeTakenToValidateHost(ElapsedTimeCalculator.getElapsedTime(verifyStartTime));
                            // A null exception neither dials nor reports an error.
                            if (e != null) {
                                int errorCode = e.errorCode;
                                // Only these four codes end the attempt with a dial error. Any
                                // other code, from either callback, still dials IKEv2 with the
                                // caller's properties.
                                if (errorCode != 5085 && errorCode != 5059 && errorCode != 5060 && errorCode != 5029) {
                                    AtomManager manager = AtomManager.this;
                                    AtomManager.dialIkevVpnWithProperties(context, manager, vpnProperties);
                                } else {
                                    AtomManager.reportDialError(e, AtomManager.this, ConnectionDetails.getConnectionDetails(),
                                            "Disconnected");
                                }
                            }
                        }

                        @Override
                        public void onNetworkError(AtomException e) {
                            AtomManager.this.timeTaken.setTimeTakenToValidateHost(ElapsedTimeCalculator.getElapsedTime(verifyStartTime));
                            if (e != null) {
                                int errorCode = e.errorCode;
                                if (errorCode != 5085 && errorCode != 5059 && errorCode != 5060 && errorCode != 5029) {
                                    AtomManager manager = AtomManager.this;
                                    AtomManager.dialIkevVpnWithProperties(context, manager, vpnProperties);
                                } else {
                                    AtomManager.reportDialError(e, AtomManager.this, ConnectionDetails.getConnectionDetails(),
                                            "Disconnected");
                                }
                            }
                        }

                        @Override
                        public void onSuccess(VerifyHost host) {
                            AtomManager.this.timeTaken.setTimeTakenToValidateHost(ElapsedTimeCalculator.getElapsedTime(verifyStartTime));
                            if (host != null) {
                                AtomManager manager = AtomManager.this;
                                AtomManager.dialIkevVpnWithProperties(context, manager, vpnProperties);
                            } else {
                                AtomManager manager = AtomManager.this;
                                // A successful response with a null host is reported as 5085, the
                                // same code that ends the attempt in the error callbacks.
                                AtomManager.reportDialError(new AtomException(5085, Errors.getErrorMessage(5085)), manager,
                                        ConnectionDetails.getConnectionDetails(), "Disconnected");
                            }
                        }
                    });
                }
            } else {
                Server server = new Server();
                // A caller-supplied configuration is used directly. When it is empty, the
                // configuration is looked up in the local inventory instead.
                if (!TextUtils.isEmpty(vpnProperties.getConfiguration())) {
                    String s = vpnProperties.getDedicatedHostName().trim();
                    // Plain substring test against the trimmed host name. A configuration that
                    // does not mention the host fails validation with 5086 and is not dialed.
                    if (vpnProperties.getConfiguration().contains(s)) {
                        server.setConfiguration(vpnProperties.getConfiguration());
                        // The configuration comes from the caller rather than the inventory, so it
                        // has no version.
                        server.setConfigurationVersion("");
                        server.setHost(vpnProperties.getDedicatedHostName());
                        server.setProtocol(vpnProperties.getProtocol().getProtocol());
                        server.setSpeedTestMethod("DedicatedIP");
                        // The port is the protocol's default port, stored as a string.
                        server.setPortNumber("" + vpnProperties.getProtocol().getDefaultPortNumber());
                        setupPropertiesForDedicatedIp();
                        eventListener.onAnalyticsEvent("AnalyticsConnectEvent", null,
                                ConnectionDetails.getConnectionDetails());
                        setupPropertiesToVpnProfile(context, server);
                    } else {
                        onDialError(new AtomValidationException(5086, Errors.getErrorMessage(5086),
                                new IllegalArgumentException(Errors.getErrorMessage(5086))),
                                ConnectionDetails.getConnectionDetails(), "Disconnected");
                    }
                } else {
                    // Look up the OpenVPN configuration in local inventory: smart connect first,
                    // then country, city and channel DNS.
                    String configurationVersionFromSmartConnect = offlineInventoryProvider.getConfigurationVersionFromSmartConnect(mSmartConnectInventoryList,
                            vpnProperties.dedicatedHostName, vpnProperties.getProtocol());
                    // Each fallback step overwrites the version before its lookup. A step runs
                    // only when every earlier one found nothing. So the version ends up as the one
                    // from the step that hit, or from channel DNS if none did.
                    server.setConfigurationVersion(configurationVersionFromSmartConnect);
                    server.setSpeedTestMethod("DedicatedIP");
                    server.setHost(vpnProperties.getDedicatedHostName());
                    server.setProtocol(vpnProperties.getProtocol().getProtocol());
                    String ovpnConfigurationFromLocal = offlineInventoryProvider.getOvpnConfigurationFromLocal(mOvpnConfigurationList,
                            configurationVersionFromSmartConnect, vpnProperties.getProtocol());
                    // Set even when empty. The later steps only overwrite it with a non-empty
                    // result.
                    server.setConfiguration(ovpnConfigurationFromLocal);
                    if (TextUtils.isEmpty(ovpnConfigurationFromLocal)) {
                        String configurationVersionFromCountryDNS = offlineInventoryProvider.getConfigurationVersionFromCountryDNS(mCountryInventoryList,
                                vpnProperties.dedicatedHostName, vpnProperties.getProtocol());
                        server.setConfigurationVersion(configurationVersionFromCountryDNS);
                        ovpnConfigurationFromLocal = offlineInventoryProvider.getOvpnConfigurationFromLocal(mOvpnConfigurationList,
                                configurationVersionFromCountryDNS, vpnProperties.getProtocol());
                        if (!TextUtils.isEmpty(ovpnConfigurationFromLocal)) {
                            server.setConfiguration(ovpnConfigurationFromLocal);
                        }
                    }
                    if (TextUtils.isEmpty(ovpnConfigurationFromLocal)) {
                        String configurationVersionFromCityDNS = offlineInventoryProvider.getConfigurationVersionFromCityDNS(mCityInventoryList,
                                vpnProperties.dedicatedHostName, vpnProperties.getProtocol());
                        server.setConfigurationVersion(configurationVersionFromCityDNS);
                        ovpnConfigurationFromLocal = offlineInventoryProvider.getOvpnConfigurationFromLocal(mOvpnConfigurationList,
                                configurationVersionFromCityDNS, vpnProperties.getProtocol());
                        if (!TextUtils.isEmpty(ovpnConfigurationFromLocal)) {
                            server.setConfiguration(ovpnConfigurationFromLocal);
                        }
                    }
                    if (TextUtils.isEmpty(ovpnConfigurationFromLocal)) {
                        String configurationVersionFromChannelDNS = offlineInventoryProvider.getConfigurationVersionFromChannelDNS(mChannelInventoryList,
                                vpnProperties.dedicatedHostName, vpnProperties.getProtocol());
                        server.setConfigurationVersion(configurationVersionFromChannelDNS);
                        // The result goes into a separate variable, so ovpnConfigurationFromLocal
                        // stays empty here. The check below therefore reads the server's
                        // configuration, and a channel hit still counts.
                        String ovpnConfigurationFromLocal1 = offlineInventoryProvider.getOvpnConfigurationFromLocal(mOvpnConfigurationList,
                                configurationVersionFromChannelDNS, vpnProperties.getProtocol());
                        if (!TextUtils.isEmpty(ovpnConfigurationFromLocal1)) {
                            server.setConfiguration(ovpnConfigurationFromLocal1);
                        }
                    }
                    if (!TextUtils.isEmpty(server.getConfiguration())) {
                        // The field is replaced only when a configuration was found. Otherwise it
                        // keeps whatever queue it held before, and the check below decides on that
                        // value.
                        this.mServerQueue = buildDedicatedServerQueue(server);
                    }
                    Collection mServerQueue = this.mServerQueue;
                    // A non-empty queue dials from local data without remote validation. An empty
                    // or null queue falls back to validating the host remotely.
                    if (mServerQueue != null && !mServerQueue.isEmpty()) {
                        dialOVPNFromQueue(context, this.mServerQueue);
                    } else {
                        String verifyStartTime = Common.getCurrentTime(Calendar.getInstance());
                        remoteValidationForDedicatedIp(new Callback<VerifyHost>() {
                            @Override
                            public void onError(AtomException e) {
                                AtomManager.this.timeTaken.setTimeTakenToValidateHost(ElapsedTimeCalculator.getElapsedTime(verifyStartTime));
                                if (e != null) {
                                    int errorCode = e.errorCode;
                                    // On any error outside the four terminal codes, the queue is
                                    // rebuilt from local inventory for this host. The original
                                    // error is reported only if that queue is also empty.
                                    if (errorCode != 5085 && errorCode != 5059 && errorCode != 5060 && errorCode != 5029) {
                                        AtomManager manager = AtomManager.this;
                                        VPNProperties properties = vpnProperties;
                                        manager.mServerQueue = AtomManager.createServerQueueForDedicatedHost(manager, properties.dedicatedHostName,
                                                properties.getProtocol());
                                        Collection mServerQueue1 = AtomManager.this.mServerQueue;
                                        if (mServerQueue1 != null && !mServerQueue1.isEmpty()) {
                                            AtomManager manager1 = AtomManager.this;
                                            AtomManager.dialOvpnFromQueue(manager1, context, manager1.mServerQueue);
                                        } else {
                                            AtomManager.reportDialError(e, AtomManager.this,
                                                    ConnectionDetails.getConnectionDetails(), "Disconnected");
                                        }
                                    } else {
                                        AtomManager.reportDialError(e, AtomManager.this, ConnectionDetails.getConnectionDetails(),
                                                "Disconnected");
                                    }
                                }
                            }

                            @Override
                            public void onNetworkError(AtomException e) {
                                AtomManager.this.timeTaken.setTimeTakenToValidateHost(ElapsedTimeCalculator.getElapsedTime(verifyStartTime));
                                if (e != null) {
                                    int errorCode = e.errorCode;
                                    if (errorCode != 5085 && errorCode != 5059 && errorCode != 5060 && errorCode != 5029) {
                                        AtomManager manager = AtomManager.this;
                                        VPNProperties properties = vpnProperties;
                                        manager.mServerQueue = AtomManager.createServerQueueForDedicatedHost(manager, properties.dedicatedHostName,
                                                properties.getProtocol());
                                        Collection mServerQueue1 = AtomManager.this.mServerQueue;
                                        if (mServerQueue1 != null && !mServerQueue1.isEmpty()) {
                                            AtomManager manager1 = AtomManager.this;
                                            AtomManager.dialOvpnFromQueue(manager1, context, manager1.mServerQueue);
                                        } else {
                                            AtomManager.reportDialError(e, AtomManager.this,
                                                    ConnectionDetails.getConnectionDetails(), "Disconnected");
                                        }
                                    } else {
                                        AtomManager.reportDialError(e, AtomManager.this, ConnectionDetails.getConnectionDetails(),
                                                "Disconnected");
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(VerifyHost host) {
                                AtomManager.this.timeTaken.setTimeTakenToValidateHost(ElapsedTimeCalculator.getElapsedTime(verifyStartTime));
                                // A null host in a success response leaves the connect with no
                                // dial and no error reported.
                                if (host != null) {
                                    AtomManager.this.mServerQueue = new LinkedList<>();
                                    AtomManager manager = AtomManager.this;
                                    // The queue is built from the validated host returned by the
                                    // API. If the result is empty or null, the connect fails with
                                    // 5014 rather than the original properties being dialed.
                                    manager.mServerQueue = AtomManager.createServerQueueFromDedicatedHostApi(manager, host, vpnProperties);
                                    Collection mServerQueue1 = AtomManager.this.mServerQueue;
                                    if (mServerQueue1 != null && !mServerQueue1.isEmpty()) {
                                        AtomManager manager1 = AtomManager.this;
                                        AtomManager.dialOvpnFromQueue(manager1, context, manager1.mServerQueue);
                                    } else {
                                        AtomManager manager1 = AtomManager.this;
                                        AtomManager.reportDialError(new AtomException(5014, Errors.getErrorMessage(5014)), manager1,
                                                ConnectionDetails.getConnectionDetails(), "Disconnected");
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Connects to one of several dedicated hosts. Unlike the single-host path, this method sets no
     * server address, type or protocol; the validation callback continues the connect using the
     * start time, properties and context.
     */
    private void connectMultipleDedicatedHost(Context context, VPNProperties properties,
            MultipleDedicatedDNSRequest request) {
        onStateChange("Connecting dedicated hostname");
        // Null properties emit only the state change; no validation request is sent.
        if (properties != null) {
            ConnectionDetails.getConnectionDetails().setFastestServerFindingMethod("DedicatedIP");
            // The version is cleared before the analytics event so the event never carries the
            // version of an earlier connection.
            ConnectionDetails.getConnectionDetails().setOVPNConfigVersion("");
            String currentTime = Common.getCurrentTime(Calendar.getInstance());
            eventListener.onAnalyticsEvent("AnalyticsConnectEvent", null, ConnectionDetails.getConnectionDetails());
            remoteValidationForMultipleDedicatedDNS(request, new AtomManager$15(this, currentTime, properties, context));
        }
    }
}
