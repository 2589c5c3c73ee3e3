package com.lorrovia.sdk.android;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.utils.GetIPTaskAsyncTask;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import app.atom.AtomManager2;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.StatusListener;

import g3.i;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import org.json.JSONObject;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AtomManager2 implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

    private static EventListener eventListener;
    public String vpnState;
    public VPNProperties vpnProperties;
    private VPNCredentials vpnCredentials;
    public WireGuardVPNConfiguration wireGuardVPNConfiguration;
    public Context mContext;
    private boolean isUserGenerationNeeded;
    OfflineInventoryProvider offlineInventoryProvider;
    AtomRepository atomRepository;
    Queue<Server> mServerQueue;
    private String mSecretKey;
    private ApiUrls mApiUrls;
    private boolean mIsCancel = false;
    private VpnStateService mIkevStateService;
    private PingManager mPingManager;
    private String uUID;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private IOpenVPNServiceInternal mOVpnService;
    private String vpnType;
    private boolean isIKEVDisconnectAndStopRetryCalled = false;
    List<Protocol> mProtocolList;
    List<InventoryCountry> mCountryInventoryList;

    /**
     * These static methods let other classes reach private members of a given manager.
     */
    public static boolean isRecommendedCountryForManager(AtomManager manager, Country country) {
        return manager.isRecommendedCountry(country);
    }

    public static boolean isBaseSpeedCityForManager(AtomManager manager, City city) {
        return manager.isBaseSpeedCity(city);
    }

    public static void dialIkevVPNForManager(Context context, AtomManager manager, VPNProperties properties) {
        manager.dialIkevVPN(context, properties);
    }

    private void dialIkevVPN(Context context, VPNProperties vpnProperties) {
        Server server = new Server();
        server.setHost(vpnProperties.getDedicatedHostName());
        server.setProtocol(vpnProperties.getProtocol().getProtocol());
        server.setServerType("linux");
        server.setSpeedTestMethod("DedicatedIP");
        server.setConfigurationVersion("");
        setupPropertiesForDedicatedIp();
        setupPropertiesToVpnProfile(context, server);
    }


    private void connectWireGuard(Server server) {
        // A server without a WireGuard configuration cannot be dialed. Error 5130 goes through the
        // redial path instead of ending the attempt here.
        if (TextUtils.isEmpty(server.getWireguardConfiguration())) {
            tryRedialing(mContext, new AtomException(5130, Errors.getErrorMessage(5130)), ConnectionDetails.getConnectionDetails());
        } else {
            this.onStateChange("Connecting");
            this.onConnecting();
            // The dialed server is recorded before starting, so disconnectWireGuardApi can later
            // name the host.
            ConnectionDetails.getConnectionDetails().setDialedServer(server.getHost());
            wireGuardVPNConfiguration.setProperties(mContext, server, this.vpnProperties, this);
            try {
                wireGuardVPNConfiguration.startWireGuard();
                // The remote config gives seconds, so 20 becomes 20000 ms, checked every 1000 ms.
                // A value of 0 makes the timer finish as soon as it starts.
                int timeoutInMillis = this.offlineInventoryProvider.getRemoteConfig().getTimeoutForWireGuardInSeconds() * 1000;
                new CountDownTimer(timeoutInMillis, 1000) {
                    // Cancelling once CONNECTED stops onFinish from tearing down a working tunnel.
                    public void onTick(long l) {
                        if (getCurrentVpnStatus(mContext).equalsIgnoreCase("CONNECTED")) {
                            try {
                                cancel();
                            } catch (Exception e) {

                            }
                        }
                    }

                    public void onFinish() {
                        // Only a dial still in CONNECTING at expiry counts as timed out. Any other
                        // state is left alone.
                        if (getCurrentVpnStatus(mContext).equalsIgnoreCase("CONNECTING")) {
                            disconnectVpnForManager(AtomManager.this, mContext);
                            // If servers remain, the listener hears of a redial with error 5132
                            // and the next server is dialed. An empty queue ends the attempt with
                            // a final dial error.
                            if (mServerQueue.size() > 0) {
                                runOnRedialing(AtomManager.this, new AtomException(5132, Errors.getErrorMessage(5132)), ConnectionDetails.getConnectionDetails());
                                dialVpnUsingServersForManager(AtomManager.this, mContext, mServerQueue);
                            } else {
                                reportDialError(new AtomException(5132, Errors.getErrorMessage(5132)), AtomManager.this, ConnectionDetails.getConnectionDetails(), vpnState);
                                wireGuardVPNConfiguration.updateNotification(vpnState);
                            }
                        }
                    }
                }.start();
            } catch (Exception e) {
                // Any exception from starting WireGuard ends the attempt with error 5130, and the
                // notification shows DISCONNECTED.
                onDialError(new AtomException(5130, Errors.getErrorMessage(5130)), ConnectionDetails.getConnectionDetails(), "Disconnected");
                wireGuardVPNConfiguration.updateNotification("DISCONNECTED");
            }
        }
    }

    /**
     * Any decryption failure returns an empty string, which callers cannot tell apart from an
     * empty result.
     */
    private String dcMPKey(String text, String key) {
        try {
            text = CryptoHelper.decrypt(text, key);
            return text;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Only a STRONG_SWAN session is actually stopped, but every non-null type gets the
     * Disconnecting callbacks. Exceptions are printed and swallowed.
     */
    private void disconnectIKEV(Context context) {
        try {
            if (vpnType == null) {
                return;
            }
            this.onStateChange("Disconnecting");
            this.onDisconnecting();
            switch (vpnType) {
                case "STRONG_SWAN":
                    if (mIkevStateService != null) {
                        mIkevStateService.disconnect();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Data centers are keyed by id, so one shared by several countries is pinged once.
     */
    private void doPingProcess(List<InventoryCountry> countryList, CollectionCallback<com.lorrovia.core.models.Country> collectionCallback) {
        // Collect unique Data Centers
        Map<Integer, InventoryDataCenter> dataCenterMap = new HashMap<>();

        for (InventoryCountry country : countryList) {
            List<InventoryDataCenter> dataCenters = this.offlineInventoryProvider.getDataCentersByCountrySlug(country.getCountry());
            if (dataCenters != null) {
                for (InventoryDataCenter center : dataCenters) {
                    dataCenterMap.put(center.getId(), center);
                }
            }
        }

        // Pinging needs mCountryInventoryList. Without it the callback gets error 5069 and no ping
        // runs.
        if (mCountryInventoryList != null) {
            mPingManager = new PingManager();
            mPingManager.doPingOnAllDataCenters(this, dataCenterMap, mCountryInventoryList, new PingManager.PingCallback() {
                @Override
                public void onPingComplete(Map<Integer, List<PingModel>> map) {
                    try {
                        List<InventoryCountry> updatedCountries = offlineInventoryProvider.getSortedInventoryCountries();
                        List<com.lorrovia.core.models.Country> dialableCountries = new ArrayList<>();

                        for (InventoryCountry inventoryCountry : updatedCountries) {
                            updateDataCenterList(inventoryCountry);

                            // After pinging, countries are re-read in sorted order. Those left
                            // without data centers are not offered as dialable.
                            if (inventoryCountry.getDataCenters() != null && !inventoryCountry.getDataCenters().isEmpty()) {
                                dialableCountries.add(new com.lorrovia.core.models.Country(inventoryCountry));
                            }
                        }
                        collectionCallback.onSuccess(dialableCountries);
                    } catch (AtomException e) {
                        collectionCallback.onError(e);
                    }
                }
            });
        } else {
            collectionCallback.onError(new AtomException(5069, Errors.getErrorMessage(5069)));
        }
    }

    public static void startConnectForManager(AtomManager manager, VPNProperties properties, boolean z) {
        manager.startConnectInternal(properties, z);
    }

    public static void notifyDisconnectedForListener(VPNStateListener listener, boolean z) {
        notifyDisconnected(listener, z);
    }

    public static void dialOVPNFromQueueForManager(AtomManager manager, Context context, Queue queue) {
        manager.dialOVPNFromQueue(context, queue);
    }

    public static void getAcknowledgementServersForManager(AtomManager manager, CollectionCallback callback) {
        manager.runAcknowledgementServers(callback);
    }

    public static void handleWireGuardDisconnectedForManager(AtomManager manager) {
        manager.handleWireGuardDisconnected();
    }

    public static void dialVpnUsingServersForManager(AtomManager manager, Context context, Queue queue) {
        manager.dialVpnUsingServers(context, queue);
    }

    /**
     * All three outcomes are ignored. The call is made only for what getCountries does with
     * DialingType.PROXY.
     */
    private void fetchProxyCountriesInBackground() {
        getCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
            @Override
            public void onSuccess(List<com.lorrovia.core.models.Country> countries) {
            }

            @Override
            public void onError(AtomException e) {
            }

            @Override
            public void onNetworkError(AtomException e) {
            }
        }, DialingType.PROXY);
    }


    /**
     * Returns null for a null search string. Otherwise the match is taken from mProtocolList using
     * AtomManagerPredicate.
     */
    private Protocol findProtocol(String search) {
        if (search != null) {
            g3.e_2 protocols = g3.d_2.a(mProtocolList);
            AtomManagerPredicate predicate = new AtomManagerPredicate(search, 3);
            return (Protocol) new i<>(protocols, predicate).a();
        }
        return null;
    }

    public static boolean isSmartCountryProtocolForManager(AtomManager manager, Protocol protocol) {
        return manager.isSmartCountryProtocol(protocol);
    }

    public static boolean isFreeChannel(Channel channel) {
        return checkFreeChannel(channel);
    }

    public static void disconnectVpnForManager(AtomManager manager, Context context) {
        manager.disconnectVPN(context);
    }

    private void generateUserFromUUID() {
        if (isUserGenerationNeeded) {
            // The timestamp is taken before the request, so the recorded time includes the network
            // round trip.
            String requestTime = Common.getCurrentTime(Calendar.getInstance());
            atomRepository.generateUser(
                    this.mApiUrls.getVam_generate(),
                    this.mApiUrls.getAuthAccessToken(),
                    this.mSecretKey,
                    this.uUID,
                    new Callback<VpnUserModel>() {
                        @Override
                        public void onSuccess(VpnUserModel vpnUserModel) {
                            String responseTime = Common.getCurrentTime(Calendar.getInstance());
                            ConnectionDetails.getConnectionDetails().setTimeTakenToGenerateUser(Common.getTimesDifferenceInDouble(requestTime, responseTime));
                            // Credentials are stored under the UUID before onUserGenerated fires,
                            // so that callback can read them.
                            getCredentialsMapForManager(AtomManager.this).put(getUuidForManager(AtomManager.this),
                                    new VPNCredentials(vpnUserModel.getVpnUsername(), vpnUserModel.getVpnPassword()));
                            onUserGeneratedForManager(AtomManager.this);
                        }

                        @Override
                        public void onError(AtomException error) {
                            // Both error kinds notify the listener and, when a repository is
                            // present, post error 5034.
                            onUserGenerationErrorForManager(AtomManager.this, error, ConnectionDetails.getConnectionDetails());
                            if (atomRepository != null) {
                                atomRepository.postVpnErrors(getApiUrlsForManager(AtomManager.this).getCa_postVpnError(),
                                        getApiUrlsForManager(AtomManager.this).getAuthAccessToken(),
                                        getSecretKeyForManager(AtomManager.this),
                                        getVpnCredentialsForManager(AtomManager.this),
                                        Errors.getErrorMessage(5034), 5034);
                            }
                        }

                        @Override
                        public void onNetworkError(AtomException error) {
                            onUserGenerationErrorForManager(AtomManager.this, error, ConnectionDetails.getConnectionDetails());
                            if (atomRepository != null) {
                                atomRepository.postVpnErrors(getApiUrlsForManager(AtomManager.this).getCa_postVpnError(),
                                        getApiUrlsForManager(AtomManager.this).getAuthAccessToken(),
                                        getSecretKeyForManager(AtomManager.this),
                                        getVpnCredentialsForManager(AtomManager.this),
                                        Errors.getErrorMessage(5034), 5034);
                            }
                        }
                    }
            );
        }
    }


    private void disconnectVPN(Context context) {
        try {
            // With no VPN type recorded, nothing was dialed, so no Disconnecting callbacks are
            // sent.
            if (this.vpnType == null) {
                return;
            }
            this.onStateChange("Disconnecting");
            this.onDisconnecting();

            // Proxy sessions are torn down through AtomProxyManager and never reach the
            // per-protocol switch.
            if (isDialedWithProxy()) {
                // Internal SDK disconnection
                this.vpnType = null;
                ConnectionDetails.getConnectionDetails().setCancelled(mIsCancel);
                ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(false);
                // A disconnection method already set by another path is kept. ManualDisconnected
                // is only the default.
                if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null) {
                    ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                }
                AtomProxyManager.instance.disconnect(context);
                vpnState = "Disconnected";
                return;
            }

            switch (vpnType) {
                case "STRONG_SWAN":
                    if (mIkevStateService != null)
                        mIkevStateService.disconnect();
                    break;
                case "OPEN_VPN":
                    if (mOVpnService != null) {
                        // When stopVPN returns false, AtomManagerRunnable is posted 200 ms later
                        // and vpnState is left unchanged here.
                        if (!mOVpnService.stopVPN(false)) {
                            // new Handler() binds to the calling thread's Looper. On a thread
                            // without one, the constructor throws and the catch below absorbs it.
                            new Handler().postDelayed(new AtomManagerRunnable(2, AtomManager.this),
                                    200);
                        } else {
                            vpnState = "Disconnected";
                        }
                    } else {
                        // Without a bound OpenVPN service, the DisconnectVPN activity is started.
                        // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
                        Intent disconnect = new Intent(context, DisconnectVPN.class);
                        disconnect.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(disconnect);
                    }
                    break;
                case "WIRE_GUARD":
                    disconnectWireGuard(false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getLocalizedMessage();
            e.getMessage();
        }
    }

    /**
     * The request is sent only with a non-empty username, a WireGuard public key and a recorded
     * dialed server. Otherwise nothing happens, and any response is ignored.
     */
    private void disconnectWireGuardApi() {
        String currentServer = ConnectionDetails.getConnectionDetails().getDialedServer();
        if (this.vpnCredentials != null && !this.vpnCredentials.getUsername().isEmpty() && vpnProperties.getWireguardPublicKey() != null && !TextUtils.isEmpty(currentServer)) {
            try {
                JSONObject body = new JSONObject();
                body.put("sUsername", this.vpnCredentials.getUsername());
                body.put("sPassword", this.vpnCredentials.getENCP(getAtomConfiguration().getSDKUserType()));
                body.put("sKey", vpnProperties.getWireguardPublicKey());
                body.put("sHost", ConnectionDetails.getConnectionDetails().getDialedServer());

                atomRepository.disconnectWireGuardAPI(
                        this.mApiUrls.getDelete_speedtest_wireguard_configuration(),
                        this.mApiUrls.getAuthAccessToken(),
                        this.mSecretKey,
                        body,
                        new Callback() {
                            @Override
                            public void onSuccess(Object response) {

                            }

                            @Override
                            public void onError(AtomException error) {
                            }

                            @Override
                            public void onNetworkError(AtomException error) {
                            }

                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void disconnectedOnConnectionOverConnection() {

        Common.printTestLog("******************************");
        Common.printTestLog("Connection Disconnected Successfully Due to COC");
        Common.printTestLog("******************************");
        // The new connection starts 250 ms after the disconnect, on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getCocVpnProperties(AtomManager.this) != null) {
                    // The flag is set before dialing so the new connection's details carry it.
                    ConnectionDetails.getConnectionDetails().setConnectionOverConnection(true);
                    vpnProperties = AtomManager.getCocVpnProperties(AtomManager.this);
                    runStartConnect(getContext(), AtomManager.this, vpnProperties);
                    // The stored properties are cleared only after runStartConnect has received
                    // them. A repeated callback then finds null and dials nothing.
                    clearCocVpnProperties(AtomManager.this);
                } else {
                    Common.printTestLog("VPN Properties null in COC");
                }
            }
        }, 250);
    }

    private void dialOVPNFromQueue(Context context, Queue<Server> serverQueue) {
        Server server = serverQueue.poll();
        if (server != null) {
            setupPropertiesForDedicatedIp();
            ConnectionDetails.getConnectionDetails().setDialedWithSmartDialing(!TextUtils.isEmpty(server.getSpeedTestMethod()) && server.getSpeedTestMethod().equalsIgnoreCase("LFO"));
            // The connect analytics event is sent even when the dial was cancelled.
            eventListener.onAnalyticsEvent("AnalyticsConnectEvent", null, ConnectionDetails.getConnectionDetails());
            // A cancelled dial still consumes the polled server from the queue.
            if (!mIsCancel) {
                // Only a multi-port OpenVPN server uses the automatic or manual port from the VPN
                // properties.
                if (server.getMultiPort() == 1 && isOVPNProtocol(server)) {
                    this.setupPropertiesToVpnProfileWithMultiPort(context, server, this.ovpnProfile, this.vpnProperties.isAutomaticPortEnabled, this.vpnProperties.manualPortNumber);
                } else {
                    setupPropertiesToVpnProfile(context, server);
                }
            }
        }
    }

    /**
     * Dials the head of the queue after recording up to three candidates for analytics and
     * dropping IKEV servers that are not linux. A null or empty queue, or one emptied by that
     * filter, ends in dial error 5014.
     */
    private void dialVpnUsingServers(Context context, Queue<Server> serverQueue) {
        if (serverQueue != null && !serverQueue.isEmpty()) {
            AutomationLogs.INSTANCE.printServerQueue(serverQueue);
            // Analytics polling happens on a copy of the Server objects, so the caller's queue
            // keeps every entry for the dial below.
            Queue<Server> serverQueueCopy = new LinkedList<>();
            for (Server server : serverQueue) {
                if (server != null) {
                    serverQueueCopy.add(new Server(server));
                }
            }
            Server server = serverQueueCopy.poll();
            // Only servers whose speed test method is not LFO fill the fastest-server slots. An
            // LFO server leaves its slot unset instead of shifting the next one up.
            if (server != null && !server.getSpeedTestMethod().equalsIgnoreCase("LFO")) {
                ConnectionDetails.getConnectionDetails().setFastestServer1(Common.objectToStringForServer(server));
            }
            server = serverQueueCopy.poll();
            if (server != null && !server.getSpeedTestMethod().equalsIgnoreCase("LFO")) {
                ConnectionDetails.getConnectionDetails().setFastestServer2(Common.objectToStringForServer(server));
            }
            server = serverQueueCopy.poll();
            if (server != null && !server.getSpeedTestMethod().equalsIgnoreCase("LFO")) {
                ConnectionDetails.getConnectionDetails().setFastestServer3(Common.objectToStringForServer(server));
            }

            Iterator<Server> iterator = serverQueue.iterator();
            while (iterator.hasNext()) {
                server = iterator.next();
                // An IKEV server with a null server type stays in the queue. Only a non-null type
                // other than linux removes it.
                if (server != null && server.getProtocol() != null && server.getProtocol().equals("IKEV") &&
                        server.getServerType() != null && !server.getServerType().equalsIgnoreCase("linux")) {
                    iterator.remove();
                }
            }

            // This poll consumes the head of the caller's queue, so only the remaining servers are
            // left for a later redial.
            server = serverQueue.poll();

            if (server != null) {
                setConnectionDetails(server, vpnProperties);
                ConnectionDetails.getConnectionDetails().setDialedWithSmartDialing(vpnProperties.useSmartDialing && !TextUtils.isEmpty(server.getSpeedTestMethod()) && server.getSpeedTestMethod().equalsIgnoreCase("LFO"));
                if ("WireGuard".equalsIgnoreCase(server.getProtocol())) {
                    ConnectionDetails.getConnectionDetails().setServerIP(server.getHost());
                    // Integer.parseInt throws NumberFormatException for a missing or non-numeric
                    // port, and nothing here catches it.
                    ConnectionDetails.getConnectionDetails().setDialedPort(Integer.parseInt(server.getPortNumber()));
                    setServerOnVpnProfile(context, server);
                } else {
                    String host = server.getHost();
                    if ("IKEV".equalsIgnoreCase(server.getProtocol())) {
                        // For IKEV, an IPv4 protocol IP takes precedence over the host name and is
                        // dialed directly, skipping the generic host check below.
                        host = TextUtils.isEmpty(server.getProtocolIP()) ? server.getHost() : server.getProtocolIP();
                        if (Common.validateIPv4Address(host)) {
                            ConnectionDetails.getConnectionDetails().setServerIP(host);
                            setServerOnVpnProfile(context, server);
                            return;
                        }
                    }
                    if (Common.validateIPv4Address(host)) {
                        // Any path reaching this line has host equal to server.getHost(), so both
                        // name the same address.
                        ConnectionDetails.getConnectionDetails().setServerIP(server.getHost());
                        setServerOnVpnProfile(context, server);
                    } else {
                        // A host that is not an IPv4 literal is resolved asynchronously, and
                        // dialing continues in AtomManagerIpCallback. The IPv4 preference comes
                        // from checking the host against the remote config's IPv4 DNS setting.
                        boolean retrievePreferredIPv4 = Common.isIPv4SupportedDNS(host, this.offlineInventoryProvider.getRemoteConfig().getIpv4SupportedDNS());
                        GetIPTaskAsyncTask task = new GetIPTaskAsyncTask(host, retrievePreferredIPv4, new AtomManagerIpCallback(1, this, context, server));
                        task.execute(new String[0]);
                    }
                }
            } else {
                onDialError(new AtomException(5014, Errors.getErrorMessage(5014)), ConnectionDetails.getConnectionDetails(), "Disconnected");
            }
        } else {
            onDialError(new AtomException(5014, Errors.getErrorMessage(5014)), ConnectionDetails.getConnectionDetails(), "Disconnected");
        }
    }

    /**
     * A null exception means a plain disconnect. With an exception, the teardown is deferred to
     * runDisconnectAndStopRetry on the main thread.
     */
    private void disconnectAndStopRetry(Context context, AtomException e, ConnectionDetails connectionDetails) {
        if (e != null) {
            if (connectionDetails.getProtocol() != null && connectionDetails.getProtocol().getProtocol().equalsIgnoreCase("IKEV")) {
                Common.printTestLog("disconnectAndStopRetry IKEV");
                // While this flag is set, later IKEV calls do nothing except clear
                // shouldCallDisconnect.
                if (!this.isIKEVDisconnectAndStopRetryCalled) {
                    // Only an IKEV dial still CONNECTING is stopped. The tunnel is disconnected
                    // first, and the follow-up runs 250 ms later.
                    if (getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING")) {
                        this.isIKEVDisconnectAndStopRetryCalled = true;
                        disconnectIKEV(context);
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            runDisconnectAndStopRetry(context, e, connectionDetails);
                        }, 250);
                    }
                }
            } else {
                // For other protocols the notification is cleared now, and the teardown continues
                // after 100 ms.
                clearNotificationIfExist(this.mContext);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    runDisconnectAndStopRetry(context, e, connectionDetails);

                }, 100);
            }
        } else {
            disconnectVPN(context);
        }

        // This runs synchronously on every path, before any of the delayed runnables above.
        StatusListener.shouldCallDisconnect = false;
    }
}
