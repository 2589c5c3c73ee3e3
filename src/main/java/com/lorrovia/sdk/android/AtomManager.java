package com.lorrovia.sdk.android;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;

import bk.d0_2;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.proxy.data.model.ProxyCredentials;
import com.lorrovia.proxy.utils.AtomProxyStatusListener;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.common.UtilsKt;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomPreVpnRepository;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.di.AtomController;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetAvailabilityChecker;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.shield.AtomShieldManager;
import com.lorrovia.sdk.android.shield.delegate.AtomShieldListener;
import com.lorrovia.sdk.android.utb.PingsStats;
import com.lorrovia.sdk.android.utb.UtbListener;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardGlobalController;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;

import d1.h_2;

import de.blinkt.openvpn.core.IOpenVPNServiceInternal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

import org.json.JSONException;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

/**
 * Receives state callbacks from the IKEv2 state service, the internet availability checker and the
 * WireGuard controller, and combines them with proxy states into one connection state.
 */
public class AtomManager extends s4.b_2 implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

    /**
     * Request and result codes for the VPN permission flow; the three values must stay distinct
     * from each other.
     */
    public static final int REQUEST_VPN_PERMISSION = 1001;
    public static final int RESULT_VPN_PERMISSION_APPROVED = 1002;
    public static final int RESULT_VPN_PERMISSION_CANCELED = 1003;
    /**
     * Public and not final, so any caller can change the profile name for all instances.
     */
    public static String PROFILE_NAME = "Atom";
    private static final String TAG = "AtomManager";
    /**
     * These listener lists are static and shared by every instance. The synchronized wrapper
     * guards single add and remove calls, but iterating over them still requires holding the
     * list's lock.
     */
    private static final List<VPNStateListener> mVpnStateListeners = Collections.synchronizedList(new ArrayList<VPNStateListener>());
    private static final List<AtomShieldListener> mAtomShieldListeners = Collections.synchronizedList(new ArrayList<AtomShieldListener>());
    private static final List<String> mVpnStateListenerObjectNames = new ArrayList<>();
    private static final List<ConnectedLocationListener> mConnectedLocationListener = new ArrayList<>();
    private static final List<String> mConnectedLocationListenerObjectNames = new ArrayList<>();

    private static Application appInstance;
    public static boolean isSDKPermissionGranted;

    private static final String SECRET_KEY = "secretKey";

    private static AtomManager sInstance;

    private static EventListener eventListener;
    /**
     * These event flags are static, so they persist across instances for the life of the process.
     */
    private static boolean isConnectEventSent = false;
    public static boolean isConnectedEventSent = false;

    private static AtomConfiguration mAtomConfiguration;
    /**
     * Package names of applications excluded from the VPN.
     */
    static List<String> whiteLabelApplications = getWhiteLabelApplications();
    /**
     * Shared across instances. The proxy listener sets it to CONNECTING, CONNECTED or DISCONNECTED
     * before listeners are notified.
     */
    static String atomState;
    /**
     * Country , City and Servers for SmartDialing options
     */
    private List<com.lorrovia.core.models.Country> mCountriesForSmartDialingList;

    private VPNProperties cocVpnProperties;

    public WireguardGlobalController wireguardGlobalController = null;

    private String getServerRequestTime;

    private VpnProfileDataSource mDataSource;

    public String vpnState;

    public VPNProperties vpnProperties;

    /**
     * Last dialed protocol and host.
     */
    private Protocol mLastDialedProtocol;
    private String mLastDialedHost;
    private String mLastDialedHostMethod;
    private String mLastDialedHostServerType;

    private String lastMPKey;

    private String lastSessionId = "";
    private String lastSuccessfulPingTime;

    /**
     * WireGuard
     **/
    oh.c_2 wireGuardKeyPair;

    public WireGuardVPNConfiguration wireGuardVPNConfiguration;
    /**
     * WireGuard Dedicated Server.
     */
    oh.c_2 wireGuardKeyPairForDedicatedVPS;

    private Protocol secondaryProtocol;
    private Protocol tertiaryProtocol;

    private long lastTimeInMs = 0L;

    private boolean mIsCancel;

    private String initiatingCOCTime = "";

    private long mConnectedNotificationTime;

    private AtomController atomController;

    AtomPreVpnRepository atomPreVPNRepository;
    AtomRepository atomRepository;
    AtomShieldManager atomShieldManager;

    /**
     * Inventory List
     */
    List<InventoryAcknowledgementServer> mAcknowledgementServerInventoryList;
    List<Channel> mCacheProxyChannels;
    List<Country> mCacheProxyCountries;
    List<InventoryChannel> mChannelInventoryList;
    List<Channel> mChannelList;
    List<InventoryCity> mCityInventoryList;
    List<InventoryCountry> mCountryInventoryList;
    List<DataCenter> mDataCenterList;
    List<InventoryDataCenter> mInventoryDataCenterList;
    List<InventoryOvpnConfiguration> mOvpnConfigurationList;
    List<InventoryProtocol> mProtocolInventoryList;
    List<Protocol> mProtocolList;
    List<InventorySmartConnect> mSmartConnectInventoryList;
    Queue<Server> mServerQueue;

    /**
     * The IKEv2 profile type is fixed at EAP and cannot be changed at runtime.
     */
    private final VpnType mVpnType = VpnType.IKEV2_EAP;

    /**
     * iKEV timer
     */
    private CountDownTimer iKEVConnectionTimer;

    /**
     * iKEV 2
     */
    private VpnProfile mIkev2Profile;
    private VpnStateService mIkevStateService;

    /**
     * OpenVPN profile
     */
    private de.blinkt.openvpn.VpnProfile ovpnProfile;

    private long proxyConnectionStartTime = 0;
    private String connectedTime = "";

    /**
     * Proxy status listener.
     */
    private final AtomProxyStatusListener mProxyStateListener = new AtomProxyStatusListener() {

        @Override
        public void onProxyStatusChanged(int state, VPNProperties vpnProperties, PingsStats packetLossDetails) {

            Common.printTestLog("onProxyStatusChanged state : " + state);

            // Only the states listed here change anything; any other value leaves atomState
            // untouched and notifies no listener. The port-scanning start and finish cases are
            // listed only to make that explicit.
            switch (state) {

                case Constants.PROXY_STATE_PORT_SCANNING_STARTED:
                    break;

                case Constants.PROXY_STATE_PORT_SCANNING_FINISHED:
                    break;

                case Constants.PROXY_STATE_SCANNING_PORT:
                case Constants.PROXY_STATE_PROXY_ESTABLISHED_UDP:
                case Constants.PROXY_STATE_PROXY_ESTABLISHING_UDP:
                case Constants.PROXY_STATE_IKE_ESTABLISHING:
                case Constants.PROXY_STATE_IKE_ESTABLISHMENT_FAILED:
                case Constants.PROXY_STATE_TCP_TIMEOUT:
                case Constants.PROXY_STATE_IKE_AUTH_FAILED:
                case Constants.PROXY_STATE_IKE_FAILED:
                case Constants.PROXY_STATE_IKE_ESTABLISHED:
                case Constants.PROXY_STATE_IKE_AUTHENTICATING:
                case Constants.PROXY_STATE_V2RAY_CORE_INTERRUPTED:
                case Constants.PROXY_STATE_V2RAY_CORE_INITIALIZING:
                case Constants.PROXY_STATE_V2RAY_CORE_INITIALIZED:
                    // atomState is assigned before listeners are notified, so a listener that
                    // reads the state during its callback already sees CONNECTING. The raw proxy
                    // state is passed through unchanged.
                    atomState = Constants.CONNECTING;
                    notifyVpnStateListeners(state);
                    break;

                case Constants.PROXY_STATE_IKE_ESTABLISHED_SET_ADDRESS:
                    // proxyCredentials is dereferenced here and in the TCP case, so it must be set
                    // before these states arrive. This state only refreshes vpnCredentials from it
                    // and notifies no listener.
                    vpnCredentials = new VPNCredentials(proxyCredentials.getAuthUsername(), proxyCredentials.getAuthPassword(), proxyCredentials.getAtomGatewayAddress());
                    break;

                case Constants.PROXY_STATE_PROXY_ESTABLISHED_TCP:
                    // The "onNewServer" event is sent only when an event listener has been
                    // registered; the state change and credential refresh happen either way.
                    if (eventListener != null) {
                        eventListener.sendEvent("onNewServer");
                    }
                    atomState = Constants.CONNECTING;
                    notifyVpnStateListeners(state);
                    vpnCredentials = new VPNCredentials(proxyCredentials.getAuthUsername(), proxyCredentials.getAuthPassword(), proxyCredentials.getAtomGatewayAddress());
                    break;

                // The state and the status notification are updated before listeners are told, so
                // they observe CONNECTED by the time their callbacks run.
                case Constants.PROXY_IPSEC_ESTABLISHED:
                    atomState = Constants.CONNECTED;
                    changeStatusNotification(Constants.CONNECTED_RECONNECT);
                    notifyVpnStateListeners(Constants.PROXY_IPSEC_ESTABLISHED);
                    break;

                case Constants.PROXY_OVPN_ESTABLISHED:
                    atomState = Constants.CONNECTED;
                    changeStatusNotification(Constants.CONNECTED_RECONNECT);
                    notifyVpnStateListeners(Constants.PROXY_IPSEC_ESTABLISHED);
                    break;

                case Constants.PROXY_WIREGUARD_ESTABLISHED:
                    atomState = Constants.CONNECTED;
                    changeStatusNotification(Constants.CONNECTED_RECONNECT);
                    notifyVpnStateListeners(Constants.PROXY_WIREGUARD_ESTABLISHED);
                    break;

                // Both failures reach listeners as PROXY_IPSEC_NOT_ESTABLISHED, so a listener
                // cannot tell from the code alone which tunnel failed.
                case Constants.PROXY_IPSEC_NOT_ESTABLISHED:
                case Constants.PROXY_OVPN_NOT_ESTABLISHED:
                    Common.printStepLog("mProxyStateListener: PROXY_IPSEC_NOT_ESTABLISHED");
                    atomState = Constants.DISCONNECTED;
                    showVpnConnectionFailedNotification();
                    notifyVpnStateListeners(Constants.PROXY_IPSEC_NOT_ESTABLISHED);
                    break;

                case Constants.PROXY_SOCKET_ERROR:
                    atomState = Constants.DISCONNECTED;
                    showVpnConnectionFailedNotification();
                    notifyVpnStateListeners(Constants.PROXY_SOCKET_ERROR);
                    break;

            }
        }
    };

    protected TimeTaken timeTaken;

    /**
     * With no Looper argument, the Handler binds to the Looper of the thread that constructs this
     * object. That thread must have a Looper, or construction throws.
     */
    private final Handler mHandler = new Handler();

    private boolean isUserGenerationNeeded = false;
    int numOfRunningActivities = 0;
    boolean isResellerValidatedOnLaunch = false;
    private String isMultiPortEnabledFromProtocol = "0";
    boolean isWGDisconnectedManually = false;

    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service.  We are communicating with our
            // service through an IDL interface, so get a client-side
            // representation of that from the raw service object.
            mOVpnService = IOpenVPNServiceInternal.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The OpenVPN service can disconnect at any time; after that mOVpnService is null
            // until the next bind succeeds.
            mOVpnService = null;
        }
    };
    private IOpenVPNServiceInternal mOVpnService;

    //vpnproperties(_protocolId,_cityId,_countryId,_channelId) of the last successful connection
    public VPNProperties lastSuccessfulVpnPropertiesForProxy;

    private boolean isPingOptimizationSuccessful;

    private IP2LocationResponse sourceCountry;

    private final ServiceConnection mIkevServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to strongSwan's in-process LocalBinder. If the cast or setup
            // fails, the error is printed and mIkevStateService keeps its previous value.
            try {
                onIkevServiceCreated(((VpnStateService.LocalBinder) service).getService());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Common.printTestLog("mIkevServiceConnection onServiceDisconnected");
            // Cleared when the IKEv2 state service goes away, so it must be null-checked before
            // each use.
            mIkevStateService = null;
        }
    };

    List<String> mpEventsList;

    /**
     * multiple DNS queries
     */
    MultipleDedicatedDNSRequest multipleDedicatedDNSBody;

    /**
     * Managers
     */
    private PingManager mPingManager;
    TrafficMonitor trafficMonitor;
    OfflineInventoryProvider offlineInventoryProvider;

    private ProxyCredentials proxyCredentials;

    final String LOCAL_DATA_FILENAME = "localdata.json";
    final String REMOTE_CONFIG_FILENAME = "remoteconfig.json";

    private ApiUrls mApiUrls;

    List<Country> mCountryList;

    List<City> mCityList;

    private int resellerId;

    private boolean isConnectingCalled;
    private String mLastConnectedTime;
    InternetAvailabilityChecker mInternetAvailabilityChecker;
    private String internetCheckTime;
    private String vpnType;
    private String uUID;

    private int lastNetWatchState = -1;

    private VPNCredentials vpnCredentials;

    private String mSecretKey;

    private Intent vpnStateServiceIntent;

    private final HashMap<String, VPNCredentials> credentialsHashMap = new HashMap<>();

    boolean isProxyConnecting = false;

    private int updScannedPort = 53;

    boolean isPortScanFailed = false;

    private Server mConnectedServer;

    private ArrayList<String> customDomains = new ArrayList<>();

    private PolicyJsonResponse policyJson;

    private UtbListener mUtbListener;

    private final BroadcastReceiver mCancelPermissionDialog = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast delivered to this receiver is handled as a disconnect; the intent
            // contents are not inspected.
            onDisconnected(true);
        }
    };

    /**
     * UTB
     */
    private final UtbListener utbListener = new UtbListener() {
        @Override
        public void onPingStats(PingsStats packetLossDetails, ConnectionDetails connectionDetails) {
            // The app's own listener is called first, so analytics failures below never stop it
            // from receiving ping stats.
            if (mUtbListener != null) {
                mUtbListener.onPingStats(packetLossDetails, connectionDetails);
            }
            AtomManager instance = AtomManager.getInstance();
            // Telemetry is posted only when an instance exists, its VPN properties are set and UTB
            // telemetry is enabled. mAtomConfiguration must be non-null here, or the analytics
            // check throws.
            if (instance != null && instance.getVPNProperties() != null && instance.getVPNProperties().isUTBTelemetryEnabled()) {
                try {
                    if (mAtomConfiguration.isAnalyticsEnabled()) {
                        UtilsKt.logD("posting mixpanel......" + packetLossDetails, sInstance.getClass().getName());
                        MPAnalyticsManager.trackPingStatsEvent(packetLossDetails, connectionDetails);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onUnableToAccessInternet(AtomException e, PingsStats packetLossDetails, ConnectionDetails connectionDetails) {
            // As with ping stats, the app's listener is notified before any analytics work is
            // attempted.
            if (mUtbListener != null) {
                mUtbListener.onUnableToAccessInternet(e, packetLossDetails, connectionDetails);
            }
            AtomManager instance = AtomManager.getInstance();
            if (instance != null && instance.getVPNProperties() != null && instance.getVPNProperties().isUTBTelemetryEnabled()) {
                try {
                    if (mAtomConfiguration.isAnalyticsEnabled()) {
                        UtilsKt.logD("onUnableToAccessInternet, packetLossDetails: " + packetLossDetails, sInstance.getClass().getName());
                        MPAnalyticsManager.trackVpnUnableToBrowseEvent(e, connectionDetails, timeTaken, getVPNProperties(), packetLossDetails);
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

            }
        }
    };

    /**
     * Built once when the class is loaded and shared by every instance.
     */
    public static h_2<g1.d_2> preferencesDataStore = new g1.b_2(
            new d1.p_2<>(
                    new g1.c_2(new JsonSerializer()),
                    v9.a_2.P(new d1.d_2(cj.w_2.a, null)),
                    new e1.a_2<>(),
                    d0_2.a(bk.p0_2.b.plus(bk.f0_2.a()))
            )
    );

}
