package com.lorrovia.sdk.android;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.text.TextUtils;

import app.atom.AtomManager2;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.data.model.ProxyCredentials;
import com.lorrovia.proxy.utils.GetIPTaskAsyncTask;
import com.lorrovia.proxy.utils.error.ErrorCodes;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.verifyhost.VerifyHost;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.StatusListener;
import de.blinkt.openvpn.core.VpnStatus;

import streams.FilterMapStream;
import streams.ListSources;
import streams.ListStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AtomManager2 implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {
    public static String PROFILE_NAME = "Atom";
    private static AtomConfiguration mAtomConfiguration;
    private static final List<VPNStateListener> mVpnStateListeners;
    private static final List<String> mVpnStateListenerObjectNames;
    private static final List<ConnectedLocationListener> mConnectedLocationListener;
    private static final List<String> mConnectedLocationListenerObjectNames;
    private final VpnType mVpnType;
    protected TimeTaken timeTaken;
    public Context mContext;
    public VPNProperties vpnProperties;
    Queue<Server> mServerQueue;
    List<InventoryCountry> mCountryInventoryList;
    List<InventoryCity> mCityInventoryList;
    public VPNProperties lastSuccessfulVpnPropertiesForProxy;
    OfflineInventoryProvider offlineInventoryProvider;
    private String vpnType;
    private boolean mIsCancel;
    private VPNCredentials vpnCredentials;
    private ProxyCredentials proxyCredentials;
    private String mSecretKey;
    private PingManager mPingManager;
    private VpnProfile mIkev2Profile;
    private VpnProfileDataSource mDataSource;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private Protocol mLastDialedProtocol;

    AtomRepository atomRepository;
    private ApiUrls mApiUrls;


    /**
     * Branches are tried in a fixed order and only the first match runs: smart connect, one
     * dedicated host, several dedicated hosts, smart dialing, optimization, then the default
     * best-server path. A dedicated host name is therefore ignored when smart connect is enabled.
     */
    private void proceedConnection(Context context, String username, VPNProperties vpnProperties,
                                   MultipleDedicatedDNSRequest multipleDedicatedDNSRequest)
            throws Exception {
        ConnectionDetails.getConnectionDetails().setUsername(username);
        ConnectionDetails.getConnectionDetails().setConnectionType(vpnProperties.connectionType);

        if (vpnProperties.isSmartConnectEnabled()) {
            if (!isSmartConnectAvailableOnProtocolAndTags(vpnProperties.getProtocol(), vpnProperties.getSmartConnectTags())) {
                // Thrown before any method or protocol is recorded; only the username and
                // connection type have been set.
                throw new AtomException(5096, Errors.getErrorMessage(5096));
            }
            ConnectionDetails.getConnectionDetails().setConnectionMethod("SmartConnect");
            ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
            ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
            ConnectionDetails.getConnectionDetails().setRecommendedProtocol(null);
            mLastDialedProtocol = vpnProperties.getProtocol();
            // The protocol switch must be built before the multi-port setup and the server queue,
            // which both read it.
            offlineInventoryProvider.buildProtocolSwitch(vpnProperties);
            buildMultiPortFromProtocolSwitch(vpnProperties);
            mServerQueue = new LinkedList<>();
            // smart dial with provided tags
            String startTime = Common.getCurrentTime(Calendar.getInstance());
            offlineInventoryProvider.populateServersFromLocalSmartConnect(vpnProperties.getSmartConnectTags(), vpnProperties.getProtocol(),
                    getLocalSecondaryProtocol(), getLocalTertiaryProtocol(),
                    mServerQueue);
            // Measures only queue building, not dialing.
            timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeCalculator.elapsedSince(startTime));
            // Unlike the smart dialing branch, an empty queue here does not fall back to
            // getBestServers, so nothing is dialed. A cancel raised while the queue was being
            // built also stops the dial.
            if (mServerQueue != null && !mServerQueue.isEmpty() && !mIsCancel) {
                dialVpnUsingServers(mContext, mServerQueue);
            }
        } else if (!TextUtils.isEmpty(vpnProperties.dedicatedHostName)) {
            /*Dedicated Host*/
            ConnectionDetails.getConnectionDetails().setConnectionMethod("Manual");
            ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
            ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
            ConnectionDetails.getConnectionDetails().setRecommendedProtocol(null);
            mLastDialedProtocol = vpnProperties.getProtocol();
            ConnectionDetails.getConnectionDetails().setServerAddress(vpnProperties.dedicatedHostName);
            ConnectionDetails.getConnectionDetails().setDialedServer(vpnProperties.dedicatedHostName);
            connectDedicatedHost(context, vpnProperties);

            if (Common.validateIPv4Address(vpnProperties.dedicatedHostName)) {
                ConnectionDetails.getConnectionDetails().setServerIP(vpnProperties.dedicatedHostName);
            } else {
                // Reads the server address set a few lines above, so setServerAddress must stay
                // before this lookup. A host name rather than an IPv4 literal is resolved
                // asynchronously, and the result reaches PredicateCallback(4) after
                // connectDedicatedHost has already started.
                boolean includeIPv4SupportedDNS = Common.isIPv4SupportedDNS(ConnectionDetails.getConnectionDetails().getServerAddress(),
                        offlineInventoryProvider.getRemoteConfig().getIpv4SupportedDNS());
                new GetIPTaskAsyncTask(ConnectionDetails.getConnectionDetails().getServerAddress(), includeIPv4SupportedDNS,
                        new PredicateCallback(4)).execute();
            }
        } else if (vpnProperties.dedicatedHosts != null && !vpnProperties.dedicatedHosts.isEmpty()) {
            /*Multiple Dedicated Host*/
            ConnectionDetails.getConnectionDetails().setConnectionMethod("Manual");
            // Protocol is optional for multiple dedicated hosts, and mLastDialedProtocol is not
            // updated on this path.
            if (vpnProperties.getProtocol() != null) {
                ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
                ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
            }
            ConnectionDetails.getConnectionDetails().setRecommendedProtocol(null);
            connectMultipleDedicatedHost(context, vpnProperties, multipleDedicatedDNSRequest);
        } else if (vpnProperties.useSmartDialing) {
            /*smart dial*/
            ConnectionDetails.getConnectionDetails().setConnectionMethod("Params");
            setCountryCityChannelProtocolNameToConnectionDetails(vpnProperties);
            ConnectionDetails.getConnectionDetails().setSmartDialingEnabled(true);
            offlineInventoryProvider.buildProtocolSwitch(vpnProperties);
            buildMultiPortFromProtocolSwitch(vpnProperties);
            mServerQueue = new LinkedList<>();
            String startTime = Common.getCurrentTime(Calendar.getInstance());
            offlineInventoryProvider.populateServersFromLocalCountry(vpnProperties, getLocalSecondaryProtocol(), getLocalTertiaryProtocol(),
                    mServerQueue);
            timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeCalculator.elapsedSince(startTime));
            // An empty queue falls back to getBestServers. A filled queue is dialed only if no
            // cancel arrived while it was built; after a cancel neither path runs.
            if (mServerQueue != null && !mServerQueue.isEmpty()) {
            /*dialing*/
                if (!mIsCancel)
                    dialVpnUsingServers(mContext, mServerQueue);
            } else {
                getBestServers();
            }
        } else if (vpnProperties.isUseOptimization() && TextUtils.isEmpty(vpnProperties.mPSK)) {
            /*OptimizedServer*/
            ConnectionDetails.getConnectionDetails().setConnectionMethod("Params");
            setCountryCityChannelProtocolNameToConnectionDetails(vpnProperties);
            ConnectionDetails.getConnectionDetails().setOptimizationEnabled(true);
            offlineInventoryProvider.buildProtocolSwitch(vpnProperties);
            buildMultiPortFromProtocolSwitch(vpnProperties);
            mServerQueue = new LinkedList<>();
            boolean isDatacentersPresent = false;
            List<InventoryDataCenter> inventoryDataCenters = null;
            /*check sdk datacenters and inventory datacenters and pass to the ping verification*/
            if (vpnProperties.getCity() != null) {
                if (vpnProperties.getCity().getDataCenters() != null) {
                    isDatacentersPresent = offlineInventoryProvider.isValidDataCenters(vpnProperties.getCity().getDataCenters());
                    if (isDatacentersPresent) {
                        // The PingManager is created lazily and reused across connections.
                        if (mPingManager == null) {
                            mPingManager = new PingManager();
                        }
                        vpnProperties.sDataCenters = mPingManager.getSortedDataCenters(vpnProperties.getCity().getDataCenters());
                    }
                }
            } else if (vpnProperties.getCountry() != null && vpnProperties.getCountry().getDataCenters() != null) {
                isDatacentersPresent = offlineInventoryProvider.isValidDataCenters(vpnProperties.getCountry().getDataCenters());
                if (isDatacentersPresent) {
                    if (mPingManager == null) {
                        mPingManager = new PingManager();
                    }
                    vpnProperties.sDataCenters = mPingManager.getSortedDataCenters(vpnProperties.getCountry().getDataCenters());
                }
            }

            // Inventory lookup runs only when the properties carried no valid data centers. If no
            // inventory entry matches, sDataCenters is left as it was and getBestServers still
            // runs.
            if (!isDatacentersPresent && vpnProperties.getCity() != null) {
                ListStream cityStream = ListSources.of(mCityInventoryList);
                PropertiesCityPredicate cityPredicate = new PropertiesCityPredicate(vpnProperties, 2);
                InventoryCity inventoryCity = (InventoryCity) new FilterMapStream<>(cityStream, cityPredicate).firstOrNull();
                if (inventoryCity != null) {
                    inventoryDataCenters = offlineInventoryProvider.getDataCentersByCityId(inventoryCity.getId());
                }
            } else if (!isDatacentersPresent && vpnProperties.getCountry() != null) {
                ListStream countryStream = ListSources.of(mCountryInventoryList);
                PropertiesCountryPredicate countryPredicate = new PropertiesCountryPredicate(vpnProperties, 1);
                InventoryCountry inventoryCountry = (InventoryCountry) new FilterMapStream<>(countryStream, countryPredicate).firstOrNull();
                if (inventoryCountry != null) {
                    inventoryDataCenters = offlineInventoryProvider.getDataCentersByCountrySlug(inventoryCountry.getCountry());
                }
            }

            if (inventoryDataCenters != null) {
                if (mPingManager == null) {
                    mPingManager = new PingManager();
                }
                vpnProperties.sDataCenters = mPingManager.getSortedDataCentersFromInventory(inventoryDataCenters);
            }

            // Runs whether or not any data centers were found, so the server search must handle an
            // unset sDataCenters.
            getBestServers();
        } else {
            // No connection method is recorded on this fallback path.
            offlineInventoryProvider.buildProtocolSwitch(vpnProperties);
            buildMultiPortFromProtocolSwitch(vpnProperties);
            getBestServers();
        }
    }

    /**
     * Requires vpnProperties.applicationPackages and ovpnProfile to be non-null. In reverse mode
     * the list is used as given. Otherwise this app's own package is appended, e.g. two packages
     * give a three-element array whose last entry is context.getPackageName().
     */
    private void processSplitTunnelingApplications(Context context, boolean isReverse){
        String[] mApps;
        if (isReverse){
            ConnectionDetails.getConnectionDetails().setReverseSplitTunnelingEnabled(true);
            ConnectionDetails.getConnectionDetails().setSplitTunnelingEnabled(false);
            mApps = new String[vpnProperties.applicationPackages.length];
            System.arraycopy(vpnProperties.applicationPackages, 0, mApps, 0, vpnProperties.applicationPackages.length);
        }else {
            ConnectionDetails.getConnectionDetails().setReverseSplitTunnelingEnabled(false);
            ConnectionDetails.getConnectionDetails().setSplitTunnelingEnabled(true);
            mApps = new String[vpnProperties.applicationPackages.length + 1];
            System.arraycopy(vpnProperties.applicationPackages, 0, mApps, 0, vpnProperties.applicationPackages.length);
            mApps[vpnProperties.applicationPackages.length] = context.getPackageName();
        }

        ovpnProfile.mAllowedAppsVpn = allowedVPNApps(mApps);
    }

    public static boolean isPhysicalCountry(com.lorrovia.core.models.Country country){
        return physicalCountryFilter(country);
    }

    /**
     * Loads or creates both tunnel profiles under PROFILE_NAME. A failure to open the IKEv2 data
     * source is only printed and execution continues. The IKEv2 profile is looked up by id 1.
     */
    private void profileInitialization(Context mContext) {
        /*Initialize VpnProfileDataSource*/
        this.mContext = mContext;
        ovpnProfile = getVpnProfileManger(mContext).getProfileByName(PROFILE_NAME);
        mDataSource = new VpnProfileDataSource(mContext);
        try {
            mDataSource.open();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        mIkev2Profile = mDataSource.getVpnProfile(1L);

        if (ovpnProfile == null){
            applyByPassLocalLANOnOVPN();
            isProfileWriteSuccess(mContext);
        }
        if (mIkev2Profile == null) {
            mIkev2Profile = new VpnProfile();
            // A new random UUID is generated each time the profile has to be recreated.
            mIkev2Profile.setUUID(UUID.randomUUID());
            mIkev2Profile.setName(PROFILE_NAME);
            mIkev2Profile.setVpnType(mVpnType);
            mIkev2Profile.setCertificateAlias(null);
            // Falls back to a fixed remote identifier when the configuration gives none.
            if (mAtomConfiguration.getVpnRemoteIdentifier() != null)
                mIkev2Profile.setRemoteId(mAtomConfiguration.getVpnRemoteIdentifier());
            else
                mIkev2Profile.setRemoteId("vpngateway.example");
            mIkev2Profile.setGateway("");
            mIkev2Profile.setMTU(null);
            mIkev2Profile.setPort(null);
            mIkev2Profile.setSplitTunneling(2);
            applyByPassLocalLANOnIKEv2();
            try {
                // An insert failure is swallowed. The data source is closed only on this creation
                // path.
                mDataSource.insertProfile(mIkev2Profile);
            } catch (Exception ignored) {
            } finally {
                if (mDataSource != null) {
                    mDataSource.close();
                }
            }
        }
    }

    public static void notifyConnectedListener(int getReason, VPNStateListener vpnStateListener, boolean b) {
        notifyOnConnected(getReason, vpnStateListener, b);
    }

    public static Protocol getTertiaryProtocolOf(AtomManager mAtomManager) {
        return mAtomManager.getLocalTertiaryProtocol();
    }

    public static boolean matchesCountryOfProperties(VPNProperties vpnProperties, com.lorrovia.core.models.Country country) {
        return countryMatchesProperties(vpnProperties, country);
    }

    public static void fetchCountriesForSmartDialing(AtomManager mAtomManager, CollectionCallback listCollectionCallback) {
        mAtomManager.loadCountriesForSmartDialing(listCollectionCallback);
    }

    public static void fetchMultiPortEvents(AtomManager mAtomManager, CollectionCallback listCollectionCallback){
        mAtomManager.getMPEvents(listCollectionCallback);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity. Session
     * counters are reset only when not cancelled, and launch failures are swallowed.
     */
    private void reconnectIkevVPN(Context context) {
        try {
            if (!mIsCancel) {
                ConnectionDetails.getConnectionDetails().setReconnecting(true);
                ConnectionDetails.getConnectionDetails().setSessionDuration(0);
                ConnectionDetails.getConnectionDetails().setTotalSessionLength(0);
                Intent intent = new Intent(context, LaunchIkevVpn.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    private void reconnectOVPN(Context context) {
        try {
            startDialing(context);
        } catch (Exception ignored) {
        }
    }

    /**
     * Without proxy credentials, this is reported as a manual disconnect with error 6004. An
     * existing disconnection method type is kept. If credentials exist but no earlier successful
     * properties do, nothing happens.
     */
    private void reconnectProxy(Context context) {
        if (proxyCredentials == null) {
            ConnectionDetails.getConnectionDetails().setCancelled(false);
            ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
            ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(false);
            if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null)
                ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
            ErrorCodes codes = ErrorCodes.INSTANCE;
            int code = codes.get_6004();
            String msg = codes.getErrorMessage(code);
            onDialError(new AtomException(code, msg), ConnectionDetails.getConnectionDetails(), "Disconnected");
            return;
        }
        if (lastSuccessfulVpnPropertiesForProxy != null) {
            // Reconnecting while the proxy is still connected is rejected with 6005. Otherwise the
            // last successful properties become current and are dialed again.
            if (AtomProxyManager.instance.isConnected()) {
                ErrorCodes codes = ErrorCodes.INSTANCE;
                int code = codes.get_6005();
                String msg = codes.getErrorMessage(code);
                onDialError(new AtomValidationException(code, msg, new IllegalStateException(msg)), ConnectionDetails.getConnectionDetails(), "Disconnected");
            }else {
                vpnProperties = lastSuccessfulVpnPropertiesForProxy;
                connectVPN(context, lastSuccessfulVpnPropertiesForProxy);
            }
        }
    }

    /**
     * Any current type other than STRONG_SWAN is treated as OpenVPN. The start time is stamped
     * before dispatch so connect timing covers the whole reconnect. Exceptions are swallowed.
     */
    private void reconnectVPN(Context context) {
        try {
            enableIks();
            ConnectionDetails.getConnectionDetails().setReconnecting(true);
            ConnectionDetails.getConnectionDetails().setSessionDuration(0);
            ConnectionDetails.getConnectionDetails().setTotalSessionLength(0);
            StatusListener.mConnectToServerStartTime = Common.getCurrentTime(Calendar.getInstance());

            if (getCurrentVPNType().equalsIgnoreCase("STRONG_SWAN")) {
                vpnType = "STRONG_SWAN";
                reconnectIkevVPN(context);
            } else {
                vpnType = "OPEN_VPN";
                reconnectOVPN(context);
            }

        } catch (Exception ignored) {
        }
    }
    /**
     * Needs a last connected profile that has a server name. Otherwise error 5062 is reported
     * locally and, when a repository exists, posted to the server.
     */
    private void reconnectVPNFromLastConnectedProfile(Context context) {
        try {
            enableIks();
            de.blinkt.openvpn.VpnProfile vpnProfile = ProfileManager.getLastConnectedProfile(context, atomConfig.getVpnInterfaceName());
            if (vpnProfile != null && vpnProfile.mServerName != null) {
                ConnectionDetails.getConnectionDetails().setReconnecting(true);
                ConnectionDetails.getConnectionDetails().setSessionDuration(0);
                ConnectionDetails.getConnectionDetails().setTotalSessionLength(0);
                setConnectionDetailsFromProfile(vpnProfile);

                if (!mIsCancel) {
                    launchVPN(vpnProfile, context);
                }
            } else {
                int code = 5062;
                String errorMessage = Errors.getErrorMessage(code);
                AtomException atomException = new AtomValidationException(code, errorMessage, new NullPointerException());
                ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();

                onDialError(atomException, connectionDetails, "Disconnected");
                if (atomRepository != null) {
                    atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials, Errors.getErrorMessage(code), code);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void registerConnectionListener(Context context, VPNStateListener vpnStateListener) {
        // Duplicates are detected with equals, under the same lock used for removal.
        synchronized (mVpnStateListeners) {
            if (!mVpnStateListeners.contains(vpnStateListener)) {
                mVpnStateListeners.add(vpnStateListener);
            }
        }
    }

    /**
     * When atomRepository is null the callback is never invoked. A null success body is dropped
     * silently, and the protocol slug is sent only when a protocol is set.
     */
    private void remoteValidationForDedicatedIp(Callback<VerifyHost> predicateCallback) {
        if (atomRepository != null) {
            HashMap<String, String> request = new HashMap<>();
            request.put("sUsername", vpnCredentials.getUsername());
            request.put("sHost", vpnProperties.dedicatedHostName);
            if (vpnProperties.getProtocol() != null) request.put("sProtocolSlug", vpnProperties.getProtocol().getProtocol());
            request.put("sDeviceType", "android");
            atomRepository.validateDedicatedIp(mApiUrls.getInventoryValidateDedicatedIp()
                    , mApiUrls.getAuthAccessToken(), mSecretKey, request, new Callback<VerifyHost>() {
                        @Override
                        public void onError(AtomException e) {
                            predicateCallback.onError(e);
                        }

                        @Override
                        public void onNetworkError(AtomException e) {
                            predicateCallback.onNetworkError(e);
                        }

                        @Override
                        public void onSuccess(VerifyHost model) {
                            if (model != null) predicateCallback.onSuccess(model);
                        }
                    });
        }
    }

    /**
     * Network errors go to onError, so callers cannot tell them apart from API errors. A null body
     * reports dial error 5014 instead of calling the callback.
     */
    private void remoteValidationForMultipleDedicatedDNS(MultipleDedicatedDNSRequest request, CollectionCallback<MultipleDedicatedDNS> predicateCallback) {
        if (atomRepository != null) {
            atomRepository.validateMultipleDedicatedDNS(mApiUrls.getInventory_validatedMultipleDedicatedIP()
                    , mApiUrls.getAuthAccessToken(), mSecretKey, request, new Callback<MultipleDedicatedDNSBody>() {
                        @Override
                        public void onError(AtomException e) {
                            predicateCallback.onError(e);
                        }

                        @Override
                        public void onNetworkError(AtomException e) {
                            predicateCallback.onError(e);
                        }

                        @Override
                        public void onSuccess(MultipleDedicatedDNSBody model) {
                            if (model!=null)
                            predicateCallback.onSuccess(model.getHosts());
                            else
                                reportDialError(new AtomException(5014, Errors.getErrorMessage(5014)), AtomManager.this, ConnectionDetails.getConnectionDetails(), "Disconnected");
                        }
                    });
        }
    }

    /**
     * Each clear has its own try, so a failure in the first still lets the second run.
     */
    public static synchronized void removeAllVPNStateListener() {
        try {
            VpnStatus.removeStateListeners();
        } catch (Exception ignored) {

        }
        try {
            mVpnStateListeners.clear();
        } catch (Exception ignored) {

        }
    }

    /**
     * Listeners of the same class share one name entry, so removing one clears the name used for
     * the other. Not synchronized, unlike the VPN state listener methods.
     */
    public static void removeConnectedLocationListener(ConnectedLocationListener pConnectedLocationListener) {
        String objectName = pConnectedLocationListener.getClass().getName();
        if (mConnectedLocationListenerObjectNames.contains(objectName)) {
            mConnectedLocationListenerObjectNames.remove(objectName);
            mConnectedLocationListener.remove(pConnectedLocationListener);
        }
    }

    /**
     * Removal is keyed on the listener's class name. The listener is removed only if that name is
     * in the name list, and one name entry is dropped per call.
     */
    public static void removeVPNStateListener(VPNStateListener vpnStateListener) {
        synchronized (mVpnStateListeners) {
            String objectName = vpnStateListener.getClass().getName();
            if (mVpnStateListenerObjectNames.contains(objectName)) {
                mVpnStateListeners.remove(vpnStateListener);
                mVpnStateListenerObjectNames.remove(objectName);
            }
        }
    }

}
