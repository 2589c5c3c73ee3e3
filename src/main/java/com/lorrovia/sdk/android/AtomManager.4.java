package com.lorrovia.sdk.android;
import android.content.Context;
import android.text.TextUtils;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.DedicatedDNS;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.data.model.ConnectResult;
import com.lorrovia.proxy.data.model.ProxyChannel;
import com.lorrovia.proxy.data.model.ProxyCountry;
import com.lorrovia.proxy.utils.ContinuationCallback;
import com.lorrovia.proxy.utils.error.AtomProxyException;
import com.lorrovia.sdk.android.common.AndroidUtilsKt;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Queue;
import base.AtomManagerBase;
import crypto.WireGuardKeyPair;
import garvelix.ui.VpnStateController;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AtomManagerBase implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {
    private static AtomConfiguration mAtomConfiguration;
    AtomRepository atomRepository;

    WireGuardKeyPair wireGuardKeyPairForDedicatedVPS;
    /**
     * This variable will keep track of latest VpnProperties used to connect to VPN.
     */
    public VPNProperties vpnProperties;
    private long proxyConnectionStartTime;
    /**
     * This variable will keep track of the VpnProperties used by the latest proxy connect attempt that returned.
     */
    public VPNProperties lastSuccessfulVpnPropertiesForProxy;
    private VPNCredentials vpnCredentials;
    private final HashMap<String, VPNCredentials> credentialsHashMap;
    Queue<Server> mServerQueue;
    OfflineInventoryProvider offlineInventoryProvider;
    private String uUID;
    private String mSecretKey;

    private boolean mIsCancel;
    public Context mContext;

    private ApiUrls mApiUrls;

    MultipleDedicatedDNSRequest multipleDedicatedDNSBody;

    /**
     * Starts one connect attempt; a null argument returns without any state change or error
     * callback. Order matters: the properties are validated, the session is reset and the channel
     * is mapped before any dial path runs. A dedicated VPS takes precedence over dedicated hosts.
     * After that, the proxy and VPN paths are mutually exclusive.
     */
    private void connectVPN(Context context, VPNProperties vpnProperties) {
        if (vpnProperties == null)
            return;

        ConnectionDetails.getConnectionDetails().setAtomUserType(mAtomConfiguration.getSDKUserType());
        onStateChange("Validating");
        boolean isValid;
        // Stored before validation, so a rejected attempt still leaves this field holding the
        // rejected properties.
        this.vpnProperties = vpnProperties;
        try {
            isValid = this.validate();
        } catch (AtomValidationException e) {
            e.printStackTrace();
            onDialError(e, ConnectionDetails.getConnectionDetails(), "Disconnected");
            return;
        }
        // A false result ends the attempt here without calling onDialError from this method.
        if (!isValid)
            return;

        // reset connectionDetails.
        resetConnectionDetails(vpnProperties);

        ConnectionDetails.getConnectionDetails().setTrackerBlockerRequested(isTrackerBlockerRequestedByUser());
        ConnectionDetails.getConnectionDetails().setAdBlockerRequested(isAdBlockerRequestedByUser());

        if (this.vpnProperties.getChannel() != null) {
            if (this.vpnProperties.getDialingType() == DialingType.PROXY) {
                mapChannelForProxy();
            } else {
                mapChannelForVPN();
            }
        }

        Common.saveData(context, "session_id", ConnectionDetails.getConnectionDetails().getSessionId());
        resetServerQueue();
        // The attempt counter restarts at 1 on every call, including retries started by the
        // caller.
        ConnectionDetails.getConnectionDetails().setConnectionAttempts(1);

        // With no stored credentials this throws, and the exception is deliberately ignored; the
        // username stays as the reset left it.
        try {
            ConnectionDetails.getConnectionDetails().setUsername(this.vpnCredentials.getUsername());
        } catch (Exception e) {
        }

        // The dedicated VPS path always returns, so dedicatedHosts and the dialing type are never
        // looked at when it is set. Errors 5085 (host not a valid domain) and 5014 (no server to
        // dial) are reported from here.
        if (this.vpnProperties.dedicatedVPS != null) {
            if (AndroidUtilsKt.isValidDomain(this.vpnProperties.dedicatedVPS.getDedicatedHostName())) {
                buildServerQueueForDedicatedVPS(this.vpnProperties.dedicatedVPS);
                mServerQueue = buildServerQueueForDedicatedVPS(this.vpnProperties.dedicatedVPS);
                if (mServerQueue != null && !mServerQueue.isEmpty()) {
                    dialOVPNFromQueue(context, mServerQueue);
                } else {
                    onDialError(new AtomException(5014, Errors.getErrorMessage(5014)), ConnectionDetails.getConnectionDetails(), "Disconnected");
                }

            } else {
                onDialError(new AtomException(5085, Errors.getErrorMessage(5085)), ConnectionDetails.getConnectionDetails(), "Disconnected");
            }
            // set wireguard key for dedicated vps server to null
            wireGuardKeyPairForDedicatedVPS = null;
            return;
        }

        // Every entry must have a non-null protocol. The loop is outside any try, so a null
        // protocol throws out of connectVPN.
        if (this.vpnProperties.dedicatedHosts != null) {
            multipleDedicatedDNSBody = new MultipleDedicatedDNSRequest();
            if (vpnCredentials != null && !TextUtils.isEmpty(vpnCredentials.getUsername())) {
                multipleDedicatedDNSBody.setUsername(vpnCredentials.getUsername());
            }
            multipleDedicatedDNSBody.setDeviceType("android");
            ArrayList<MultipleDedicatedDNSRequest.DedicatedDNSRequest> dedicatedDNSRequests = new ArrayList<>();
            for (DedicatedDNS dedicatedDNS : vpnProperties.dedicatedHosts) {
                MultipleDedicatedDNSRequest.DedicatedDNSRequest dedicatedDNSRequest = new MultipleDedicatedDNSRequest.DedicatedDNSRequest();
                dedicatedDNSRequest.setHost(dedicatedDNS.getDedicatedHostName());
                dedicatedDNSRequest.setProtocol(dedicatedDNS.getProtocol().getProtocol());
                dedicatedDNSRequests.add(dedicatedDNSRequest);
            }

            multipleDedicatedDNSBody.setHosts(dedicatedDNSRequests);
            com.lorrovia.sdk.android.common.Utils.INSTANCE.objectToString(multipleDedicatedDNSBody, new ObjectToStringCallback());
        }else{
            // Reset so a body built for an earlier attempt is never passed to proceedConnection.
            multipleDedicatedDNSBody = null;
        }


        if (this.vpnProperties.getDialingType() == DialingType.PROXY) {
            try {
                // The proxy path marks the controller as not newly created, and the VPN path below
                // marks it as newly created.
                VpnStateController.getInstance(mContext).newlyCreated = false;
                // Used for the total connect time in whole seconds. Long division truncates, so
                // 4,900 ms is recorded as 4.
                proxyConnectionStartTime = System.currentTimeMillis();
                Protocol protocol = new Protocol();
                protocol.setName(DialingType.PROXY.toString().toUpperCase());
                protocol.setProtocol(DialingType.PROXY.toString().toUpperCase());

                ConnectionDetails.getConnectionDetails().setProtocol(protocol);
                ConnectionDetails.getConnectionDetails().setSelectedProtocolName(protocol.getProtocol());
                // The channel route needs a country, a slug and a non-empty code. If any is
                // missing, control falls through to the country route, which still takes the
                // country and name from the channel when one is set.
                if (this.vpnProperties.getChannel() != null && this.vpnProperties.getChannel().getCountry() != null && this.vpnProperties.getChannel().getSlug() != null) {
                    Channel selectedChannel = this.vpnProperties.getChannel();
                    if (!TextUtils.isEmpty(selectedChannel.getCode())) {
                        AutomationLogs.INSTANCE.printProxyChannelAPIRequest(selectedChannel);
                        AtomProxyManager.instance.connect(context, new ProxyChannel(selectedChannel.getCode(), selectedChannel.getName(), selectedChannel.getSlug(), selectedChannel.getCountry(), "", selectedChannel.getUrl(), selectedChannel.getPackageNameAndroid(), "", "", ""), getProxyNotification(), this.vpnProperties.isTriggeredFromBackground, new ContinuationCallback<ConnectResult>() {

                            @Override
                            public void resumeWith(Object result) {
                                AutomationLogs.INSTANCE.printProxyConnectAPIResponse(result);
                                // Set for every result the proxy returns, failures included,
                                // before the result type is checked.
                                AtomManager.this.lastSuccessfulVpnPropertiesForProxy = AtomManager.this.vpnProperties;
                                // Only a ConnectResult fills the connection details. Any other
                                // result is logged and otherwise ignored here.
                                if (result instanceof ConnectResult) {
                                    ConnectResult connectResult = (ConnectResult) result;
                                    ConnectionDetails.getConnectionDetails().setUsername(connectResult.getUserName());
                                    // Reads the field at callback time, so a connect started in
                                    // the meantime replaces the properties read here.
                                    if (AtomManager.this.vpnProperties.getChannel().getCountry() != null) {
                                        ConnectionDetails.getConnectionDetails().setCountry(AtomManager.this.vpnProperties.getChannel().getCountry());
                                    }
                                    ConnectionDetails.getConnectionDetails().setServerAddress(connectResult.getServerDetails().getProxyIpAddress());
                                    ConnectionDetails.getConnectionDetails().setServerIP(connectResult.getServerDetails().getProxyIpAddress());
                                    ConnectionDetails.getConnectionDetails().setDialedServer(connectResult.getServerDetails().getProxyIpAddress());
                                    ConnectionDetails.getConnectionDetails().setServerType(connectResult.getProtocol());
                                    ConnectionDetails.getConnectionDetails().setResellerId(AtomManager.this.getResellerId());
                                    ConnectionDetails.getConnectionDetails().setFastestServerFindingMethod(DialingType.PROXY.toString());
                                    ConnectionDetails.getConnectionDetails().setConnectionMethod("Params");
                                    ConnectionDetails.getConnectionDetails().setConnectionType(ConnectionType.CHANNEL);
                                    ConnectionDetails.getConnectionDetails().setDialingType(DialingType.PROXY);
                                    ConnectionDetails.getConnectionDetails().setChannel(selectedChannel);

                                    // A port that does not parse leaves the dialed and manual
                                    // ports unset, and the rest of the details are still filled.
                                    try {
                                        ConnectionDetails.getConnectionDetails().setDialedPort(Integer.valueOf(connectResult.getServerDetails().getProxyPort()));
                                        ConnectionDetails.getConnectionDetails().setManualPort(Integer.valueOf(connectResult.getServerDetails().getProxyPort()));
                                    } catch (Exception e) {
                                    }
                                    // Same truncation as above: elapsed milliseconds divided by
                                    // 1000.
                                    ConnectionDetails.getConnectionDetails().setTotalTimeTakenToConnect((System.currentTimeMillis() - AtomManager.getProxyConnectionStartTime(AtomManager.this)) / 1000);
                                }
                            }
                        });
                        return;
                    }
                }
                String countryISOCode;
                String countryName;
                if (this.vpnProperties.getChannel() != null) {
                    countryISOCode = this.vpnProperties.getChannel().getCountry();
                    countryName = this.vpnProperties.getChannel().getName();
                } else {
                    // Without a channel, getCountry() must be non-null. The resulting
                    // NullPointerException is not caught by the AtomProxyException handler below.
                    countryISOCode = this.vpnProperties.getCountry().getIsoCode();
                    countryName = this.vpnProperties.getCountry().getName();
                }

                AutomationLogs.INSTANCE.printProxyCountryAPIRequest(countryISOCode, countryName);
                AtomProxyManager.instance.connect(context, new ProxyCountry("", countryISOCode, "", "", "", "", countryName), getProxyNotification(), this.vpnProperties.isTriggeredFromBackground, new ContinuationCallback<ConnectResult>() {
                    @Override
                    public void resumeWith(Object result) {
                        AutomationLogs.INSTANCE.printProxyConnectAPIResponse(result);
                        AtomManager.this.lastSuccessfulVpnPropertiesForProxy = AtomManager.this.vpnProperties;
                        if (result instanceof ConnectResult) {
                            ConnectResult connectResult = (ConnectResult) result;
                            ConnectionDetails.getConnectionDetails().setUsername(connectResult.getUserName());
                            if (AtomManager.this.vpnProperties.getCountry() != null && AtomManager.this.vpnProperties.getCountry().getName() != null) {
                                ConnectionDetails.getConnectionDetails().setCountry(AtomManager.this.vpnProperties.getCountry().getName());
                            }
                            // Runs after the country-name assignment, so a channel country
                            // overrides the country name when both are present.
                            if (AtomManager.this.vpnProperties.getChannel() != null && AtomManager.this.vpnProperties.getChannel().getCountry() != null) {
                                ConnectionDetails.getConnectionDetails().setCountry(AtomManager.this.vpnProperties.getChannel().getCountry());
                            }
                            ConnectionDetails.getConnectionDetails().setServerAddress(connectResult.getServerDetails().getProxyIpAddress());
                            ConnectionDetails.getConnectionDetails().setServerIP(connectResult.getServerDetails().getProxyIpAddress());
                            ConnectionDetails.getConnectionDetails().setDialedServer(connectResult.getServerDetails().getProxyIpAddress());
                            // The port must parse as an integer here. NumberFormatException is not
                            // caught in this callback.
                            ConnectionDetails.getConnectionDetails().setDialedPort(Integer.valueOf(connectResult.getServerDetails().getProxyPort()));
                            ConnectionDetails.getConnectionDetails().setManualPort(Integer.valueOf(connectResult.getServerDetails().getProxyPort()));
                            ConnectionDetails.getConnectionDetails().setServerType(connectResult.getProtocol());
                            ConnectionDetails.getConnectionDetails().setResellerId(AtomManager.this.getResellerId());
                            ConnectionDetails.getConnectionDetails().setFastestServerFindingMethod(DialingType.PROXY.toString());
                            ConnectionDetails.getConnectionDetails().setConnectionMethod("Params");
                            ConnectionDetails.getConnectionDetails().setConnectionType(ConnectionType.COUNTRY);
                            ConnectionDetails.getConnectionDetails().setDialingType(DialingType.PROXY);
                            ConnectionDetails.getConnectionDetails().setTotalTimeTakenToConnect((System.currentTimeMillis() - AtomManager.getProxyConnectionStartTime(AtomManager.this)) / 1000);
                        }
                    }
                });

            } catch (AtomProxyException e) {
                e.printStackTrace();
            }
        } else {
            ConnectionDetails.getConnectionDetails().setProtocol(this.vpnProperties.getProtocol());
            VpnStateController.getInstance(mContext).newlyCreated = true;
            // IKS is attempted only on request, and the outcome, not the request, is recorded.
            if (this.vpnProperties.enableIKS) {
                boolean iksEnabled = enableIks();
                ConnectionDetails.getConnectionDetails().setIKSEnabled(iksEnabled);
            }

            // Without a profile the attempt fails with 5016, and the error is also posted when a
            // repository exists.
            if (isProfileSet(context)) {
                try {
                    // Credentials are cached per UUID, so a repeat connect for the same UUID skips
                    // user generation.
                    if (!TextUtils.isEmpty(uUID) && credentialsHashMap.get(uUID) != null) {
                        vpnCredentials = credentialsHashMap.get(uUID);
                    }
                    // If uUID is empty and no credentials exist, the else branch dereferences null
                    // credentials. The catch below then reports 5016. With no repository, nothing
                    // further happens on this path.
                    if (!TextUtils.isEmpty(uUID) && vpnCredentials == null) {
                        // Taken before the request so all three callbacks can record how long
                        // generation took.
                        final String requestTime = Common.getCurrentTime(Calendar.getInstance());
                        onStateChange("Generating new user");
                        ConnectionDetails.getConnectionDetails().setUUID(uUID);
                        if (atomRepository != null) {
                            atomRepository.generateUser(mApiUrls.getVam_generate(),mApiUrls.getAuthAccessToken(), mSecretKey, uUID, new Callback<VpnUserModel>() {
                                @Override
                                public void onSuccess(VpnUserModel vpnUserModel) {
                                    final String responseTime = Common.getCurrentTime(Calendar.getInstance());
                                    double timeDiffInSeconds = Common.getTimesDifferenceInDouble(requestTime, responseTime);
                                    ConnectionDetails.getConnectionDetails().setTimeTakenToGenerateUser(timeDiffInSeconds);
                                    // Timing is recorded even for a cancelled attempt, but a
                                    // cancelled attempt never proceeds to connect.
                                    if (AtomManager.isCancel(AtomManager.this))
                                        return;
                                    // save credentials, call proceedConnection
                                    AtomManager.setVpnCredentials(AtomManager.this, new VPNCredentials(vpnUserModel.getVpnUsername(), vpnUserModel.getVpnPassword()));
                                    // Cached under the current UUID so the next connect with it
                                    // reuses these credentials.
                                    AtomManager.getCredentialsHashMap(AtomManager.this).put(AtomManager.getUUID(AtomManager.this), new VPNCredentials(vpnUserModel.getVpnUsername(), vpnUserModel.getVpnPassword()));


                                    try {
                                        // Reads the properties and the dedicated DNS body at
                                        // response time, not the values from when the request was
                                        // sent.
                                        AtomManager.runProceedConnection(AtomManager.this, context, vpnUserModel.getVpnUsername(), AtomManager.this.vpnProperties, AtomManager.this.multipleDedicatedDNSBody);
                                    } catch (Exception e) {
                                        if (e instanceof AtomException) {
                                            AtomManager.reportDialError(((AtomException) e), AtomManager.this, ConnectionDetails.getConnectionDetails(), "Disconnected");
                                        } else {
                                            AtomManager.reportDialError(new AtomException(5016, Errors.getErrorMessage(5016), e), AtomManager.this, ConnectionDetails.getConnectionDetails(), "Disconnected");
                                        }
                                    }

                                }

                                @Override
                                public void onError(AtomException e) {
                                    final String responseTime = Common.getCurrentTime(Calendar.getInstance());
                                    double timeDiffInSeconds = Common.getTimesDifferenceInDouble(requestTime, responseTime);
                                    ConnectionDetails.getConnectionDetails().setTimeTakenToGenerateUser(timeDiffInSeconds);
                                    if (AtomManager.isCancel(AtomManager.this))
                                        return;

                                    // On a generation failure, a default offline account is tried
                                    // before the error is reported.
                                    VPNCredentials vpnAccount = AtomManager.this.offlineInventoryProvider.getDefaultAccount();
                                    if (vpnAccount != null) {
                                        int errorCode = e.errorCode;
                                        // these error codes are not retried with the default account
                                        if (errorCode != 100016 && errorCode != 100019 && errorCode != 100023 && errorCode != 100027 && errorCode != 100028 && errorCode != 100029 && errorCode != 60001 && errorCode != 60002 && errorCode != 60003) {
                                            AtomManager.runTryDialingUsingDefaultCredentials(AtomManager.this, vpnAccount, AtomManager.this.vpnProperties);
                                            return;
                                        }
                                    }
                                    AtomManager.reportDialError(e, AtomManager.this, ConnectionDetails.getConnectionDetails(), "Disconnected");
                                    AtomRepository repository = AtomManager.this.atomRepository;
                                    if (repository != null) {
                                        // Posts 5034 whatever the original error code was.
                                        // vpnAccount may be null here.
                                        repository.postVpnErrors(AtomManager.getApiUrls(AtomManager.this).getCa_postVpnError(), AtomManager.getApiUrls(AtomManager.this).getAuthAccessToken(), AtomManager.getSecretKey(AtomManager.this), vpnAccount, Errors.getErrorMessage(5034), 5034);
                                    }
                                }

                                @Override
                                public void onNetworkError(AtomException e) {
                                    final String responseTime = Common.getCurrentTime(Calendar.getInstance());
                                    double timeDiffInSeconds = Common.getTimesDifferenceInDouble(requestTime, responseTime);
                                    ConnectionDetails.getConnectionDetails().setTimeTakenToGenerateUser(timeDiffInSeconds);
                                    if (AtomManager.isCancel(AtomManager.this))
                                        return;

                                    VPNCredentials vpnAccount = AtomManager.this.offlineInventoryProvider.getDefaultAccount();
                                    if (vpnAccount != null) {
                                        // Network errors fall back to the default account with no
                                        // filter on the error code.
                                        AtomManager.runTryDialingUsingDefaultCredentials(AtomManager.this, vpnAccount, AtomManager.this.vpnProperties);
                                    } else {
                                        AtomManager.reportDialError(e, AtomManager.this, ConnectionDetails.getConnectionDetails(), "Disconnected");
                                        AtomRepository repository = AtomManager.this.atomRepository;
                                        if (repository != null) {
                                            repository.postVpnErrors(AtomManager.getApiUrls(AtomManager.this).getCa_postVpnError(), AtomManager.getApiUrls(AtomManager.this).getAuthAccessToken(), AtomManager.getSecretKey(AtomManager.this), vpnAccount, Errors.getErrorMessage(5034), 5034);
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        // Cached credentials connect immediately unless the attempt was cancelled.
                        // A cancelled attempt ends with no callback.
                        if (!mIsCancel)
                            proceedConnection(context, vpnCredentials.getUsername(), vpnProperties, multipleDedicatedDNSBody);
                    }
                } catch (Exception e) {
                    if (e instanceof AtomException) {
                        onDialError(((AtomException) e), ConnectionDetails.getConnectionDetails(), "Disconnected");
                    } else {
                        onDialError(new AtomException(5016, Errors.getErrorMessage(5016), e), ConnectionDetails.getConnectionDetails(), "Disconnected");
                    }
                }
            } else {
                onDialError(new AtomException(5016, Errors.getErrorMessage(5016)), ConnectionDetails.getConnectionDetails(), "Disconnected");
                if (atomRepository != null) {
                    atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials, Errors.getErrorMessage(5016), 5016);
                }
            }
        }


    }
}
