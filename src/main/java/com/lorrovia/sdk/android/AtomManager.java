package com.lorrovia.sdk.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.atom.AtomManager2;
import app.runnables.VpnStateNotifier;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import com.google.gson.internal.LinkedTreeMap;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AccessToken;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.AtomNotification;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.DedicatedDNS;
import com.lorrovia.core.models.DedicatedVPS;
import com.lorrovia.core.models.Feature;
import com.lorrovia.core.models.FilterLocation;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.SmartConnectTag;
import com.lorrovia.core.models.UserType;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.data.model.ConnectResult;
import com.lorrovia.proxy.data.model.ProxyChannel;
import com.lorrovia.proxy.data.model.ProxyCountry;
import com.lorrovia.proxy.data.model.ProxyCredentials;
import com.lorrovia.proxy.utils.AtomProxyStatusListener;
import com.lorrovia.proxy.utils.ContinuationCallback;
import com.lorrovia.proxy.utils.GetIPTaskAsyncTask;
import com.lorrovia.proxy.utils.error.AtomProxyException;
import com.lorrovia.proxy.utils.error.ErrorCodes;
import com.lorrovia.sdk.android.common.AndroidUtils;
import com.lorrovia.sdk.android.common.AndroidUtilsKt;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.NotificationHelper;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.common.TrafficUpdate;
import com.lorrovia.sdk.android.common.UtilsKt;
import com.lorrovia.sdk.android.connection.speedTest.SpeedTestStrategy;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.mixpanel.MPBody;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.model.verifyhost.Configuration;
import com.lorrovia.sdk.android.data.model.verifyhost.VerifyHost;
import com.lorrovia.sdk.android.data.remote.AtomPreVpnRepository;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.di.AtomController;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetAvailabilityChecker;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.multiport.portmanager.PortManager;
import com.lorrovia.sdk.android.multiport.portmanager.PortSearchInterface;
import com.lorrovia.sdk.android.shield.AtomShieldManager;
import com.lorrovia.sdk.android.shield.delegate.AtomShieldListener;
import com.lorrovia.sdk.android.shield.model.AtomShieldConfigs;
import com.lorrovia.sdk.android.shield.model.AtomShieldData;
import com.lorrovia.sdk.android.shield.model.AtomShieldMPStats;
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature;
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus;
import com.lorrovia.sdk.android.utb.PingsStats;
import com.lorrovia.sdk.android.utb.UtbListener;
import com.lorrovia.sdk.android.utb.UtbManager;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardGlobalController;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.silencedut.taskscheduler.Task;
import com.wireguard.android.backend.Tunnel;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.LaunchVPNService;
import de.blinkt.openvpn.R;
import de.blinkt.openvpn.VpnPermission;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.StatusListener;
import de.blinkt.openvpn.core.VpnStatus;
import garvelix.ui.VpnStateController;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.ConnectException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import org.json.JSONException;
import org.json.JSONObject;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.utils.Utils;

/**
 * Receives state callbacks from the IKEv2 state service, the internet availability checker and the
 * WireGuard controller, and combines them with proxy states into one connection state.
 */
public class AtomManager extends AtomManager2 implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {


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

    public static boolean isSDKPermissionGranted = false;


    private static final String SECRET_KEY = "secretKey";


    private static AtomManager sInstance = null;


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

    private String mLastDialedHostMethod = null;

    private String mLastDialedHostServerType = null;


    private String lastMPKey;


    private String lastSessionId = "";

    private String lastSuccessfulPingTime;


    /**
     * WireGuard
     **/
    com.wireguard.crypto.KeyPair wireGuardKeyPair;


    public WireGuardVPNConfiguration wireGuardVPNConfiguration;

    /**
     * WireGuard Dedicated Server.
     */
    com.wireguard.crypto.KeyPair wireGuardKeyPairForDedicatedVPS;


    private Protocol secondaryProtocol;

    private Protocol tertiaryProtocol;


    private long lastTimeInMs = 0L;

    private boolean mIsCancel = false;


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

    List<com.lorrovia.core.models.Country> mCacheProxyCountries;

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
    private final AtomProxyStatusListener mProxyStateListener = new ProxyStatusHandler(this);

    /**
     * Takes the OpenVPN unable-to-connect reports: the dial goes on with the next queued server, or
     * stops and reports the error when none is left (see tryRedialing).
     */
    private final PreVPNErrorListener preVPNErrorListener = (context, error) -> retryAfterDialError(context, error, ConnectionDetails.getConnectionDetails());



    protected TimeTaken timeTaken = new TimeTaken();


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
    private boolean ikevTrafficObserverRegistered;

    OfflineInventoryProvider offlineInventoryProvider;


    private ProxyCredentials proxyCredentials;


    final String LOCAL_DATA_FILENAME = "localdata.json";

    final String REMOTE_CONFIG_FILENAME = "remoteconfig.json";


    private ApiUrls mApiUrls;


    List<com.lorrovia.core.models.Country> mCountryList;


    List<com.lorrovia.core.models.City> mCityList;

    private int resellerId = 0;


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
    public static DataStore<androidx.datastore.preferences.core.Preferences> preferencesDataStore = PreferenceDataStoreFactory.INSTANCE.create(null, Collections.emptyList(),
            CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))), AtomManager::getSettingsDataStoreFile);

    @SuppressLint("StaticFieldLeak")
    public Context mContext;

    private boolean isIKEVDisconnectAndStopRetryCalled = false;


    private static final String FILE_POLICY_JSON = "policy.json";

    private boolean isLastConnectionWasUTB;


    /**
     * SOURCE retention means this exists only at compile time. The constants are plain strings, so
     * any string is accepted at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VPNType {
        String OPEN_VPN = "OPEN_VPN";
        String STRONG_SWAN = "STRONG_SWAN";
        String WIRE_GUARD = "WIRE_GUARD";
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface VPNStatus {
        String CONNECTED = "CONNECTED";
        String CONNECTING = "CONNECTING";
        String DISCONNECTED = "DISCONNECTED";
        String DISCONNECTING = "DISCONNECTING";
    }


    /*
     * Accessors and callback bodies the helper classes (AtomSwitchPredicate, LocalDataCallback,
     * ProxyStatusHandler, ...) call with the manager passed in, as the decompiled access methods
     * did.
     */

    static List<AtomShieldListener> getAtomShieldListeners() {
        return mAtomShieldListeners;
    }

    static List<VPNStateListener> getVpnStateListeners() {
        return mVpnStateListeners;
    }

    static AtomConfiguration getAtomConfiguration2() {
        return mAtomConfiguration;
    }

    static AtomManager getSharedInstance() {
        return sInstance;
    }

    static boolean isClosestCity(Map.Entry entry, com.lorrovia.core.models.City city) {
        return isCityNamedLikeEntry(entry, city);
    }

    static boolean isClosestCountry(Map.Entry entry, com.lorrovia.core.models.Country country) {
        return isCountryMatchingEntry(entry, country);
    }

    /**
     * A smart-dialing country that has data centers to dial.
     */
    static boolean isSmartCountryWithDataCenter(AtomManager manager, com.lorrovia.core.models.Country country) {
        return country.isSmartDialingSupported() && country.getDataCenters() != null && !country.getDataCenters().isEmpty();
    }

    static boolean isFreemiumProtocol(Protocol protocol) {
        return isFreemiumUdpProtocol(protocol);
    }

    static boolean isProtocolDefaultRecommended(Protocol protocol) {
        return isDefaultUdpProtocol(protocol);
    }

    static boolean isProtocolSupportedForVpnProfile(Protocol protocol) {
        return isIkevProtocol(protocol);
    }

    static void notifyProceedConnection(String serverIP) {
        setServerIpIfPresent(serverIP);
    }

    static void startWithContext(AtomManager manager, Context context) {
        manager.startDialing(context);
    }

    static List<com.lorrovia.core.models.Country> buildVPNPropertyDecisionInputs(AtomManager manager, List<com.lorrovia.core.models.Country> countries) {
        return manager.getSmartCountriesListFromCountries(countries);
    }

    static void setVPNPropertyDecisionInputs(AtomManager manager, List<com.lorrovia.core.models.Country> smartCountries) {
        manager.mCountriesForSmartDialingList = smartCountries;
    }

    static void onCountryListUpdated(AtomManager manager) {
        manager.mapDataCentersToCountries();
    }

    static Queue<Server> buildDedicatedServerQueue(AtomManager manager, List<MultipleDedicatedDNS> dedicatedDnsList) {
        return manager.buildServerQueueFromDedicatedHostApi(dedicatedDnsList);
    }

    static void connectWithServerQueue(AtomManager manager, Context context, Queue<Server> serverQueue) {
        manager.dialVpnUsingServers(context, serverQueue);
    }

    /**
     * The proxy status as last reported by the proxy client.
     */
    static void setProxyStatus(AtomManager manager, String status) {
        manager.vpnState = status;
    }

    static void onProxyConnecting(AtomManager manager) {
        manager.onConnecting();
    }

    /**
     * Saved before listeners hear of the connection, as for the VPN engines.
     */
    static void onProxyConnected(AtomManager manager) {
        manager.saveLastConnectedTime();
    }

    static void notifyConnected() {
        onConnected();
    }

    /**
     * A disconnect the user did not cancel is reported here; a cancel has reported it already.
     */
    static void onProxyDisconnected(AtomManager manager) {
        manager.clearLastConnectedTime();
        if (!manager.mIsCancel) {
            manager.onDisconnected(false);
        }
    }

    static void setProxyConnected(AtomManager manager, boolean connected) {
        ConnectionDetails.getConnectionDetails().setLastStateConnected(connected);
    }

    static void runSendRecommendedLocationEvent(AtomManager manager, IP2LocationResponse response, Location location, boolean apiSuccess) {
        manager.sendRecommendedLocationEvent(response, location, apiSuccess);
    }

    static com.lorrovia.core.models.Country getClosestCountryFor(AtomManager manager, IP2LocationResponse response, String protocolName) {
        return manager.getClosestCountry(response, protocolName);
    }

    static com.lorrovia.core.models.City getClosestCityFor(AtomManager manager, IP2LocationResponse response, com.lorrovia.core.models.Country country, String protocolName) {
        return manager.getClosestCity(response, country, protocolName);
    }

    /**
     * Puts the host, port and protocol of each queued server into its configuration.
     */
    static void onServerQueueBuilt(AtomManager manager) {
        manager.mapAndReadyServerQueue();
    }

    /**
     * The fastest-server search failed: the dial goes on with servers of the offline inventory.
     */
    static void retryWithNextProtocol(AtomManager manager, AtomException exception) {
        manager.tryRedialingIfAPIFails(exception);
    }

    /**
     * Logs the dedicated-host request list as it is sent, like the multiple-DNS body.
     */
    static Object resolveDedicatedHost(String json) {
        Common.printTestLog("dedicatedDNSRequestList: " + json);
        return Unit.INSTANCE;
    }

    static void initializeInBackground(AtomManager manager, Application application) {
        manager.loadLocalInventory(application);
    }

    static ApiUrls getApiUrls(AtomManager manager) {
        return manager.mApiUrls;
    }

    static ApiUrls getApiUrlsForManager(AtomManager manager) {
        return manager.mApiUrls;
    }

    static ApiUrls getSessionConfig(AtomManager manager) {
        return manager.mApiUrls;
    }

    static void setApiUrls(AtomManager manager, ApiUrls apiUrls) {
        manager.mApiUrls = apiUrls;
    }

    static String getSecretKey(AtomManager manager) {
        return manager.mSecretKey;
    }

    static String getSecretKeyForManager(AtomManager manager) {
        return manager.mSecretKey;
    }

    static VPNCredentials getVpnCredentials(AtomManager manager) {
        return manager.vpnCredentials;
    }

    static VPNCredentials getVpnCredentialsForManager(AtomManager manager) {
        return manager.vpnCredentials;
    }

    static void setVpnCredentials(AtomManager manager, VPNCredentials credentials) {
        manager.vpnCredentials = credentials;
    }

    static HashMap<String, VPNCredentials> getCredentialsMapForManager(AtomManager manager) {
        return manager.credentialsHashMap;
    }

    static String getUUID(AtomManager manager) {
        return manager.uUID;
    }

    static String getUuidForManager(AtomManager manager) {
        return manager.uUID;
    }

    /**
     * The generated user's credentials are stored; no second user is generated for this UUID.
     */
    static void onUserGeneratedForManager(AtomManager manager) {
        manager.isUserGenerationNeeded = false;
    }

    static void onUserGenerationErrorForManager(AtomManager manager, AtomException error, ConnectionDetails details) {
        Common.printTestLog("User generation failed: " + error.errorCode + " " + error.errorMessage);
    }

    static int getResellerId2(AtomManager manager) {
        return manager.resellerId;
    }

    static void setResellerId2(AtomManager manager, int resellerId) {
        manager.resellerId = resellerId;
    }

    static String getLastMPKeyOf(AtomManager manager) {
        return manager.lastMPKey;
    }

    static void setLastMPKey(AtomManager manager, String key) {
        manager.lastMPKey = key;
    }

    static String readMPKey(AtomManager manager) {
        return manager.getMPKey();
    }

    static String getMPKeyOf(AtomManager manager) {
        return manager.getMPKey();
    }

    static boolean isCancel(AtomManager manager) {
        return manager.mIsCancel;
    }

    static boolean isDialCancelled(AtomManager manager) {
        return manager.mIsCancel;
    }

    static VpnStateService getIkevStateService(AtomManager manager) {
        return manager.mIkevStateService;
    }

    static boolean isPingOptimizationSuccessfulOf(AtomManager manager) {
        return manager.isPingOptimizationSuccessful;
    }

    static void markPingOptimizationSuccessful(AtomManager manager) {
        manager.isPingOptimizationSuccessful = true;
    }

    static void setLastSuccessfulPingTime(AtomManager manager, String time) {
        manager.lastSuccessfulPingTime = time;
    }

    static void setUpdScannedPort(AtomManager manager, int port) {
        manager.updScannedPort = port;
    }

    static void setSourceCountry(AtomManager manager, IP2LocationResponse ip2Location) {
        manager.sourceCountry = ip2Location;
    }

    static void setPolicyJson(AtomManager manager, PolicyJsonResponse policy) {
        manager.policyJson = policy;
    }

    static void storeProxyCredentials(AtomManager manager, ProxyCredentials credentials) {
        manager.proxyCredentials = credentials;
    }

    static void clearCocVpnProperties(AtomManager manager) {
        manager.cocVpnProperties = null;
    }

    static String getFastestServerSearchStartTime(AtomManager manager) {
        return manager.getServerRequestTime;
    }

    static long getNotificationLocation(AtomManager manager) {
        return manager.mConnectedNotificationTime;
    }

    static void invokeGetSourceCountry(AtomManager manager) {
        manager.getSourceCountry();
    }

    static void runMapDataCentersToCities(AtomManager manager) {
        manager.mapDataCentersToCities();
    }

    static void runMapDataCentersToCountries(AtomManager manager) {
        manager.mapDataCentersToCountries();
    }

    static void runStopIkevConnectionTimer(AtomManager manager) {
        manager.stopIKEVConnectionTimer();
    }

    static void runPingAllDataCenters(AtomManager manager) {
        manager.pingAllDataCenters();
    }

    static void runPopulateInventoryFromAPI(AtomManager manager) {
        manager.populateInventoryFromAPI();
    }

    static boolean checkValidResellerId(AtomManager manager, InventoryResponse inventoryResponse) {
        return manager.isValidResellerId(inventoryResponse);
    }

    static void startProxyCountriesFetch(AtomManager manager) {
        manager.fetchProxyCountriesInBackground();
    }

    static void runStartConnect(Context context, AtomManager manager, VPNProperties properties) {
        manager.startConnect(properties, context);
    }

    static void startConnectWithProperties(AtomManager manager, VPNProperties properties, boolean connected) {
        manager.onInternetCheckResult(properties, connected);
    }

    static void reconnectAfterInternetCheck(AtomManager manager, boolean isInternetAvailable) {
        manager.reconnectAfterInternetCheck(isInternetAvailable);
    }

    static void runTryDialingUsingDefaultCredentials(AtomManager manager, VPNCredentials credentials, VPNProperties properties) {
        manager.tryDialingUsingDefaultCredentials(credentials, properties);
    }

    static void runProceedConnection(AtomManager manager, Context context, String username, VPNProperties properties, MultipleDedicatedDNSRequest request) throws Exception {
        manager.proceedConnection(context, username, properties, request);
    }

    static void runOnRedialing(AtomManager manager, AtomException error, ConnectionDetails details) {
        manager.onRedialing(error, details);
    }

    static void runTryRedialing(AtomManager manager, Context context, AtomException error, ConnectionDetails details) {
        manager.tryRedialing(context, error, details);
    }

    static void runSetupPropertiesToVpnProfile(AtomManager manager, Context context, Server server) {
        manager.setupPropertiesToVpnProfile(context, server);
    }

    static void runPingProcess(AtomManager manager, CollectionCallback<com.lorrovia.core.models.Country> callback, List<InventoryCountry> countries) {
        manager.getAllDataCentersWithPing(countries, callback);
    }

    static void runDisconnectVpn(AtomManager manager) {
        manager.disconnectVpnAfterDelay();
    }

    static void onWireGuardDisconnectedForManager(AtomManager manager) {
        manager.handleWireGuardDisconnected();
    }

    static void runDisconnectedOnConnectionOverConnection(AtomManager manager) {
        manager.disconnectedOnConnectionOverConnection();
    }

    static Queue<Server> createServerQueueForDedicatedHost(AtomManager manager, String host, Protocol protocol) {
        return manager.buildServerQueueForDedicatedHost(host, protocol);
    }

    static Queue<Server> createServerQueueFromDedicatedHostApi(AtomManager manager, VerifyHost verifyHost, VPNProperties properties) {
        return manager.buildServerQueueFromDedicatedHostApi(verifyHost, properties);
    }

    static int getDefaultPortNumberFor(AtomManager manager, InventoryProtocol protocol) {
        return manager.getDefaultPorNumber(protocol);
    }

    static void invokeConnectedLocationCallback(AtomManager manager, Callback<Location> callback) {
        manager.requestConnectedLocation(new ConnectedLocationCallback(manager, callback));
    }

    static void fetchChannelsForCallback(AtomManager manager, CollectionCallback<Channel> callback) {
        manager.getChannels(callback);
    }

    static void fetchProtocols(AtomManager manager, CollectionCallback<Protocol> callback) {
        manager.getProtocols(callback);
    }

    static void runSmartConnectCallback(AtomManager manager, CollectionCallback<InventorySmartConnect> callback) {
        manager.getSmartConnect(callback);
    }

    static Location getRecommendedLocation2(AtomManager manager) {
        return manager.getDefaultRecommendedLocation();
    }

    static Location getRecommendedLocationForFreemium(AtomManager manager) {
        return manager.getDefaultRecommendedLocationForFreemium();
    }

    static boolean isObfuscatedServerRequired2(AtomManager manager, City city) {
        return manager.matchesObfuscatedCity(city);
    }

    static boolean checkObfuscatedServerRequired(AtomManager manager, Country country) {
        return manager.matchesObfuscatedCountry(country);
    }

    static boolean isRecommendedPolicyCity(AtomManager manager, City city) {
        return manager.matchesRecommendedProtocolCity(city);
    }

    static boolean matchesBaseSpeedCity(AtomManager manager, City city) {
        return manager.matchesSourceCity(city);
    }

    static boolean isDefaultRecommendedLocation(AtomManager manager, com.lorrovia.core.models.Country country) {
        return manager.isDefaultFreemiumCountry(country);
    }

    static boolean isDefaultRecommendedCountry(AtomManager manager, com.lorrovia.core.models.Country country) {
        return manager.isDefaultRecommendedCountry(country);
    }

    static boolean matchesSmartCountryProtocol(AtomManager manager, Protocol protocol) {
        return manager.hasSupportedProtocol(protocol);
    }

    static boolean matchesProtocolName(String name, Protocol protocol) {
        return protocol.getProtocol() != null && protocol.getProtocol().equalsIgnoreCase(name);
    }

    static long getProxyConnectionStartTime(AtomManager manager) {
        return manager.proxyConnectionStartTime;
    }

    static void handleTrafficUpdate(AtomManager manager, TrafficUpdate update) {
        manager.onTrafficUpdate(update);
    }


    public interface InitializeCallback {
        void onInitialized(AtomManager atomManager);
    }


    /**
     * Registers at most one listener per class name. A later instance of the same class is ignored
     * rather than replacing the first.
     */
    public static void addConnectedLocationListener(ConnectedLocationListener connectedLocationListener) {
        String name = connectedLocationListener.getClass().getName();
        if (!mConnectedLocationListenerObjectNames.contains(name)) {
            mConnectedLocationListenerObjectNames.add(name);
            mConnectedLocationListener.add(connectedLocationListener);
        }
    }


    /**
     * Deduplication is by class name, so a second instance of an already registered listener class
     * is silently dropped. The name check and the add happen under the listener list's lock, so
     * the two lists stay in step.
     */
    public static void addVPNStateListener(VPNStateListener vPNStateListener) {
        List<VPNStateListener> list = mVpnStateListeners;
        synchronized (list) {
            String name = vPNStateListener.getClass().getName();
            List<String> list2 = mVpnStateListenerObjectNames;
            if (!list2.contains(name)) {
                list2.add(name);
                list.add(vPNStateListener);
            }
        }
        // Replays the connected state to a listener that registers while a tunnel is already up.
        // Both OpenVPN's active flag and the strongSwan state must report connected. Otherwise the
        // listener waits for the next state change.
        if (!VpnStatus.isVPNActive() || !VpnStateService.getCurrentVPNState().equals(VpnStateService.State.CONNECTED)) {
            return;
        }
        onConnected();
    }


    private HashSet<String> allowedVPNApps(String[] strArr) {
        HashSet<String> hashSet = new HashSet<>();
        // Duplicate package names collapse into one entry. The array itself must not be null.
        Collections.addAll(hashSet, strArr);
        return hashSet;
    }


    /**
     * A null configuration or an empty interface name keeps the current PROFILE_NAME. Since it is
     * static, the change applies to every instance.
     */
    private void applyAtomConfiguration(AtomConfiguration atomConfiguration) {
        if (atomConfiguration != null && !TextUtils.isEmpty(atomConfiguration.getVpnInterfaceName())) {
            PROFILE_NAME = atomConfiguration.getVpnInterfaceName();
        }
    }


    private void applyByPassLocalLANOnIKEv2() {
        if (this.mIkev2Profile == null) {
            return;
        }
        if (getVPNProperties() == null || !getVPNProperties().isAllowedLocalNetworkTraffic()) {
            // Without properties, or when local traffic is not allowed, the exclusions are cleared
            // by setting null.
            this.mIkev2Profile.setExcludedSubnets(null);
            return;
        }
        this.mIkev2Profile.setExcludedSubnets(Utils.INSTANCE.getExcludedIPs(this.mContext));
    }


    private void applyByPassLocalLANOnOVPN() {
        // Unlike the IKEv2 variant, missing properties leave mAllowLocalLAN unchanged instead of
        // resetting it.
        if (this.ovpnProfile == null || getVPNProperties() == null) {
            return;
        }
        this.ovpnProfile.mAllowLocalLAN = getVPNProperties().isAllowedLocalNetworkTraffic();
    }


    private void applyDefaultPortsForOBF(Server server) {
        try {
            if (server.getOvpnObf() == 1 && server.getProtocol().equalsIgnoreCase("UDP")) {
                if ((server.getPortNumber().equalsIgnoreCase("0") || server.getPortNumber().equalsIgnoreCase("53") || server.getPortNumber().equalsIgnoreCase("1194")) && this.offlineInventoryProvider.getRemoteConfig().getDefaultPortForObfuscatedUDP() > 0) {
                    server.setPortNumber(String.valueOf(this.offlineInventoryProvider.getRemoteConfig().getDefaultPortForObfuscatedUDP()));
                }
            } else if (server.getOvpnObf() == 1 && server.getProtocol().equalsIgnoreCase("TCP") && (server.getPortNumber().equalsIgnoreCase("0") || server.getPortNumber().equalsIgnoreCase("80"))) {
                if (this.offlineInventoryProvider.getRemoteConfig().getDefaultPortForObfuscatedTCP() > 0) {
                    server.setPortNumber(String.valueOf(this.offlineInventoryProvider.getRemoteConfig().getDefaultPortForObfuscatedTCP()));
                }
            }
        } catch (Exception unused) {
        }
    }


    private void applySplitTunnelingToVPNProfiles(Context context) {
        // Resulting mode: neither option on clears the app list. Split tunneling alone means the
        // list names allowed apps. Reverse split tunneling, alone or with split tunneling, means
        // the list names disallowed apps. ovpnProfile and vpnProperties must both be set before
        // this runs.
        this.ovpnProfile.mAllowedAppsVpnAreDisallowed = !this.vpnProperties.isSplitTunnelingEnabled;
        if (this.vpnProperties.isReverseSplitTunnelingEnabled) {
            this.ovpnProfile.mAllowedAppsVpnAreDisallowed = true;
        }
        VPNProperties vPNProperties = this.vpnProperties;
        if (!vPNProperties.isSplitTunnelingEnabled && !vPNProperties.isReverseSplitTunnelingEnabled) {
            this.ovpnProfile.mAllowedAppsVpn.clear();
            return;
        }
        // The flag is only ever set to true here. Turning both modes off does not reset it.
        Common.saveBoolean(context, "atom_split_tunneling_enabled", true);
        processSplitTunnelingApplications(context, this.vpnProperties.isReverseSplitTunnelingEnabled);
    }


    private void atomInit(Application application, InitializeCallback initializeCallback) {
        AtomConfiguration atomConfiguration = mAtomConfiguration;
        if (atomConfiguration != null && atomConfiguration.isAnalyticsEnabled()) {
            initializeMP(application);
        }
        // PROFILE_NAME must be settled before profile initialization, because configureProfile
        // names the OpenVPN profile from it.
        applyAtomConfiguration(mAtomConfiguration);
        profileInitialization(application.getBaseContext());
        // sInstance is assigned before the callback, so the callback runs with this manager
        // already registered as the instance.
        sInstance = this;
        if (initializeCallback != null) {
            initializeCallback.onInitialized(this);
        }
    }


    private void attachAtomShieldListener() {
        this.atomShieldManager.setAtomShieldListener(new AtomShieldListener() {
            @Override
            public void onAtomShieldDataReceived(AtomShieldData atomShieldData) {
                for (AtomShieldListener atomShieldListener : (List<AtomShieldListener>) AtomManager.getAtomShieldListeners()) {
                    atomShieldListener.onAtomShieldDataReceived(atomShieldData);
                }
            }

            @Override
            public void onAtomShieldStatusChange(AtomShieldStatus atomShieldStatus) {
                AtomShieldMPStats atomShieldMPStats;
                List atomShieldListeners = AtomManager.getAtomShieldListeners();
                synchronized (atomShieldListeners) {
                    // Establishing, Established and Disconnected are forwarded as new status
                    // objects with fixed messages. Error forwards the received object, so its
                    // exception reaches listeners.
                    if (atomShieldStatus instanceof AtomShieldStatus.Establishing) {
                        Iterator it = atomShieldListeners.iterator();
                        while (it.hasNext()) {
                            ((AtomShieldListener) it.next()).onAtomShieldStatusChange(new AtomShieldStatus.Establishing("AtomShield connection establishing"));
                        }
                    } else if (atomShieldStatus instanceof AtomShieldStatus.Established) {
                        try {
                            AtomShieldConfigs atomShieldConfigs = AtomManager.this.atomShieldManager.getAtomShieldConfigs();
                            // Success analytics are sent before listeners are notified. A failure
                            // here is only printed and does not stop the notification.
                            if (AtomManager.getAtomConfiguration2().isAnalyticsEnabled() && atomShieldConfigs != null) {
                                AtomShieldMPStats atomShieldMPStats2 = new AtomShieldMPStats(atomShieldConfigs.getSocketIP(), atomShieldConfigs.getSocketPort(), ((AtomShieldStatus.Established) atomShieldStatus).getMessage(), 0, "", "", atomShieldConfigs.getAtomShieldFeatures());
                                MPAnalyticsManager.trackAtomShieldSuccess(ConnectionDetails.getConnectionDetails(), AtomManager.this.timeTaken, AtomManager.this.vpnProperties, atomShieldMPStats2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Iterator it2 = AtomManager.getAtomShieldListeners().iterator();
                        while (it2.hasNext()) {
                            ((AtomShieldListener) it2.next()).onAtomShieldStatusChange(new AtomShieldStatus.Established("AtomShield connection established!"));
                        }
                    } else if (atomShieldStatus instanceof AtomShieldStatus.Error) {
                        try {
                            AtomShieldConfigs atomShieldConfigs2 = AtomManager.this.atomShieldManager.getAtomShieldConfigs();
                            // When no shield config exists, analytics get an empty IP, port "0",
                            // and features taken from the VPN properties if those exist.
                            String socketIP = "";
                            String socketPort = "0";
                            List<AtomShieldFeature> atomShieldFeatures = null;
                            if (atomShieldConfigs2 != null) {
                                socketIP = atomShieldConfigs2.getSocketIP();
                                socketPort = atomShieldConfigs2.getSocketPort();
                                atomShieldFeatures = atomShieldConfigs2.getAtomShieldFeatures();
                            }
                            if (atomShieldFeatures == null && AtomManager.this.getVPNProperties() != null) {
                                atomShieldFeatures = AtomManager.this.getVPNProperties().getAtomShieldFeatures();
                            }
                            AtomException exception = ((AtomShieldStatus.Error) atomShieldStatus).getException();
                            String str = exception.errorMessage;
                            int i = exception.errorCode;
                            String message = exception.getException() != null ? exception.getException().getMessage() : "";
                            // Error codes 5177, 5178 and 5179 are never reported to failure
                            // analytics, but listeners still receive them.
                            if (AtomManager.getAtomConfiguration2().isAnalyticsEnabled() && i != 5177 && i != 5178 && i != 5179) {
                                atomShieldMPStats = new AtomShieldMPStats(socketIP, socketPort, "", i, str, message, atomShieldFeatures);
                                MPAnalyticsManager.trackAtomShieldFailed(ConnectionDetails.getConnectionDetails(), AtomManager.this.timeTaken, AtomManager.this.vpnProperties, atomShieldMPStats);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        Iterator it3 = AtomManager.getAtomShieldListeners().iterator();
                        while (it3.hasNext()) {
                            ((AtomShieldListener) it3.next()).onAtomShieldStatusChange(atomShieldStatus);
                        }
                    } else if (atomShieldStatus instanceof AtomShieldStatus.Disconnected) {
                        Iterator it4 = atomShieldListeners.iterator();
                        while (it4.hasNext()) {
                            ((AtomShieldListener) it4.next()).onAtomShieldStatusChange(new AtomShieldStatus.Disconnected("AtomShield disconnected!"));
                        }
                    }
                }
            }
        });
    }


    public static void initializeFromApplication(AtomManager atomManager, Application application) {
        atomManager.loadLocalInventory(application);
    }


    public static boolean isNearestCity(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City city) {
        return isFreemiumCityInCountry(country, city);
    }


    public static Queue buildServerQueueFromHostList(AtomManager atomManager, List list) {
        return atomManager.buildServerQueueFromDedicatedHostApi(list);
    }


    /**
     * Each call replaces mServerQueue with a new queue. A null server yields an empty queue.
     */
    private Queue<Server> buildDedicatedServerQueue(Server server) {
        this.mServerQueue = new LinkedList();
        if (server != null) {
            server.setProtocol(server.getProtocol());
            server.setHost(server.getHost());
            server.setServerType(server.getServerType());
            server.setMultiPort(server.getMultiPort());
            this.mServerQueue.add(server);
        }
        return this.mServerQueue;
    }


    private void buildMultiPortFromProtocolSwitch(VPNProperties vPNProperties) {
        // Does nothing until the protocol inventory list has been loaded.
        if (this.mProtocolInventoryList != null) {
            this.mProtocolInventoryList.stream().anyMatch(p -> isMultiPortProtocolMatch(vPNProperties, p));
        }
    }


    private Queue<Server> buildServerQueueForDedicatedHost(String str, Protocol protocol) {
        InventoryProtocolConfiguration inventoryProtocolConfiguration;
        String currentTime = Common.getCurrentTime(Calendar.getInstance());
        LinkedList linkedList = new LinkedList();
        if (this.mOvpnConfigurationList != null) {
            // Each OVPN configuration contributes at most one server: the first protocol entry
            // matching the requested protocol. Entries with no match or an empty configuration are
            // skipped, so the queue may be empty.
            for (int i = 0; i < this.mOvpnConfigurationList.size(); i++) {
                List protocolStream = this.mOvpnConfigurationList.get(i).getProtocol();
                inventoryProtocolConfiguration = (InventoryProtocolConfiguration) protocolStream.stream().filter(c -> matchesProtocolConfiguration(protocol, (InventoryProtocolConfiguration) c)).findFirst().orElse(null);
                if (inventoryProtocolConfiguration != null && !TextUtils.isEmpty(inventoryProtocolConfiguration.getConfiguration())) {
                    Server server = new Server();
                    server.setConfigurationVersion(this.mOvpnConfigurationList.get(i).getConfigurationVersion());
                    server.setConfiguration(inventoryProtocolConfiguration.getConfiguration());
                    server.setHost(str);
                    server.setSpeedTestMethod("DedicatedIP");
                    server.setProtocol(protocol.getProtocol());
                    // The default port number is stored as a string, so a default of 443 becomes
                    // "443".
                    server.setPortNumber(protocol.getDefaultPortNumber() + "");
                    linkedList.add(server);
                }
            }
        }
        // The build time is recorded even for an empty queue, so timeTaken must be non-null.
        long elapsed = ElapsedTimeCalculator.elapsedSince(currentTime);
        TimeTaken timings = this.timeTaken;
        timings.setTimeTakenToBuildServerQueue(elapsed);
        return linkedList;
    }


    private Queue<Server> buildServerQueueForDedicatedVPS(DedicatedVPS dedicatedVPS) {
        String currentTime = Common.getCurrentTime(Calendar.getInstance());
        LinkedList linkedList = new LinkedList();
        Server server = new Server();
        // The comparison is case-sensitive. Only an exact "WireGuard" goes to the WireGuard
        // configuration, and every other protocol uses the OpenVPN configuration field. No port is
        // set on this server.
        if ("WireGuard".equals(dedicatedVPS.getProtocol().getProtocol())) {
            server.setWireguardConfiguration(dedicatedVPS.getConfiguration());
        } else {
            server.setConfiguration(dedicatedVPS.getConfiguration());
        }
        server.setConfigurationVersion("");
        server.setHost(dedicatedVPS.getDedicatedHostName());
        server.setSpeedTestMethod("Manual");
        server.setServerType(dedicatedVPS.getServerType());
        server.setProtocol(dedicatedVPS.getProtocol().getProtocol());
        linkedList.add(server);
        long elapsed = ElapsedTimeCalculator.elapsedSince(currentTime);
        TimeTaken timings = this.timeTaken;
        timings.setTimeTakenToBuildServerQueue(elapsed);
        return linkedList;
    }


    private Queue<Server> buildServerQueueFromDedicatedHostApi(VerifyHost verifyHost, VPNProperties vPNProperties) {
        String currentTime = Common.getCurrentTime(Calendar.getInstance());
        LinkedList linkedList = new LinkedList();
        // A null host response or a null configuration list gives an empty queue. Otherwise each
        // configuration becomes one server, and vPNProperties must then carry a protocol.
        if (verifyHost != null && verifyHost.getConfigurations() != null) {
            for (int i = 0; i < verifyHost.getConfigurations().size(); i++) {
                Server server = new Server();
                Configuration configuration = (Configuration) verifyHost.getConfigurations().get(i);
                server.setConfigurationVersion(configuration.getConfigurationVersion());
                server.setConfiguration(configuration.getConfiguration());
                server.setHost(vPNProperties.getDedicatedHostName());
                server.setSpeedTestMethod("DedicatedIP");
                server.setProtocol(vPNProperties.getProtocol().getProtocol());
                server.setPortNumber(vPNProperties.getProtocol().getDefaultPortNumber() + "");
                linkedList.add(server);
            }
        }
        long elapsed = ElapsedTimeCalculator.elapsedSince(currentTime);
        TimeTaken timings = this.timeTaken;
        timings.setTimeTakenToBuildServerQueue(elapsed);
        return linkedList;
    }


    public static void disconnectVPNForManager(AtomManager atomManager) {
        atomManager.disconnectVpnWithRetries();
    }


    public static boolean isNearestCityAlt(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City city) {
        return isCityInCountry(country, city);
    }


    /**
     * Records session length and duration; see clearLastConnectedTime.
     */
    public static void resetLastConnectedTime(AtomManager atomManager) {
        atomManager.clearLastConnectedTime();
    }


    private void checkForDomainResolution() {
        // Only the first custom domain is looked up, so customDomains must hold at least one
        // entry. The result is handled by onDomainResolved.
        AndroidUtilsKt.dnsLookupWithTimeout(this.customDomains.get(0), true, s -> onDomainResolved(s), new Continuation<Unit>() {
            @Override
            public CoroutineContext getContext() {
                return null;
            }

            @Override
            public void resumeWith(Object obj) {
            }
        });
    }


    private void clearConnectedStatus() {
        // An all-zero TrafficUpdate is passed on only when a traffic status exists.
        if (this.trafficMonitor.getTrafficStatus() != null) {
            this.trafficMonitor.getTrafficStatus().postValue(new TrafficUpdate(0L, 0L, 0L, 0L));
        }
    }


    /**
     * Despite the name, nothing is removed. Both session length and session duration are set to
     * the time from the stored "lastConnectedTime" until now, each computed with its own clock
     * reading.
     */
    private void clearLastConnectedTime() {
        String string = Preferences.getDefaultSharedPreferences(getContext()).getString("lastConnectedTime", "");
        ConnectionDetails.getConnectionDetails().setTotalSessionLength(Common.getTimesDifferenceInInteger(string, Common.getCurrentTime(Calendar.getInstance())));
        ConnectionDetails.getConnectionDetails().setSessionDuration(Common.getTimesDifferenceInInteger(string, Common.getCurrentTime(Calendar.getInstance())));
    }


    private void clearNotificationIfExist(Context context) {
        // "notification" is the notification service name. The notification is cancelled with a
        // null tag and the configured id. Any failure, such as a missing instance or
        // configuration, is ignored.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager != null) {
            try {
                notificationManager.cancel(null, getInstance().getAtomConfiguration().getAtomNotification().getNotificationId());
            } catch (Exception unused) {
            }
        }
    }


    private void clearSpeedTestRequestResponseFromLocal() {
        try {
            if (getContext() != null) {
                Context context = getContext();
                // Both keys are overwritten with empty strings rather than removed.
                Common.saveData(context, "key_speed_test_request", "");
                Common.saveData(getContext(), "key_speed_test_response", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void clearUseLastSuccessfulDialedProtocol() {
        try {
            // The last dialed protocol is saved as null, and the timestamp is reset to 0 in the
            // app's default preferences.
            Common.saveData(this.mContext, "LastSuccessfulDialedProtocol", null);
            Preferences.getDefaultSharedPreferences(getAppInstance().getBaseContext()).edit().putLong("lastUpdatedTimeStamp", 0L).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void configureProfile(Context context) throws Exception {
        InputStreamReader inputStreamReader = null;
        InputStream inputStream = null;
        try {
            inputStream = Common.getStringFromAssetsFile(context, "profile.conf");
            ConfigParser configParser = new ConfigParser();
            // If the asset is missing, nothing is parsed, but convertProfile still runs and the
            // result is saved.
            if (inputStream != null) {
                inputStreamReader = new InputStreamReader(inputStream);
                configParser.parseConfig(inputStreamReader);
            }
            this.ovpnProfile = configParser.convertProfile();
            this.ovpnProfile.mName = PROFILE_NAME;
            ProfileManager vpnProfileManger = getVpnProfileManger(context);
            // The LAN setting is applied before saving, so the stored profile carries it.
            applyByPassLocalLANOnOVPN();
            vpnProfileManger.addProfile(this.ovpnProfile);
            vpnProfileManger.saveProfile(context, this.ovpnProfile);
            vpnProfileManger.saveProfileList(context);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both the asset stream and its reader are closed whether parsing succeeded or not.
            if (inputStream != null) {
                inputStream.close();
            }
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
        }
    }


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
                                    AtomManager.dialIkevVPNForManager(context, manager, vpnProperties);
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
                                    AtomManager.dialIkevVPNForManager(context, manager, vpnProperties);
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
                                AtomManager.dialIkevVPNForManager(context, manager, vpnProperties);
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
                                            AtomManager.dialOVPNFromQueueForManager(manager1, context, manager1.mServerQueue);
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
                                            AtomManager.dialOVPNFromQueueForManager(manager1, context, manager1.mServerQueue);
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
                                        AtomManager.dialOVPNFromQueueForManager(manager1, context, manager1.mServerQueue);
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
            remoteValidationForMultipleDedicatedDNS(request, new DedicatedDnsValidationCallback(this, currentTime, properties, context));
        }
    }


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
            com.lorrovia.sdk.android.common.Utils.INSTANCE.objectToString(multipleDedicatedDNSBody, json -> { Common.printTestLog("multipleDedicatedDNSBody: " + json); return Unit.INSTANCE; });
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


    /**
     * These static methods let other classes reach private members of a given manager.
     */
    public static boolean isRecommendedCountryForManager(AtomManager manager, Country country) {
        return manager.matchesRecommendedProtocolCountry(country);
    }


    public static boolean isBaseSpeedCityForManager(AtomManager manager, City city) {
        return manager.matchesSourceCity(city);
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



    public static void startConnectForManager(AtomManager manager, VPNProperties properties, boolean z) {
        manager.onInternetCheckResult(properties, z);
    }


    public static void notifyDisconnectedForListener(VPNStateListener listener, boolean z) {
        notifyDisconnectedListener(listener, z);
    }


    public static void dialOVPNFromQueueForManager(AtomManager manager, Context context, Queue queue) {
        manager.dialOVPNFromQueue(context, queue);
    }


    public static void getAcknowledgementServersForManager(AtomManager manager, CollectionCallback callback) {
        manager.getAcknowledgementServers(callback);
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
            List protocols = mProtocolList;
            java.util.function.Predicate<Protocol> predicate = p -> matchesProtocolName(search, p);
            return (Protocol) protocols.stream().filter(predicate).findFirst().orElse(null);
        }
        return null;
    }


    public static boolean isSmartCountryProtocolForManager(AtomManager manager, Protocol protocol) {
        return manager.hasSupportedProtocol(protocol);
    }


    public static boolean isFreeChannel(Channel channel) {
        return channel.isFreemium();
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
                        // dialing continues in SwitchableTaskCallback. The IPv4 preference comes
                        // from checking the host against the remote config's IPv4 DNS setting.
                        boolean retrievePreferredIPv4 = Common.isIPv4SupportedDNS(host, this.offlineInventoryProvider.getRemoteConfig().getIpv4SupportedDNS());
                        GetIPTaskAsyncTask task = new GetIPTaskAsyncTask(host, retrievePreferredIPv4, new SwitchableTaskCallback(1, this, context, server));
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
                            handleDisconnectDialError(context, e, connectionDetails);
                        }, 250);
                    }
                }
            } else {
                // For other protocols the notification is cleared now, and the teardown continues
                // after 100 ms.
                clearNotificationIfExist(this.mContext);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    handleDisconnectDialError(context, e, connectionDetails);

                }, 100);
            }
        } else {
            disconnectVPN(context);
        }

        // This runs synchronously on every path, before any of the delayed runnables above.
        StatusListener.shouldCallDisconnect = false;
    }


    private String getDeviceType(Context context) {

        // Returns "androidtv" on TV devices and "android" everywhere else.
        if (runningOnAndroidTV(context))
            return "androidtv";
        return "android";
    }

    private void getAccessToken(String accessToken) {

        atomRepository.getAccessToken(mApiUrls.getAuthAccessToken(), accessToken,
                new Callback<AccessToken>() {
                    @Override
                    public void onSuccess(AccessToken data) {
                        if (data.getResellerId() != null) {

                            try {
                                invokeGetSourceCountry(AtomManager.this);
                                // Integer.parseInt throws on a non-numeric reseller id. The catch
                                // below then silently skips every remaining step, including the S3
                                // loads.
                                setResellerId2(AtomManager.this,Integer.parseInt(data.getResellerId()));
                                ConnectionDetails.getConnectionDetails().setResellerId(AtomManager.getResellerId2(AtomManager.this));
                                AutomationLogs.INSTANCE.printResellerID(getResellerId2(AtomManager.this));
                                // The S3 local data, remote config and policy are fetched here
                                // only when the reseller was not already validated at launch.
                                if (!isResellerValidatedOnLaunch){
                                    getLocalDataFromS3Url(AtomManager.getResellerId2(AtomManager.this));
                                    getRemoteConfigFromS3(getResellerId2(AtomManager.this));
                                    getPolicyJson(getResellerId2(AtomManager.this));

                                }
                            } catch (Exception ex){

                            }
                        }
                    }

                    @Override
                    public void onError(AtomException exception) {
                    }

                    @Override
                    public void onNetworkError(AtomException exception) {
                    }
                });
    }


    /**
     * Dials the server queue the fastest-server search filled, once it is known for the city and
     * protocol asked for. A cancelled dial stops here; an empty queue ends the dial with 5014.
     */
    private void initiateConnection(com.lorrovia.core.models.City city, Protocol protocol) {
        ConnectionDetails.getConnectionDetails().setTimeTakenToFindFastestServer(
                Common.getTimesDifferenceInDouble(getServerRequestTime, Common.getCurrentTime(Calendar.getInstance())));
        if (mIsCancel) {
            return;
        }
        if (mServerQueue == null || mServerQueue.isEmpty()) {
            reportDialError(new AtomException(5014, Errors.getErrorMessage(5014)), this, ConnectionDetails.getConnectionDetails(), "Disconnected");
            return;
        }
        dialVpnUsingServers(mContext, mServerQueue);
    }


    private void getBestServers() throws AtomException {
        // The request start time is stamped before any work, including the WireGuard key steps.
        getServerRequestTime = Common.getCurrentTime(Calendar.getInstance());
        onStateChange("Getting fastest server");
        SpeedTestStrategy speedTestStrategy = vpnProperties.strategy();
        // A non-empty PSK selects the "PSK" method. Otherwise, country, city, channel and protocol
        // parameters are recorded.
        if (!TextUtils.isEmpty(vpnProperties.getPSK())) {
            ConnectionDetails.getConnectionDetails().setConnectionMethod("PSK");
            ConnectionDetails.getConnectionDetails().setPSK(vpnProperties.getPSK());
        } else {
            ConnectionDetails.getConnectionDetails().setConnectionMethod("Params");
            setCountryCityChannelProtocolNameToConnectionDetails(vpnProperties);
        }

        if (Common.isWireGuardSelectedInAnyProtocol(getVPNProperties())) {
            try {
                // A new key pair is built a second time if either key comes out empty. Only after
                // both attempts fail does the AndroidUtils fallback run.
                wireGuardKeyPair = new com.wireguard.crypto.KeyPair();
                String privateKey = wireGuardKeyPair.getPrivateKey().toBase64();
                String publicKey = wireGuardKeyPair.getPublicKey().toBase64();
                if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(privateKey)) {
                    wireGuardKeyPair = new com.wireguard.crypto.KeyPair();
                    privateKey = wireGuardKeyPair.getPrivateKey().toBase64();
                    publicKey = wireGuardKeyPair.getPublicKey().toBase64();
                    if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(privateKey)) {
                        try {
                            // On this path wireGuardKeyPair still holds the second object, whose
                            // keys were empty. The keys actually used come from the fallback pair.
                            kotlin.Pair<String, String> keyPair = AndroidUtils.INSTANCE.generateKeyPair();
                            privateKey = keyPair.getFirst();
                            publicKey = keyPair.getSecond();
                        } catch (Exception ex) {
                            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                            // Error 5125 wraps 5158 when the fallback generator throws. The method
                            // then returns, so no speed test runs and no servers are requested.
                            AtomException connectionError = new AtomException(5125, Errors.getErrorMessage(5125),
                                    new AtomException(5158,
                                            com.lorrovia.sdk.android.common.Utils.INSTANCE.getLocalizedMessage(ex)));
                            onDialError(connectionError, connectionDetails, "Disconnected");
                            return;
                        }
                    }
                }
                // Both keys are stored only once both are known, so the properties never hold a
                // key from one pair mixed with a key from another.
                getVPNProperties().setWireguardPrivateKey(privateKey);
                getVPNProperties().setWireguardPublicKey(publicKey);
            } catch (Exception ex) {
                ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                // Error 5125 wraps 5159 for any other exception while preparing the WireGuard
                // keys. As with 5158, the server request is skipped.
                AtomException connectionError = new AtomException(5125, Errors.getErrorMessage(5125),
                        new AtomException(5159,
                                com.lorrovia.sdk.android.common.Utils.INSTANCE.getLocalizedMessage(ex)));
                onDialError(connectionError, connectionDetails, "Disconnected");
                return;
            }
        }
        // Earlier speed-test data is cleared before the new request, so old results cannot mix
        // with new ones.
        clearSpeedTestRequestResponseFromLocal();
        speedTestStrategy.getServers(mApiUrls, atomRepository, mSecretKey, vpnCredentials, new SpeedTestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(AtomException exception) {
                new SpeedTestResponseCallback(AtomManager.this).onError(exception);
            }

            @Override
            public void onFinish(Queue<Server> servers, com.lorrovia.core.models.City city, Protocol protocol) {
                // The queue and city are stored before initiateConnection, so the connection
                // starts with the new servers in place.
                mServerQueue = servers;
                getVPNProperties().setCity(city);
                initiateConnection(city, protocol);
            }
        });

    }


    private void getDataCenters(CollectionCallback<InventoryDataCenter> callback) {
        // The data centre list is cached: after the first success the network is skipped. If
        // atomRepository is null, the callback never fires.
        if (mInventoryDataCenterList == null) {
            if (atomRepository != null) {
                atomRepository.getDataCenters(mApiUrls.getInventory_getAllDatacenters(), mApiUrls.getAuthAccessToken(), mSecretKey, new Callback<InventoryBody>() {
                    @Override
                    public void onSuccess(InventoryBody data) {
                        // On a null body, neither the lists nor the callback are touched, so the
                        // caller is never notified.
                        if (data != null) {
                            mInventoryDataCenterList = offlineInventoryProvider.getInventoryDataCentersFromInventory(data);
                            // mDataCenterList is derived before the country and city mappings run,
                            // and the callback fires only after both mappings.
                            mDataCenterList = offlineInventoryProvider.getDataCentersFromInventoryDataCenters(mInventoryDataCenterList);
                            AtomManager.runMapDataCentersToCountries(AtomManager.this);
                            AtomManager.runMapDataCentersToCities(AtomManager.this);
                            callback.onSuccess(mInventoryDataCenterList);
                        }
                    }

                    @Override
                    public void onError(AtomException exception) {
                        callback.onError(exception);
                    }

                    @Override
                    public void onNetworkError(AtomException exception) {
                        callback.onNetworkError(exception);

                    }
                });
            }
        } else callback.onSuccess(mInventoryDataCenterList);
    }


    private void getAllConfigurations(CollectionCallback<InventoryOvpnConfiguration> callback) {
        if (mOvpnConfigurationList == null) {
            if (atomRepository != null) getRemoteConfigurations(callback);
            else {
                try {
                    // new Handler() binds to the calling thread's Looper. If there is none, the
                    // exception is swallowed and the callback is never invoked.
                    Handler handler = new Handler();
                    // With no repository yet, the request is retried after 2000 ms instead of
                    // failing.
                    handler.postDelayed(() -> getAllConfigurations(callback), 2000);
                } catch (Exception e) {

                }
            }
        } else callback.onSuccess(mOvpnConfigurationList);
    }


    private void getApiUrlsFromS3Url(final Application application) {
        if (atomPreVPNRepository != null) {
            atomPreVPNRepository.getApiUrls(new Callback<ApiUrls>() {
                @Override
                public void onSuccess(ApiUrls data) {
                    if (data != null) {
                        // The URLs are stored before the configuration is applied, so the
                        // configuration step sees the new values.
                        ApiUrls.setInstance(application, data);
                        setApiUrls(AtomManager.this, data);
                        setAtomConfiguration(getAtomConfiguration2(), data);
                        if (getAtomConfiguration2().isAnalyticsEnabled()) {
                            String lastMPKey = getLastMPKeyOf(AtomManager.this);
                            // The analytics instance is rebuilt only when the stored key is
                            // missing or differs, ignoring case, from the key just read. An
                            // unchanged key keeps the existing instance.
                            if (lastMPKey == null || !lastMPKey.equalsIgnoreCase(readMPKey(AtomManager.this))) {
                                setLastMPKey(AtomManager.this,readMPKey(AtomManager.this));
                                com.mixpanel.android.mpmetrics.MixpanelAPI mixpanelAPI = com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance(mContext, getLastMPKeyOf(AtomManager.this), false);
                                MPAnalyticsManager.setInstance(mixpanelAPI);
                            }
                        }
                    }
                }

                @Override
                public void onError(AtomException exception) {

                }

                @Override
                public void onNetworkError(AtomException exception) {

                }
            });
        }
    }


    private void getLocalDataFromS3Url(final int resellerId) {
        if (atomPreVPNRepository != null) {
            atomPreVPNRepository.getLocaldataJson(resellerId, new LocalDataCallback(this));
        }
    }



    private void getAcknowledgementServers(CollectionCallback<InventoryAcknowledgementServer> callback) {
        if (mAcknowledgementServerInventoryList == null) {
            if (atomRepository != null) getRemoteAcknowledgmentServers(callback);
            else {
                try {
                    Handler handler = new Handler();
                    // Same 2000 ms deferred retry as for configurations, when atomRepository is
                    // not yet set.
                    handler.postDelayed(new CollectionCallbackRunnable(AtomManager.this, callback, 1), 2000);
                } catch (Exception e) {

                }
            }
        } else callback.onSuccess(mAcknowledgementServerInventoryList);
    }


    private void getMPEvents(CollectionCallback<String> callback) {
        // With no repository, the callback is never invoked.
        if (atomRepository != null) getRemoteMPAnalyticsEvents(callback);
    }


    private void getAllDataCentersWithPing(List<InventoryCountry> inventoryCountryList,
                                           CollectionCallback<com.lorrovia.core.models.Country> callback) {
        HashMap<Integer, InventoryDataCenter> dataCenterHashMap = new HashMap<>();
        for (InventoryCountry inventoryCountry : inventoryCountryList) {
            // Data centres are merged by id across all countries, so a centre shared by several
            // countries is pinged once. offlineInventoryProvider must already be set.
            List<InventoryDataCenter> inventoryDataCenterList = offlineInventoryProvider.getDataCentersByCountrySlug(inventoryCountry.getCountry());
            if (inventoryDataCenterList != null) {
                for (InventoryDataCenter inventoryDataCenter : inventoryDataCenterList) {
                    dataCenterHashMap.put(inventoryDataCenter.getId(), inventoryDataCenter);
                }
            }
        }
        // The presence check is made on mCountryInventoryList, not on the list passed in. If that
        // field is null, the result is error 5069.
        if (mCountryInventoryList != null) {
            // The PingManager is created lazily once and then reused by every later call.
            if (mPingManager == null)
                mPingManager = new PingManager();
            mPingManager.doPingOnAllDataCenters(
                    AtomManager.this,
                    dataCenterHashMap,
                    mCountryInventoryList,
                    new AllCountryPingCallback(AtomManager.this, callback));
        } else callback.onError(new AtomException(5069,
                Errors.getErrorMessage(5069)));
    }


    private HashMap<Integer, InventoryDataCenter> getDataCentersHashMap(List<InventoryDataCenter> inventoryDataCenterList) {
        HashMap<Integer, InventoryDataCenter> integerInventoryDataCenterHashMap = new HashMap<>();
        // Null entries are skipped. On a duplicate id, the later entry replaces the earlier one.
        for (InventoryDataCenter inventoryDataCenter : inventoryDataCenterList) {
            if (inventoryDataCenter != null)
                integerInventoryDataCenterHashMap.put(inventoryDataCenter.getId(), inventoryDataCenter);
        }
        return integerInventoryDataCenterHashMap;
    }


    private Server getLinuxServer() {
        if (mServerQueue == null || mServerQueue.isEmpty())
            return null;
        Server returnableServer = null;
        while (!mServerQueue.isEmpty()) {
            // Polling consumes the shared queue: every server ahead of the first "linux" one is
            // dropped for good, and that one is removed too. Once the queue is drained, later
            // calls return null.
            Server server = mServerQueue.poll();
            if (server != null && !TextUtils.isEmpty(server.getServerType())
                    && server.getServerType().equalsIgnoreCase("linux")) {
                returnableServer = server;
                break;
            }
        }
        return returnableServer;
    }


    private Location getDefaultRecommendedLocation() {
        Location location = null;
        // offlineInventoryProvider must be non-null here. A policy country is used only when the
        // country list is loaded and a match is found; otherwise the built-in US location below
        // applies.
        if (offlineInventoryProvider.getDefaultCountryFromPolicy() != null) {
            if (mCountryList != null) {
                com.lorrovia.core.models.Country country2 = mCountryList.stream().filter(new ProtocolListMapper(AtomManager.this,1)).findFirst().orElse(null);
                if (country2 != null) {
                    location = new Location();
                    location.setCountry(country2);
                }
            }
        }
        if (location == null) {
            location = new Location();
            com.lorrovia.core.models.Country country = new com.lorrovia.core.models.Country();
            country.setCountry("US");
            country.setName("United States");
            country.setIsoCode("US");
            country.setLatitude(37.090240);
            country.setLongitude(-95.712891);
            country.setFreemium(false);
            country.setSupportedFeatures(new ArrayList<>(Arrays.asList("PF", "OVPN_OBF", "QR")));
            // Each supported feature name becomes an active feature of type "network". For
            // example, three names give three Feature objects.
            if (!country.getSupportedFeatures().isEmpty()) {
                ArrayList<Feature> features = new ArrayList<>();
                for (int i = 0; i < country.getSupportedFeatures().size(); i++) {
                    Feature feature = new Feature();
                    feature.setName(country.getSupportedFeatures().get(i));
                    feature.setType("network");
                    feature.setActive(true);
                    features.add(feature);
                }
                country.setFeatures(features);
            }

            // With a loaded protocol list, the recommended protocol stays unset when no entry
            // matches.
            if (mProtocolList != null) {
                country.setProtocols(mProtocolList);
                Protocol protocol = mProtocolList.stream().filter(new PredicateCallback(6)).findFirst().orElse(null);
                if (protocol != null)
                    country.setRecommendedProtocol(protocol);
            } else {
                // Built-in protocols: UDP on 1210 and TCP on 80, both multiport over 5500-30000
                // plus one extra port, then IKEV and WireGuard on 0. UDP is recommended.
                ArrayList<Protocol> protocolList = new ArrayList<>();
                Protocol udpProtocol = new Protocol();
                udpProtocol.setName("UDP");
                udpProtocol.setDefaultPortNumber(1210);
                udpProtocol.setProtocol("UDP");
                udpProtocol.setMultiport(true);
                udpProtocol.setMultiportRange("53, 5500-30000");
                protocolList.add(udpProtocol);
                Protocol tcpProtocol = new Protocol();
                tcpProtocol.setName("TCP");
                tcpProtocol.setDefaultPortNumber(80);
                tcpProtocol.setProtocol("TCP");
                tcpProtocol.setMultiport(true);
                tcpProtocol.setMultiportRange("80, 5500-30000");
                protocolList.add(tcpProtocol);
                Protocol ikeProtocol = new Protocol();
                ikeProtocol.setName("IKEV");
                ikeProtocol.setDefaultPortNumber(0);
                ikeProtocol.setProtocol("IKEV");
                protocolList.add(ikeProtocol);
                Protocol wireGuardProtocol = new Protocol();
                wireGuardProtocol.setName("WireGuard");
                wireGuardProtocol.setDefaultPortNumber(0);
                wireGuardProtocol.setProtocol("WireGuard");
                protocolList.add(wireGuardProtocol);
                country.setProtocols(protocolList);
                country.setRecommendedProtocol(udpProtocol);
            }
            location.setCountry(country);
        }
        return location;
    }


    /**
     * Mirrors getDefaultRecommendedLocation, but selects with different arguments. The US fallback
     * is also marked freemium and carries TAG_FREEMIUM.
     */
    private Location getDefaultRecommendedLocationForFreemium() {
        Location location = null;
        if (offlineInventoryProvider.getDefaultCountryFromPolicy() != null) {
            if (mCountryList != null) {
                com.lorrovia.core.models.Country country2 = mCountryList.stream().filter(new ProtocolListMapper(AtomManager.this,0)).findFirst().orElse(null);
                if (country2 != null) {
                    location = new Location();
                    location.setCountry(country2);
                }
            }
        }
        if (location == null) {
            location = new Location();
            com.lorrovia.core.models.Country country = new com.lorrovia.core.models.Country();
            country.setCountry("US");
            country.setName("United States");
            country.setIsoCode("US");
            country.setLatitude(37.090240);
            country.setLongitude(-95.712891);
            country.setFreemium(true);
            country.setSupportedFeatures(new ArrayList<>(Arrays.asList("PF", "OVPN_OBF", "QR", "TAG_FREEMIUM")));
            if (!country.getSupportedFeatures().isEmpty()) {
                ArrayList<Feature> features = new ArrayList<>();
                for (int i = 0; i < country.getSupportedFeatures().size(); i++) {
                    Feature feature = new Feature();
                    feature.setName(country.getSupportedFeatures().get(i));
                    feature.setType("network");
                    feature.setActive(true);
                    features.add(feature);
                }
                country.setFeatures(features);
            }

            if (mProtocolList != null) {
                country.setProtocols(mProtocolList);
                Protocol protocol = mProtocolList.stream().filter(new PredicateCallback(5)).findFirst().orElse(null);
                if (protocol != null)
                    country.setRecommendedProtocol(protocol);
            } else {
                ArrayList<Protocol> protocolList = new ArrayList<>();
                Protocol udpProtocol = new Protocol();
                udpProtocol.setName("UDP");
                udpProtocol.setDefaultPortNumber(1210);
                udpProtocol.setProtocol("UDP");
                udpProtocol.setMultiport(true);
                udpProtocol.setMultiportRange("53, 5500-30000");
                protocolList.add(udpProtocol);
                Protocol tcpProtocol = new Protocol();
                tcpProtocol.setName("TCP");
                tcpProtocol.setDefaultPortNumber(80);
                tcpProtocol.setProtocol("TCP");
                tcpProtocol.setMultiport(true);
                tcpProtocol.setMultiportRange("80, 5500-30000");
                protocolList.add(tcpProtocol);
                Protocol ikeProtocol = new Protocol();
                ikeProtocol.setName("IKEV");
                ikeProtocol.setDefaultPortNumber(0);
                ikeProtocol.setProtocol("IKEV");
                protocolList.add(ikeProtocol);
                Protocol wireGuardProtocol = new Protocol();
                wireGuardProtocol.setName("WireGuard");
                wireGuardProtocol.setDefaultPortNumber(0);
                wireGuardProtocol.setProtocol("WireGuard");
                protocolList.add(wireGuardProtocol);
                country.setProtocols(protocolList);
                country.setRecommendedProtocol(udpProtocol);
            }
            location.setCountry(country);
        }
        return location;
    }


    private com.lorrovia.core.models.Country getClosestCountry(IP2LocationResponse ip2LocationResponse, String protocolName) {

        android.location.Location userCountryLocation = new android.location.Location(ip2LocationResponse.getIso2());
        // Double.parseDouble throws on a null or non-numeric latitude or longitude, and nothing
        // here catches it.
        userCountryLocation.setLatitude(Double.parseDouble(ip2LocationResponse.getLatitude()));
        userCountryLocation.setLongitude(Double.parseDouble(ip2LocationResponse.getLongitude()));
        com.lorrovia.core.models.Country returnCountry = null;
        float minDistance = Float.MAX_VALUE;
        float diff;
        if (mCountryList == null || mCountryList.isEmpty())
            return returnCountry;
        for (int i = 0; i < mCountryList.size(); i++) {
            com.lorrovia.core.models.Country country = mCountryList.get(i);
            if (country == null || country.isVirtual()) continue;
            android.location.Location locationCompare = new android.location.Location(country.getIsoCode());
            locationCompare.setLatitude(country.getLatitude());
            locationCompare.setLongitude(country.getLongitude());
            // Freemium users are only matched to countries flagged freemium. Other users may get
            // any non-virtual country that offers the protocol.
            if (mAtomConfiguration.getSDKUserType() == UserType.FREEMIUM) {
                // The strict "<" keeps the earlier country on a tie. distanceTo gives metres, and
                // minDistance starts at Float.MAX_VALUE, so the first qualifying country always
                // wins the first comparison.
                if (country.isFreemium()
                        && (diff = userCountryLocation.distanceTo(locationCompare)) < minDistance
                        && Common.hasProtocols(country.getProtocols(), protocolName)) {
                    minDistance = diff;
                    returnCountry = country;

                }
            } else {
                if ((diff = userCountryLocation.distanceTo(locationCompare)) < minDistance
                        && Common.hasProtocols(country.getProtocols(), protocolName)) {
                    minDistance = diff;
                    returnCountry = country;
                }
            }
        }
        return returnCountry;
    }


    private com.lorrovia.core.models.City getClosestCity(IP2LocationResponse ip2LocationResponse, com.lorrovia.core.models.Country country, String protocolName) {
        android.location.Location userLocation = new android.location.Location(ip2LocationResponse.getCountry());
        userLocation.setLatitude(Double.parseDouble(ip2LocationResponse.getLatitude()));
        userLocation.setLongitude(Double.parseDouble(ip2LocationResponse.getLongitude()));
        com.lorrovia.core.models.City returnCity = null;
        float minDistance = Float.MAX_VALUE;
        float compareDistance;

        List<com.lorrovia.core.models.City> cities = new ArrayList<>();
        if (mAtomConfiguration.getSDKUserType() == UserType.FREEMIUM) {
            // A country with no cities of its own falls back to filtering the global mCityList.
            // getCities() must therefore be non-null.
            if (country.getCities().isEmpty())
                cities = mCityList.stream().filter(c -> isFreemiumCityInCountry(country, c)).collect(java.util.stream.Collectors.toList());
            else
                cities = country.getCities();

        } else {
            if (country.getCities().isEmpty())
                cities = mCityList.stream().filter(new AtomSwitchPredicate(11, country)).collect(java.util.stream.Collectors.toList());
            else
                cities = country.getCities();

        }

        // Returns null when no candidate city exists. It also returns null when no city passes the
        // freemium and protocol checks below.
        if (cities.isEmpty())
            return returnCity;
        for (int i = 0; i < cities.size(); i++) {
            com.lorrovia.core.models.City city = cities.get(i);
            if (city == null) continue;
            android.location.Location cityLocation = new android.location.Location(city.getName());
            cityLocation.setLatitude(city.getLatitude());
            cityLocation.setLongitude(city.getLongitude());
            if (mAtomConfiguration.getSDKUserType() == UserType.FREEMIUM) {
                if (city.isFreemium() && (compareDistance = userLocation.distanceTo(cityLocation)) < minDistance
                        && Common.hasProtocols(city.getProtocols(), protocolName)) {
                    minDistance = compareDistance;
                    returnCity = city;

                }
            } else {

                if ((compareDistance = userLocation.distanceTo(cityLocation)) < minDistance
                        && Common.hasProtocols(city.getProtocols(), protocolName)) {
                    minDistance = compareDistance;
                    returnCity = city;
                }
            }
        }
        return returnCity;
    }


    private int getDefaultPorNumber(InventoryProtocol inventoryProtocol) {
        if (inventoryProtocol != null) {
            // A positive configured port wins. Otherwise TCP maps to 80 and UDP to 53. A null
            // protocol or any other name gives 0.
            if (inventoryProtocol.getDefaultPortNumber() > 0) {
                return inventoryProtocol.getDefaultPortNumber();
            } else {
                if (inventoryProtocol.getProtocol().equals("TCP"))
                    return 80;
                else if (inventoryProtocol.getProtocol().equals("UDP"))
                    return 53;
            }
        }
        return 0;
    }


    /**
     * Picks the analytics key: the staging key when the locally stored inventory body is flagged
     * as staging, otherwise the telemetry key from ApiUrls. Both are passed through dcMPKey with
     * Xyz.getDC(). Any exception while reading the local data falls through to the telemetry key,
     * so a missing or unreadable local file counts as not staging.
     */
    private String getMPKey() {
        try {
            // Staging inventories use a separate analytics key
            if (offlineInventoryProvider != null && offlineInventoryProvider.getLocalFileData() != null
                    && offlineInventoryProvider.getLocalFileData().getBody() != null
                    && offlineInventoryProvider.getLocalFileData().getBody().isStaging()) {
                return dcMPKey(Xyz.getAS(), Xyz.getDC());
            }
        } catch (Exception e) {
        }
        return dcMPKey(ApiUrls.getInstance(appInstance).getTelemetry_key(), Xyz.getDC());
    }


    /**
     * Applies the fetched policy to this manager and also writes it to policy.json for later
     * offline use. A null response or any error leaves the current policy and file untouched.
     * Nothing happens at all if the pre-VPN repository is null.
     */
    private void getPolicyJson(int policyId) {
        if (atomPreVPNRepository != null) {
            atomPreVPNRepository.getPolicyJson(policyId, new Callback<PolicyJsonResponse>() {
                @Override
                public void onSuccess(PolicyJsonResponse policyResJson) {
                    if (policyResJson != null) {
                        setPolicyJson(AtomManager.this, policyResJson);
                        offlineInventoryProvider.savePolicyJsonToLocal(FILE_POLICY_JSON, policyResJson);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    exception.getMessage();
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    exception.getMessage();
                }
            });
        }
    }



    /**
     * Builds the notification for a proxy connection, using the configured AtomNotification values where set
     */
    private proxy.ProxyNotification getProxyNotification() {
        String notificationTitle = "You are now secured with Atom";
        int notificationId = 99999;
        int themeColor = Color.BLUE;
        String proxyConnectedMessage = mContext.getString(de.blinkt.openvpn.R.string.state_connected);
        int notificationIcon = de.blinkt.openvpn.R.drawable.ic_stat_icn_connected;
        AtomNotification atomNotification = atomConfig.getAtomNotification();
        if (atomNotification != null) {
            notificationId = atomConfig.getAtomNotification().getNotificationId() > 0 ? atomConfig.getAtomNotification().getNotificationId() : notificationId;
            notificationTitle = atomConfig.getAtomNotification().getNotificationTitle() != null ? atomConfig.getAtomNotification().getNotificationTitle() : notificationTitle;
            themeColor = atomConfig.getAtomNotification().getThemeColor() > 0 ? atomConfig.getAtomNotification().getThemeColor() : themeColor;
            proxyConnectedMessage = atomConfig.getAtomNotification().getNotificationConnectedMessage() != null ? atomConfig.getAtomNotification().getNotificationConnectedMessage() : proxyConnectedMessage;
            notificationIcon = (atomConfig.getAtomNotification().getNotificationIcon()) == 0 ? notificationIcon : atomConfig.getAtomNotification().getNotificationIcon();
        }
        // The traffic format has four %s slots: the first pair follows the down arrow and the
        // second pair follows the up arrow.
        return new proxy.ProxyNotification(notificationId, mContext.getPackageName(), notificationTitle, proxyConnectedMessage, mContext.getString(de.blinkt.openvpn.R.string.state_connecting), "\u2193 %s | %s \u2191 %s | %s ", mContext.getString(de.blinkt.openvpn.R.string.state_disconnected), themeColor, notificationIcon, de.blinkt.openvpn.R.drawable.ic_menu_close_clear_cancel, mContext.getString(de.blinkt.openvpn.R.string.cancel_connection), DisconnectVPN.class.getName());
    }


    /**
     * Caches the parsed list in the field before calling back. With a null body or a null
     * repository, the callback is never invoked.
     */
    private void getRemoteAcknowledgmentServers(CollectionCallback<InventoryAcknowledgementServer> callback) {
        if (atomRepository != null) {
            atomRepository.getAcknowledgementServers(mApiUrls.getInventory_getAcknowledgementServer(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody inventoryBody) {
                    if (inventoryBody != null) {
                        mAcknowledgementServerInventoryList = offlineInventoryProvider.getInventoryAcknowledgmentServersFromInventory(inventoryBody);
                        callback.onSuccess(mAcknowledgementServerInventoryList);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    callback.onNetworkError(exception);
                }
            });
        }
    }


    /**
     * Caches both the inventory channels and the Channel models. The caller gets a new list, so
     * adding or removing items does not alter mChannelList.
     */
    private void getRemoteChannels(CollectionCallback<Channel> callback) {
        if (atomRepository != null) {
            atomRepository.getChannels(mApiUrls.getInventory_getChannels(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody inventoryBody) {
                    if (inventoryBody != null) {
                        mChannelInventoryList = offlineInventoryProvider.getInventoryChannelsFromInventory(inventoryBody);
                        mChannelList = offlineInventoryProvider.getChannelsFromInventory(inventoryBody);
                        List<Channel> channelList = new ArrayList<>(mChannelList);
                        callback.onSuccess(channelList);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    callback.onNetworkError(exception);
                }
            });
        }
    }



    /**
     * The data-center mapping runs after both city lists are cached and before the copy is taken,
     * so the caller receives the list in its post-mapping state.
     */
    private void getRemoteCities(CollectionCallback<com.lorrovia.core.models.City> callback) {
        if (atomRepository != null) {
            atomRepository.getCities(mApiUrls.getInventory_getCities(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody inventoryBody) {
                    if (inventoryBody != null) {
                        mCityInventoryList = offlineInventoryProvider.getInventoryCitiesFromInventory(inventoryBody);
                        mCityList = offlineInventoryProvider.getCitiesFromInventory(inventoryBody);
                        runMapDataCentersToCities(AtomManager.this);
                        List<com.lorrovia.core.models.City> cityList = new ArrayList<>(mCityList);
                        callback.onSuccess(cityList);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    callback.onNetworkError(exception);
                }
            });
        }
    }


    /**
     * The response is round-tripped through JSON into a LinkedTreeMap and then into
     * RemoteConfigResponse. It is saved as remoteconfig.json only if it deserializes under that
     * name. Errors are ignored, so the previously stored config stays in effect.
     */
    private void getRemoteConfigFromS3(int configId) {
        if (atomPreVPNRepository != null) {
            atomPreVPNRepository.getRemoteConfigJson(configId, new Callback<Object>() {
                @Override
                public void onSuccess(Object remoteConfigJson) {
                    if (remoteConfigJson != null) {
                        RemoteConfigResponse remoteConfigResponse = Common.getObjectFromGSON(Common.getJSON(remoteConfigJson, LinkedTreeMap.class), RemoteConfigResponse.class);
                        if (offlineInventoryProvider.isJsonDeSerialized(Common.getJSON(remoteConfigResponse), "remoteconfig.json")) {
                            // Save the config file off the main thread, then reload it
                            AsyncTask.execute(new Task() {
                                @Override
                                public Object doInBackground() {
                                    try {
                                        offlineInventoryProvider.saveContentToLocalAppFile(mContext, Common.getJSON(remoteConfigResponse), "remoteconfig.json");
                                        return "success";
                                    } catch (Exception e) {
                                        return null;
                                    }
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    // A null result means the file write threw. The reload is then
                                    // skipped and both the provider and AtomController.mStatus
                                    // keep the old config.
                                    if (result != null) {
                                        offlineInventoryProvider.populateRemoteConfig(offlineInventoryProvider.getRemoteConfigData());
                                        AtomController.mStatus.setRemoteConfig(offlineInventoryProvider.getRemoteConfig());
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(AtomException exception) {
                }

                @Override
                public void onNetworkError(AtomException exception) {
                }
            });
        }
    }


    /**
     * Passed straight through without caching. Each call hits the repository again.
     */
    private void getRemoteConfigurations(CollectionCallback<InventoryOvpnConfiguration> callback) {
        if (atomRepository != null) {
            atomRepository.getAllConfigurations(mApiUrls.getInventory_getConfiguration(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody inventoryBody) {
                    if (inventoryBody != null) {
                        callback.onSuccess(inventoryBody.getOvpnConfiguration());
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    callback.onNetworkError(exception);
                }
            });
        }
    }


    private void getRemoteCountries(CollectionCallback<com.lorrovia.core.models.Country> callback) {
        if (mProtocolList == null && atomRepository != null) {
            // Countries resolve their protocols against mProtocolList (as in populateInventoryFromLocal),
            // so the protocols are loaded first: without them every country would be filtered out.
            getProtocols(new CollectionCallback<Protocol>() {
                @Override
                public void onSuccess(List<Protocol> protocols) {
                    getRemoteCountries(callback);
                }

                @Override
                public void onError(AtomException error) {
                    callback.onError(error);
                }

                @Override
                public void onNetworkError(AtomException error) {
                    callback.onNetworkError(error);
                }
            });
            return;
        }
        if (atomRepository != null) {
            atomRepository.getCountries(mApiUrls.getInventory_getCountries(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new CountriesInventoryCallback(this, callback));
        }
    }


    private void getRemoteMPAnalyticsEvents(CollectionCallback<String> callback) {
        if (atomRepository != null) {
            atomRepository.getMPAnalyticsEvents(mApiUrls.getInventory_getResellerMixpanelEvent(), mApiUrls.getAuthAccessToken(), mSecretKey, new Callback<MPBody>() {
                @Override
                public void onSuccess(MPBody mpBody) {
                    callback.onSuccess(mpBody.getMpEvent());
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    callback.onError(exception);
                }
            });
        }
    }


    private void getRemoteProtocols(CollectionCallback<Protocol> callback) {
        if (atomRepository != null) {
            atomRepository.getProtocols(mApiUrls.getInventory_getProtocols(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new InventoryProtocolsCallback(this, callback));
        }
    }


    /**
     * The query carries the device type and the current resellerId value. The caller receives a
     * copy of the cached list.
     */
    private void getRemoteSmartConnect(CollectionCallback<InventorySmartConnect> callback) {
        if (atomRepository != null) {
            HashMap<String, String> queryString = new HashMap<>();
            queryString.put("sDeviceType", "android");
            queryString.put("iResellerId", String.valueOf(resellerId));
            atomRepository.getSmartConnect(mApiUrls.getInventory_getSmartConnect(), mApiUrls.getAuthAccessToken(), queryString, mSecretKey, new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody inventoryBody) {
                    if (inventoryBody != null) {
                        mSmartConnectInventoryList = offlineInventoryProvider.getInventorySmartConnectFromInventory(inventoryBody);
                        List<InventorySmartConnect> smartConnects = new ArrayList<>(mSmartConnectInventoryList);
                        callback.onSuccess(smartConnects);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    callback.onNetworkError(exception);
                }
            });
        }
    }


    /**
     * Serves a copy of the cached list once it is loaded. Otherwise it fetches remotely, or, if
     * the repository is not injected yet, reposts itself every 2000 ms until it is. new Handler()
     * binds to the calling thread's Looper. On a thread without one the constructor throws, the
     * exception is swallowed, and no retry is scheduled.
     */
    private void getSmartConnect(CollectionCallback<InventorySmartConnect> callback) {
        if (mSmartConnectInventoryList == null) {
            if (atomRepository != null) {
                getRemoteSmartConnect(callback);
            } else {
                try {
                    // Try again after a delay
                    new Handler().postDelayed(() -> getSmartConnect(callback), 2000L);
                } catch (Exception e) {
                }
            }
        } else {
            callback.onSuccess(new ArrayList<>(mSmartConnectInventoryList));
        }
    }


    /**
     * Returns list of smart countries only
     */
    private List<com.lorrovia.core.models.Country> getSmartCountriesListFromCountries(List<com.lorrovia.core.models.Country> countries) {
        List<com.lorrovia.core.models.Country> smartCountryList = null;
        if (countries != null) {
            List<com.lorrovia.core.models.Country> smartCountryListStream = countries;
            smartCountryList = smartCountryListStream.stream().filter(com.lorrovia.core.models.Country::isSmartDialingSupported).collect(java.util.stream.Collectors.toList());
        }
        return smartCountryList;
    }



    /**
     * Keeps only smart countries whose id and city id are both greater than 0. Null input yields
     * an empty list, never null.
     */
    private List<com.lorrovia.core.models.Country> getSmartCountriesListFromCountryWithDataCenter(List<com.lorrovia.core.models.Country> countries) {
        List<com.lorrovia.core.models.Country> smartCountryList = new ArrayList<>();
        if (countries != null) {
            // Filter smart countries from DC
            List<com.lorrovia.core.models.Country> smartCountryListStream = countries;
            List<com.lorrovia.core.models.Country> smartCountries = smartCountryListStream.stream().filter(com.lorrovia.core.models.Country::isSmartDialingSupported).collect(java.util.stream.Collectors.toList());

            // Keep the smart countries with a valid id and city id
            List<com.lorrovia.core.models.Country> citiesStreamFromSmartCountryList = smartCountries;
            // The lambda parameter is a Country despite its name. Null entries are dropped here.
            smartCountryList = citiesStreamFromSmartCountryList.stream().filter(city -> city != null && city.getId() > 0 && city.getCityID() > 0).collect(java.util.stream.Collectors.toList());
        }
        return smartCountryList;
    }



    /**
     * Only asks for the IP location while the VPN is disconnected. While connected, the lookup
     * would see the tunnel's address instead of the device's own.
     */
    private void getSourceCountry() {
        if (getCurrentVpnStatus(mContext).equalsIgnoreCase("DISCONNECTED")) {
            if (atomRepository != null) {
                atomRepository.getLocationFromIP(mApiUrls.getIpmanagement_ip2location(), mApiUrls.getAuthAccessToken(), mSecretKey, new Callback<IP2LocationResponse>() {
                    @Override
                    public void onSuccess(IP2LocationResponse ip2Location) {
                        if (ip2Location != null) {
                            setSourceCountry(AtomManager.this, ip2Location);
                        }
                    }

                    @Override
                    public void onError(AtomException exception) {
                        exception.getMessage();
                    }

                    @Override
                    public void onNetworkError(AtomException exception) {
                        exception.getMessage();
                    }
                });
            }
        }
    }


    /**
     * Exact, case-sensitive match: "IKEV" maps to STRONG_SWAN and "WireGuard" to WIRE_GUARD.
     * Anything else, including "ikev" or null, maps to OPEN_VPN.
     */
    private static String getVPNType(String protocol) {
        if (protocol != null) {
            switch (protocol) {
                case "IKEV":
                    return "STRONG_SWAN";
                case "WireGuard":
                    return "WIRE_GUARD";
                default:
                    return "OPEN_VPN";
            }
        } else {
            return "OPEN_VPN";
        }


    }


    private ProfileManager getVpnProfileManger(Context context) {
        return ProfileManager.getInstance(context);
    }


    /**
     * Builds a new list on each call, so a caller may modify it without affecting later calls.
     * Each app id is listed with every build-variant suffix (.debug, .dev, .dev.debug, .qa,
     * .qa.debug, .alpha, .alpha.debug), because only exact package names are present.
     */
    public static List<String> getWhiteLabelApplications() {

        ArrayList<String> releaseApplicationWhiteList = new ArrayList<>();

        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy");
        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy.debug");
        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy.dev");
        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy.dev.debug");
        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy.qa");
        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy.qa.debug");
        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy.alpha");
        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy.alpha.debug");

        releaseApplicationWhiteList.add("com.gaditek.purevpnics");
        releaseApplicationWhiteList.add("com.gaditek.purevpnics.debug");
        releaseApplicationWhiteList.add("com.gaditek.purevpnics.dev");
        releaseApplicationWhiteList.add("com.gaditek.purevpnics.dev.debug");
        releaseApplicationWhiteList.add("com.gaditek.purevpnics.qa");
        releaseApplicationWhiteList.add("com.gaditek.purevpnics.qa.debug");
        releaseApplicationWhiteList.add("com.gaditek.purevpnics.alpha");
        releaseApplicationWhiteList.add("com.gaditek.purevpnics.alpha.debug");

        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex");
        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex.debug");
        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex.dev");
        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex.dev.debug");
        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex.qa");
        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex.qa.debug");
        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex.alpha");
        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex.alpha.debug");
        releaseApplicationWhiteList.add("com.lorrovia.vpn.demo");

        return releaseApplicationWhiteList;

    }



    /**
     * lastMPKey keeps the key used at startup. If setup fails, the error is only printed and
     * analytics stays uninitialized.
     */
    private void initializeMP(Application appInstance) {

        try {
            lastMPKey = getMPKey();
            MPAnalyticsManager.getInstance(appInstance.getApplicationContext(), lastMPKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Order matters here: listeners are registered first, then injectAtom(this) runs, and only
     * after that are atomRepository and offlineInventoryProvider read and handed to
     * AtomController.mStatus. If the provider is still null at this point, no remote config is
     * pushed.
     */
    private void initAtomController(Application appInstance, String secretKey) {
        atomController = new AtomController(appInstance);
        initAtomControllerListener(appInstance.getBaseContext());
        AtomController.getComponent(appInstance).injectAtom(this);

        AtomController.mStatus.setAtomRepository(atomRepository);

        if (offlineInventoryProvider != null) {
            AtomController.mStatus.setRemoteConfig(offlineInventoryProvider.getRemoteConfig());
        }

        initAccessToken(appInstance, secretKey);
    }


    /**
     * The token is fetched only when the current process name equals the package name, i.e. in the
     * main process. For example, "com.example.app:vpn" does not equal "com.example.app", so a
     * secondary process skips the request. An empty package or process name also skips it.
     */
    private void initAccessToken(Application application, String secretKey) {
        String packageName = application.getApplicationContext().getPackageName();
        String currentProcessName = com.lorrovia.sdk.android.common.Utils.INSTANCE.getCurrentProcessName(application.getApplicationContext());
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(currentProcessName) && packageName.equals(currentProcessName)) {
            getAccessToken(secretKey);
        }
    }


    /**
     * A disconnection always resets with the flag set to true. The analytics listener is the
     * static one held at registration time.
     */
    private void initAtomControllerListener(Context appInstance) {
        AtomController.mStatus.setConnectionDisconnectedListener(() -> AtomManager.this.resetOnDisconnection(mContext, true));
        AtomController.mStatus.setVPNStateListeners(mVpnStateListeners);
        AtomController.mStatus.setConnectedLocationListeners(mConnectedLocationListener);
        // The lambda reads preVPNErrorListener when the error fires, not when it is registered, so
        // it uses whatever listener is set at that moment.
        AtomController.mStatus.setUnableToConnectListener(dialingError -> {
            AtomManager.this.preVPNErrorListener.onUnableToConnect(appInstance,
                    dialingError);
        });
        AtomController.mStatus.setAnalyticsEventListener(eventListener);
    }


    /**
     * Function to initialize Atom Library
     *
     * @param appInstance An instance of Application class e.g. YourApplication
     *                    extending Application
     * @param secretKey   Secret Key provided by Atom
     * @return Will return Atom instance if Secret key validated.
     * @throws AtomException Will throw AtomException if secret key is invalid
     */
    @Deprecated
    public static synchronized AtomManager initialize(Application appInstance, String secretKey) throws AtomException {
        // Validated before the native load, so an empty key fails without loading anything.
        Preconditions.Conditions.checkNotEmpty(secretKey, "secretKey", 5001);
        loadNativeLib();
        return new AtomManager(appInstance, new AtomConfiguration.Builder(secretKey).build(), null);
    }


    /**
     * Matches only the exact strings "UDP" and "TCP". A non-null server must return a non-null
     * protocol.
     */
    private boolean isOVPNProtocol(Server dataItem) {
        return dataItem != null && (dataItem.getProtocol().equals("UDP") || dataItem.getProtocol().equals("TCP"));
    }



    /*User Settings*/
    private boolean isAtomShieldFeatureRequested() {
        boolean trackerBlockerRequested = isTrackerBlockerRequestedByUser();
        boolean adBlockerRequested = isAdBlockerRequestedByUser();
        return trackerBlockerRequested || adBlockerRequested;

    }



    /**
     * An exception from getVPNProperties is treated as not requested.
     */
    private boolean isAdBlockerRequestedByUser() {
        boolean isRequested = false;
        try {
            VPNProperties vpnProperties = getVPNProperties();
            if (vpnProperties != null && vpnProperties.getAtomShieldFeatures() != null && vpnProperties.getAtomShieldFeatures().contains(AtomShieldFeature.AD_BLOCKER)) {
                isRequested = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        UtilsKt.logD("isRequested Ad = " + isRequested, "TBlocker");
        return isRequested;
    }



    /**
     * Supported only when the connection method is "Params" or "Manual", ignoring case. A null
     * method or any exception yields false.
     */
    private boolean isAtomShieldSupported() {
        boolean isSupported = false;
        try {
            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
            String method = connectionDetails.getConnectionMethod();
            if ("Params".equalsIgnoreCase(method) || "Manual".equalsIgnoreCase(method)) {
                isSupported = true;
            }
            UtilsKt.logD("AtomShield supported in " + method + ": " + isSupported, "TBlocker");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSupported;
    }


    private boolean isDialedWithProxy() {
        return getVPNProperties() != null && getVPNProperties().getDialingType() == DialingType.PROXY;
    }


    /**
     * TCP or UDP in any letter case counts as an OpenVPN protocol.
     */
    private Boolean isOpenVpnProtocols(Protocol protocol) {
        return (protocol.getProtocol().equalsIgnoreCase("TCP") ||
                protocol.getProtocol().equalsIgnoreCase("UDP"));
    }


    /**
     * is profile set
     */
    private boolean isProfileSet(Context context) {
        return getVpnProfileManger(context).getProfileByName(PROFILE_NAME) != null;
    }


    /**
     * Tries configureProfile up to three times and stops at the first attempt that does not throw.
     * Every exception is swallowed, so after three failures the method returns normally and the
     * caller cannot tell that the profile was never written.
     */
    private void isProfileWriteSuccess(Context context) {
        final int MAX_RETRY = 3;
        for (int i = 0; i < MAX_RETRY; i++) {
            try {
                configureProfile(context);
                return;
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Any exception while reading the properties is printed and treated as "not requested".
     */
    private boolean isTrackerBlockerRequestedByUser() {
        boolean isRequested = false;
        try {
            VPNProperties vpnProperties = getVPNProperties();
            if (vpnProperties != null &&
                    vpnProperties.getAtomShieldFeatures() != null &&
                    vpnProperties.getAtomShieldFeatures().contains(AtomShieldFeature.TRACKER)) {

                isRequested = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

       UtilsKt.logD("isRequested Tracker = "+ isRequested,"TBlocker");

        return isRequested;
    }


    /**
     * The status is compared case-insensitively. A null status throws.
     */
    private boolean isVPNAlreadyConnected(Context context) {
        return getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTED");
    }


    private boolean isVPNDisconnected() {
        return getCurrentVpnStatus(mContext).equalsIgnoreCase("DISCONNECTED");
    }


    private boolean isVPNDisconnecting(Context context) {
        return getCurrentVpnStatus(context).equalsIgnoreCase("DISCONNECTING");
    }


    /**
     * A null at any level, or a reseller id of zero or below, makes the id invalid.
     */
    private boolean isValidResellerId(InventoryResponse smartResponse) {
        return (smartResponse != null) && (smartResponse.getBody() != null) && (smartResponse.getBody().getResellerId() != null) && (smartResponse.getBody().getResellerId() > 0);
    }


    /**
     * Exact, case-sensitive package name match. Throws NullPointerException if the static list has
     * not been assigned.
     */
    public static boolean isWhiteListedReseller(Context context) {
        String packageName = context.getPackageName();

        return whiteLabelApplications.contains(packageName);

    }


    private boolean isMultiPortProtocolMatch(VPNProperties vpnProperties, InventoryProtocol inventoryProtocol) {


        // Only inventory entries with isMultiPort() == 1 can match. The primary, secondary and
        // tertiary protocols are checked in that order with case-sensitive equals. The first match
        // sets the multi-port flag to "1" and returns. When nothing matches, the flag is left as
        // it was.
        if (inventoryProtocol.isMultiPort() == 1) {

            if (vpnProperties.getProtocol() != null) {
                String primaryProtocol = vpnProperties.getProtocol().getProtocol();
                if (inventoryProtocol.getProtocol().equals(primaryProtocol)) {

                    setIsMultiPortEnabledFromProtocol("1");

                    return true;
                }

            }

            if (vpnProperties.getSecondaryProtocol() != null) {
                String secondaryProtocol = vpnProperties.getSecondaryProtocol().getProtocol();
                if (inventoryProtocol.getProtocol().equals(secondaryProtocol)) {

                    setIsMultiPortEnabledFromProtocol("1");

                    return true;
                }

            }

            if (vpnProperties.getTertiaryProtocol() != null) {
                String tertiaryProtocol = vpnProperties.getTertiaryProtocol().getProtocol();
                if (inventoryProtocol.getProtocol().equals(tertiaryProtocol)) {

                    setIsMultiPortEnabledFromProtocol("1");

                    return true;
                }

            }


            return false;

        } else {
            return false;
        }

    }


    private static boolean matchesProtocolConfiguration(Protocol hashProtocol, InventoryProtocolConfiguration inventoryProtocolConfiguration) {
        return inventoryProtocolConfiguration.getProtocol().equals(hashProtocol.getProtocol());
    }


    private static boolean matchesDedicatedDnsProtocol(MultipleDedicatedDNS item, Protocol protocol) {
        return protocol.getName().equalsIgnoreCase(item.getProtocol());
    }


    /**
     * Writes to the shared ConnectionDetails and always returns null.
     */
    private static Object setProcessedDnsList(String processedDNSList) {
        ConnectionDetails.getConnectionDetails().processedDNSList = processedDNSList;
        return null;
    }


    /**
     * A null or empty resolution disables dialing by IP. Any other result enables it. Always
     * returns null.
     */
    private Unit onDomainResolved(String domainResult) {
        if(domainResult == null || domainResult.isEmpty()) {

            offlineInventoryProvider.isAllowedToDialWithIP = false;
        } else {

            offlineInventoryProvider.isAllowedToDialWithIP = true;
        }
        return null;
    }


    private static Object setUserProvidedDns(String userProvidedDNS) {
        ConnectionDetails.getConnectionDetails().userProvidedDNSList = userProvidedDNS;
        return null;
    }


    /**
     * An empty IP keeps whatever server IP ConnectionDetails already held. The profile is updated
     * in either case.
     */
    private void setServerIpAndProfile(Context context, Server server, String serverIP) {
        if (!TextUtils.isEmpty(serverIP))
            ConnectionDetails.getConnectionDetails().setServerIP(serverIP);
        setServerOnVpnProfile(context,server);
    }


    private void handleDisconnectDialError(Context context, AtomException error, ConnectionDetails details) {
        Common.printTestLog("current VPN Status when on DialError: " + getCurrentVpnStatus(context));
        onDialError(error, details, "Disconnected");
    }


    private void handleRetryDialError(Context context, AtomException error, ConnectionDetails details) {
        Common.printTestLog("current VPN Status when on DialError: " + getCurrentVpnStatus(context));
        onDialError(error, details, "Disconnected");
    }


    /**
     * Calls stopVPN up to three times, stopping once it returns true or vpnState already reads
     * "Disconnected". After the loop, vpnState is set to "Disconnected" whether or not stopVPN
     * ever succeeded. Only an exception leaves it unchanged. vpnState must be non-null here.
     */
    private void disconnectVpnWithRetries() {
        if (vpnState.equals("Disconnected"))
            return;

        int retryCount = 0;
        boolean status = false;
        try {
            while (retryCount < 3) {
                if (vpnState.equals("Disconnected")) {
                    break;
                }
                if (status) {
                    vpnState = "Disconnected";
                    break;
                }
                status = mOVpnService.stopVPN(false);
                retryCount++;
            }
            // Reached after three false results as well, so this state reflects only that stopping
            // was attempted.
            vpnState = "Disconnected";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Makes a single stop attempt. On failure it posts AtomManagerRunnable again after 100 ms
     * instead of blocking. new Handler() binds to the calling thread's Looper, so this must run on
     * a thread that has one.
     */
    private void disconnectVpnAfterDelay() {
        if (vpnState.equals("Disconnected"))
            return;

        try {
            boolean status = mOVpnService.stopVPN(false);
            if (!status) {
                new Handler().postDelayed(new AtomManagerRunnable(0,this), 100);
            } else {
                vpnState = "Disconnected";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static boolean isProtocolNamed(String protocolName, Protocol protocol) {
        return protocol.getProtocol().equalsIgnoreCase(protocolName);
    }


    private void requestAcknowledgementServers(CollectionCallback callback) {
        getRemoteAcknowledgmentServers(callback);
    }


    private void requestConfigurations(CollectionCallback<InventoryOvpnConfiguration> collectionCallback) {
        getRemoteConfigurations(collectionCallback);
    }


    /**
     * Requires sourceCountry to be non-null. Cities match by exact name.
     */
    private boolean matchesSourceCity(City city) {
        return city.getName() != null && city.getName().equals(sourceCountry.getCity());
    }


    /**
     * Countries match by exact ISO2 code.
     */
    private boolean matchesSourceCountry(Country country) {
        return country.getIsoCode() != null && country.getIsoCode().equals(sourceCountry.getIso2());
    }


    /**
     * An empty list leaves the cache untouched and never calls the callback. Every element must be
     * a ProxyChannel, otherwise a ClassCastException is thrown. The same list instance becomes the
     * cache and is handed to the callback.
     */
    private Unit onChannelsFetched(CollectionCallback callback, List list) {
        if(!list.isEmpty()){
            ArrayList<Channel> channels = new ArrayList<>();
            Iterator iterator = list.iterator();
            while(iterator.hasNext()) {
                ProxyChannel proxyChannel = (ProxyChannel) iterator.next();
                Channel channel = new Channel();
                channel.setCode(proxyChannel.getCode());
                channel.setName(proxyChannel.getName());
                channel.setSlug(proxyChannel.getSlug());
                channel.setCountry(proxyChannel.getCountry());
                channel.setPackageNameAndroid(proxyChannel.getPackageName());
                channel.setUrl(proxyChannel.getUrl());
                channels.add(channel);
            }
            mCacheProxyChannels = channels;
            callback.onSuccess(channels);
        }
        return null;
    }


    private void requestChannels(CollectionCallback<Channel> callback) {
        getRemoteChannels(callback);
    }


    private void requestCities(CollectionCallback<com.lorrovia.core.models.City> callback) {
        getRemoteCities(callback);
    }


    /**
     * Compares against the ISO code case-insensitively, and city.getCountry() must be non-null.
     */
    private static boolean isFreemiumCityInCountry(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City city) {
        return city.getCountry().equalsIgnoreCase(country.getIsoCode()) && city.isFreemium();
    }


    private static boolean isCityInCountry(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City city) {
        return city.getCountry().equalsIgnoreCase(country.getIsoCode());
    }


    /**
     * Unlike the ISO-based checks, this compares the country field, is case-sensitive and is
     * null-safe for the city's country.
     */
    private static boolean isCityInCountryByName(com.lorrovia.core.models.Country cnt, com.lorrovia.core.models.City c) {
        return c.getCountry() != null && c.getCountry().equals(cnt.getCountry());
    }


    private static boolean isCityNamedLikeEntry(Map.Entry entry, com.lorrovia.core.models.City city) {
        return city.getName()!=null && city.getName().equals(entry.getKey());
    }


    private static boolean isCountryMatchingEntry(Map.Entry entry, com.lorrovia.core.models.Country country) {
        return country.getCountry().equals(entry.getKey());
    }


    /**
     * The callback is never invoked unless the status is CONNECTED and atomRepository is set. All
     * three outcomes are forwarded unchanged.
     */
    private void requestConnectedLocation(Callback<LocationResponse> callback) {
        if ("CONNECTED".equalsIgnoreCase(getCurrentVpnStatus(mContext))) {
            if(atomRepository!=null) {
                atomRepository.getConnectedLocation(mApiUrls.getIpmanagement_getIPlocation(), mApiUrls.getAuthAccessToken(), mSecretKey, new Callback<LocationResponse>() {
                    @Override
                    public void onSuccess(LocationResponse result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(AtomException error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onNetworkError(AtomException error) {
                        callback.onNetworkError(error);
                    }
                });
            }
        }
    }


    private void requestCountries(CollectionCallback<com.lorrovia.core.models.Country> collectionCallback) {
        getRemoteCountries(collectionCallback);
    }


    /**
     * Same contract as the channel mapping. Only the ISO code and name are copied into each
     * country.
     */
    private Unit onCountriesFetched(CollectionCallback callback, List list) {
        if (!list.isEmpty()) {
            ArrayList<com.lorrovia.core.models.Country> countries = new ArrayList<>();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ProxyCountry proxyCountry = (ProxyCountry) iterator.next();
                com.lorrovia.core.models.Country country = new com.lorrovia.core.models.Country();
                country.setIsoCode(proxyCountry.getIsoCode());
                country.setName(proxyCountry.getName());
                countries.add(country);
            }
            mCacheProxyCountries = countries;
            callback.onSuccess(countries);
        }
        return null;
    }


    private void loadCountriesForSmartDialing(CollectionCallback<com.lorrovia.core.models.Country> collectionCallback) {
        getCountries(collectionCallback);
    }


    private boolean isDefaultRecommendedCountry(com.lorrovia.core.models.Country country) {
        // The default comes from the offline inventory provider, which must have one.
        return country.getCountry().equalsIgnoreCase(offlineInventoryProvider.getDefaultCountry().getCountry());
    }


    private static boolean isDefaultUdpProtocol(Protocol protocol) {
        return protocol.getProtocol().equalsIgnoreCase("UDP");
    }


    private boolean isDefaultFreemiumCountry(com.lorrovia.core.models.Country country) {
        return country.getCountry().equalsIgnoreCase(offlineInventoryProvider.getDefaultCountry().getCountry()) && country.isFreemium();
    }


    private static boolean isFreemiumUdpProtocol(Protocol protocol) {
        return protocol.getProtocol().equalsIgnoreCase("UDP");
    }


    private static boolean isFreeCity(com.lorrovia.core.models.City city) {
        return city.isFreemium();
    }


    private static boolean isFreeCountry(com.lorrovia.core.models.Country country) {
        return country.isFreemium();
    }


    public static boolean isPhysicalCountry(com.lorrovia.core.models.Country country){
        return !country.isVirtual();
    }


    private void requestProtocols(CollectionCallback<Protocol> collectionCallback) {
        getRemoteProtocols(collectionCallback);
    }


    private boolean matchesRecommendedProtocolCity(City city) {
        return city.getName() != null && city.getName().equals(sourceCountry.getCity());
    }


    private boolean matchesRecommendedProtocolCountry(Country country) {
        return country.getIsoCode() != null && country.getIsoCode().equals(sourceCountry.getIso2());
    }


    private void requestSmartConnect(CollectionCallback smartServersCallback) {
        getRemoteSmartConnect(smartServersCallback);
    }


    private boolean hasSupportedProtocol(Protocol protocol) {
        return protocol != null && isAndroidSupportedProtocol(protocol.getProtocol());
    }


    // Keeps only the Android-supported protocols of the country
    private boolean filterSupportedProtocols(com.lorrovia.core.models.Country acc) {
        // Replaces the country's protocol list in place. A null list stays null.
        if(acc.getProtocols()!=null) {
            acc.setProtocols(acc.getProtocols().stream().filter(new ProtocolListMapper(this,3)).collect(java.util.stream.Collectors.toCollection(java.util.ArrayList::new)));
        }
        // Returns false for a null or emptied list, so countries left with no usable protocol can
        // be dropped by a filter.
        return acc.getProtocols()!=null && !acc.getProtocols().isEmpty();
    }


    private void retryAfterDialError(Context context, AtomException error, ConnectionDetails details) {
        tryRedialing(context, error, details);
    }


    /**
     * OpenVPN's COC disconnect, reported by the status listener: as in onDisconnected, IKS is
     * switched back on (when asked) before the stored properties are dialled.
     */
    private void resetOnDisconnection(Context context, boolean reEnableIks) {
        if (reEnableIks) {
            enableIks();
        }
        disconnectedOnConnectionOverConnection();
    }


    private boolean matchesObfuscatedCity(City city) {
        return city.getName() != null && city.getName().equals(sourceCountry.getCity());
    }


    private boolean matchesObfuscatedCountry(Country country) {
        return country.getIsoCode() != null && country.getIsoCode().equals(sourceCountry.getIso2());
    }


    private void loadLocalInventory(Application context) {
        offlineInventoryProvider.processLocalFile(context,"localdata.json");
    }


    /**
     * The user lookup is delayed by 3000 ms on mHandler after a connected event. The analytics
     * listener is still notified immediately, without waiting for it.
     */
    private void onAnalyticsEvent(String validAnalyticName, AtomException error, ConnectionDetails details) {
        if(validAnalyticName.equalsIgnoreCase("AnalyticsConnectedEvent")){
            mHandler.postDelayed(() -> generateUserFromUUID(), 3000);
        }
        onAnalyticsEventListened(validAnalyticName, error, details, timeTaken, vpnProperties);
    }


    /**
     * On failure it marks the last connection as unable-to-browse and stores attemptCount + 1. The
     * 5097 event is only sent when the singleton exists and the status is CONNECTED, and the
     * static eventListener must then be non-null. On success only the flag is cleared, and the
     * attempt counter keeps its last value.
     */
    private static void handleInternetCheckResult(int attemptCount, VPNStateListener listener, boolean available) {
        if (!available) {
            ConnectionDetails.getConnectionDetails().setLastConnectionWasUTB(true);

            ConnectionDetails.getConnectionDetails().setInternetCheckingAttempt(attemptCount + 1);
            AtomException error = new AtomException(5097, Errors.getErrorMessage(5097));
            AtomManager instance = AtomManager.sInstance;
            if (instance != null) {

                if (instance.getCurrentVpnStatus(getAppInstance()).equalsIgnoreCase("CONNECTED")) {

                    eventListener.onAnalyticsEvent("AnalyticsUnableToBrowseEvent", error, ConnectionDetails.getConnectionDetails());
                    listener.onUnableToAccessInternet(error, ConnectionDetails.getConnectionDetails());
                }
            }
        } else {
            ConnectionDetails.getConnectionDetails().setLastConnectionWasUTB(false);
        }
    }


    /**
     * Needs both the app instance and the AtomManager singleton. The result arrives through
     * AtomSwitchPredicate, which carries the attempt count and listener.
     */
    public static void checkInternetConnectivity(int attemptCount, VPNStateListener listener) {
        Common.internetConnectivityAvailable
                (AtomManager.getAppInstance().getApplicationContext()
                        , 4000
                        , AtomManager.getInstance().mApiUrls
                        , AtomManager.getInstance().getVPNProperties()
                        , new AtomSwitchPredicate(attemptCount, listener));
    }


    /**
     * Both onDisconnected overloads are called, details first and then the flag, before the
     * automation log line.
     */
    static void notifyDisconnectedListener(VPNStateListener listener2, boolean cont) {
        listener2.onDisconnected(ConnectionDetails.getConnectionDetails());
        listener2.onDisconnected(cont);

        AutomationLogs.INSTANCE.printVPNDisconnectedStatus();
    }


    /**
     * The traffic session is ended before the status is cleared. The notification is then shown as
     * "Disconnected" with a zero value.
     */
    private void handleWireGuardDisconnected() {
        trafficMonitor.endSession();
        clearConnectedStatus();
        NotificationHelper.INSTANCE.updateStatusNotification(mContext, getAtomConfiguration(), "Disconnected", 0L, null);
    }


    /**
     * When offline, it fails fast with 5041 and never pings. A ping failure message is wrapped as
     * the cause of a 5127 error.
     */
    private void pingDedicatedIpServerAfterCheck(Callback<DedicatedIPServerPing> dedicatedIPServerPingCallback, DedicatedIPServerPing dedicatedIPServerPing, boolean isInternetAvailable) {
        if (!isInternetAvailable) {
            dedicatedIPServerPingCallback.onNetworkError(new AtomException(5041, Errors.getErrorMessage(5041)));
        } else {
            mPingManager.doPingDedicatedServer(dedicatedIPServerPing, new PingContract.DedicatedServerPing() {

                @Override
                public void onPingError(String message) {
                    dedicatedIPServerPingCallback.onError(new AtomException(5127, Errors.getErrorMessage(5127), new Exception(message)));
                }

                @Override
                public void onSuccess(DedicatedIPServerPing dedicatedIPServerPing) {

                    dedicatedIPServerPingCallback.onSuccess(dedicatedIPServerPing);
                }
            });
        }
    }


    private static void setServerIpIfPresent(String serverIP) {
        if (!TextUtils.isEmpty(serverIP))
            ConnectionDetails.getConnectionDetails().setServerIP(serverIP);
    }


    private static boolean isSameCity(VPNProperties vpnProperties, InventoryCity _city) {
        return _city.getId() == vpnProperties.getCity().getId();
    }


    static boolean isSameCountry(VPNProperties vpnProperties, InventoryCountry _country) {
        return _country.getCountry().equalsIgnoreCase(vpnProperties.getCountry().getCountry());
    }


    /**
     * When the internet is unavailable, this only records the elapsed check time and reports
     * nothing. When it is available but the dial was cancelled, a 5041 dial error is raised
     * instead of connecting.
     */
    @SuppressWarnings("ConstantConditions")
    private void reconnectAfterInternetCheck(boolean isInternetAvailable) {

        timeTaken.setTimeTakenToCheckInternet(ElapsedTimeCalculator.getElapsedTime(internetCheckTime));
        if (isInternetAvailable) {


            if (!mIsCancel) {
                connectVPN(mContext, vpnProperties);
            } else {
                AtomValidationException atomValidationException = new AtomValidationException(5041,
                        Errors.getErrorMessage(5041),
                        new ConnectException(Errors.getErrorMessage(5041)));
                onDialError(atomValidationException, ConnectionDetails.getConnectionDetails(), "Disconnected");
            }

        }
    }


    /**
     * While queued servers remain, it redials the next one with a 5097 error as the reason. With
     * no queue, it needs a PSK to reconnect with the same properties. Without one it reports 5014
     * even if the dial was cancelled. vpnProperties must be non-null in that branch.
     */
    private void reconnectWithQueue(Context context) {
        if (mServerQueue != null && !mServerQueue.isEmpty()) {
            if (!mIsCancel) {
                enableIks();
                tryRedialing(mContext, new AtomException(5097, Errors.getErrorMessage(5097)), ConnectionDetails.getConnectionDetails());
            }
        } else {
            if (TextUtils.isEmpty(vpnProperties.getPSK())) {
                onDialError(new AtomException(5014, Errors.getErrorMessage(5014)), ConnectionDetails.getConnectionDetails(),
                        "Disconnected");
            } else {
                if (!mIsCancel) {
                    enableIks();
                    connectVPN(context, vpnProperties);
                }
            }
        }
    }


    /**
     * Cancellation is checked before anything else, so a cancelled dial records no timing and
     * raises no error. When offline, it reports 5041 and ends in "Disconnected".
     */
    @SuppressWarnings("ConstantConditions")
    private void reconnectIfInternetAvailable(boolean isInternetAvailable) {
        if (!mIsCancel) {
            timeTaken.setTimeTakenToCheckInternet(ElapsedTimeCalculator.getElapsedTime(internetCheckTime));
            if (isInternetAvailable) {

                if (!mIsCancel) {
                    connectVPN(mContext, vpnProperties);
                }


            } else {
                // This overwrites the value set above with a slightly later elapsed time.
                timeTaken.setTimeTakenToCheckInternet(ElapsedTimeCalculator.getElapsedTime(internetCheckTime));
                AtomValidationException atomValidationException = new AtomValidationException(5041,
                        Errors.getErrorMessage(5041),
                        new ConnectException(Errors.getErrorMessage(5041)));
                onDialError(atomValidationException, ConnectionDetails.getConnectionDetails(), "Disconnected");
            }
        }
    }



    static boolean matchesServerProtocol(Server server, Protocol protocol) {
        // Case-insensitive, unlike the inventory protocol match below.
        return protocol.getProtocol().equalsIgnoreCase(server.getProtocol());
    }


    private static boolean isSameCountryAsProperties(VPNProperties vpnProperties, com.lorrovia.core.models.Country acc) {
        return acc.getCountry().equalsIgnoreCase(vpnProperties.getCountry().getCountry());
    }


    private static boolean isSameCityAsProperties(VPNProperties vpnProperties, com.lorrovia.core.models.City city) {
        return city.getId() == vpnProperties.getCity().getId();
    }


    /**
     * Null-safe for the country and the city's country, but vpnProperties.getCity() must be
     * non-null.
     */
    static boolean isCountryMatchingConnection(VPNProperties vpnProperties, com.lorrovia.core.models.Country acc) {
        return acc != null && vpnProperties.getCity().getCountry() != null && acc.getCountry().equals(vpnProperties.getCity().getCountry());
    }


    private static boolean isSameChannel(VPNProperties vpnProperties, Channel item) {
        return item.getId() == vpnProperties.getChannel().getId();
    }


    private static boolean isIkevProtocol(Protocol protocol) {
        return protocol.getProtocol().equalsIgnoreCase("IKEV");
    }


    static boolean isProtocolForMultiPortProfile(Server server, InventoryProtocol protocol) {
        // Case-sensitive, so "udp" and "UDP" do not match here.
        return protocol.getProtocol().equals(server.getProtocol());
    }


    /**
     * Dials when the internet check succeeded, otherwise reports the device as offline.
     */
    private void onInternetCheckResult(VPNProperties vpnProperties, boolean connected) {
        // After cancel, a late check result neither dials nor reports an offline error.
        if (!mIsCancel) {
            timeTaken.setTimeTakenToCheckInternet(ElapsedTimeCalculator.elapsedSince(internetCheckTime));
            if (connected) {
                connectVPN(mContext, vpnProperties);
            } else {
                timeTaken.setTimeTakenToCheckInternet(ElapsedTimeCalculator.elapsedSince(internetCheckTime));
                onDialError(new AtomValidationException(5041, Errors.getErrorMessage(5041), new ConnectException(Errors.getErrorMessage(5041))), ConnectionDetails.getConnectionDetails(), "Disconnected");
            }
        }
    }


    private void onTrafficUpdate(TrafficUpdate trafficUpdate) {

        if (null != trafficUpdate) {

            // The status notification is refreshed only while connected. Listeners still get the
            // counters in every state.
            if (getCurrentVpnStatus(AtomManager.getAppInstance()).equalsIgnoreCase(VpnStateService.State.CONNECTED.name())) {
                NotificationHelper.INSTANCE.updateStatusNotification(mContext, getAtomConfiguration(),
                        VpnStateService.State.CONNECTED.name(), mConnectedNotificationTime, trafficUpdate);
            }

            // Holds the listener list's lock for the whole loop, so registrations synchronized on
            // the same list wait until all listeners are called.
            synchronized (mVpnStateListeners) {
                for (VPNStateListener listener : mVpnStateListeners) {
                    listener.onPacketsTransmitted(trafficUpdate.getSessionDownloadString(), trafficUpdate.getSessionUploadString(), trafficUpdate.getDownloadSpeedString(), trafficUpdate.getUploadSpeedString());
                }
            }

        }
    }


    // Location of the "settings" preferences data store file
    private static File getSettingsDataStoreFile() {
        Context context = AtomManager.appInstance;
        String fileName = "settings" + ".preferences_pb";
        // For example, this resolves to <filesDir>/datastore/settings.preferences_pb.
        return new File(context.getApplicationContext().getFilesDir(), "datastore/" + fileName);
    }


    void applyRedialServer(Context context, Server redialServer, String str) {
        // An empty or null str keeps the previously stored server IP.
        if (!TextUtils.isEmpty(str)) {
            ConnectionDetails.getConnectionDetails().setServerIP(str);
        }
        setServerOnVpnProfile(context, redialServer);

    }


    private void launchVPN(de.blinkt.openvpn.VpnProfile profile, Context context) {
        try {
            // Start VPN Intent
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setClass(context, LaunchVPN.class);
            intent.putExtra("de.blinkt.openvpn.shortcutProfileUUID", profile.getUUIDString());
            // Required because the context may be the Application rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("de.blinkt.openvpn.showNoLogWindow", true);
            context.startActivity(intent);
        } catch (Exception ignored) {

        }
    }


    private static void loadNativeLib() {
        try {
            System.loadLibrary("Xyz");
        } catch (Exception ignored) {
        }
    }


    public static void longInfo(String TAG, String str) {
        if (str.length() > 4000) {
            str.substring(0, 4000);
            longInfo(TAG, str.substring(4000));
        }
    }


    private void mapAndReadyServerQueue() {
        try {
            if (mServerQueue != null && !mServerQueue.isEmpty()) {
                // Servers are rewritten in place. String.replace throws on a null host, port or
                // protocol, which ends the loop and leaves the remaining servers unmapped.
                for (Server server : this.mServerQueue) {
                    String configuration = server.getConfiguration();
                    if (configuration != null) {
                        String configuration2 = configuration.replace("$ServerToDial", server.getHost()).replace("{PortToDial}", server.getPortNumber()).replace("$ProtocolToDial", server.getProtocol());
                        server.setConfiguration(configuration2);
                    }
                }

            }
        } catch (NullPointerException unused) {
            /**
             * Ignore
             */
        }
    }


    private void mapChannelForProxy() {
        try {
            List channels = mCacheProxyChannels;
            java.util.function.Predicate<Channel> filter = new java.util.function.Predicate<Channel>() {
                @Override
                public boolean test(Channel channelOut) {
                    // Matches on slug and country, case-insensitively. The first match wins.
                    return channelOut != null && channelOut.getSlug() != null && channelOut.getSlug().equalsIgnoreCase(vpnProperties.getChannel().getSlug()) &&
                            channelOut.getCountry() != null && channelOut.getCountry().equalsIgnoreCase(vpnProperties.getChannel().getCountry());
                }
            };
            Channel channel = (Channel) channels.stream().filter(filter).findFirst().orElse(null);

            if (channel != null) {
                // A proxy channel is addressed by code with id 0. The VPN mapping below does the
                // reverse: id set, code cleared.
                vpnProperties.getChannel().setId(0);
                vpnProperties.getChannel().setCode(channel.getCode());
                ConnectionDetails.getConnectionDetails().setChannel(channel);
            }

        } catch (Exception ignored) {

        }
    }


    private void mapChannelForVPN() {
        try {
            List channels = mChannelList;
            java.util.function.Predicate<Channel> filter = new java.util.function.Predicate<Channel>() {
                @Override
                public boolean test(Channel vpnChannel) {
                    // Only channels with a positive id can be dialled by id.
                    return vpnChannel != null && vpnChannel.getId() > 0 && vpnChannel.getSlug() != null && vpnChannel.getSlug().equalsIgnoreCase(vpnProperties.getChannel().getSlug()) &&
                            vpnChannel.getCountry() != null && vpnChannel.getCountry().equalsIgnoreCase(vpnProperties.getChannel().getCountry());
                }
            };
            Channel channel = (Channel) channels.stream().filter(filter).findFirst().orElse(null);

            if (channel != null) {
                vpnProperties.getChannel().setId(channel.getId());
                vpnProperties.getChannel().setCode("");
            }
        } catch (Exception ignored) {

        }
    }


    private void mapDataCentersToCities() {
        // Cities are rebuilt only when both the data-center and city inventories are non-empty.
        // Otherwise the previous mCityList stays.
        if (mInventoryDataCenterList != null && !mInventoryDataCenterList.isEmpty() && (mCityInventoryList != null && !mCityInventoryList.isEmpty())) {
            mCityList = offlineInventoryProvider.getCityFromInventoryCities(
                    mCityInventoryList);
        }
    }


    private void mapDataCentersToCountries() {
        // Same rule as for cities. The previous mCountryList is kept otherwise.
        if (mInventoryDataCenterList != null && !mInventoryDataCenterList.isEmpty() && (mCountryInventoryList != null && !mCountryInventoryList.isEmpty())) {
            mCountryList = offlineInventoryProvider.getCountriesFromInventoryCountries(
                    mCountryInventoryList);
        }
    }




    private static void onAnalyticsEventListened(@EventListener.AtomAnalyticsEvent String analyticsEvent, AtomException atomException, ConnectionDetails connectionDetails, TimeTaken timeTaken, VPNProperties vpnProperties) {
        // A null analyticsEvent throws, because the switch is on a String.
        switch (analyticsEvent) {
            case "AnalyticsConnectEvent": {
                try {
                    // A new attempt starts with zeroed durations until the connected event
                    // measures them.
                    ConnectionDetails.getConnectionDetails().setTimeTakenToConnectServer(0.0d);
                    ConnectionDetails.getConnectionDetails().setTotalTimeTakenToConnect(0.0);
                    isConnectEventSent = true;
                    isConnectedEventSent = false;
                    if (mAtomConfiguration.isAnalyticsEnabled()) {
                        MPAnalyticsManager.trackVpnConnectEvent(connectionDetails, timeTaken, vpnProperties);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                // Saved even when tracking threw.
                ConnectionDetails.saveConnectionDetails();
            }
            break;
            case "AnalyticsUnableToConnectEvent": {
                if (atomException != null) {

                    // Validation exceptions and codes 5039 and 5034 are never tracked as
                    // unable-to-connect. Details are still saved whenever an exception is given.
                    if (!(atomException instanceof AtomValidationException) && (atomException.errorCode != 5039 && atomException.errorCode != 5034)) {
                        try {
                            // Tracked only after a connect event opened this attempt, except codes
                            // 5059 and 5060, which are tracked regardless.
                            if (isConnectEventSent || (atomException.errorCode == 5059 || atomException.errorCode == 5060)) {
                                if (mAtomConfiguration.isAnalyticsEnabled()) {
                                    MPAnalyticsManager.trackVpnUnableToConnectEvent(atomException, connectionDetails, timeTaken, vpnProperties);
                                }
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                    ConnectionDetails.saveConnectionDetails();
                }
                try {
                    // Runs even without an exception, stopping an OpenVPN tunnel and marking the
                    // state disconnected.
                    if (sInstance != null && sInstance.vpnType == "OPEN_VPN" && sInstance.mOVpnService != null) {
                        sInstance.mOVpnService.stopVPN(false);
                        sInstance.vpnState = "DISCONNECTED";

                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
            break;
            case "AnalyticsUnableToBrowseEvent": {
                if (atomException != null) {
                    if (!(atomException instanceof AtomValidationException) && (atomException.errorCode != 5039 && atomException.errorCode != 5034)) {
                        try {
                            if (mAtomConfiguration.isAnalyticsEnabled()) {
                                MPAnalyticsManager.trackVpnUnableToBrowseEvent(atomException, connectionDetails, timeTaken, vpnProperties, null);
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                    ConnectionDetails.saveConnectionDetails();
                }

            }
            break;
            case "AnalyticsRecommendedLocationEvent": {
                try {
                    if (mAtomConfiguration.isAnalyticsEnabled()) {
                        MPAnalyticsManager.trackRecommendedLocationEvent(connectionDetails);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
            break;
            case "AnalyticsVPNAttemptFailed": {
                if (atomException != null) {
                    // Only 5039 is excluded here. Code 5034 is still tracked as a failed attempt.
                    if ((!(atomException instanceof AtomValidationException) && atomException.errorCode != 5039)) {
                        try {
                            if (mAtomConfiguration.isAnalyticsEnabled()) {
                                MPAnalyticsManager.trackVpnAttemptFailedEvent(atomException, connectionDetails, timeTaken, vpnProperties);
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                    ConnectionDetails.saveConnectionDetails();
                }
            }
            break;
            case "AnalyticsConnectedEvent": {
                if (sInstance != null) {
                    try {
                        // Locale.US keeps the digits and separators fixed regardless of the device
                        // locale.
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                        // end_time is written only when a session_id is saved and not already
                        // written for this attempt.
                        if (!TextUtils.isEmpty(Common.getSaveData(sInstance.mContext, "session_id")) && !isConnectedEventSent) {
                            Common.saveData(sInstance.mContext, "end_time", Common.getCurrentTime(Calendar.getInstance()));
                            isConnectedEventSent = true;
                        }
                        String startTime = Common.getSaveData(sInstance.mContext, "start_time");
                        String endTime = Common.getSaveData(sInstance.mContext, "end_time");

                        if (sInstance.getConnectedTime(sInstance.mContext) != null) {
                            sInstance.connectedTime = df.format(sInstance.getConnectedTime(sInstance.mContext));
                            // Server time runs from the OpenVPN connect-start time to
                            // connectedTime. Total time runs from start_time to end_time, e.g.
                            // 10:00:00.000 to 10:00:03.500 gives 3.5.
                            double timeInSec = Common.getTimesDifferenceInDouble(StatusListener.mConnectToServerStartTime, sInstance.connectedTime);
                            ConnectionDetails.getConnectionDetails().setTimeTakenToConnectServer(timeInSec);
                            double totalTimeInSec = Common.getTimesDifferenceInDouble(startTime, endTime);
                            ConnectionDetails.getConnectionDetails().setTotalTimeTakenToConnect(totalTimeInSec);
                        } else {
                            // No connected time is known, so both durations are reported as 0.
                            ConnectionDetails.getConnectionDetails().setTimeTakenToConnectServer(0.0d);
                            ConnectionDetails.getConnectionDetails().setTotalTimeTakenToConnect(0.0);
                        }
                        if (mAtomConfiguration.isAnalyticsEnabled()) {
                            MPAnalyticsManager.trackVpnConnectedEvent(connectionDetails, timeTaken, vpnProperties);
                        }
                        // Both flags are cleared, so a later cancel or failure in this session is
                        // not tied to this attempt.
                        isConnectEventSent = false;
                        isConnectedEventSent = false;
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    ConnectionDetails.saveConnectionDetails();
                }
            }
            break;
            case "AnalyticsCancelledEvent": {
                try {
                    // A cancel is tracked only while a connect attempt is open. Elapsed time is
                    // measured from start_time to now.
                    if (isConnectEventSent) {
                        String startTime = Common.getSaveData(sInstance.mContext, "start_time");
                        ConnectionDetails.getConnectionDetails().setTimeElapsedSinceConnect(Common.getTimesDifferenceInDouble(startTime, Common.getCurrentTime(Calendar.getInstance())));

                        if (mAtomConfiguration.isAnalyticsEnabled()) {
                            MPAnalyticsManager.trackVPNConnectionCancelledEvent(connectionDetails, atomState, timeTaken, vpnProperties);
                        }
                        isConnectEventSent = false;
                        isConnectedEventSent = false;
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                ConnectionDetails.saveConnectionDetails();
            }
            break;
            case "AnalyticsDisconnectedEvent": {
                try {
                    if (sInstance != null) {
                        // Both lengths run from connectedTime, set by the connected event, to now.
                        ConnectionDetails.getConnectionDetails().setTotalSessionLength(Common.getTimesDifferenceInInteger(sInstance.connectedTime, Common.getCurrentTime(Calendar.getInstance())));
                        ConnectionDetails.getConnectionDetails().setSessionDuration(Common.getTimesDifferenceInInteger(sInstance.connectedTime, Common.getCurrentTime(Calendar.getInstance())));

                        // Once "disconnect_event_sent" is saved as true, disconnects are no longer
                        // tracked.
                        boolean isDisconnectEventSent = Common.getSavedBoolean(sInstance.mContext, "disconnect_event_sent");

                        if (!isDisconnectEventSent && mAtomConfiguration.isAnalyticsEnabled()) {
                            MPAnalyticsManager.trackVpnDisconnectedEvent(connectionDetails, timeTaken, vpnProperties);
                        }
                    }
                    // Saved even when sInstance is null.
                    ConnectionDetails.saveConnectionDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "AnalyticsVPNConnectedSpeed": {
                try {
                    if (mAtomConfiguration.isAnalyticsEnabled()) {
                        MPAnalyticsManager.trackVpnConnectedSpeedEvent(connectionDetails, timeTaken, vpnProperties);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "AnalyticsCancelFailedEvent": {
                try {
                    if (mAtomConfiguration.isAnalyticsEnabled()) {
                        MPAnalyticsManager.trackVpnCancelFailedEvent(connectionDetails, atomState, timeTaken, vpnProperties);
                    }
                } catch (JSONException ignored) {

                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * Runs under the lock on mVpnStateListeners, once per registered listener. vpnState becomes
     * "CONNECTED" only if it was already non-null, and failures from disableIks or from resetting
     * autoRedialCount are swallowed so listeners are still notified.
     */
    private static void onConnected() {
        AutomationLogs.INSTANCE.printConnectedLogs();
        synchronized (mVpnStateListeners) {
            for (VPNStateListener vpnStateListener : mVpnStateListeners) {
                try {
                    if(sInstance != null && sInstance.vpnState != null) {
                        sInstance.vpnState = "CONNECTED";

                        if (AtomManager.getInstance() != null) {
                            try {
                                AtomManager.getInstance().disableIks();
                                AtomManager.getInstance().getVPNProperties().autoRedialCount = 0;
                            } catch (Exception e) {
                            }
                        }

                    }
                    // isConnectingCalled is set by onConnecting and cleared in onDisconnected. The
                    // connected analytics event is sent only after a connecting phase was seen.
                    if(sInstance != null && sInstance.isConnectingCalled) {
                        eventListener.onAnalyticsEvent("AnalyticsConnectedEvent", null, ConnectionDetails.getConnectionDetails());
                    }
                } catch (Exception ignored) {
                }
                // Set before the listener callbacks so listeners that read ConnectionDetails see
                // the connected flag.
                ConnectionDetails.getConnectionDetails().setLastStateConnected(true);
                vpnStateListener.onConnected(ConnectionDetails.getConnectionDetails());
                vpnStateListener.onConnected();

                if (ConnectionDetails.getConnectionDetails().getProtocol() != null) {
                    ConnectionDetails.getConnectionDetails().setLastDialedProtocolSlug((ConnectionDetails.getConnectionDetails().getProtocol()).getProtocol());
                }
                AtomManager atomManager = AtomManager.getInstance();
                if (atomManager != null) {

                    // Notify the listener again after 5 and 15 seconds
                    int[] connectionStatusTimer = new int[]{5000, 15000};
                    // Each listener gets two extra delayed VpnStateNotifier posts on the main
                    // looper: index 0 after 5000 ms and index 1 after 15000 ms.
                    int callback = 0;
                    while (callback < connectionStatusTimer.length) {
                        new Handler(Looper.getMainLooper()).postDelayed((new VpnStateNotifier(callback, vpnStateListener)), connectionStatusTimer[callback]);
                        callback++;
                    }
                    for (ConnectedLocationListener connectedLocationListener : mConnectedLocationListener) {
                        try {
                            final AtomManager amIinstance = AtomManager.getInstance();
                            // The connected location is only requested while the status still
                            // reads "CONNECTED". Each callback checks again because the tunnel may
                            // drop before the response arrives.
                            if (amIinstance != null && "CONNECTED".equalsIgnoreCase(amIinstance.getCurrentVpnStatus(amIinstance.mContext))) {
                                amIinstance.getConnectedLocation(new Callback<Location>() {
                                    @Override
                                    public void onSuccess(Location location) {
                                        if (amIinstance != null && amIinstance.getCurrentVpnStatus(AtomManager.getSharedInstance().getContext()).equalsIgnoreCase("CONNECTED")) {
                                            if (location != null) {
                                                IP2LocationResponse response = new IP2LocationResponse();
                                                response.setIp(location.getIp());
                                                if(location.getCity() !=null){
                                                    response.setCity(location.getCity().getName());
                                                }
                                                if(location.getCountry() !=null){
                                                    response.setCountry(location.getCountry().getName());
                                                    response.setIso2(location.getCountry().getIsoCode());
                                                    // Latitude and longitude are stored as strings by
                                                    // concatenating with "".
                                                    response.setLatitude(""+location.getCountry().getLatitude());
                                                    response.setLongitude(""+location.getCountry().getLongitude());
                                                }

                                                ConnectionDetails.getConnectionDetails().setLocationAPISuccess(true);
                                                ConnectionDetails.getConnectionDetails().setIp2LocationResponse(response);
                                                // Success is reported with an AtomException whose
                                                // code is 0, not with a null error.
                                                connectedLocationListener.onConnectedLocation(location, new AtomException(0, ""));
                                            } else {
                                                // A successful call with a null location is reported
                                                // as error 5110.
                                                connectedLocationListener.onConnectedLocation(null, new AtomException(5110, Errors.getErrorMessage(5110)));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(AtomException error) {
                                        if (AtomManager.getInstance() != null && AtomManager.getInstance().getCurrentVpnStatus(AtomManager.getAppInstance()).equalsIgnoreCase("CONNECTED")) {
                                            connectedLocationListener.onConnectedLocation(null, new AtomException(5110, Errors.getErrorMessage(5110)));
                                        }
                                    }

                                    @Override
                                    public void onNetworkError(AtomException error) {
                                        if (AtomManager.getInstance() != null && AtomManager.getInstance().getCurrentVpnStatus(AtomManager.getAppInstance()).equalsIgnoreCase("CONNECTED")) {
                                            connectedLocationListener.onConnectedLocation(null, new AtomException(5110, Errors.getErrorMessage(5110)));
                                        }
                                    }
                                });
                            }
                        }
                        catch (Exception ee) {
                            ee.printStackTrace();
                        }
               }
                }

            }
        }

        // Runs once after the lock is released, however many listeners are registered, and only if
        // an instance exists.
        AtomManager atomInstance = sInstance;
        if (atomInstance != null) {
            new IperfTest(atomInstance).performIperfTest();
            sInstance.initializeAtomShield();
        }
    }


    /**
     * isConnectingCalled is only set when at least one listener is registered.
     */
    private void onConnecting() {
        synchronized (mVpnStateListeners) {
            for (VPNStateListener vpnStateListener : mVpnStateListeners) {
                isConnectingCalled = true;
                vpnStateListener.onConnecting();
            }
        }
    }


    public static void reportDialError(AtomException error, AtomManager instance, ConnectionDetails connectionDetails, String vpnState) {
        instance.onDialError(error, connectionDetails, vpnState);
    }


    /**
     * vpnState is stored for each listener. Validation errors never produce the unable-to-connect
     * event, and reported errors also send an API error event. The automation log is written once
     * after the loop.
     */
    private void onDialError(AtomException error, ConnectionDetails connectionDetails, String vpnState) {
        synchronized (mVpnStateListeners) {
            for (VPNStateListener vpnStateListener : mVpnStateListeners) {
                this.vpnState = vpnState;
                if(error.reported) {
                    eventListener.onAnalyticsEvent("AnalyticsApiErrorEvent", error, ConnectionDetails.getConnectionDetails());
                }
                if (!(error instanceof AtomValidationException)) {
                    eventListener.onAnalyticsEvent("AnalyticsUnableToConnectEvent", error, ConnectionDetails.getConnectionDetails());
                }
                vpnStateListener.onDialError(error, connectionDetails);
            }
        }
        AutomationLogs.INSTANCE.printDialError(error.errorMessage, error.errorCode);
    }


    private void onDisconnected (boolean isCancelled) {
        Common.printTestLog("AtomManager.onDisconnected isCancelled: " + isCancelled + " - vpnStateListener: " + mVpnStateListeners.size());
        // Cancelled first so that a pending connected-location lookup is stopped before listeners
        // hear of the disconnect.
        atomRepository.cancelGetConnectedLocation();
        synchronized (mVpnStateListeners) {
            for (VPNStateListener vpnStateListener : mVpnStateListeners) {
                this.vpnState = "DISCONNECTED";
                if (isCancelled) {
                    eventListener.onAnalyticsEvent("AnalyticsCancelledEvent", null, ConnectionDetails.getConnectionDetails());
                } else {
                    if (!Common.getSavedBoolean(mContext, "disconnect_event_sent")) {
                        Common.printTestLog("Sending Disconnect Event, AtomManager.onDisconnected");
                        eventListener.onAnalyticsEvent("AnalyticsDisconnectedEvent", null, ConnectionDetails.getConnectionDetails());
                        Common.saveBoolean(mContext, "disconnect_event_sent", true);
                    }
                }
                ConnectionDetails.getConnectionDetails().setCancelled(isCancelled);

                // Listeners are told on the main thread after 200 ms, not inside this loop.
                new Handler(Looper.getMainLooper()).postDelayed(new StateNotifierTask(0, vpnStateListener, isCancelled), 200L);
                if (sInstance != null) {
                    sInstance.isConnectingCalled = false;
                }
            }

        }
        // Only a disconnect that was not cancelled and whose method type is COCDisconnected
        // re-enables IKS and runs the connection-over-connection handling.
        if (!isCancelled) {
            if (ConnectionDetails.getConnectionDetails() != null && ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == DisconnectionMethodType.COCDisconnected) {
                enableIks();
                disconnectedOnConnectionOverConnection();
            }
        }

    }

    private void  onDisconnecting() {
        AutomationLogs.INSTANCE.printVPNDisconnectingStatus();
        vpnState = "Disconnecting";
        // Null entries in the listener list are skipped.
        for (VPNStateListener vpnStateListener : mVpnStateListeners) {
            if (vpnStateListener != null) {
                vpnStateListener.onDisconnecting(ConnectionDetails.getConnectionDetails());
            }
        }
    }


    private void onRedialing (AtomException error, ConnectionDetails connectionDetails) {
        synchronized (mVpnStateListeners) {
            for (VPNStateListener vpnStateListener : mVpnStateListeners) {
                eventListener.onAnalyticsEvent("AnalyticsVPNAttemptFailed", error, ConnectionDetails.getConnectionDetails());
                vpnStateListener.onRedialing(error, connectionDetails);
            }
        }
    }


    /**
     * vpnState always takes the new state. atomState and the "isReconnectingCalled" flag are only
     * written when a listener is registered. Connection details are saved and UTB detection runs
     * after the loop in every case.
     */
    private void onStateChange(String state) {
        vpnState = state;
        synchronized (mVpnStateListeners) {
            for (VPNStateListener vpnStateListener : mVpnStateListeners) {
                if (state.equalsIgnoreCase("Reconnecting")) {
                    Common.saveBoolean(mContext, "isReconnectingCalled", true);
                }
                atomState = state;
                vpnStateListener.onStateChange(state);
            }
        }
        ConnectionDetails.saveConnectionDetails();
        checkUTBDetection(state);
    }


    /**
     * Order: clear the last connected time, publish "Disconnected", update the notification, then
     * notify disconnect unless the user cancelled. The final AtomManagerRunnable is always posted
     * to the main thread.
     */
    private void onWireGuardDisconnected() {
        Common.printTestLog("AtomManager.onWireguardDisconnected called");
        clearLastConnectedTime();
        onStateChange("Disconnected");
        wireGuardVPNConfiguration.updateNotification("DISCONNECTED");

        if (!mIsCancel) {
            synchronized (mVpnStateListeners) {
                onDisconnected(mIsCancel);
            }
        }

        new Handler(Looper.getMainLooper()).post(new AtomManagerRunnable(1,this));
    }


    public static Protocol fetchLocalSecondaryProtocol(AtomManager atomManager) {
        return atomManager.getLocalSecondaryProtocol();
    }


    private String parsedIpFromLogIKev() {
        try {
            String fileLogPath = AtomManager.getAppInstance().getFilesDir().getAbsolutePath() + File.separator + "charon.log";
            String ipaddress = Common.getStringFromFile(fileLogPath);
            if(!TextUtils.isEmpty(ipaddress)){
                String[] ipaddresslist = ipaddress.split("installing new virtual IP");
                if(ipaddresslist.length > 0){
                    // Takes the text after the first "installing new virtual IP" marker from
                    // charon.log. The pattern accepts a dotted IPv4 address with each octet from 0
                    // to 255, and the first match wins.
                    String ipvalue = ipaddresslist[1];
                    final String IPADDRESS_PATTERN =
                            "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
                    Pattern pattern = Pattern.compile(IPADDRESS_PATTERN);
                    Matcher matcher = pattern.matcher(ipvalue);
                    // If no address follows the marker, the device address from
                    // Common.getIPAddress(true) is used instead.
                    return matcher.find() ? matcher.group() : Common.getIPAddress(true);
                }
            }
        }
        catch (Exception e){
        }
        return "";
    }


    /**
     * Does nothing while the inventory data center list is null. t1 is taken before the ping
     * starts, so the recorded time covers the whole ping on both success and error.
     */
    private void pingAllDataCenters() {
        if (null != mInventoryDataCenterList) {
            final String t1 = Common.getCurrentTime(Calendar.getInstance());

            // Created on first use and reused for later pings.
            if (null == mPingManager) {
                mPingManager = new PingManager();
            }
            mPingManager.doPingOnAllDataCenters(getDataCentersHashMap(mInventoryDataCenterList), new PingContract.AllDataCentersPing() {
                @Override
                public void onSuccess(HashMap<Integer, InventoryDataCenter> dataCenterHashMap) {
                     long totalTime = ElapsedTimeCalculator.calculate(t1);
                     timeTaken.setTimeTakenToOptimize(totalTime);

                    if (dataCenterHashMap != null) {
                        try {
                            // The list is rebuilt from HashMap values, so its order follows map
                            // iteration, not the previous list order. A null map leaves the list
                            // unchanged but still records the elapsed time.
                            mInventoryDataCenterList = new ArrayList<>(dataCenterHashMap.values());
                            markPingOptimizationSuccessful(AtomManager.this);
                            setLastSuccessfulPingTime(AtomManager.this, Common.getCurrentTime(Calendar.getInstance()));
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onPingError(String errorMessage) {
                    long totalTime = ElapsedTimeCalculator.calculate(t1);
                    timeTaken.setTimeTakenToOptimize(totalTime);
                }
            });
        }
    }


    /**
     * Errors leave mOvpnConfigurationList null, so the next populateInventoryFromAPI call requests
     * it again.
     */
    private void populateConfigurations() {
        getAllConfigurations(new CollectionCallback<InventoryOvpnConfiguration>() {
            @Override
            public void onSuccess(List<InventoryOvpnConfiguration> response) {
                mOvpnConfigurationList = response;
            }

            @Override
            public void onError(AtomException error) {
            }

            @Override
            public void onNetworkError(AtomException error) {
            }
        });
    }


    /**
     * Only lists that are still null are fetched. An empty list returned on success counts as
     * loaded and is not requested again.
     */
    private void populateInventoryFromAPI() {
        if (null == mProtocolList) {
            populateProtocols();
        }
        if (null == mDataCenterList) {
            populateDataCenters();
        }
        if (null == mCountryList) {
            populateCountries();
        }
        if (null == mOvpnConfigurationList) {
            populateConfigurations();
        }
        if (null == mCityList) {
            populateCities();
        }
        if (null == mChannelList) {
            populateChannels();
        }
        if (null == mSmartConnectInventoryList) {
            populateSmartConnect();
        }
        if (null == mAcknowledgementServerInventoryList) {
            populateAcknowledgmentServers();
        }
    }


    /**
     * Errors leave mProtocolList null, so a later inventory pass retries.
     */
    private void populateProtocols() {
        getProtocols(new CollectionCallback<Protocol>() {
            @Override
            public void onSuccess(List<Protocol> response) {
                mProtocolList = response;
            }

            @Override
            public void onError(AtomException error) {
            }

            @Override
            public void onNetworkError(AtomException error) {
            }
        });
    }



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
                List cityStream = mCityInventoryList;
                java.util.function.Predicate<InventoryCity> cityPredicate = c -> isSameCity(vpnProperties, c);
                InventoryCity inventoryCity = (InventoryCity) cityStream.stream().filter(cityPredicate).findFirst().orElse(null);
                if (inventoryCity != null) {
                    inventoryDataCenters = offlineInventoryProvider.getDataCentersByCityId(inventoryCity.getId());
                }
            } else if (!isDatacentersPresent && vpnProperties.getCountry() != null) {
                List countryStream = mCountryInventoryList;
                PropertiesCountryPredicate countryPredicate = new PropertiesCountryPredicate(vpnProperties, 1);
                InventoryCountry inventoryCountry = (InventoryCountry) countryStream.stream().filter(countryPredicate).findFirst().orElse(null);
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
        handleInternetCheckResult(getReason, vpnStateListener, b);
    }


    public static Protocol getTertiaryProtocolOf(AtomManager mAtomManager) {
        return mAtomManager.getLocalTertiaryProtocol();
    }


    public static boolean matchesCountryOfProperties(VPNProperties vpnProperties, com.lorrovia.core.models.Country country) {
        return isCountryMatchingConnection(vpnProperties, country);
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


    /**
     * Starts a new session. The previous session id is read before the shared ConnectionDetails is
     * replaced, so the new session can keep a link to the old one.
     */
    private void resetConnectionDetails(VPNProperties vpnProperties) {
        Common.saveBoolean(mContext, "notification_disconnect", false);
        Common.saveBoolean(mContext, "disconnect_event_sent", false);

        String previousSSID = ConnectionDetails.getConnectionDetails().getSessionId();
        ConnectionDetails.setConnectionDetails(new ConnectionDetails());
        ConnectionDetails.getConnectionDetails().setDeviceType("android");
        ConnectionDetails.getConnectionDetails().setResellerId(resellerId);
        ConnectionDetails.getConnectionDetails().setReconnecting(false);
        ConnectionDetails.getConnectionDetails().setDisconnectedManually(false);
        ConnectionDetails.getConnectionDetails().setLastStateConnected(false);
        this.setIsMultiPortEnabledFromProtocol("0");
        ConnectionDetails.getConnectionDetails().setSessionId(UUID.randomUUID().toString());
        ConnectionDetails.getConnectionDetails().setPreviousSessionId(previousSSID);
        ConnectionDetails.getConnectionDetails().setDialedWithOVPNObfuscatedServer(false);
        ConnectionDetails.getConnectionDetails().setDialedWithFreeNetwork(false);
        ConnectionDetails.getConnectionDetails().setDialedWithHybridNetwork(false);
        ConnectionDetails.getConnectionDetails().setOVPNObfuscatedSupported(false);
        ConnectionDetails.getConnectionDetails().setDialedWithQuantumServer(false);
        ConnectionDetails.getConnectionDetails().setTrackerBlockerRequested(false);
        ConnectionDetails.getConnectionDetails().setAdBlockerRequested(false);
        ConnectionDetails.getConnectionDetails().setIpTranslation(0);

        // These flags are cleared on the singleton, not on this object. If sInstance is null, they
        // keep their values.
        if (sInstance != null) {
            sInstance.isConnectingCalled = false;
            sInstance.isIKEVDisconnectAndStopRetryCalled = false;
        }

        mLastDialedHostServerType = "";
        mLastDialedHostMethod = "";
        mLastDialedHost = "";

        // Replaces the false set above. A session counts as reconnecting exactly when the previous
        // connection was UTB.
        ConnectionDetails.getConnectionDetails().setReconnecting(isLastConnectionWasUTB);

        // The internet-check timing is only zeroed when the check is disabled. When the check
        // runs, the timing already measured for it is kept.
        if (!vpnProperties.doCheckInternetConnectivity)
            timeTaken.setTimeTakenToCheckInternet(0);
        timeTaken.setTimeTakenToBuildServerQueue(0);
        timeTaken.setTimeTakenToValidateHost(0);
    }


    /**
     * A new list is created instead of clearing the old one, so any code still holding the
     * previous queue keeps its entries.
     */
    private void resetServerQueue() {
        mServerQueue = new LinkedList<>();
    }


    private boolean runningOnAndroidTV(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager is treated as "not a TV".
        return uiModeManager != null && uiModeManager.getCurrentModeType() == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION;
    }


    /**
     * A new timestamp is written only on a connect started through the connect path. Otherwise the
     * stored value is reloaded, and the in-memory value is used only if nothing was stored.
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    private void saveLastConnectedTime() {
        SharedPreferences preferences = Preferences.getDefaultSharedPreferences(mContext);
        if (isConnectingCalled) {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            mLastConnectedTime = sdf.format(cal.getTime());
            preferences.edit().putString("lastConnectedTime", mLastConnectedTime).apply();
        }
        // This is refreshed on every call, even when the stored connect time is left unchanged.
        mConnectedNotificationTime = System.currentTimeMillis();
        mLastConnectedTime = preferences.getString("lastConnectedTime", mLastConnectedTime);
        StatusListener.mLastConnectedTime = mLastConnectedTime;
    }


    /**
     * Nothing changes or is saved unless both the profile and the credentials are non-null. The
     * same profile object is returned either way.
     */
    private de.blinkt.openvpn.VpnProfile saveUserCredentialsInVPNProfile(Context context, de.blinkt.openvpn.VpnProfile vpnProfile, VPNCredentials vpnCredentials){
        if (vpnCredentials != null && vpnProfile != null) {
            vpnProfile.mUsername = vpnCredentials.getUsername();
            vpnProfile.mPassword = vpnCredentials.getPassword();
            ProfileManager.getInstance(context).saveProfile(context, vpnProfile);
        }

        return vpnProfile;
    }


    /**
     * If persistence is off, a previously stored copy is cleared so stale properties are not
     * reloaded later.
     */
    private void saveVPNProperties(AtomConfiguration atomConfiguration) {
        if (atomConfiguration.isPersistVPNDetails()) {
            Common.saveData(mContext, "VPNProperties", Common.getJSONByXStream(vpnProperties));
        } else if (Common.getSaveData(mContext, "VPNProperties") != null) {
            Common.saveData(mContext, "VPNProperties", null);
        }
    }


    /**
     * The fields are set before the event is fired because the listener receives the shared
     * details object, not a copy. The static eventListener must be set before this runs.
     */
    private void sendRecommendedLocationEvent(IP2LocationResponse ip2LocationResponse, Location location, boolean apiSuccess) {
        ConnectionDetails.getConnectionDetails().setIp2LocationResponse(ip2LocationResponse);
        ConnectionDetails.getConnectionDetails().setRecommendedLocation(location);
        ConnectionDetails.getConnectionDetails().setLocationAPISuccess(apiSuccess);
        eventListener.onAnalyticsEvent("AnalyticsRecommendedLocationEvent", null, ConnectionDetails.getConnectionDetails());
    }


    /**
     * Returns the shared singleton captured at entry; every setter below writes to that same
     * object. The auto-redial counter restarts with each selected server.
     */
    private ConnectionDetails setConnectionDetails(Server selectedServer, VPNProperties vpnProperties) {
        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
        ConnectionDetails.getConnectionDetails().setLastStateConnected(false);
        vpnProperties.autoRedialCount = 0;

        if (mProtocolList != null && selectedServer != null) {
            List listSrc = mProtocolList;
            java.util.function.Predicate<Protocol> customCountryPredicate = p -> matchesServerProtocol(selectedServer, p);
            Protocol vpnProtocol = (Protocol) listSrc.stream().filter(customCountryPredicate).findFirst().orElse(null);
            // If no protocol in the list matches the server, the previous protocol and vpnType are
            // left unchanged.
            if (vpnProtocol != null) {
                ConnectionDetails.getConnectionDetails().setProtocol(vpnProtocol);
                setLastDialedProtocol(vpnProtocol);
                vpnType = getVPNType(vpnProtocol.getProtocol());
            }
        } else {
            // This path runs when there is no protocol list or no server. The protocol may stay
            // empty, so getVPNType can receive a null slug.
            Protocol protocol  = new Protocol();
            if (selectedServer != null) {
                if (selectedServer.getProtocol() != null) {
                    protocol.setProtocol(selectedServer.getProtocol());
                    protocol.setName(Common.getProtocolName(protocol.getProtocol()));
                }
            }
            ConnectionDetails.getConnectionDetails().setProtocol(protocol);

            vpnType = getVPNType(protocol.getProtocol());
            setLastDialedProtocol(protocol);
        }
        if (selectedServer != null) {
            ConnectionDetails.getConnectionDetails().setServerAddress(selectedServer.getHost());
            ConnectionDetails.getConnectionDetails().setServerType(selectedServer.getServerType());
            ConnectionDetails.getConnectionDetails().setFastestServerFindingMethod(selectedServer.getSpeedTestMethod());
            ConnectionDetails.getConnectionDetails().setNasIdentifier(selectedServer.getNasIdentifier());
            ConnectionDetails.getConnectionDetails().setFiltered(selectedServer.isFilterSuccess());
            ConnectionDetails.getConnectionDetails().setIperfClientIp(selectedServer.getIperfClientIp());
            ConnectionDetails.getConnectionDetails().setIperfClientStatus(selectedServer.getIperfClientStatus() == 1);
            ConnectionDetails.getConnectionDetails().setIperfPortRange(selectedServer.getIperfPortRange());
            ConnectionDetails.getConnectionDetails().setDialedWithQuantumServer(selectedServer.getQrServer() == 1);
            ConnectionDetails.getConnectionDetails().setDialedWithNonNatted(selectedServer.getIpTranslation() == 0);
            ConnectionDetails.getConnectionDetails().setServerGroup(selectedServer.getServerGroup());
            ConnectionDetails.getConnectionDetails().setDialedWithOVPNObfuscatedServer(selectedServer.getOvpnObf() == 1);
            // Reads the static mAtomConfiguration, which must already be set when a server is
            // given.
            ConnectionDetails.getConnectionDetails().setDialedWithFreeNetwork(selectedServer.isFreemium(mAtomConfiguration.getSDKUserType(), selectedServer.isHybrid()));
            ConnectionDetails.getConnectionDetails().setDialedWithHybridNetwork(selectedServer.isHybrid() == 1);
            ConnectionDetails.getConnectionDetails().setExperimentedServer(selectedServer.isExperimentServer() == 1);

            // An empty filter list counts the same as no filters. Previously provided filters are
            // not cleared in that case.
            if (vpnProperties.getServerFilters() != null && !vpnProperties.getServerFilters().isEmpty()) {
                ConnectionDetails.getConnectionDetails().setProvidedFilters(vpnProperties.getServerFilters());
                ConnectionDetails.getConnectionDetails().setFilterEnabled(true);
            } else {
                ConnectionDetails.getConnectionDetails().setFilterEnabled(false);
            }

            // Only the speed-test method "DC", in any letter case, marks the dial as optimized.
            ConnectionDetails.getConnectionDetails().setDialedWithOptimization(selectedServer.getSpeedTestMethod() != null && selectedServer.getSpeedTestMethod().equalsIgnoreCase("DC"));

            // An empty configuration version leaves the earlier value in place.
            if (!TextUtils.isEmpty(selectedServer.getConfigurationVersion())) {
                ConnectionDetails.getConnectionDetails().setOVPNConfigVersion(selectedServer.getConfigurationVersion());
            }

        }

        ConnectionDetails.getConnectionDetails().setManualPort(getVPNProperties().manualPortNumber);
        ConnectionDetails.getConnectionDetails().setAutomaticPortEnabled(vpnProperties.isAutomaticPortEnabled);
        ConnectionDetails.getConnectionDetails().setSplitTunnelingEnabled(vpnProperties.isSplitTunnelingEnabled);
        ConnectionDetails.getConnectionDetails().setReverseSplitTunnelingEnabled(vpnProperties.isReverseSplitTunnelingEnabled);
        ConnectionDetails.getConnectionDetails().setMultiportEnabled(vpnProperties.isMultiPortEnabled);
        ConnectionDetails.getConnectionDetails().setConnectionType(vpnProperties.connectionType);
        ConnectionDetails.getConnectionDetails().setUseFailoverEnabled(vpnProperties.isUseFailoverEnabled);
        ConnectionDetails.getConnectionDetails().setRecommendedProtocolEnabled(vpnProperties.isRecommendedProtocolEnabled);
        ConnectionDetails.getConnectionDetails().setDialWithLastDialedProtocolEnabled(vpnProperties.useLastSuccessfulDialedProtocol);
        ConnectionDetails.getConnectionDetails().setAutoRedialEnabled(vpnProperties.autoRedialOnConnectionDrop);
        ConnectionDetails.getConnectionDetails().setConnectionOverConnection(vpnProperties.isConnectionOverConnection);

        return connectionDetails;
    }


    /**
     * Empty profile fields leave the earlier values untouched. A port that is not numeric makes
     * parseInt throw NumberFormatException.
     */
    private void setConnectionDetailsFromProfile(de.blinkt.openvpn.VpnProfile vpnProfile) {
        if (vpnProfile != null) {
            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
            if (!TextUtils.isEmpty(vpnProfile.mUsername)) {
                connectionDetails.setUsername(vpnProfile.mUsername);
            }
            if (!TextUtils.isEmpty(vpnProfile.mServerName)) {
                connectionDetails.setDialedServer(vpnProfile.mServerName);
            }
            if (!TextUtils.isEmpty(vpnProfile.mServerPort)) {
                connectionDetails.setDialedPort(Integer.parseInt(vpnProfile.mServerPort));
            }
        }
    }


    /**
     * Country, then city, then channel are checked in that order, and each match overwrites the
     * recommended protocol. The last match wins; for example, a channel's recommendation replaces
     * the city's. These comparisons require vpnProperties.getProtocol() to be non-null.
     */
    private void setCountryCityChannelProtocolNameToConnectionDetails(VPNProperties vpnProperties) {
        if (vpnProperties.getCountry() != null) {
            ConnectionDetails.getConnectionDetails().setCountry(vpnProperties.getCountry().getName());
            List listSrc = mCountryList;
            java.util.function.Predicate<com.lorrovia.core.models.Country> customCountryPredicate = c -> isSameCountryAsProperties(vpnProperties, c);
            com.lorrovia.core.models.Country country = (com.lorrovia.core.models.Country) listSrc.stream().filter(customCountryPredicate).findFirst().orElse(null);
            if (country != null && country.getRecommendedProtocol() != null) {
                ConnectionDetails.getConnectionDetails().setRecommendedProtocol(country.getRecommendedProtocol());
                ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(country.getRecommendedProtocol().getProtocol().equals(vpnProperties.getProtocol().getProtocol()));
            }
        }

        if (vpnProperties.getCity() != null) {
            ConnectionDetails.getConnectionDetails().setCity(vpnProperties.getCity());
            List listSrc = mCityList;
            java.util.function.Predicate<com.lorrovia.core.models.City> customCityPredicate = c -> isSameCityAsProperties(vpnProperties, c);
            com.lorrovia.core.models.City city = (com.lorrovia.core.models.City) listSrc.stream().filter(customCityPredicate).findFirst().orElse(null);
            if (city != null && city.getRecommendedProtocol() != null) {
                ConnectionDetails.getConnectionDetails().setRecommendedProtocol(city.getRecommendedProtocol());
                ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(city.getRecommendedProtocol().getProtocol().equals(vpnProperties.getProtocol().getProtocol()));
            }
            // The name of the country found for the city replaces the country name set from
            // getCountry() above.
            if (vpnProperties.getCity().getCountry() != null) {
                List countryListSrc = mCountryList;
                PropertiesCountryPredicate customCountryPredicate = new PropertiesCountryPredicate(vpnProperties, 2);
                com.lorrovia.core.models.Country country = (com.lorrovia.core.models.Country) countryListSrc.stream().filter(customCountryPredicate).findFirst().orElse(null);
                if (country != null && !TextUtils.isEmpty(country.getName())) {
                    ConnectionDetails.getConnectionDetails().setCountry(country.getName());
                }
            }
        }

        if (vpnProperties.getChannel() != null) {
            ConnectionDetails.getConnectionDetails().setChannel(vpnProperties.getChannel());
            List listSrc = mChannelList;
            java.util.function.Predicate<Channel> customChannelPredicate = c -> isSameChannel(vpnProperties, c);
            Channel channel = (Channel) listSrc.stream().filter(customChannelPredicate).findFirst().orElse(null);
            if (channel != null && channel.getRecommendedProtocol() != null) {
                ConnectionDetails.getConnectionDetails().setRecommendedProtocol(channel.getRecommendedProtocol());
                ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(channel.getRecommendedProtocol().getProtocol().equals(vpnProperties.getProtocol().getProtocol()));
            }

        }

        if (vpnProperties.getProtocol() != null) {
            ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
            ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
            if (!TextUtils.isEmpty(ConnectionDetails.getConnectionDetails().getLastDialedProtocolSlug())
                    && vpnProperties.getProtocol() != null
                    && ConnectionDetails.getConnectionDetails().getLastDialedProtocolSlug().equals(vpnProperties.getProtocol().getProtocol())) {
                ConnectionDetails.getConnectionDetails().setDialedWithLastDialedProtocol(vpnProperties.isRecommendedProtocolEnabled);
            } else {
                ConnectionDetails.getConnectionDetails().setDialedWithLastDialedProtocol(false);
            }
        }
    }


    private void setServerOnVpnProfile(Context context, Server currentServer) {
        // Multiport handling applies only to OpenVPN servers flagged with multiPort == 1; every
        // other server takes the single-port branch.
        if (currentServer.getMultiPort() == 1 && isOVPNProtocol(currentServer)) {    //Multiport Server
            ConnectionDetails.getConnectionDetails().setDialedWithMultiport(true);
            // The connect analytics event is sent only on the first attempt, so retries do not
            // repeat it.
            if (ConnectionDetails.getConnectionDetails().getConnectionAttempts() == 1) {
                eventListener.onAnalyticsEvent("AnalyticsConnectEvent",null, ConnectionDetails.getConnectionDetails());
            }
            // A manual port takes precedence over the scanned UDP port.
            if (vpnProperties.manualPortNumber > 0) {//Manual dial
                setupPropertiesToVpnProfileWithMultiPort(
                        context,
                        currentServer,
                        ovpnProfile,
                        vpnProperties.isAutomaticPortEnabled,
                        vpnProperties.manualPortNumber
                );
            } else if (updScannedPort > 0 && currentServer.getProtocol().equalsIgnoreCase("UDP")) {
                // The scanned port fills in only a missing server port; an existing server port is
                // kept.
                if (TextUtils.isEmpty(currentServer.getPortNumber())) {
                    currentServer.setPortNumber(String.valueOf(updScannedPort));
                }
                if (!TextUtils.isEmpty(currentServer.getPortNumber())) {
                    ConnectionDetails.getConnectionDetails().setDialedPort(updScannedPort);
                }
                setupPropertiesToVpnProfile(context, currentServer);
            } else { //Normal dial
                setupPropertiesToVpnProfileWithMultiPort(
                        context,
                        currentServer,
                        ovpnProfile,
                        vpnProperties.isAutomaticPortEnabled,
                        vpnProperties.manualPortNumber
                );
            }
        } else { //Non Multi port Server
            ConnectionDetails.getConnectionDetails().setDialedWithMultiport(false);
            // A port that is not numeric makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(currentServer.getPortNumber())) {
                ConnectionDetails.getConnectionDetails().setDialedPort(Integer.parseInt(currentServer.getPortNumber()));
            }
            // IKEV dials always report port 0, overriding any port parsed above.
            if (currentServer.getProtocol() != null && currentServer.getProtocol().equals("IKEV")) {
                ConnectionDetails.getConnectionDetails().setDialedPort(0);
            }
            if (ConnectionDetails.getConnectionDetails().getConnectionAttempts() == 1) {
                eventListener.onAnalyticsEvent("AnalyticsConnectEvent",null, ConnectionDetails.getConnectionDetails());
            }
            setupPropertiesToVpnProfile(context, currentServer);
        }
    }


    /**
     * vpnType changes only when the protocol has a non-null slug. The dialed host comes from the
     * dedicated host name, and no selection method is recorded.
     */
    private void setupPropertiesForDedicatedIp() {
        if (vpnProperties.getProtocol() != null) {
            ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
            ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
            if (vpnProperties.getProtocol().getProtocol() != null) {
                vpnType = getVPNType(vpnProperties.getProtocol().getProtocol());
            }
            setLastDialedProtocol(vpnProperties.getProtocol());
        }
        mLastDialedHostServerType = vpnProperties.getServerType();
        mLastDialedHost = vpnProperties.getDedicatedHostName();
        mLastDialedHostMethod = "";

    }


    private synchronized void setupPropertiesToVpnProfile(Context context, Server server) {

        StatusListener.mConnectToServerStartTime = Common.getCurrentTime(Calendar.getInstance());
        ConnectionDetails connectionDetails = setConnectionDetails(server, vpnProperties);
        setCountryCityChannelProtocolNameToConnectionDetails(vpnProperties);
        mConnectedServer = server;

        UtilsKt.logD("Country in dialing server: " + mConnectedServer.getCountry() + ":" + mConnectedServer.getHost() + ":" + mConnectedServer.getProtocolIP(), "TBlocker");

        mLastDialedHostServerType = server.getServerType();
        mLastDialedHostMethod = server.getSpeedTestMethod();
        mLastDialedHost = server.getHost();
        String serverProtocol = server.getProtocol();
        switch (serverProtocol) {

            case "TCP":
            case "UDP":
                vpnType = "OPEN_VPN";
                applyDefaultPortsForOBF(server);
                String hostMain = server.getHost();
                if (hostMain != null) {
                    ConnectionDetails.getConnectionDetails().setDialedServer(server.getHost());
                }

                if (!TextUtils.isEmpty(server.getConfiguration())) {
                    vpnProfileSetup(context, PROFILE_NAME, server);
                } else {
                    Connection[] connections = ovpnProfile.mConnections;
                    Connection transport = connections[connections.length - 1];
                    transport.mUseUdp = server.getProtocol().equals("UDP");
                    if (!TextUtils.isEmpty(server.getHost())) {
                        transport.mServerName = server.getHost();
                    }

                    if (server.getMultiPort() == 1 && !TextUtils.isEmpty(server.getPortNumber())) {
                        if (!TextUtils.isEmpty(server.getPortNumber())) {
                            try {
                                int portNumber = Integer.parseInt(server.getPortNumber());
                                if (portNumber > 0) {
                                    transport.mServerPort = server.getPortNumber();
                                } else {
                                    if (transport.mUseUdp) {
                                        transport.mServerPort = "53";
                                        server.setPortNumber(transport.mServerPort);
                                    } else {
                                        transport.mServerPort = "80";
                                        server.setPortNumber(transport.mServerPort);
                                    }

                                }
                            } catch (Exception e) {
                                // a port that is not a number leaves the connection's port unchanged
                            }


                        }
                    } else {
                        if (transport.mUseUdp) {
                            transport.mServerPort = "53";
                            server.setPortNumber(transport.mServerPort);
                        } else {
                            transport.mServerPort = "80";
                            server.setPortNumber(transport.mServerPort);
                        }
                    }
                    try {
                        if (!TextUtils.isEmpty(server.getPortNumber())) {
                            int portNumber = Integer.parseInt(server.getPortNumber());
                            if (portNumber > 0) {
                                ConnectionDetails.getConnectionDetails().setDialedPort(portNumber);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (server.getServerType() != null && server.getServerType().equalsIgnoreCase("linux")) {
                        ovpnProfile.mCaFilename = "[[INLINE]]-----BEGIN CERTIFICATE-----\nMIIE6DCCA9CgAwIBAgIJAMjXFoeo5uSlMA0GCSqGSIb3DQEBCwUAMIGoMQswCQYD\nVQQGEwJISzEQMA4GA1UECBMHQ2VudHJhbDELMAkGA1UEBxMCSEsxGDAWBgNVBAoT\nD1NlY3VyZS1TZXJ2ZXJDQTELMAkGA1UECxMCSVQxGDAWBgNVBAMTD1NlY3VyZS1T\nZXJ2ZXJDQTEYMBYGA1UEKRMPU2VjdXJlLVNlcnZlckNBMR8wHQYJKoZIhvcNAQkB\nFhBtYWlsQGhvc3QuZG9tYWluMB4XDTE2MDExNTE1MzQwOVoXDTI2MDExMjE1MzQw\nOVowgagxCzAJBgNVBAYTAkhLMRAwDgYDVQQIEwdDZW50cmFsMQswCQYDVQQHEwJI\nSzEYMBYGA1UEChMPU2VjdXJlLVNlcnZlckNBMQswCQYDVQQLEwJJVDEYMBYGA1UE\nAxMPU2VjdXJlLVNlcnZlckNBMRgwFgYDVQQpEw9TZWN1cmUtU2VydmVyQ0ExHzAd\nBgkqhkiG9w0BCQEWEG1haWxAaG9zdC5kb21haW4wggEiMA0GCSqGSIb3DQEBAQUA\nA4IBDwAwggEKAoIBAQDluufhyLlyvXzPUL16kAWAdivl1roQv3QHbuRshyKacf/1\nEr1JqEbtW3Mx9Fvr/u27qU2W8lQI6DaJhU2BfijPe/KHkib55mvHzIVvoexxya26\nnk79F2c+d9PnuuMdThWQO3El5a/i2AASnM7T7piIBT2WRZW2i8RbfJaTT7G7LP7O\npMKIV1qyBg/cWoO7cIWQW4jmzqrNryIkF0AzStLN1DxvnQZwgXBGv0CwuAkfQuNS\nLu0PQgPp0PhdukNZFllv5D29IhPr0Z+kwPtrAgPQo+lHlOBHBMUpDT4XChTPeAvM\naUSBsqmonAE8UUHEabWrqYN/kWNHCNkYXMkiVmK1AgMBAAGjggERMIIBDTAdBgNV\nHQ4EFgQU456ijsFrYnzHBShLAPpOUqQ+Z2cwgd0GA1UdIwSB1TCB0oAU456ijsFr\nYnzHBShLAPpOUqQ+Z2ehga6kgaswgagxCzAJBgNVBAYTAkhLMRAwDgYDVQQIEwdD\nZW50cmFsMQswCQYDVQQHEwJISzEYMBYGA1UEChMPU2VjdXJlLVNlcnZlckNBMQsw\nCQYDVQQLEwJJVDEYMBYGA1UEAxMPU2VjdXJlLVNlcnZlckNBMRgwFgYDVQQpEw9T\nZWN1cmUtU2VydmVyQ0ExHzAdBgkqhkiG9w0BCQEWEG1haWxAaG9zdC5kb21haW6C\nCQDI1xaHqObkpTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBCwUAA4IBAQCvga2H\nMwOtUxWH/inL2qk24KX2pxLg939JNhqoyNrUpbDHag5xPQYXUmUpKrNJZ0z+o/Zn\nNUPHydTSXE7Z7E45J0GDN5E7g4pakndKnDLSjp03NgGsCGW+cXnz6UBPM5FStFvG\ndDeModeSUyoS9fjk+mYROvmiy5EiVDP91sKGcPLR7Ym0M7zl2aaqV7bb98HmMoBO\nxpeZQinof67nKrCsgz/xjktWFgcmPl4/PQSsmqQD0fTtWxGuRX+FzwvF2OCMCAJg\np1RqJNlk2g50/kBIoJVPPCfjDFeDU5zGaWGSQ9+z1L6/z7VXdjUiHL0ouOcHwbiS\n4ZjTr9nMn6WdAHU2\n-----END CERTIFICATE-----";
                    } else {
                        ovpnProfile.mCaFilename = "[[INLINE]]-----BEGIN CERTIFICATE-----\nMIIEoTCCA4mgAwIBAgIJANysBdFD6U2oMA0GCSqGSIb3DQEBBQUAMIGRMQswCQYD\nVQQGEwJISzELMAkGA1UECBMCSEsxETAPBgNVBAcTCEhvbmdLb25nMRAwDgYDVQQK\nEwdQdXJlVlBOMQswCQYDVQQLEwJJVDEQMA4GA1UEAxMHUHVyZVZQTjEQMA4GA1UE\nKRMHUHVyZVZQTjEfMB0GCSqGSIb3DQEJARYQbWFpbEBob3N0LmRvbWFpbjAeFw0x\nNDA0MTAwNzI5NDlaFw0yNDA0MDcwNzI5NDlaMIGRMQswCQYDVQQGEwJISzELMAkG\nA1UECBMCSEsxETAPBgNVBAcTCEhvbmdLb25nMRAwDgYDVQQKEwdQdXJlVlBOMQsw\nCQYDVQQLEwJJVDEQMA4GA1UEAxMHUHVyZVZQTjEQMA4GA1UEKRMHUHVyZVZQTjEf\nMB0GCSqGSIb3DQEJARYQbWFpbEBob3N0LmRvbWFpbjCCASIwDQYJKoZIhvcNAQEB\nBQADggEPADCCAQoCggEBAJYqtUkQTlf/pHcGXuuII8S3pfI0fwFbs7l/1RP3nX3n\nv1vyuvLi7h0jWsgJU0XM7LJywiRFJ8zsMLH7KZnIg7bscb50GY75WIq7C2NnWnnS\n7zzyCCm2XD/2xZPym2lVRytpnWJbpemSS6Hdz7xI3q2FmixuBa1t5FeKsXfeaGGg\n+ohwLvamnGHJYUYu3Nu0EWVzzy5wgT0c2C5jleGxl3kxRimD8FpnlAVdqyt0ib/f\nf9XanaotSopIHUZmpYjT+udRC2+harlNKvOXYgDRl1mpimCvlzEWpZAo8dyBCxWl\nxlBIT8OA8rimGi1XviknuOlWu2cGi13Ug8mCG0MjOQ0CAwEAAaOB+TCB9jAdBgNV\nHQ4EFgQUt+1vJ2X2ho12PUDhdo2CsSHYXbYwgcYGA1UdIwSBvjCBu4AUt+1vJ2X2\nho12PUDhdo2CsSHYXbahgZekgZQwgZExCzAJBgNVBAYTAkhLMQswCQYDVQQIEwJI\nSzERMA8GA1UEBxMISG9uZ0tvbmcxEDAOBgNVBAoTB1B1cmVWUE4xCzAJBgNVBAsT\nAklUMRAwDgYDVQQDEwdQdXJlVlBOMRAwDgYDVQQpEwdQdXJlVlBOMR8wHQYJKoZI\nhvcNAQkBFhBtYWlsQGhvc3QuZG9tYWluggkA3KwF0UPpTagwDAYDVR0TBAUwAwEB\n/zANBgkqhkiG9w0BAQUFAAOCAQEAAhLQQmkKWJdyGqgMSKOWXSKN2WXTDjIdb9bK\nQ8uHeq0LYCcPoRh8VYJg2X4UWR/KO9pKaG+iZJw4Jqz4GQJjjJLKHfsWwj790ay0\n7U5KT08qmxFaxZUYn663H9b0+Zud1spTsTJjVe1eoRk6IDbbB4OMUzN9zyWEn6er\nxi6llIAjQX1qtlBQasmTAbRtbSsCsZAxL2kXysULIdLrQP0iTgMQqqkv5zvpdEKN\n3ciKCd8OHEhHOlAwA0/DNy3dg3Et0F2hNMDJhqMpxXsbKtGJ/rzGXQF2geEVzLZA\no42I1wBOSZLTX1fO1gl3gAGS9aYg5o31rrpBKzQewitJgIuc+Q==\n-----END CERTIFICATE-----";
                    }
                }
                try {
                    if (vpnCredentials != null && !TextUtils.isEmpty(vpnCredentials.getUsername()) && !TextUtils.isEmpty(vpnCredentials.getPassword())) {
                        ovpnProfile.mUsername = vpnCredentials.getUsername();
                        ovpnProfile.mPassword = vpnCredentials.getPassword();

                        applySplitTunnelingToVPNProfiles(context);
                        if (server.getConfigurationVersion() != null && server.getConfigurationVersion().equalsIgnoreCase("1.0")) {
                            ovpnProfile.mUseCustomConfig = true;
                            ovpnProfile.mCustomConfigOptions = "tls-cipher DEFAULT:@SECLEVEL=0";
                        }
                        ovpnProfile.mServerName = server.getHost();
                        ovpnProfile.mServerPort = server.getPortNumber();

                        if (mProtocolList != null) {
                            Protocol outProtocol = (Protocol) mProtocolList.stream().filter(new ServerProtocolPredicate(server, 0)).findFirst().orElse(null);
                            if (outProtocol != null) {
                                ConnectionDetails.getConnectionDetails().setProtocol(outProtocol);
                                if (ConnectionDetails.getConnectionDetails().getConnectionType() == ConnectionType.COUNTRY) {
                                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(outProtocol.getProtocol() != null && vpnProperties.getCountry() != null && vpnProperties.getCountry().getRecommendedProtocol() != null && outProtocol.getProtocol().equalsIgnoreCase(vpnProperties.getCountry().getRecommendedProtocol().getProtocol()));
                                }
                                if (ConnectionDetails.getConnectionDetails().getConnectionType() == ConnectionType.CITY) {
                                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(outProtocol.getProtocol() != null && vpnProperties.getCity() != null && vpnProperties.getCity().getRecommendedProtocol() != null && outProtocol.getProtocol().equalsIgnoreCase(vpnProperties.getCity().getRecommendedProtocol().getProtocol()));
                                }
                                if (ConnectionDetails.getConnectionDetails().getConnectionType() == ConnectionType.CHANNEL) {
                                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(outProtocol.getProtocol() != null && vpnProperties.getChannel() != null && vpnProperties.getChannel().getRecommendedProtocol() != null && outProtocol.getProtocol().equalsIgnoreCase(vpnProperties.getChannel().getRecommendedProtocol().getProtocol()));
                                }
                            }
                        }
                        ovpnProfile.mUseUdp = ConnectionDetails.getConnectionDetails().getProtocol().getName().equalsIgnoreCase("UDP");
                        if (ovpnProfile.mUseUdp) {
                            ovpnProfile.mUseCustomConfig = true;
                            Connection firstConnection = ovpnProfile.mConnections[0];
                            firstConnection.mUseCustomConfig = true;
                            firstConnection.mCustomConfiguration = "explicit-exit-notify 2";
                        } else {
                            ovpnProfile.mCustomConfigOptions = "";
                        }

                        applyByPassLocalLANOnOVPN();
                        getVpnProfileManger(context).saveProfile(context, ovpnProfile);
                        if (com.lorrovia.sdk.android.common.Utils.INSTANCE.getInternetInfo(mContext).isConnected()) {
                            // Listens to the OpenVPN states of this dial (IKS, auto redial).
                            context.startService(new Intent(context, OVPNStatusListener.class));
                            if (vpnProperties.isTriggeredFromBackground) {
                                Intent intent = new Intent(context, LaunchVPNService.class);
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.putExtra("de.blinkt.openvpn.shortcutProfileUUID", ovpnProfile.getUUID().toString());
                                ContextCompat.startForegroundService(context, intent);
                            } else {
                                startDialing(context);
                            }
                        } else {
                            onDialError(new AtomException(5041, Errors.getErrorMessage(5041)), connectionDetails, "Disconnected");
                        }
                    } else {
                        onDialError(new AtomException(5034, Errors.getErrorMessage(5034)), connectionDetails, "Disconnected");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onDialError(new AtomException(5040, Errors.getErrorMessage(5040),
                            new AtomException(5087, Errors.getErrorMessage(5087))), connectionDetails, "Disconnected");
                }

                break;
            case "IKEV":
                vpnType = "STRONG_SWAN";
                String host = "";
                if (TextUtils.isEmpty(server.getProtocolIP())) {
                    host = server.getHost();
                } else {
                    host = server.getProtocolIP();
                }
                ConnectionDetails.getConnectionDetails().setOVPNConfigVersion("");
                ConnectionDetails.getConnectionDetails().setDialedPort(0);
                if (mConnectedServer.getSpeedTestMethod().equalsIgnoreCase("LFO")) {
                    mConnectedServer.setServerType("linux");
                }
                if (!TextUtils.isEmpty(host)) {
                    ConnectionDetails.getConnectionDetails().setDialedServer(host);

                }

                if (mConnectedServer.getServerType() != null && mConnectedServer.getServerType().equalsIgnoreCase("linux")) {
                    try {
                        if (!mIsCancel) {

                            if (mProtocolList != null) {
                                Protocol protocol = mProtocolList.stream().filter(item -> item.getProtocol().equals("IKEV")).findFirst().orElse(null);
                                if (protocol != null) {
                                    ConnectionDetails.getConnectionDetails().setProtocol(protocol);
                                }
                            }
                            AutomationLogs.INSTANCE.printIKEVDialingServer(host);
                            mIkev2Profile.setUsername(vpnCredentials.getUsername());
                            mIkev2Profile.setPassword(vpnCredentials.getPassword());
                            UtilsKt.logD("dialing host: " + host, "--Dialing--");
                            mIkev2Profile.setGateway(host);
                            mIkev2Profile.setSplitTunneling(2);
                            applyByPassLocalLANOnIKEv2();

                            //setting vpnRemote identifier.
                            if (!TextUtils.isEmpty(vpnProperties.vpnRemoteIdentifier))
                                mIkev2Profile.setRemoteId(vpnProperties.vpnRemoteIdentifier);
                            applySplitTunnelingToVPNProfiles(context);
                            try {
                                mDataSource = new VpnProfileDataSource(context);
                                mDataSource.open();
                                mDataSource.updateVpnProfile(mIkev2Profile);
                                if (vpnProperties.isTriggeredFromBackground) {
                                    ContextCompat.startForegroundService(context, new Intent(context, LaunchIkevVpnService.class));

                                } else {
                                    Intent serviceIntent = new Intent(context, LaunchIkevVpn.class);
                                    serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(serviceIntent);
                                }
                                startIKEVConnectionTimer();
                            } catch (Exception e) {
                                onDialError(new AtomException(5057, Errors.getErrorMessage(5057)), connectionDetails, "Disconnected");
                                stopIKEVConnectionTimer();

                            } finally {
                                if (mDataSource != null) {
                                    mDataSource.close();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        onDialError(new AtomException(5057, Errors.getErrorMessage(5057)), connectionDetails, "Disconnected");
                    }

                } else {
                    Server linServer = getLinuxServer();
                    if (linServer != null) {
                        setupPropertiesToVpnProfile(context, linServer);
                    } else {
                        onDialError(new AtomException(5057, Errors.getErrorMessage(5057)), connectionDetails, "Disconnected");
                    }
                }

                break;
            case "WireGuard":
                vpnType = "WIRE_GUARD";
                applySplitTunnelingToVPNProfiles(context);
                connectWireGuard(server);
                break;
            default:
                onDialError(new AtomException(5042, Errors.getErrorMessage(5042)), connectionDetails, "Disconnected");
                if (atomRepository != null) {
                    atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(),
                            mSecretKey, vpnCredentials, Errors.getErrorMessage(5042), 5042);
                }
                break;
        }
    }


	private void setupPropertiesToVpnProfileWithMultiPort(Context mContext, Server mConnectedServer, de.blinkt.openvpn.VpnProfile mSelectedProfile, boolean forcePortScan, int dialedPort) {
		if (mConnectedServer != null) {
			setConnectionDetails(mConnectedServer, vpnProperties);
			if (mProtocolInventoryList != null) {
				List<InventoryProtocol> listStream = mProtocolInventoryList;
				final java.util.stream.Stream<InventoryProtocol> filterStream = listStream.stream().filter(new ServerProtocolPredicate(mConnectedServer, 1));
				final InventoryProtocol protocol = filterStream.findFirst().orElse(null);
				if (protocol != null) {
					// The check below is true whenever no port was dialed or a scan is forced, so
					// a forced scan ignores dialedPort.
					try {
						// Scan for a free port unless a specific port was requested
						if (dialedPort == 0 && !forcePortScan || forcePortScan) {
							if (!mIsCancel) {
								isPortScanFailed = false;
								String portScanStartTime = Common.getCurrentTime(Calendar.getInstance());
								new PortManager(mContext, mConnectedServer.getAcknowledgementServer(), mConnectedServer.getHost(), protocol, mSelectedProfile, new PortSearchInterface() {

									@Override
									public void onScanSuccess(int port) {
										timeTaken.setTimeTakenToMultiPortScan(ElapsedTimeCalculator.elapsedSince(portScanStartTime));

										// The scanned port is read back from the profile's last
										// connection entry; an empty value leaves the server's
										// current port unchanged.
										if (!TextUtils.isEmpty(mSelectedProfile.mConnections[mSelectedProfile.mConnections.length - 1].mServerPort))
											mConnectedServer.setPortNumber(mSelectedProfile.mConnections[mSelectedProfile.mConnections.length - 1].mServerPort);
										if (!isCancel(AtomManager.this))
											runSetupPropertiesToVpnProfile(AtomManager.this, mContext, mConnectedServer);
									}

									@Override
									public void onScanFail() {
										// Only the first failure of a scan is handled, since the
										// flag is reset just before each scan starts, so a
										// repeated onScanFail cannot dial twice.
										if (!isPortScanFailed) {
											isPortScanFailed = true;
											timeTaken.setTimeTakenToMultiPortScan(ElapsedTimeCalculator.elapsedSince(portScanStartTime));

											if (!isCancel(AtomManager.this)) {
												if (protocol != null) {
													mConnectedServer.setPortNumber(String.valueOf(getDefaultPortNumberFor(AtomManager.this, protocol)));
													runSetupPropertiesToVpnProfile(AtomManager.this, mContext, mConnectedServer);
												}
											}
										}
									}
								});
							}
						} else {
							// If recording the dialed port throws, both the details and the server
							// fall back to the protocol's default port, so dialing still goes
							// ahead.
							try {
								ConnectionDetails.getConnectionDetails().setDialedPort(dialedPort);
								mConnectedServer.setPortNumber(String.valueOf(dialedPort));

							} catch (Exception e) {
								ConnectionDetails.getConnectionDetails().setDialedPort(getDefaultPorNumber(protocol));
								mConnectedServer.setPortNumber(String.valueOf(getDefaultPorNumber(protocol)));
							}
							setupPropertiesToVpnProfile(mContext, mConnectedServer);
						}

						return;
					} catch (Exception e) {

						// Any exception while starting the scan or applying the port is reported
						// as 5040, wrapping a port scanning cause.
						final ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
						onDialError(new AtomException(5040, Errors.getErrorMessage(5040), new AtomException(0, "Exception while port scanning!")), connectionDetails, "Disconnected");
					}
				} else {
					final ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
					// No inventory protocol matched this server, so dialing fails with 5040
					// wrapping 5036.
					onDialError(new AtomException(5040, Errors.getErrorMessage(5040), new AtomException(5036, Errors.getErrorMessage(5036))), connectionDetails, "Disconnected");
				}
			}
		}

	}


	private void startConnect(final VPNProperties vpnProperties, Context context) {

		// Time to initiate COC is measured from initiatingCOCTime; otherwise 0 is recorded.
		if (vpnProperties != null && vpnProperties.isConnectionOverConnection) {
			double timeTakenToConnect = ElapsedTimeCalculator.elapsedSince(initiatingCOCTime);
			timeTaken.setTimeTakenToInitiateCOC(timeTakenToConnect);
			Common.printTestLog("Total time taken to Initiate COC: " + timeTakenToConnect);

		} else {
			timeTaken.setTimeTakenToInitiateCOC(0);
		}
		onStateChange("Connecting");
		// The listener list is static and shared by every instance, so it is iterated under its
		// own lock.
		synchronized (mVpnStateListeners) {
			for (VPNStateListener vpnStateListener : mVpnStateListeners)
			{vpnStateListener.onConnecting(vpnProperties, getAtomConfiguration());
			}
		}
		// If the protocol lookup throws, the attempt falls back to OPEN_VPN.
		try {
			vpnType = getVPNType(vpnProperties.getProtocol().getProtocol());
		} catch (Exception e) {
			vpnType = "OPEN_VPN";
		}
		// Proxy dialing uses no VPN type and marks a proxy connection as in progress.
		if (vpnProperties.getDialingType() == DialingType.PROXY) {
			vpnType = null;
			isProxyConnecting = true;
		}

		Common.saveData(context, "start_time", Common.getCurrentTime(Calendar.getInstance()));
		Common.saveBoolean(mContext, "isReconnectingCalled", false);
		isLastConnectionWasUTB = false;
		// Clears any earlier cancel so this attempt can proceed.
		mIsCancel = false;
		internetCheckTime = Common.getCurrentTime(Calendar.getInstance());
		if (vpnProperties.doCheckInternetConnectivity) {
			if (!mIsCancel) {
				onStateChange(mContext.getString(de.blinkt.openvpn.R.string.state_nonetwork));
				// While the check runs the state shows no network; InternetCheckCallback continues
				// the attempt once the check completes.
				Common.internetConnectivityAvailable(mContext, 4000, getInstance().mApiUrls, vpnProperties, new InternetCheckCallback(this, 2, vpnProperties));
			}
		} else {
			timeTaken.setTimeTakenToCheckInternet(0);
			if (!mIsCancel) {
				connectVPN(mContext, vpnProperties);
			}
		}
	}


	private void startDialing(Context context) {
		if (!mIsCancel) {
			Intent startLW = new Intent(context, LaunchVPN.class);
			startLW.setAction(Intent.ACTION_MAIN);
			startLW.putExtra("de.blinkt.openvpn.shortcutProfileUUID", ovpnProfile.getUUID().toString());
			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
			// ovpnProfile must already be set.
			startLW.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(startLW);
		}
	}


	private void startIKEVConnectionTimer() {
		// At most one timer runs; stopIKEVConnectionTimer clears the field so a later attempt can
		// start a new one.
		if (iKEVConnectionTimer == null) {
			int timeout = 15000;
			if (offlineInventoryProvider != null && offlineInventoryProvider.getRemoteConfig() != null) {
				// The remote value is in seconds, so 20 becomes 20000 ms; without it the limit is
				// 15000 ms, checked once a second.
				timeout = offlineInventoryProvider.getRemoteConfig().getTimeoutForIKEVInSeconds() * 1000;
			}
			iKEVConnectionTimer = new CountDownTimer(timeout, 1000) {

				// The timer is stopped as soon as the IKEv2 service reports CONNECTED.
				public void onTick(long millisUntilFinished) {
					VpnStateService ikevStateService = getIkevStateService(AtomManager.this);
					if (ikevStateService != null && ikevStateService.getState() == VpnStateService.State.CONNECTED)
					{runStopIkevConnectionTimer(AtomManager.this);
					}
				}

				public void onFinish() {
					VpnStateService ikevStateService = getIkevStateService(AtomManager.this);
					// No redial happens when the state service is unavailable or already
					// connected.
					if (ikevStateService == null || ikevStateService.getState() == VpnStateService.State.CONNECTED) {
						return;
					}
					// Stopping first clears the timer field before the redial with error 5132
					// begins.
					runStopIkevConnectionTimer(AtomManager.this);
					runTryRedialing(AtomManager.this, mContext, new AtomException(5132, Errors.getErrorMessage(5132)),
							ConnectionDetails.getConnectionDetails());
				}
			}.start();
		}
	}


	private void stopIKEVConnectionTimer() {
		if (iKEVConnectionTimer != null) {
			iKEVConnectionTimer.cancel();
			iKEVConnectionTimer = null;
		}
	}


	public static void invokeSmartConnectCallback(AtomManager manager, CollectionCallback callback) {
		manager.requestSmartConnect(callback);
	}


	public static void requestPolicyJson(AtomManager manager, int attempt) {
		manager.getPolicyJson(attempt);
	}


	private void tryDialingUsingDefaultCredentials(VPNCredentials defaultCredentials, VPNProperties vpnProperties) {
		if (defaultCredentials != null) {
			// Dialing with default credentials marks that a user must still be generated; null
			// credentials do nothing.
			isUserGenerationNeeded = true;
			vpnCredentials = defaultCredentials;
			connectVPN(mContext, vpnProperties);
		}
	}


	private void tryRedialing(Context context, AtomException exception, final ConnectionDetails connectionDetails) {
		// Retrying stops when there is no error, on error 5039, or when no servers are left in the
		// queue.
		if (exception == null || exception.errorCode == 5039 || (mServerQueue == null || mServerQueue.isEmpty())) {
			disconnectAndStopRetry(mContext, exception, connectionDetails);
		} else {
			if (!connectionDetails.isLastConnectionWasUTB()) {
				if (connectionDetails.getProtocol() != null && (connectionDetails.getProtocol().getProtocol().equalsIgnoreCase("UDP") || connectionDetails.getProtocol().getProtocol().equalsIgnoreCase("UDP"))) {
					if (mOVpnService != null) {
						try {
							mOVpnService.stopVPN(false);
							Intent vpnServiceIntent = new Intent();
							vpnServiceIntent.setAction("stopService");
							vpnServiceIntent.setClass(mContext, OpenVPNService.class);
							mContext.startService(vpnServiceIntent);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
				onRedialing(exception, connectionDetails);
			}

			// poll removes the server, so each queued server is tried at most once; a null result
			// ends the retry without reporting anything.
			Server nextDialingServer = mServerQueue.poll();
			if (nextDialingServer != null) {
				// The attempt count stops growing at 6, however many servers remain.
				if (ConnectionDetails.getConnectionDetails().getConnectionAttempts() < 6)
				{ConnectionDetails.getConnectionDetails().setConnectionAttempts(ConnectionDetails.getConnectionDetails().getConnectionAttempts() + 1);
				}
				setConnectionDetails(nextDialingServer, vpnProperties);
				ConnectionDetails.getConnectionDetails().setDialedWithSmartDialing(!TextUtils.isEmpty(nextDialingServer.getSpeedTestMethod()) && nextDialingServer.getSpeedTestMethod().equalsIgnoreCase("LFO"));
				if ("WireGuard".equalsIgnoreCase(nextDialingServer.getProtocol())) {
					ConnectionDetails.getConnectionDetails().setServerIP(nextDialingServer.getHost());
					// The stored port must be numeric, or parseInt throws here.
					ConnectionDetails.getConnectionDetails().setDialedPort(Integer.parseInt(nextDialingServer.getPortNumber()));
					setServerOnVpnProfile(mContext, nextDialingServer);
				} else {
					String hostAddress = nextDialingServer.getHost();
					if ("IKEV".equalsIgnoreCase(nextDialingServer.getProtocol())) {
						if (TextUtils.isEmpty(nextDialingServer.getProtocolIP())) {
							hostAddress = nextDialingServer.getHost();
						} else {
							hostAddress = nextDialingServer.getProtocolIP();
						}

						if (Common.validateIPv4Address(hostAddress)) {
							ConnectionDetails.getConnectionDetails().setServerIP(hostAddress);
							setServerOnVpnProfile(context, nextDialingServer);
							return;
						}
					}
					// For IKEV this repeats a check that already failed, so an IKEV host that is
					// not IPv4 goes on to name resolution like any other protocol.
					if (Common.validateIPv4Address(hostAddress)) {
						ConnectionDetails.getConnectionDetails().setServerIP(hostAddress);
						setServerOnVpnProfile(context, nextDialingServer);
					} else {
						// Resolve the host name to an IP before dialing
						boolean isIpv4SupportedDNS = Common.isIPv4SupportedDNS(ConnectionDetails.getConnectionDetails().getServerAddress(), offlineInventoryProvider.getRemoteConfig().getIpv4SupportedDNS());
						// The lookup resolves the server address stored by setConnectionDetails,
						// not hostAddress; SwitchableTaskCallback continues the dial with the
						// result.
						final GetIPTaskAsyncTask getIPTaskAsyncTask = new GetIPTaskAsyncTask(ConnectionDetails.getConnectionDetails().getServerAddress(), isIpv4SupportedDNS, new SwitchableTaskCallback(0, this, context, nextDialingServer));
						if (!mIsCancel) {
							getIPTaskAsyncTask.execute();
						}
					}
				}
			}
		}
	}


	private void tryRedialingIfAPIFails(AtomException atomException) {
		if (vpnProperties.getProtocol() != null) {
			File mJsonFile = new File(mContext.getFilesDir(), "localdata.json");
			// Offline redialing needs localdata.json in the app's files directory; without it the
			// error is reported and posted.
			if (offlineInventoryProvider.isLocalFileExistInApp(mJsonFile)) {
				// Each fallback builds a fresh queue, replacing any servers left from the previous
				// one.
				mServerQueue = new LinkedList<>();
				// With a PSK set, nothing is dialed and no error is reported.
				if (TextUtils.isEmpty(vpnProperties.getPSK())) {
					String queueBuildingStartTime = Common.getCurrentTime(Calendar.getInstance());
					if (vpnProperties.isUseFailoverEnabled) {
						// Location precedence is channel, then city, then country.
						if (vpnProperties.getChannel() != null) {
							offlineInventoryProvider.populateServersFromLocalChannel(vpnProperties, getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
						} else if (vpnProperties.getCity() != null) {
							offlineInventoryProvider.populateServersFromLocalCity(vpnProperties, getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
						} else if (vpnProperties.getCountry() != null) {
							offlineInventoryProvider.populateServersFromLocalCountry(vpnProperties, getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
						}
						timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeCalculator.elapsedSince(queueBuildingStartTime));
					}
					// With failover disabled the queue stays empty when it is handed to
					// dialVpnUsingServers.
					if (!mIsCancel) {
						dialVpnUsingServers(mContext, mServerQueue);
					}
				}
			} else {
				onDialError(atomException, ConnectionDetails.getConnectionDetails(), "Disconnected");
				// The error is posted only when a repository exists.
				if (atomRepository != null)
					atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials, Errors.getErrorMessage(atomException.errorCode), atomException.errorCode);
			}
		} else {
			onDialError(atomException, ConnectionDetails.getConnectionDetails(), "Disconnected");
			if (atomRepository != null)
				atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials, Errors.getErrorMessage(atomException.errorCode), atomException.errorCode);
		}
	}


	public static void dialServerAfterIpLookup(AtomManager manager, Context context, Server server, String address) {
		manager.applyRedialServer(context, server, address);
	}


	public static VPNProperties getCocVpnProperties(AtomManager manager) {
		return manager.cocVpnProperties;
	}


	public static proxy.ProxyNotification requestProxyNotification(AtomManager manager) {
		return manager.getProxyNotification();
	}


	public static boolean checkObfuscatedServerRequired(AtomManager manager, City city) {
		return manager.matchesObfuscatedCity(city);
	}


	public static HashMap getCredentialsHashMap(AtomManager manager) {
		return manager.credentialsHashMap;
	}


	public static void requestRemoteConfigFromS3(AtomManager manager, int attempt) {
		manager.getRemoteConfigFromS3(attempt);
	}


    /**
     * The listener list is static and shared by every instance. Access is synchronized on it, and
     * a listener already present is not added twice.
     */
    public void addAtomShieldListener(AtomShieldListener listener) {
        synchronized (mAtomShieldListeners) {
            if (!mAtomShieldListeners.contains(listener))
                mAtomShieldListeners.add(listener);
        }
    }


    /**
     * The intent is created once and reused on later binds. BIND_AUTO_CREATE starts the state
     * service if it is not running.
     */
    public void bindIKEVStateService(Context context) {
        if (vpnStateServiceIntent != null) {
            context.bindService(vpnStateServiceIntent, mIkevServiceConnection, Service.BIND_AUTO_CREATE);
        } else {
            vpnStateServiceIntent = new Intent(context, VpnStateService.class);
            context.bindService(vpnStateServiceIntent, mIkevServiceConnection, Service.BIND_AUTO_CREATE);
        }
    }


    /**
     * Only a CONNECTING session is torn down here. In any other state except disconnecting or
     * connected, the call just records the session and may report a failed cancel.
     */
    public void cancel(Context context) {
        String currentVpnStatus;

        final String sessionId = ConnectionDetails.getConnectionDetails().getSessionId();
        // The flag is set before the status check, so it stays true even when nothing is
        // cancelled.
        mIsCancel = true;

        currentVpnStatus = getCurrentVpnStatus(context);
        if (currentVpnStatus.equalsIgnoreCase("CONNECTING")) {
            if (atomController != null && atomController.mStatus != null) {
                atomController.mStatus.setIsCancel(true);
            }
            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.Cancelled);
            ConnectionDetails.getConnectionDetails().setLastStateConnected(false);
            disconnectVPN(context);
            onDisconnected(true);
            disableIks();
            // This timestamp suppresses the failed-cancel event for the next 800 ms. For example,
            // a cancel on a new session 500 ms later reports nothing, while one 900 ms later
            // reports it.
            lastTimeInMs = System.currentTimeMillis();
            isProxyConnecting = false;
        } else if (!isVPNDisconnecting(context) && !getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTED")) {
            long currentTimeInMs = System.currentTimeMillis();
            // getSessionId() must not be null here, or equals throws.
            boolean isNewSession = !sessionId.equals(lastSessionId);
            long timeDif = currentTimeInMs - lastTimeInMs;

            if (isNewSession) {
                if (timeDif > 800) {
                    // eventListener is static and must be set before cancel runs on a new session.
                    eventListener.onAnalyticsEvent("AnalyticsCancelFailedEvent", null, ConnectionDetails.getConnectionDetails());
                }
            }
            // lastSessionId is updated only in this branch, so repeated cancels on the same
            // session report at most once.
            lastSessionId = sessionId;
        }
    }


    /**
     * UTB pinging starts only on "Connected" with UTB detection enabled, a remote config present
     * and no run already active. "Disconnected" ends all sessions.
     */
    public void checkUTBDetection(String currentState) {
        try {
            if (getVPNProperties() != null && getVPNProperties().isUTBDetectionEnabled()) {
                if (currentState.equalsIgnoreCase("Connected")) {

                    if (offlineInventoryProvider != null) {
                        RemoteConfig remoteConfig = offlineInventoryProvider.getRemoteConfig();
                            if (remoteConfig != null) {
                                if (!UtbManager.getInstance().isRunning()) {
                                    ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                                    String serverAddress;

                                    // Address preference: server IP, then dialed server, then
                                    // server address.
                                    if (!TextUtils.isEmpty(connectionDetails.getServerIP())) {
                                        serverAddress = connectionDetails.getServerIP();
                                    } else if (!TextUtils.isEmpty(connectionDetails.getDialedServer())) {
                                        serverAddress = connectionDetails.getDialedServer();
                                    } else {
                                        serverAddress = connectionDetails.getServerAddress();
                                    }

                                    if (TextUtils.isEmpty(serverAddress)) {
                                        // Thrown so the catch below ends every UTB session instead
                                        // of leaving one half-started.
                                        throw new NullPointerException("server address/ip should not be null or empty. UTB checking during session is not started.");
                                    }
                                    UtilsKt.logD("serverAddress: " + serverAddress, TAG);
                                    UtbManager.getInstance().preparePingRequest(remoteConfig, serverAddress);
                                }
                            }
                    }
                } else if (currentState.equalsIgnoreCase("Disconnected")) {
                    UtbManager.getInstance().disconnectAllUtbSession();
                }
            }
        } catch (Exception e) {
            // Any failure here ends all UTB sessions.
            e.printStackTrace();
            UtbManager.getInstance().disconnectAllUtbSession();
        }
    }


    /**
     * Failures are printed and swallowed, so callers never see an exception.
     */
    public void clearCache() {
        try {
            clearUseLastSuccessfulDialedProtocol();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sent through the application context so the request does not depend on an activity context.
     */
    public void clearLockDownNotification() {
        try {
            Intent i = new Intent(mContext.getApplicationContext(), OpenVPNService.class);
            i.setAction("de.blinkt.openvpn.CLEAR_LOGOUT_NOTIFICATION");
            mContext.getApplicationContext().startService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the local secondary and tertiary protocols are cleared. The primary protocol is left as
     * it is.
     */
    public void clearProtocolCache() {
        setLocalSecondaryProtocol(null);
        setLocalTertiaryProtocol(null);
    }


    /**
     * Returns true only for a whitelisted reseller whose proxy logout succeeds. Cached proxy
     * countries, channels and credentials are cleared only then.
     */
    public boolean clearProxyProfile() {
        boolean isWhiteListedReseller = isWhiteListedReseller(mContext);
        if (!isWhiteListedReseller) {
            ErrorCodes errorCodes = ErrorCodes.INSTANCE;
            errorCodes.getErrorMessage(errorCodes.get_6006());
        } else {
            AtomProxyManager instance = AtomProxyManager.instance;
            if (instance.logout()) {
                this.mCacheProxyCountries = null;
                this.mCacheProxyChannels = null;
                this.proxyCredentials = null;
                return true;
            }
        }
        return false;
    }


    /**
     * Stored through the multi-process helper so other processes also see that the profile is
     * unset.
     */
    public void clearVPNProfile() {
        Common.saveBooleanMultiProcess(mContext, "isVPNProfileSet", false);
        Common.saveData(mContext, "lastSavedWireGuardConfig", "");
        AutomationLogs.INSTANCE.printClearProfile();
    }


    /**
     * Checks run in a fixed order: proxy reseller check, stop the always-on service, a
     * connection-over-connection already in progress, disconnecting, already connected,
     * connecting, no internet. Only the last branch dials.
     */
    public void connect(final Context context, VPNProperties vpnProperties) {
        try {
            if (vpnProperties.getDialingType() == DialingType.PROXY && !isWhiteListedReseller(mContext)) {
                ErrorCodes errorCodes = ErrorCodes.INSTANCE;
                int i = errorCodes.get_6006();
                String errorMessage = errorCodes.getErrorMessage(i);
                onDialError(new AtomValidationException(i, errorMessage, new ConnectException(errorMessage)), ConnectionDetails.getConnectionDetails(), "Disconnected");
                return;
            }

            Intent alwaysOnServiceIntent = new Intent(context, AtomAlwaysOnService.class);
            alwaysOnServiceIntent.setAction("stopService");
            context.startService(alwaysOnServiceIntent);
            ConnectionDetails.getConnectionDetails().setAlwaysOnVPNTriggered(false);
        } catch (Exception e) {
        }

        if (cocVpnProperties != null && getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING")) {
            Common.printTestLog("Connection over connection is already in progress");
            onDialError(new AtomValidationException(5129, Errors.getErrorMessage(5129), new IllegalStateException(Errors.getErrorMessage(5129))), ConnectionDetails.getConnectionDetails(), "Disconnected");
            return;
        }
        if (isVPNDisconnecting(context)) {
            onDialError(new AtomValidationException(5161, Errors.getErrorMessage(5161), new IllegalStateException(Errors.getErrorMessage(5161))), ConnectionDetails.getConnectionDetails(), "Disconnecting");
        } else if (isVPNAlreadyConnected(context)) {
            // While cocVpnProperties is set and the status is CONNECTING, later connect calls are
            // rejected with 5129.
            this.cocVpnProperties = vpnProperties;
            vpnProperties.isConnectionOverConnection = true;
            initiatingCOCTime = Common.getCurrentTime(Calendar.getInstance());
            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.COCDisconnected);
            ConnectionDetails.getConnectionDetails().setConnectionOverConnection(true);
            // The new properties are not dialed here. The existing connection is only
            // disconnected.
            disconnect(context);
        } else {
            if (getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING")) {
                onDialError(new AtomValidationException(5104, Errors.getErrorMessage(5104), new IllegalStateException(Errors.getErrorMessage(5104))), ConnectionDetails.getConnectionDetails(), "Disconnected");
            } else if (!com.lorrovia.sdk.android.common.Utils.INSTANCE.getInternetInfo(context).isConnected()) {

                onDialError(new AtomValidationException(5041, Errors.getErrorMessage(5041), new ConnectException(Errors.getErrorMessage(5041))), ConnectionDetails.getConnectionDetails(), "Disconnected");
            } else {
                try {

                    if (vpnProperties.getExperimentProperties() != null) {
                        if (vpnProperties.getExperimentProperties().isExperimentedUser()) {
                            // A base speed of 0 means unset. It is filled from policy and its
                            // source is recorded as "PolicyJson".
                            if (vpnProperties.getExperimentProperties().getBaseSpeed() == 0d) {
                                double baseSpeedFromPolicy = this.getBaseSpeedFromPolicy();
                                vpnProperties.getExperimentProperties().setBaseSpeed(baseSpeedFromPolicy);
                                vpnProperties.getExperimentProperties().setBaseSpeedSource("PolicyJson");
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // A dial for the recommended protocol of a location that names none takes the last
                // successful dialed protocol when asked to, else the policy's recommended one.
                if (vpnProperties.getProtocol() == null && vpnProperties.isRecommendedProtocolEnabled) {
                    Protocol last = vpnProperties.useLastSuccessfulDialedProtocol ? findProtocol(ConnectionDetails.getLastSuccessfulDialedProtocolFromPreferences()) : null;
                    vpnProperties.setProtocol(last != null ? last : getRecommendedProtocolsFromPolicy().get("key_recommended_protocol_primary"));
                }
                // The manual WireGuard disconnect flag is reset before every new dial.
                isWGDisconnectedManually = false;
                startConnect(vpnProperties, context);
            }
        }
    }


    public String decrypt(String s) {
        try {
            return CryptoHelper.decrypt(s, Xyz.getDC());
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to the input when it cannot be decrypted
            return s;
        }
    }


    public void disableIks() {

        VpnStateController.getInstance(getContext()).disableVpn();
    }


    /**
     * The shield is disconnected first, whatever the VPN state. Only a CONNECTED status goes on to
     * tear anything down.
     */
    public void disconnect(Context context) {
        disconnectAtomShield();

        String curSate = getCurrentVpnStatus(context);

        // Only a connected VPN is torn down here
        if (curSate.equalsIgnoreCase("CONNECTED")) {

            // This is a disconnect, not a cancel, so any cancel flag left over from an earlier
            // attempt is cleared.
            mIsCancel = false;
            onStateChange("Disconnecting");
            onDisconnecting();
            if (atomController != null && atomController.mStatus != null)
                atomController.mStatus.setIsCancel(false);
            try {
                // A null vpnType takes the proxy path. That path returns early and sets vpnState
                // directly instead of waiting for a state callback.
                if (vpnType == null) {
                    boolean isWhiteListedReseller = isWhiteListedReseller(mContext);
                    if (!isWhiteListedReseller) {
                        ErrorCodes errorCodes = ErrorCodes.INSTANCE;
                        errorCodes.getErrorMessage(errorCodes.get_6006());
                    }
                    if (AtomProxyManager.instance.isConnected()) {
                        ConnectionDetails.getConnectionDetails().setCancelled(false);
                    }
                    ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                    ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(false);
                    // The method type is written only when none is recorded yet, so an earlier
                    // reason such as COCDisconnected or Cancelled survives the disconnect.
                    if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null)
                        ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                    AtomProxyManager.instance.disconnect(context);
                    vpnState = "Disconnected";
                    return;
                }
                if (vpnType.equals("STRONG_SWAN")) {
                    if (mIkevStateService != null) {
                        ConnectionDetails.getConnectionDetails().setCancelled(false);
                        ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                        ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(false);
                        if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null)
                            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                        mIkevStateService.disconnect();
                    }
                } else if (vpnType.equals("OPEN_VPN")) {
                    ConnectionDetails.getConnectionDetails().setCancelled(false);
                    ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                    ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(false);
                    if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null)
                        ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                    mOVpnService.stopVPN(false);
                } else if (vpnType.equals("WIRE_GUARD")) {
                    ConnectionDetails.getConnectionDetails().setCancelled(false);
                    ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                    if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null)
                        ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                    disconnectWireGuard(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                e.getLocalizedMessage();
                e.getMessage();
            }
            Objects.toString(context);
        } else {
            boolean isConnecting = getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING");

        }
    }


    /**
     * Returns false, without throwing, only when the VPN service is not prepared. Every other
     * rejection throws AtomValidationException.
     */
    private boolean validate() throws AtomValidationException {
        Preconditions.Conditions conditions = Preconditions.Conditions;
        conditions.checkNotNull(vpnProperties, "vpnProperties", 5010);

        // mAtomConfiguration is static and must be set before validation. Free users are checked
        // against proxy, connection type, smart dialing and free locations before credentials are
        // examined.
        if (mAtomConfiguration.getSDKUserType() == UserType.FREEMIUM) {
            if (isDialedWithProxy()) {
                isProxyConnecting = false;
                vpnType = null;
                throw new AtomValidationException(5162, Errors.getErrorMessage(5162), new IllegalArgumentException("Proxy protocol is not available for free user"));
            }

            // Check for forbidden free user connection type
            if (vpnProperties.connectionType == ConnectionType.MANUAL_WITH_DEDICATED_VPS) {
                throw new AtomValidationException(5167, Errors.getErrorMessage(5167), new IllegalArgumentException("DedicatedVPS not available for free user"));
            } else if (vpnProperties.connectionType == ConnectionType.MANUAL_WITH_DEDICATED_DNS) {
                throw new AtomValidationException(5167, Errors.getErrorMessage(5167), new IllegalArgumentException("DedicatedDNS not available for free user"));
            } else if (vpnProperties.connectionType == ConnectionType.PSK) {
                throw new AtomValidationException(5162, Errors.getErrorMessage(5162), new IllegalArgumentException("PSK not available for free user"));
            } else if (vpnProperties.connectionType == ConnectionType.SMART_CONNECT || vpnProperties.useSmartDialing) {
                throw new AtomValidationException(5166, Errors.getErrorMessage(5166), new IllegalArgumentException("SmartConnect not available for free user"));
            }

            // Check if the country is free
            if (vpnProperties.getCountry() != null) {
                List<com.lorrovia.core.models.Country> freeCountries = getFreeCountryList(mCountryList);
                // Membership uses the equals of the location and channel models.
                if (!freeCountries.contains(vpnProperties.getCountry())) {
                    throw new AtomValidationException(5163, Errors.getErrorMessage(5163), new IllegalArgumentException(Errors.getErrorMessage(5163)));
                }
            }

            // Check if the city is free
            if (vpnProperties.getCity() != null) {
                List<com.lorrovia.core.models.City> freeCities = getFreeCityList(mCityList);
                if (!freeCities.contains(vpnProperties.getCity())) {
                    throw new AtomValidationException(5164, Errors.getErrorMessage(5164), new IllegalArgumentException(Errors.getErrorMessage(5164)));
                }
            }

            // Check if the channel is free
            if (vpnProperties.getChannel() != null) {
                List<Channel> freeChannels = getFreeChannelList(mChannelList);
                if (!freeChannels.contains(vpnProperties.getChannel())) {
                    throw new AtomValidationException(5165, Errors.getErrorMessage(5165), new IllegalArgumentException(Errors.getErrorMessage(5165)));
                }
            }
        }

        // Validate VPN credentials
        try {
            conditions.checkNotNull(vpnCredentials, "vpnCredentials", 5008);
            vpnCredentials.validate();
        } catch (AtomValidationException e) {
            // Any credential error other than 5006 is tolerated as long as a uUID is present. 5006
            // is always rethrown.
            if (e.errorCode == 5006) {
                throw e;
            }
            conditions.checkNotNull(uUID, "uUID", 5008);
        }

        // Check if VPN service is prepared
        if (!isVPNServicePrepared(mContext)) {

            // The error is reported through the dial-error callback. Proxy state is cleared and
            // connection details reset before returning false.
            onDialError(new AtomValidationException(5187, Errors.getErrorMessage(5187), new IllegalStateException()), ConnectionDetails.getConnectionDetails(), "Disconnected");
            if (isDialedWithProxy()) {
                vpnType = null;
                isProxyConnecting = false;
            }
            resetConnectionDetails(getVPNProperties());
            return false;
        }

        // Validate dedicated host scenarios
        if (!TextUtils.isEmpty(vpnProperties.mPSK)) {
            return true;
        } else if (!TextUtils.isEmpty(vpnProperties.dedicatedHostName)) {
            return true;
        } else if (vpnProperties.dedicatedHosts != null) {
            // Dedicated DNS with a protocol not supported on Android is checked against error code
            // 5137.
            if (vpnProperties.connectionType == ConnectionType.MANUAL_WITH_DEDICATED_DNS && vpnProperties.getProtocol() != null && !isAndroidDedicatedDNSSupportedProtocol(vpnProperties.getProtocol().getProtocol())) {
                conditions.checkValidDedicatedDNSProtocol(vpnProperties.getProtocol(), "protocol", 5137);
            }
            return true;
        } else {
            // Channels are mapped for proxy before the dialing type branch, so the proxy path sees
            // the mapped channel.
            if (vpnProperties.getChannel() != null && vpnProperties.getDialingType() == DialingType.PROXY) {
                mapChannelForProxy();
            }
            // Validate for different dial types
            if (vpnProperties.getDialingType() == DialingType.PROXY) {

            } else {
                // Validate protocol support
                conditions.checkProtocolSupport(mProtocolList, vpnProperties.getProtocol());
                if (vpnProperties.getSecondaryProtocol() != null) {
                    conditions.checkProtocolSupport(mProtocolList, vpnProperties.getSecondaryProtocol());
                }
                if (vpnProperties.getTertiaryProtocol() != null) {
                    conditions.checkProtocolSupport(mProtocolList, vpnProperties.getTertiaryProtocol());
                }

                // Validate location settings
                if (vpnProperties.getCity() != null) {
                    conditions.checkCitySupport(mCityList, vpnProperties.getCity());
                } else if (vpnProperties.getCountry() != null) {
                    conditions.checkCountrySupport(mCountryList, vpnProperties.getCountry());
                } else if (vpnProperties.getChannel() != null) {
                    mapChannelForVPN();
                }

                // Validate server filter
                if (vpnProperties.getServerFilters() != null && !vpnProperties.getServerFilters().isEmpty()) {
                    conditions.checkValidServerFilter(vpnProperties.serverFilters);
                }
            }
            // A failure while saving does not change the validation result.
            try {
                saveVPNProperties(atomConfig);
            } catch (Exception ignored) {
            }

            return true;
        }
    }


    /**
     * With a non-empty server configuration, any stored profile of the same name is removed before
     * it is rebuilt. Otherwise the stored profile is reused, and the field is null when none
     * exists.
     */
    private void vpnProfileSetup(Context mContext, String mName, Server server) {
        if (!TextUtils.isEmpty(server.getConfiguration())) {
            de.blinkt.openvpn.VpnProfile tmpProfile = ProfileManager.getInstance(mContext).getProfileByName(mName);
            if (tmpProfile != null)
                ProfileManager.getInstance(mContext).removeProfile(mContext, tmpProfile);
            configureProfile(mContext, mName, server);
        } else {
            ovpnProfile = getVpnProfileManger(mContext).getProfileByName(mName);
        }
    }


    public void disconnectAtomShield() {
        try {
            // The shield is stopped only while Establishing or Established. Other states, and a
            // null manager or status, are left alone.
            if (atomShieldManager != null && atomShieldManager.getAtomShieldStatus() != null
                    && (atomShieldManager.getAtomShieldStatus() instanceof AtomShieldStatus.Establishing
                    || atomShieldManager.getAtomShieldStatus() instanceof AtomShieldStatus.Established)) {
                UtilsKt.logD("disconnectAtomShield AtomManager disconnect called", "TBlocker");
                atomShieldManager.stopConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * broadcastState both triggers the Disconnecting callbacks and is recorded as "disconnected
     * from notification".
     */
    public void disconnectWireGuard(boolean broadcastState) {
        try {
            Common.printTestLog("AtomManager.disconnectWireguard called");
            //disconnect AtomShield before disconnect VPN
            disconnectAtomShield();

            wireGuardVPNConfiguration.updateNotification("DISCONNECTING");

            if (broadcastState) {
                vpnState = "Disconnecting";
                onStateChange(vpnState);
                onDisconnecting();
            }

            final ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
            connectionDetails.setDisconnectedFromNotification(broadcastState);
            if (wireGuardVPNConfiguration != null && wireGuardVPNConfiguration.getTunnel() != null) {
                if (wireGuardVPNConfiguration.getTunnel().getState() == Tunnel.State.UP) {
                    // The disconnect API is called only for a tunnel that is UP, and never for
                    // dedicated-VPS manual connections.
                    if (connectionDetails.getConnectionType() != ConnectionType.MANUAL_WITH_DEDICATED_VPS) {
                        disconnectWireGuardApi();
                    }
                }
                wireGuardVPNConfiguration.stopWireGuard();

                // After stopping, the disconnected callback runs here only when the connection was
                // cancelled.
                if (mIsCancel) {
                    onWireGuardDisconnected();
                }
            } else {
                // With no tunnel there is nothing to stop, so the disconnected path runs at once.
                onWireGuardDisconnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean enableIks() {
        // A manual disconnect of the COC type vetoes the kill switch regardless of vpnProperties.
        if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == DisconnectionMethodType.COCDisconnected &&
                ConnectionDetails.getConnectionDetails().isDisconnectedManually())
            return false;

        // Proxy dialing never enables the kill switch.
        if (vpnProperties != null && vpnProperties.enableIKS && vpnProperties.getDialingType() != DialingType.PROXY) {
            return VpnStateController.getInstance(getContext()).enableVpn();
        } else {
            return false;
        }
    }


    public String encrypt(String data) {
        try {
            // If encryption throws, the input is returned unchanged.
            return CryptoHelper.encrypt(data, Xyz.getDC());
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }


    public List<String> getATagsFilter() {
        final ArrayList<String> filters = new ArrayList<>();
        final Protocol protocol = getVPNProperties().getProtocol();
        final Protocol secondaryProtocol = getVPNProperties().getSecondaryProtocol();
        final Protocol tertiaryProtocol = getVPNProperties().getTertiaryProtocol();

        if (isObfuscatedServerRequired() && (isOpenVpnProtocols(protocol)
                || (secondaryProtocol != null && isOpenVpnProtocols(secondaryProtocol))
                || (tertiaryProtocol != null && isOpenVpnProtocols(tertiaryProtocol)))) {
            ConnectionDetails.getConnectionDetails().setOVPNObfuscatedSupported(true);
            filters.add("TAG_OVPN_OBF");
        }

        if (getVPNProperties() != null && getVPNProperties().dialWithQuantumResistantServer()) {
            filters.add("TAG_QR");
        }

        return filters;
    }


    /**
     * @return package of the always-on VPN app
     */
    public String getAlwaysOnVPNApp() {
        try {
            // Settings.Secure.getString returns null when the setting is unset. Only an exception
            // yields "".
            return Settings.Secure.getString(getAppInstance().getContentResolver(),
                    "always_on_vpn_app");
        } catch (Exception e) {
            e.toString();
            return "";
        }
    }


    public AtomConfiguration getAtomConfiguration() {
        // Built on first use from mSecretKey and cached from then on. A later change to mSecretKey
        // is not picked up.
        return mAtomConfiguration != null ? mAtomConfiguration : (mAtomConfiguration = new AtomConfiguration.Builder(mSecretKey).build());
    }


    /**
     * Returns 0 when nothing matches or any step throws.
     */
    public double getBaseSpeedFromPolicy() {
        double baseSpeed = 0;
        try {

            // policy.json is read from local inventory only while no policy is loaded. A loaded
            // policy is kept.
            if (offlineInventoryProvider != null && policyJson == null) {
                policyJson = offlineInventoryProvider.getPolicyJsonFromLocal("policy.json");
            }

            if (sourceCountry != null && sourceCountry.getCity() != null && policyJson != null) {
                List cityStream = policyJson.getCity();
                baseSpeed = ((com.lorrovia.sdk.android.City) cityStream.stream().filter(city -> ((com.lorrovia.sdk.android.City) city).getName().equalsIgnoreCase(sourceCountry.getCity())).findFirst().orElse(null))
                        .getBaseSpeed();
            }

            // The country's base speed is a fallback, used only when the city lookup produced 0. A
            // city speed of 0 means the country speed is used.
            if (sourceCountry != null && sourceCountry.getCountry() != null && policyJson != null) {
                if (baseSpeed == 0) {
                    List countryStream = policyJson.getCountry();
                    baseSpeed = ((com.lorrovia.sdk.android.Country) countryStream.stream().filter(country -> ((com.lorrovia.sdk.android.Country) country).getName().equalsIgnoreCase(sourceCountry.getCountry())).findFirst().orElse(null))
                            .getBaseSpeed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseSpeed;
    }


    public void getChannels(CollectionCallback<Channel> callback, DialingType dialingType) {
        if (dialingType == DialingType.VPN) {
            getChannels(callback);
        } else {
            // Proxy channels come from the cache when present. Otherwise credentials are required
            // (error 6004).
            if (mCacheProxyChannels != null) {
                callback.onSuccess(mCacheProxyChannels);
                return;
            }

            if (proxyCredentials == null) {
                int errorCode = ErrorCodes.INSTANCE.get_6004();
                String errorMessage = ErrorCodes.INSTANCE.getErrorMessage(errorCode);
                callback.onError(new AtomException(errorCode, errorMessage));
                return;
            }

            try {
                AtomProxyManager.instance.getChannels(
                        list -> onChannelsFetched(callback, list),
                        new ContinuationCallback<Unit>() {
                            @Override
                            public void resumeWith(Object result) {
                                // A continuation result of type bj.h_2.a_2 is reported as error
                                // 5145, the same code as a thrown AtomProxyException.
                                if (result instanceof kotlin.Result.Failure) {
                                    final String message = Errors.getErrorMessage(5145);
                                    callback.onError(new AtomException(5145, message));
                                }
                            }
                        }
                );
            } catch (AtomProxyException e) {
                callback.onError(new AtomException(5145, Errors.getErrorMessage(5145)));
            }
        }
    }


    public void getCities(final CollectionCallback<com.lorrovia.core.models.City> callback) {
        if (mCityList == null) {
            if (this.atomRepository != null) {
                this.getRemoteCities(callback);
            } else {
                try {
                    // repository not ready yet, fetch again after a delay
                    new Handler().postDelayed(() -> {
                        getRemoteCities(callback);
                    },2000);
                } catch (Exception e) {

                }
            }
        } else {
            // Callers get a copy, so changes to the returned list do not touch the cache.
            callback.onSuccess(new ArrayList<>(mCityList));
        }
    }


    @Deprecated
    public String getConnectedIp() {
        if (vpnType == null) {
            return "";
        }
        String ip = "";
        // Only IKEv2 and OpenVPN report an IP. Any other type, including WireGuard, yields "".
        switch (vpnType) {
            case "STRONG_SWAN":
                if (mIkevStateService != null) {
                    if (mIkevStateService.getState() == VpnStateService.State.CONNECTED)
                        ip = parsedIpFromLogIKev();
                }
                break;
            case "OPEN_VPN":
                String message = VpnStatus.getLastCleanLogMessage(mContext);
                if (message != null && !TextUtils.isEmpty(message)) {
                    // For an OpenVPN message "STATE:field0,field1", field1 is taken as the IP.
                    // With no comma, the device address is used instead.
                    String[] arr = message.split(":");
                    if (arr.length > 1) {
                        String[] msg = arr[1].split(",");
                        if (msg.length > 1) {
                            ip = msg[1];
                        } else {
                            ip = Common.getIPAddress(true);
                        }
                    }
                }
                break;
            default:
                return "";
        }
        return ip;
    }


    public void getConnectedLocation(final Callback<Location> callback) {
        String status = getCurrentVpnStatus(this.mContext);
        if ("CONNECTED".equalsIgnoreCase(status)) {

            // The location lookup runs on the main thread after 3000 ms. When not connected, the
            // callback fails with 5102.
            new Handler(Looper.getMainLooper()).postDelayed(new AtomRunnable(this, callback, 0), 3000);
        } else {
            callback.onError(new AtomValidationException(5102, Errors.getErrorMessage(5102),
                    new IllegalStateException(Errors.getErrorMessage(5102))
            ));
        }
    }


    /**
     * Returns null when not connected or no time can be parsed. mLastConnectedTime is left empty
     * in every null case.
     */
    public Date getConnectedTime(Context context) {
        // Timestamps use the pattern yyyy-MM-dd HH:mm:ss.SSS in Locale.US.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        String status = getCurrentVpnStatus(context);
        if (status.equalsIgnoreCase("CONNECTED")) {
            // The in-memory time from StatusListener takes priority. The saved "lastConnectedTime"
            // preference is the fallback.
            mLastConnectedTime = StatusListener.mLastConnectedTime;
            if (TextUtils.isEmpty(mLastConnectedTime)) {
                mLastConnectedTime = Preferences.getDefaultSharedPreferences(context).getString("lastConnectedTime", "");
            }
            if (!TextUtils.isEmpty(mLastConnectedTime)) {
                try {
                    return timeFormat.parse(mLastConnectedTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    mLastConnectedTime = "";
                } catch (Exception e) {
                    e.printStackTrace();
                    mLastConnectedTime = "";
                }
            }
        }
        mLastConnectedTime = "";
        return null;
    }


    public ConnectionDetails getConnectionDetails() {
        // With persistence on, every call reloads the saved details and replaces the shared
        // instance. Any failure leaves the current instance in place.
        if (atomConfig.isPersistVPNDetails()) {
            try {
                String savedData = Common.getSaveData(mContext, "ConnectionDetails");
                if (!TextUtils.isEmpty(savedData)) {
                    ConnectionDetails connectionDetails = (ConnectionDetails) Common.getObjectFromXStream(savedData);
                    if (connectionDetails != null) {
                        ConnectionDetails.setConnectionDetails(connectionDetails);
                    }
                }
            } catch (Exception e) {
            }
        }
        return ConnectionDetails.getConnectionDetails();
    }


    public void getCountries(final CollectionCallback<com.lorrovia.core.models.Country> callback) {
        if (mCountryList == null) {

            if (this.atomRepository != null) {
                this.getRemoteCountries(callback);
            } else {
                try {
                    // repository not ready yet, fetch again after a delay
                    new Handler().postDelayed(() -> {
                        getRemoteCountries(callback);
                    },2000);

                } catch (Exception ignored) {
                }
            }
        } else {
            callback.onSuccess(new ArrayList<>(mCountryList));
        }
    }


    public void getCountriesForSmartDialing(CollectionCallback<com.lorrovia.core.models.Country> callback) {
        // An empty cached smart-dialing list is treated as not cached and is rebuilt.
        if (mCountriesForSmartDialingList != null && !mCountriesForSmartDialingList.isEmpty()) {
            callback.onSuccess(new ArrayList<>(mCountriesForSmartDialingList));
        } else {

            if (mCountryList == null) {
                if (this.atomRepository != null) {

                    getRemoteCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
                        @Override
                        public void onSuccess(List<com.lorrovia.core.models.Country> serviceList) {

                            // The list is built from mCountryList rather than from the serviceList
                            // argument.
                            mCountriesForSmartDialingList = getSmartCountriesListFromCountryWithDataCenter(AtomManager.this.mCountryList);

                            List<com.lorrovia.core.models.Country> list = mCountriesForSmartDialingList;
                            // Remote path: both null and empty results fail with 5056.
                            if (list == null || list.isEmpty()) {
                                callback.onError(new AtomException(5056, Errors.getErrorMessage(5056)));
                            } else {
                                callback.onSuccess(new ArrayList<>(mCountriesForSmartDialingList));
                            }

                        }

                        @Override
                        public void onError(AtomException error) {
                            callback.onError(error);
                        }

                        @Override
                        public void onNetworkError(AtomException error) {
                            // Network errors reach the caller as onError.
                            callback.onError(error);
                        }
                    });

                } else {
                    try {
                        // repository not ready yet, try again after a delay
                        new Handler().postDelayed(() -> {
                            // This retry re-enters the whole method, so the cache and the
                            // repository are checked again after 2000 ms.
                            getCountriesForSmartDialing(callback);
                        },2000);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                mCountriesForSmartDialingList = getSmartCountriesListFromCountryWithDataCenter(mCountryList);
                // Cached path: only a null result fails with 5056. An empty list is returned as
                // success.
                if (mCountriesForSmartDialingList != null) {
                    callback.onSuccess(new ArrayList<>(mCountriesForSmartDialingList));
                } else
                    callback.onError(new AtomException(5056, Errors.getErrorMessage(5056)));
            }
        }
    }



    /**
     * Resolves one of CONNECTED, CONNECTING, DISCONNECTING or DISCONNECTED. The order of checks
     * matters: proxy first, then a pending disconnect, then the per-protocol state, and last the
     * WireGuard tunnel.
     */
    public String getCurrentVpnStatus(Context context) {
        // The type is inferred in this order (OpenVPN active, then IKEv2 connected, then the
        // WireGuard protocol setting) and kept until cleared.
        if (this.vpnType == null) {
            if (VpnStatus.isVPNActive()) {
                vpnType = "OPEN_VPN";
            } else if (mIkevStateService != null && mIkevStateService.getState().equals(VpnStateService.State.CONNECTED)) {
                vpnType = "STRONG_SWAN";
            } else if (vpnProperties != null && vpnProperties.getProtocol() != null
                    && vpnProperties.getProtocol().getProtocol().equalsIgnoreCase("WireGuard")) {
                vpnType = "WIRE_GUARD";
            } else {
            this.vpnType = null; }
        }
        String mStatus = "CONNECTED";
        // Checking proxy connected or not
        if (isWhiteListedReseller(mContext)) {
            if (AtomProxyManager.instance.isConnected()) {
                // A connected proxy clears the VPN type, so the next call infers it again.
                this.vpnType = null;
                return "CONNECTED";
            } else if (isProxyConnecting) {
                return "CONNECTING";
            }
        }

        // A disconnect in progress wins over any tunnel or log state.
        if ("DISCONNECTING".equalsIgnoreCase(this.vpnState)) {
            return "DISCONNECTING";
        }
        if (this.vpnType == null) {
            return "DISCONNECTED";
        }

        // OPEN_VPN always returns from inside its case. WIRE_GUARD, and STRONG_SWAN without a
        // definite IKEv2 state, fall through to the tunnel check below.
        switch (vpnType) {
            case "WIRE_GUARD":
                break;

            case "OPEN_VPN":
                String message = VpnStatus.getLastCleanLogMessage(context);
                if (message != null && !TextUtils.isEmpty(message)) {
                    // The OpenVPN log message is read as "STATE:details"; only the part before the
                    // first colon is compared with the connected state.
                    String[] arr = message.split(":");
                    if (arr.length > 0) {
                        String state = arr[0];
                        if (state != null && state.equalsIgnoreCase(context.getString(R.string.state_connected))) {
                            return "CONNECTED";
                        }
                    }
                }
                if (message != null && (message.equalsIgnoreCase(context.getString(R.string.state_auth)) ||
                        message.equalsIgnoreCase(context.getString(R.string.state_get_config)) ||
                        message.contains(context.getString(R.string.state_assign_ip)) ||
                        message.contains(context.getString(R.string.state_add_routes)) ||
                        message.equalsIgnoreCase(context.getString(R.string.state_reconnecting)) ||
                        message.equalsIgnoreCase("Server replied") ||
                        message.equalsIgnoreCase("Waiting for server reply") ||
                        message.equalsIgnoreCase("Waiting for usable network")
                )) {
                    return "CONNECTING";
                } else if (this.vpnState != null &&
                        (this.vpnState.equalsIgnoreCase("Getting fastest server") ||
                                this.vpnState.equalsIgnoreCase("Server replied") ||
                                this.vpnState.equalsIgnoreCase("Reconnecting") ||
                                this.vpnState.equalsIgnoreCase("Optimizing connection") ||
                                this.vpnState.equalsIgnoreCase("Generating new user") ||
                                this.vpnState.equalsIgnoreCase("Validating") ||
                                this.vpnState.equalsIgnoreCase("Connecting dedicated hostname") ||
                                this.vpnState.equalsIgnoreCase("Waiting for server reply") ||
                                this.vpnState.equalsIgnoreCase("Waiting for usable network") ||
                                this.vpnState.equalsIgnoreCase("CONNECTING"))
                ) {
                    return "CONNECTING";
                }
                return "DISCONNECTED";
            case "STRONG_SWAN":

                // Once the IKEv2 disconnect-and-stop-retry flag is set, the service state is
                // ignored and only vpnState is consulted.
                if (mIkevStateService != null && !isIKEVDisconnectAndStopRetryCalled) {
                    switch (mIkevStateService.getState()) {
                        case CONNECTED:
                            return "CONNECTED";
                        case CONNECTING:
                            return "CONNECTING";
                        case DISCONNECTING:
                            return "DISCONNECTING";
                        case DISABLED:
                            return this.vpnState != null &&
                                    (this.vpnState.equalsIgnoreCase("Getting fastest server") ||
                                            this.vpnState.equalsIgnoreCase("Server replied") ||
                                            this.vpnState.equalsIgnoreCase("Reconnecting") ||
                                            this.vpnState.equalsIgnoreCase("Optimizing connection") ||
                                            this.vpnState.equalsIgnoreCase("Generating new user") ||
                                            this.vpnState.equalsIgnoreCase("Validating") ||
                                            this.vpnState.equalsIgnoreCase("Connecting dedicated hostname") ||
                                            this.vpnState.equalsIgnoreCase("Waiting for server reply") ||
                                            this.vpnState.equalsIgnoreCase("Waiting for usable network") ||
                                            this.vpnState.equalsIgnoreCase("CONNECTING"))
                                    ? "CONNECTING" : "DISCONNECTED";
                    }
                }
                if (this.vpnState != null &&
                        (this.vpnState.equalsIgnoreCase("Getting fastest server") ||
                                this.vpnState.equalsIgnoreCase("Server replied") ||
                                this.vpnState.equalsIgnoreCase("Reconnecting") ||
                                this.vpnState.equalsIgnoreCase("Optimizing connection") ||
                                this.vpnState.equalsIgnoreCase("Generating new user") ||
                                this.vpnState.equalsIgnoreCase("Validating") ||
                                this.vpnState.equalsIgnoreCase("Connecting dedicated hostname") ||
                                this.vpnState.equalsIgnoreCase("Waiting for server reply") ||
                                this.vpnState.equalsIgnoreCase("Waiting for usable network") ||
                                this.vpnState.equalsIgnoreCase("CONNECTING"))
                ) {
                    return "CONNECTING";
                }
                // no IKEv2 state to report, fall back to the WireGuard tunnel check below
                break;
            default:
                return "DISCONNECTED";
        }

        // A TOGGLE tunnel still counts as connected when the global controller reports it UP.
        if (wireGuardVPNConfiguration != null && wireGuardVPNConfiguration.getTunnel() != null) {
            switch (wireGuardVPNConfiguration.getTunnel().getState()) {
                case UP:
                    break;
                case TOGGLE:
                    if (WireguardGlobalController.getState(wireGuardVPNConfiguration.getTunnel()) != Tunnel.State.UP) {
                        mStatus = "DISCONNECTED";
                    }
                    break;
                default:
                    mStatus = "DISCONNECTED";
                    break;
            }
        } else {
            mStatus = "DISCONNECTED";
        }

        // Even with no live tunnel, a vpnState from the dialing phase reports CONNECTING, so
        // callers do not see DISCONNECTED mid-setup.
        if (mStatus.equals("DISCONNECTED") && this.vpnState != null &&
                (this.vpnState.equalsIgnoreCase("Connecting") ||
                        this.vpnState.equalsIgnoreCase("Getting fastest server") ||
                        this.vpnState.equalsIgnoreCase("Optimizing connection") ||
                        this.vpnState.equalsIgnoreCase("Generating new user") ||
                        this.vpnState.equalsIgnoreCase("Validating") ||
                        this.vpnState.equalsIgnoreCase("Connecting dedicated hostname") ||
                        this.vpnState.equalsIgnoreCase(context.getString(R.string.state_nonetwork)))) {
            mStatus = "CONNECTING";
        }

        return mStatus;
    }


    /**
     * Starts the VPN permission screen; the result comes back to the activity's onActivityResult
     * under request code 1001.
     */
    public void getVPNServicePermission(Activity activity) {
        Intent intent = new Intent(activity, VpnPermission.class);
        activity.startActivityForResult(intent, 1001);
    }


    /**
     * Returns the shared StatusListener time only when the last clean log message has text after a
     * colon that holds a comma, and resets the cached field to "" otherwise.
     */
    @Deprecated
    public String getLastConnectedTime() {
        String last_log_message = VpnStatus.getLastCleanLogMessage(mContext);

        if (last_log_message != null) {
            if (!TextUtils.isEmpty(last_log_message)) {

                // For "a:b,c" the split gives ["a", "b,c"] and then ["b", "c"], so a time is
                // returned; "a:" gives only ["a"] because split drops trailing empty strings, so
                // "" is returned.
                String splitArray[] = last_log_message.split(":");

                if (splitArray.length > 1) {

                    String timeArray[] = splitArray[1].split(",");

                    if (timeArray.length > 1) {
                        return mLastConnectedTime = StatusListener.mLastConnectedTime;
                    }
                }
            }
        }

        mLastConnectedTime = "";

        return mLastConnectedTime;
    }


    /**
     * Case-insensitive match on UDP, TCP, IKEV and WireGuard; null or empty gives false. Under
     * JUnit every value, null included, counts as supported.
     */
    public boolean isAndroidSupportedProtocol(String protocol) {

        if (Common.isJUnitTest()) return true;

        boolean isSupported = false;

        if (!TextUtils.isEmpty(protocol)) {

            if (protocol.equalsIgnoreCase("UDP") ||
                    protocol.equalsIgnoreCase("TCP") ||
                    protocol.equalsIgnoreCase("IKEV") ||
                    protocol.equalsIgnoreCase("WireGuard")) {
                isSupported = true;
            }
        }

        return isSupported;
    }


    /**
     * Same rule as isAndroidSupportedProtocol but without WireGuard.
     */
    public boolean isAndroidDedicatedDNSSupportedProtocol(String protocol) {
        if (Common.isJUnitTest()) return true;
        boolean isSupported = false;
        if (!TextUtils.isEmpty(protocol)) {
            if (protocol.equalsIgnoreCase("UDP") || protocol.equalsIgnoreCase("TCP") || protocol.equalsIgnoreCase("IKEV")) {
                isSupported = true;
            }
        }
        return isSupported;
    }


    /**
     * Loads from saved XStream data only when persistence is enabled, and only while nothing is
     * held yet. The result may still be null, so callers must check it.
     */
    public VPNProperties getVPNProperties() {
        if (vpnProperties == null) {
            if (atomConfig.isPersistVPNDetails()) {
                vpnProperties = (VPNProperties) Common.getObjectFromXStream(Common.getSaveData(mContext, "VPNProperties"));
                // Keeps the singleton's copy in step with the one just loaded.
                if (sInstance != null) {
                    sInstance.setVpnProperties(vpnProperties);
                }
            }
        }
        return vpnProperties;
    }


    /**
     * A cached list is handed out as a copy, so callers cannot change the cache.
     */
    public void getProtocols(CollectionCallback<Protocol> callback) {
        if (mProtocolList == null) {
            /***
             * Get Protocol Value From Server
             */
            if (atomRepository != null) {
                getRemoteProtocols(callback);
            } else {
                try {
                    // The repository is not ready yet, so the call is retried after 2000 ms on
                    // this thread's Looper. Must be called on a thread with a Looper: otherwise
                    // the Handler constructor throws, the exception is swallowed and the callback
                    // gets no result.
                    new Handler().postDelayed(new SmartConnectDelayedTask(this, callback, 0), 2000);
                } catch (Exception ignored) {
                }
            }
        } else {
            callback.onSuccess(new ArrayList<>(mProtocolList));
        }
    }


    /***
     * Get List Of Country Which Has Physical Server
     * @param countriesCallback
     * get Physical Country List from Country List
     */
    public void getPhysicalCountries(final CollectionCallback<com.lorrovia.core.models.Country> countriesCallback) {
        getCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
            @Override
            public void onSuccess(List<com.lorrovia.core.models.Country> countries) {
                if (countries != null && !countries.isEmpty()) {
                    List<com.lorrovia.core.models.Country> physicalCountries = getPhysicalCountryList(countries);
                    if (physicalCountries != null && !physicalCountries.isEmpty())
                        countriesCallback.onSuccess(physicalCountries);
                    else
                        countriesCallback.onError(new AtomException(5117, Errors.getErrorMessage(5117)));

                } else {
                    countriesCallback.onError(new AtomException(5056, Errors.getErrorMessage(5056)));
                }
            }

            @Override
            public void onError(AtomException error) {
                countriesCallback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                countriesCallback.onNetworkError(error);
            }
        });
    }


    /***
     * Get List Of Country Which Has Virtual Server
     * @param countriesCallback
     * get Virtual Country List from Country List
     */
    public void getVirtualCountries(final CollectionCallback<com.lorrovia.core.models.Country> countriesCallback) {
        getCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
            @Override
            public void onSuccess(List<com.lorrovia.core.models.Country> countries) {
                if (countries != null && !countries.isEmpty()) {
                    List<com.lorrovia.core.models.Country> virtualCountries = getVirtualCountryList(countries);
                    if (virtualCountries != null && !virtualCountries.isEmpty()) {
                        countriesCallback.onSuccess(virtualCountries);
                    }else {
                        countriesCallback.onError(new AtomException(5116, Errors.getErrorMessage(5116)) );
                    }
                } else {
                    countriesCallback.onError(new AtomException(5056, Errors.getErrorMessage(5056)));
                }
            }

            @Override
            public void onError(AtomException error) {
                countriesCallback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                countriesCallback.onNetworkError(error);
            }
        });
    }


    /***
     * Get List Of OptimizedCountry
     * @param countriesCallback
     * Loads the data centers first when they are missing,
     * then orders the inventory countries by ping
     */
    public void getOptimizedCountries(final CollectionCallback<com.lorrovia.core.models.Country> countriesCallback) {
        if (mCountryInventoryList != null && mInventoryDataCenterList == null) {
            getDataCenters(new CollectionCallback<InventoryDataCenter>() {
                @Override
                public void onSuccess(List<InventoryDataCenter> inventoryDataCenterList) {
                    mInventoryDataCenterList = inventoryDataCenterList;
                    if (mInventoryDataCenterList != null) {
                        runPingProcess(AtomManager.this, countriesCallback, mCountryInventoryList);
                    } else {
                        // Without data centers nothing can be pinged, so the countries are
                        // returned in inventory order.
                        countriesCallback.onSuccess(new ArrayList<>(offlineInventoryProvider.getCountriesFromInventoryCountries(mCountryInventoryList)));
                    }

                }

                @Override
                public void onError(AtomException error) {
                    countriesCallback.onError(error);
                }

                @Override
                public void onNetworkError(AtomException error) {
                    countriesCallback.onNetworkError(error);
                }
            });
        } else {
            if (mCountryInventoryList != null) {
                getAllDataCentersWithPing(mCountryInventoryList, countriesCallback);
            }
        }
    }


    /**
     * Always returns a map, possibly empty. A policy entry for the source city is used first; the
     * country entry is consulted only when the city step set no primary protocol. Any exception is
     * printed and whatever was filled so far is returned.
     */
    public Map<String, Protocol> getRecommendedProtocolsFromPolicy() {
        final Map<String, Protocol> newProtocolList = new HashMap<>();
        try {
            if (offlineInventoryProvider != null) {
                if (policyJson == null) {
                    // Read from local storage once and then cached for later calls.
                    policyJson = offlineInventoryProvider.getPolicyJsonFromLocal("policy.json");
                }
            }
            if (sourceCountry != null && sourceCountry.getCity() != null && policyJson != null) {
                City ipCity = (City) policyJson.getCity().stream().filter(new ProtocolListMapper(this, 6)).findFirst().orElse(null);
                if (ipCity != null && !ipCity.getProtocol().isEmpty()) {
                    List<String> protocolNames = ipCity.getProtocol();
                    for (int i = 0; i < protocolNames.size(); i++) {
                        String key;
                        // Position decides the key: index 0 is primary, 1 secondary and 2
                        // tertiary. From index 3 on every name goes under the "" key, so only the
                        // last of them stays. For ["UDP", "TCP"] the map holds primary=UDP and
                        // secondary=TCP.
                        switch (i) {
                            case 0:
                                key = "key_recommended_protocol_primary";
                                break;
                            case 1:
                                key = "key_recommended_protocol_secondary";
                                break;
                            case 2:
                                key = "key_recommended_protocol_tertiary";
                                break;
                            default:
                                key = "";
                        }
                        newProtocolList.put(key, findProtocol(protocolNames.get(i)));
                    }
                }
            }

            // The primary entry is also null when the city's first name did not resolve through
            // findProtocol; the country list may then overwrite the city's secondary and tertiary
            // entries.
            if (sourceCountry != null && sourceCountry.getCountry() != null && policyJson != null && newProtocolList.get("key_recommended_protocol_primary") == null) {
                Country ipCountry = (Country) policyJson.getCountry().stream().filter(c -> matchesRecommendedProtocolCountry((Country) c)).findFirst().orElse(null);
                if (ipCountry != null && !ipCountry.getProtocol().isEmpty()) {
                    List<String> protocolNames = ipCountry.getProtocol();
                    for (int i = 0; i < protocolNames.size(); i++) {
                        String key;
                        switch (i) {
                            case 0:
                                key = "key_recommended_protocol_primary";
                                break;
                            case 1:
                                key = "key_recommended_protocol_secondary";
                                break;
                            case 2:
                                key = "key_recommended_protocol_tertiary";
                                break;
                            default:
                                key = "";
                        }
                        newProtocolList.put(key, findProtocol(protocolNames.get(i)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newProtocolList;
    }


    public List<com.lorrovia.core.models.Country> getPhysicalCountryList(List<com.lorrovia.core.models.Country> countries) {
        List stream = countries;
        java.util.stream.Stream<com.lorrovia.core.models.Country> physicalCountriesStream = stream.stream().filter(new PredicateCallback(8));
        return physicalCountriesStream.collect(java.util.stream.Collectors.toList());
    }


    public List<com.lorrovia.core.models.Country> getVirtualCountryList(List<com.lorrovia.core.models.Country> countries) {
        List stream = countries;
        java.util.stream.Stream<com.lorrovia.core.models.Country> virtualCountriesStream = stream.stream().filter(new TypeCheckPredicate(5));
        return virtualCountriesStream.collect(java.util.stream.Collectors.toList());
    }


    /***
     * Get List of free City from City List
     * @param freeCountriesCallback
     * First get City list from Server
     * Then Filter free City List from City List
     */
    public void getFreeCities(final CollectionCallback<com.lorrovia.core.models.City> freeCountriesCallback) {
        getCities(new CollectionCallback<com.lorrovia.core.models.City>() {
            @Override
            public void onSuccess(List<com.lorrovia.core.models.City> cities) {
                if (cities != null && !cities.isEmpty()) {
                    List<com.lorrovia.core.models.City> freeCities = getFreeCityList(cities);
                    if (freeCities != null && !freeCities.isEmpty())
                        freeCountriesCallback.onSuccess(freeCities);
                    else
                        freeCountriesCallback.onError(new AtomException(5169, Errors.getErrorMessage(5169)));

                } else {
                    freeCountriesCallback.onError(new AtomException(5169, Errors.getErrorMessage(5169)));
                }
            }

            @Override
            public void onError(AtomException error) {
                freeCountriesCallback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                freeCountriesCallback.onNetworkError(error);
            }
        });
    }


    public List<com.lorrovia.core.models.City> getFreeCityList(List<com.lorrovia.core.models.City> cities) {
        List stream = cities;
        java.util.stream.Stream<com.lorrovia.core.models.City> physicalCountriesStream = stream.stream().filter(c -> isFreeCity((com.lorrovia.core.models.City) c));
        return physicalCountriesStream.collect(java.util.stream.Collectors.toList());
    }


    /***
     * Get List of free Country From Country List
     * @param freeCountriesCallback
     * First get Country list from Server
     * Then Filter free Country List from Country List
     */
    public void getFreeCountries(final CollectionCallback<com.lorrovia.core.models.Country> freeCountriesCallback) {
        getCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
            @Override
            public void onSuccess(List<com.lorrovia.core.models.Country> countries) {
                if (countries != null && !countries.isEmpty()) {
                    List<com.lorrovia.core.models.Country> freeCountries = getFreeCountryList(countries);
                    if (freeCountries != null && !freeCountries.isEmpty())
                        freeCountriesCallback.onSuccess(freeCountries);
                    else
                        freeCountriesCallback.onError(new AtomException(5168, Errors.getErrorMessage(5168)));

                } else {
                    freeCountriesCallback.onError(new AtomException(5168, Errors.getErrorMessage(5168)));
                }
            }

            @Override
            public void onError(AtomException error) {
                freeCountriesCallback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                freeCountriesCallback.onNetworkError(error);
            }
        });
    }


    public List<com.lorrovia.core.models.Country> getFreeCountryList(List<com.lorrovia.core.models.Country> countries) {
        List stream = countries;
        java.util.stream.Stream<com.lorrovia.core.models.Country> physicalCountriesStream = stream.stream().filter(c -> isFreeCountry((com.lorrovia.core.models.Country) c));
        return physicalCountriesStream.collect(java.util.stream.Collectors.toList());
    }


    /***
     * Get List of free Channel From Channel List
     * @param freeTVChannelCallback
     * First Get Channel List from Server
     * Then Filter free Channel List from Channel List
     */
    public void getFreeChannels(CollectionCallback<Channel> freeTVChannelCallback) {
        getChannels(new CollectionCallback<Channel>() {
            @Override
            public void onSuccess(List<Channel> channels) {
                if (channels != null && !channels.isEmpty()) {
                    List<Channel> freeTVChannels = getFreeChannelList(channels);
                    if (freeTVChannels != null && !freeTVChannels.isEmpty())
                        freeTVChannelCallback.onSuccess(freeTVChannels);
                    else
                        freeTVChannelCallback.onError(new AtomException(5170, Errors.getErrorMessage(5170)));

                } else {
                    freeTVChannelCallback.onError(new AtomException(5170, Errors.getErrorMessage(5170)));
                }
            }

            @Override
            public void onError(AtomException error) {
                freeTVChannelCallback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                freeTVChannelCallback.onNetworkError(error);
            }
        });
    }


    public List<Channel> getFreeChannelList(List<Channel> channels) {
        List stream = channels;
        java.util.stream.Stream<Channel> freeTvChannels = stream.stream().filter(new TypeCheckPredicate(4));
        return freeTvChannels.collect(java.util.stream.Collectors.toList());
    }



    /***
     * Returns the last connection details of the user.
     * @param connectionDetailsCallback
     *
     * When only a UUID is set, the VPN user is generated first and its credentials are used.
     * Otherwise the given VPN credentials are validated and used.
     */
    public void getLastConnectionDetails(final Callback<ConnectionDetails> connectionDetailsCallback) {
        // Set credentials take precedence over a UUID. Without a repository this branch does
        // nothing and the callback is not called.
        if (uUID != null && vpnCredentials == null) {

            if (atomRepository != null) {
                atomRepository.generateUser(mApiUrls.getVam_generate(),
                        mApiUrls.getAuthAccessToken(),
                        mSecretKey,
                        uUID,
                        new Callback<VpnUserModel>() {
                            @Override
                            public void onSuccess(VpnUserModel vpnUserModel) {
                                // The generated credentials are stored first, because the
                                // follow-up request reads the username back from them.
                                setVPNCredentials(new VPNCredentials(vpnUserModel.getVpnUsername(), vpnUserModel.getVpnPassword()));
                                atomRepository.getLastConnectionDetail(getApiUrls(AtomManager.this).getCa_getLastConnectionDetails(), getApiUrls(AtomManager.this).getAuthAccessToken(), getSecretKey(AtomManager.this), getVpnCredentials(AtomManager.this).getUsername(), connectionDetailsCallback);
                            }

                            @Override
                            public void onError(AtomException error) {
                                // Generation failures are reported as 5044, with the original
                                // error kept as the cause.
                                AtomException atomException = new AtomException(5044, Errors.getErrorMessage(5044), error);
                                connectionDetailsCallback.onError(atomException);
                            }

                            @Override
                            public void onNetworkError(AtomException error) {
                                AtomException atomException = new AtomException(5044, Errors.getErrorMessage(5044), error);
                                connectionDetailsCallback.onNetworkError(atomException);
                            }
                        });
            }


        } else if (vpnCredentials != null) {

            try {
                // Invalid credentials are reported through onError instead of being sent.
                vpnCredentials.validate();
                if (atomRepository != null) {
                    atomRepository.getLastConnectionDetail(mApiUrls.getCa_getLastConnectionDetails(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials.getUsername(), connectionDetailsCallback);
                }
            } catch (AtomValidationException e) {
                connectionDetailsCallback.onError(e);
            }
        } else {
            // Neither a UUID nor credentials are set.
            connectionDetailsCallback.onError(new AtomException(5008, Errors.getErrorMessage(5008)));
        }
    }


    /**
     * The key pair is created on first use by either getter and then reused, so the public and
     * private keys returned always belong to the same pair, whichever getter runs first.
     */
    public String getWireGuardConnectionPublicKey() {
        if (wireGuardKeyPairForDedicatedVPS == null) {
            wireGuardKeyPairForDedicatedVPS = new com.wireguard.crypto.KeyPair();
        }

        return wireGuardKeyPairForDedicatedVPS.getPublicKey().toBase64();
    }


    public String getWireGuardConnectionPrivateKey() {
        if (wireGuardKeyPairForDedicatedVPS == null) {
            wireGuardKeyPairForDedicatedVPS = new com.wireguard.crypto.KeyPair();
        }
        return wireGuardKeyPairForDedicatedVPS.getPrivateKey().toBase64();
    }


    @Deprecated
    public void getRecommendedCountry(final Callback<com.lorrovia.core.models.Country> callback) {
        // An all-null filter with the country-only flag asks for a recommendation at country
        // level; only the country of the returned location is passed on.
        FilterLocation filterLocation = new FilterLocation(null, null, null);
        filterLocation.setCheckForCountryOnly(true);

        getRecommendedLocation(filterLocation, new Callback<Location>() {

            @Override
            public void onError(AtomException error) {
                callback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                callback.onNetworkError(error);
            }

            @Override
            public void onSuccess(Location location) {
                callback.onSuccess(location.getCountry());
            }
        });
    }


    /***
     * Basic Recommended Call
     * @param callback
     *
     * Gets the recommended location without any filter.
     */
    public void getRecommendedLocation(final Callback<Location> callback) {
        // An all-null filter places no restriction on the location.
        getRecommendedLocation(new FilterLocation(null, null, null), callback);
    }




    public void isNetworkReachable(final Common.ConnectivityInterface callback) {
        try {
            // The remote check runs only when the device reports a connection. It reads URLs from
            // the singleton rather than from this object, so sInstance must be set. Any exception
            // reports not browsing.
            if (com.lorrovia.sdk.android.common.Utils.INSTANCE.getInternetInfo(mContext).isConnected()) {
                Common.internetConnectivityAvailable(mContext, 4000, sInstance.mApiUrls, new LocationPredicate(7, callback));
            } else {
                callback.isBrowsing(false);
            }
        } catch (Exception e) {
            callback.isBrowsing(false);
        }
    }



    /**
     * Checks run in this order and the first failure stops the start: missing features return
     * without an error event, features not requested give 5177, PROXY dialing gives 5178, and an
     * unsupported connection method gives 5179. Nothing happens without VPN properties or without
     * an offline inventory provider.
     */
    public void initializeAtomShield() {
        if (getVPNProperties() != null) {

            try {
                Preconditions.Conditions.checkNotNull(getVPNProperties().getAtomShieldFeatures(), "AtomShield Features", 5177);
            } catch (AtomValidationException e) {
                return;
            }

            if (!isAtomShieldFeatureRequested()) {
                atomShieldManager.executeError(new AtomShieldStatus.Error(
                        new AtomException(5177,
                                Errors.getErrorMessage(5177),
                                new IllegalArgumentException("Please provide the AtomShield feature"))
                ));

                return;
            }

            if (getVPNProperties().getDialingType() == DialingType.PROXY) {
                atomShieldManager.executeError(new AtomShieldStatus.Error(
                        new AtomException(5178,
                                Errors.getErrorMessage(5178),
                                new IllegalArgumentException("Feature " + com.lorrovia.sdk.android.common.Utils.INSTANCE.getAtomShieldFeatures(getVPNProperties().getAtomShieldFeatures()) + " is not supported on PROXY protocol"))
                ));

                return;
            }

            if (!isAtomShieldSupported()) {
                atomShieldManager.executeError(
                        new AtomShieldStatus.Error(new AtomException(
                                5179,
                                Errors.getErrorMessage(5179),
                                new IllegalArgumentException("Feature " + com.lorrovia.sdk.android.common.Utils.INSTANCE.getAtomShieldFeatures(getVPNProperties().getAtomShieldFeatures()) + " is not supported in " + ConnectionDetails.getConnectionDetails().getConnectionMethod()))
                        ));
                return;
            }

            if (offlineInventoryProvider != null) {

                RemoteConfig remoteConfig = offlineInventoryProvider.getRemoteConfig();
                String tbSocketDNS;
                String tbSocketPort;

                // The connected server's socket DNS and port are used only when both are
                // non-empty; otherwise both come from remote config, so the two values never mix
                // sources.
                if (mConnectedServer != null &&
                        !TextUtils.isEmpty(mConnectedServer.getTbSocketDNS()) &&
                        !TextUtils.isEmpty(mConnectedServer.getTbSocketPort())) {

                    tbSocketDNS = mConnectedServer.getTbSocketDNS();
                    tbSocketPort = mConnectedServer.getTbSocketPort();
                } else {

                    tbSocketDNS = remoteConfig.getSocketIPForTB();
                    tbSocketPort = remoteConfig.getSocketPortForTB();
                }

                AtomShieldConfigs atomShieldConfigs = new AtomShieldConfigs(
                        tbSocketDNS,
                        tbSocketPort,
                        getVPNProperties().getAtomShieldFeatures(),
                        remoteConfig.getRetryCountForTBSocketConnection(),
                        remoteConfig.getTimeIntervalForTBUpdateInSeconds(),
                        remoteConfig.getTimeoutForTBSocketConnectionInSeconds());

                atomShieldManager.startConnection(atomShieldConfigs);
            }
        }
    }


    /***
     * @return the "enabled" flag stored in the service's default preferences
     */
    public boolean isIKSServiceRunning() {
        // Reads the "enabled" flag and gives false when it was never written.
        return androidx.preference.PreferenceManager.getDefaultSharedPreferences(garvelix.ui.VpnStateController.getInstance(getContext()).context).getBoolean("enabled", false);
    }


    /**
     * Created on first access, so this never returns null.
     */
    public Queue<Server> getServerQueue() {
        if (mServerQueue == null) {
            mServerQueue = new LinkedList<>();
        }
        return mServerQueue;
    }




    /**
     * Returns whether an obfuscated server is required for the source location.
     */
    public boolean isObfuscatedServerRequired() {
        // The policy file is loaded lazily on first call and kept, so later calls reuse the cached
        // copy instead of reading policy.json again.
        if (offlineInventoryProvider != null && policyJson == null) {
            policyJson = offlineInventoryProvider.getPolicyJsonFromLocal("policy.json");
        }

        // Without a known source location nothing can be matched, so the answer is false whether
        // or not a policy exists.
        if (sourceCountry == null) return false;

        if (policyJson != null) {
            boolean isObfuscatedServerForCountry = false;
            boolean isObfuscatedServerForCity = false;

            // A city tag takes priority. If the matching city carries TAG_OVPN_OBF the result is
            // true at once; otherwise the country check below decides.
            if (sourceCountry.getCity() != null) {
                City city = policyJson.getCity().stream().filter(new AtomManagerPredicate(this, 1)).findFirst().orElse(null);
                if (city != null && city.getTag() != null && city.getTag().contains("TAG_OVPN_OBF")) {
                    isObfuscatedServerForCity = true;
                }
                if (isObfuscatedServerForCity) {
                    return true;
                }
            }

            // The country result is returned even when false. The method reaches the final return
            // false only when the policy exists but the source has neither a city match nor a
            // country.
            if (sourceCountry.getCountry() != null) {
                Country country = policyJson.getCountry().stream().filter(new ProtocolListMapper(this, 5)).findFirst().orElse(null);
                if (country != null && country.getTag() != null && country.getTag().contains("TAG_OVPN_OBF")) {
                    isObfuscatedServerForCountry = true;
                }
                return isObfuscatedServerForCountry;
            }
        } else {
            // With no policy, only the first country of the default policy is checked. A missing
            // body, missing policy or empty country list gives false.
            boolean isObfuscated = false;
            InventoryResponse inventoryResponse = offlineInventoryProvider.getLocalFileData();
            if (inventoryResponse != null && inventoryResponse.getBody() != null &&
                    inventoryResponse.getBody().getDefaultPolicy() != null && inventoryResponse.getBody().getDefaultPolicy().getCountry() != null
                    && !inventoryResponse.getBody().getDefaultPolicy().getCountry().isEmpty()) {
                Country defaultCountry = inventoryResponse.getBody().getDefaultPolicy().getCountry().get(0);
                if (defaultCountry.getTag() != null && defaultCountry.getTag().contains("TAG_OVPN_OBF")) {
                    isObfuscated = true;
                }
            }

            return isObfuscated;
        }

        return false;

    }


    /**
     * This lets you check SmartConnect status if it is available based on optional parameter tags
     *
     * @param protocol is Required
     * @param tags     tags is optional
     * @throws AtomException If not supported.
     */
    public boolean isSmartConnectAvailableOnProtocolAndTags(Protocol protocol, List<SmartConnectTag> tags) throws AtomException {
        // Validation errors are thrown before the try block, so they reach the caller with their
        // own code rather than being turned into 5096.
        Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
        Preconditions.Conditions.checkValidProtocol(protocol, "protocol", 5036);

        // Without an instance the method returns false without checking protocol support or
        // inventory.
        if (sInstance != null) {
            Preconditions.Conditions.checkProtocolSupport(mProtocolList, protocol);
            // An empty SmartConnect inventory and any failure inside this block both surface as
            // 5096, because the inner throw is caught and rethrown with the same code.
            try {
                if (offlineInventoryProvider == null) {
                    offlineInventoryProvider = new OfflineInventoryProvider(sInstance);
                }
                if (mSmartConnectInventoryList != null && !mSmartConnectInventoryList.isEmpty()) {
                    return offlineInventoryProvider.isSmartConnectServerExist(protocol, tags);
                } else {
                    throw new AtomException(5096, Errors.getErrorMessage(5096));
                }
            } catch (Exception e1) {
                throw new AtomException(5096, Errors.getErrorMessage(5096));
            }
        }
        return false;
    }



    public boolean isVPNServicePrepared(Context context) {
        boolean isVPNServicePrepared;
        try {
            // VpnService.prepare returns null once the user has granted VPN consent. An exception
            // here is treated as not prepared.
            isVPNServicePrepared = (VpnService.prepare(context) == null);
        } catch (Exception e) {
            isVPNServicePrepared = false;
        }
        return isVPNServicePrepared;
    }


    public void getVPNServicePermission(Fragment fragment) {
        Intent intent = new Intent(getContext(), VpnPermission.class);
        // The fragment receives the result in onActivityResult under request code 1001.
        fragment.startActivityForResult(intent, 1001);
    }


    public void onIkevDisconnected() {

        // Shield teardown runs first, before state is cleared and before any listener or analytics
        // call.
        disconnectAtomShield();

        if (getInstance() != null) {

            vpnState = "Disconnected";
            trafficMonitor.endSession();

            clearConnectedStatus();
            clearLastConnectedTime();

        }

        try {
            ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
            ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(true);
            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.DisconnectedFromNotification);

            // With no registered listeners, the disconnect is recorded and tracked here directly.
            // Otherwise it is left to onDisconnected.
            if (mVpnStateListeners == null || mVpnStateListeners.isEmpty()) {

                try {

                    // If disconnect is called using notification initiated from here.

                    Common.saveBoolean(getContext(), "notification_disconnect", true);
                    // The sent flag is set before tracking and reset to false if tracking or
                    // anything else in this block throws.
                    Common.saveBoolean(getContext(), "disconnect_event_sent", true);
                    Common.printTestLog("AtomManager.onDisconnectFromNotification Disconnected Event sent");

                    // Send event
                    MPAnalyticsManager.trackVpnDisconnectedEvent(ConnectionDetails.getConnectionDetails(), AtomManager.getInstance().getVPNProperties());

                } catch (JSONException exception) {
                    Common.saveBoolean(getContext(), "disconnect_event_sent", false);
                }
            } else {
                onDisconnected(mIsCancel);
            }

        } catch (Exception e) {
            Common.saveBoolean(getContext(), "disconnect_event_sent", false);
        }
    }


    public void onIkevServiceCreated(Service service) {
        Common.printTestLog("mIkevServiceConnection onServiceConnected");
        mIkevStateService = (VpnStateService) service;
        // The listener is registered before the current state is read, so a later transition is
        // not missed. A connection that is already up or closing when the service binds is
        // reported once through the switch, and other states produce no callback.
        mIkevStateService.registerListener(AtomManager.this);
        VpnStateService.State state = mIkevStateService.getState();

        switch (state) {
            case CONNECTED:
                onConnected();
                break;

            case DISCONNECTING:
                onDisconnecting();
                break;
        }

    }


    @Override
    public void onInternetConnectivityChanged(boolean internetConnectivityAvailable) {
        if (internetConnectivityAvailable) {
            boolean isOptimizationEnable = false;
            // A value of -1 keeps the interval test false unless the remote config enables
            // optimization. If reading the config throws, both defaults stay in place.
            double optimizationIntervalInSec = -1;
            try {
                if (offlineInventoryProvider.getRemoteConfig().isOptimizationOnNetworkChangeEnable() == 1) {
                    isOptimizationEnable = true;
                    optimizationIntervalInSec = offlineInventoryProvider.getRemoteConfig().getOptimizationTimeIntervalInSeconds();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            double timeLastSuccessfulOptimizationInSec = ElapsedTimeCalculator.secondsSince(lastSuccessfulPingTime);
            if (vpnProperties != null) {
                // && binds tighter than ||. An elapsed interval therefore triggers pinging even
                // when vpnProperties has optimization turned off. Example: interval 300 with 400
                // seconds since the last ping passes.
                if (vpnProperties.isUseOptimization() && isOptimizationEnable || (optimizationIntervalInSec > 0.0 && timeLastSuccessfulOptimizationInSec >= optimizationIntervalInSec)) {
                    // Pinging only starts while the VPN is disconnected, a context is held, and
                    // exactly one activity is running.
                    if (getCurrentVpnStatus(appInstance).equalsIgnoreCase("DISCONNECTED") && mContext != null && numOfRunningActivities == 1) {
                        pingAllDataCenters();
                    }
                }
            } else {
                if (optimizationIntervalInSec > 0.0 && timeLastSuccessfulOptimizationInSec >= optimizationIntervalInSec) {
                    if (getCurrentVpnStatus(appInstance).equalsIgnoreCase("DISCONNECTED") && mContext != null && numOfRunningActivities == 1) {
                        pingAllDataCenters();
                    }
                }
            }
        }
    }


    public void onWireGuardConnected() {
        // A cancel requested during dialing tears the tunnel down instead of reporting it as
        // connected.
        if (mIsCancel) {
            disconnectWireGuard(false);
        } else {
            // The connected time is saved before listeners are told, so they can read it in
            // onConnected.
            saveLastConnectedTime();
            onStateChange("Connected");
            wireGuardVPNConfiguration.updateNotification("CONNECTED");
            onConnected();
            new Handler(Looper.getMainLooper()).post(new TrafficSessionRunnable(this));
        }
    }


    @Override
    public void onWireGuardStateChanged(com.wireguard.android.backend.Tunnel.State state) {
        Common.printTestLog("AtomManager.onWireGuardStateChanged " + state.name() + " mIsCancel = " + mIsCancel);
        // Branches are chosen by the ordinal of the state, so reordering that enum changes which
        // branch runs.
        switch (state.ordinal()) {

            case 0:
                onWireGuardDisconnected();
                break;

            case 1:
                // The controller is asked for the tunnel's real state, and only UP counts as
                // connected.
                if (WireguardGlobalController.getState(wireGuardVPNConfiguration.getTunnel()) == com.wireguard.android.backend.Tunnel.State.UP) {
                    onWireGuardConnected();
                } else {
                    onWireGuardDisconnected();
                }
                break;

            case 2:
                onWireGuardConnected();
                break;

            case 3:
                // The failed tunnel is torn down before the next queued server is dialed. Once the
                // queue is empty, a 5132 dial error is reported instead.
                disconnectVPN(mContext);
                if (!mServerQueue.isEmpty()) {
                    onRedialing(new AtomException(5132, Errors.getErrorMessage(5132)),
                            ConnectionDetails.getConnectionDetails());
                    dialVpnUsingServers(mContext, mServerQueue);
                } else {
                    onDialError(new AtomException(5132, Errors.getErrorMessage(5132),
                                    new IllegalStateException(Errors.getErrorMessage(5146))),
                            ConnectionDetails.getConnectionDetails(), vpnState);
                    wireGuardVPNConfiguration.updateNotification(vpnState);
                }
                break;
        }
    }


    /**
     * This is used only for dedicated Ip server.
     */
    public void pingDedicatedIPServer(DedicatedIPServerPing dedicatedIPServerPing, Callback<DedicatedIPServerPing> callback) {
        // The ping manager is created on first use.
        if (mPingManager == null) mPingManager = new PingManager();
        try {
            // An empty server address is reported through the callback rather than thrown, and no
            // connectivity check is made.
            Preconditions.Conditions.checkNotEmpty(dedicatedIPServerPing.getServerAddress(), "Server Address", 5126);
        } catch (AtomValidationException e) {
            callback.onError(e);
            return;
        }

        // 2 * 1000 gives a 2000 ms limit for the connectivity check that precedes the ping.
        Common.internetConnectivityAvailable(AtomManager.getAppInstance().getApplicationContext(),
                2 * 1000, mApiUrls, AtomManager.getInstance().getVPNProperties(),
                isRunning -> pingDedicatedIpServerAfterCheck(callback, dedicatedIPServerPing, isRunning));
    }


    public void populateAcknowledgmentServers() {
        // This callback ignores both the result and the errors.
        getAcknowledgementServers(new CollectionCallback<InventoryAcknowledgementServer>() {
            @Override
            public void onSuccess(List<InventoryAcknowledgementServer> result) {
            }

            @Override
            public void onError(AtomException error) {
            }

            @Override
            public void onNetworkError(AtomException error) {
            }
        });
    }


    /**
     * Populates offline data Channels to list
     */
    public void populateChannels() {
        getChannels(new CollectionCallback<Channel>() {
            @Override
            public void onSuccess(List<Channel> result) {
            }

            @Override
            public void onError(AtomException error) {
            }

            @Override
            public void onNetworkError(AtomException error) {
            }
        });
    }


    /**
     * Populates offline data Cities to list
     */
    public void populateCities() {
        getCities(new CollectionCallback<com.lorrovia.core.models.City>() {
            @Override
            public void onSuccess(List<com.lorrovia.core.models.City> result) {
            }

            @Override
            public void onError(AtomException error) {
            }

            @Override
            public void onNetworkError(AtomException error) {
            }
        });
    }


    /**
     * Populates offline data Countries to list
     */
    public void populateCountries() {
        getCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
            @Override
            public void onSuccess(List<com.lorrovia.core.models.Country> result) {
            }

            @Override
            public void onError(AtomException error) {
            }

            @Override
            public void onNetworkError(AtomException error) {
            }
        });
    }


    /**
     * Populates offline data DataCenters to list
     */
    public void populateDataCenters() {
        getDataCenters(new CollectionCallback<InventoryDataCenter>() {
            @Override
            public void onSuccess(List<InventoryDataCenter> result) {
                // A failed fetch leaves the previous list in place.
                mInventoryDataCenterList = result;

                // Start ping optimization for all the data center
                if (!isPingOptimizationSuccessfulOf(AtomManager.this)) {
                    runPingAllDataCenters(AtomManager.this);
                }
            }

            @Override
            public void onError(AtomException error) {
            }

            @Override
            public void onNetworkError(AtomException error) {
            }
        });
    }


    /**
     * Populates offline data SmartConnect to list
     */
    public void populateSmartConnect() {
        getSmartConnect(new CollectionCallback<InventorySmartConnect>() {
            @Override
            public void onSuccess(List<InventorySmartConnect> result) {
            }

            @Override
            public void onError(AtomException error) {
            }

            @Override
            public void onNetworkError(AtomException error) {
            }
        });
    }


    public void reconnect(Context context, DialingType dialingType) {
        // Only PROXY takes the proxy path. Every other dialing type reconnects the VPN.
        if (dialingType == DialingType.PROXY) {
            reconnectProxy(context);
        } else {
            reconnect(context);
        }
    }


    public void removeAtomShieldListener(AtomShieldListener mAtomShieldListener) {
        // The list is static and shared, so every access must lock this same list object.
        synchronized (mAtomShieldListeners) {
            mAtomShieldListeners.remove(mAtomShieldListener);
        }
    }


    /**
     * Sets the user's custom Domain Names.
     *
     * @param customDomains Array which holds the names of the user's custom Domains.
     */
    public void setCustomDomainNames(ArrayList<String> customDomains) {
        // A null or empty list is ignored. The previous domains stay and no resolution check runs.
        if (customDomains != null && !customDomains.isEmpty()) {
            this.customDomains = customDomains;
            checkForDomainResolution();
        }
    }


    public void setProxyCredentials(String userName, String password, Callback<Void> callback) {

        // Callers that are not whitelisted get the ErrorCodes 6006 error, and no credentials are
        // stored.
        if (!isWhiteListedReseller(mContext)) {
            ErrorCodes erroCodes = ErrorCodes.INSTANCE;
            int code = erroCodes.get_6006();
            String message = erroCodes.getErrorMessage(code);
            callback.onError(new AtomException(code, message));
            return;
        }

        // Logout before setting new credentials.
        if (proxyCredentials != null && !proxyCredentials.getUserName().equals(userName) && !proxyCredentials.getPassword().equals(password))
            AtomProxyManager.instance.logout();

        proxyCredentials = new ProxyCredentials("", "",
                userName, "", password);

        AtomProxyManager.instance.withCredentials(proxyCredentials, new ContinuationCallback<String>() {
            @Override
            public void resumeWith(Object result) {
                // Only two result shapes are handled: a failure wrapping an AtomProxyException,
                // and a String on success. Any other result calls neither onError nor onSuccess.
                if (result instanceof kotlin.Result.Failure && ((kotlin.Result.Failure) result).exception instanceof AtomProxyException) {
                    AtomProxyException exception = (AtomProxyException) ((kotlin.Result.Failure) result).exception;
                    callback.onError(new AtomException(exception.getCode(), exception.getMessage()));
                } else if (result instanceof String) {
                    // The manager's current credentials are stored, not the ones built above.
                    // Country fetching starts before the caller is told of success.
                    storeProxyCredentials(AtomManager.this, AtomProxyManager.instance.getCredentials());
                    startProxyCountriesFetch(AtomManager.this);
                    callback.onSuccess(null);
                }
            }
        });

    }


    /**
     * This is to set timetaken to get connection speed response
     *
     * @param timeToRespondInMilliSeconds
     */
    public void setTimeTakenToGetConnectionSpeedResponse(double timeToRespondInMilliSeconds) {
        timeTaken.setTimeTakenToGetConnectionSpeedResponse(timeToRespondInMilliSeconds);
    }



    /**
     * Current user type can be set by the app.
     *
     * @param selectedUserType Free and paid (FREE, PAID)
     */
    public void setUserType(UserType selectedUserType) {
        // Setting the user type has no effect until a configuration exists.
        if (mAtomConfiguration != null)
            mAtomConfiguration.setSDKUserType(selectedUserType);
    }



    /**
     * Sets the VPN credentials to connect to the VPN
     *
     * @param vpnCredentials is Required
     * @return AtomManager
     */
    public AtomManager setVPNCredentials(VPNCredentials vpnCredentials) {
        // The flag goes through the multi-process store so that other processes of the app can
        // read it. The write is skipped in JUnit runs.
        if (!Common.isJUnitTest())
            Common.saveBooleanMultiProcess(mContext, "isVPNProfileSet", true);
        this.vpnCredentials = vpnCredentials;
        // Each new set of credentials clears uUID.
        uUID = null;
        return this;
    }


    @Override
    public void stateChanged(org.strongswan.android.logic.VpnStateService.State state) {
        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
        // The state is re-read from the service rather than taken from the argument, so both
        // switches see the same snapshot as the error state.
        org.strongswan.android.logic.VpnStateService.State connectionState = mIkevStateService.getState();
        org.strongswan.android.logic.VpnStateService.ErrorState error = mIkevStateService.getErrorState();

        Common.printTestLog("Atom Manager IKEV connectionState " + connectionState.name());
        Common.printTestLog("Atom Manager IKEV errors " + error.name());

        switch (connectionState) {
            case CONNECTING:
                // The guard keeps a repeated CONNECTING from firing onConnecting again, and keeps
                // it from firing after disconnect-and-stop-retry.
                if ((!isConnectingCalled) && (!isIKEVDisconnectAndStopRetryCalled)) {
                    onConnecting();
                    StatusListener.mLastConnectedTime = "";
                    onStateChange("Connecting");
                }
                break;

            case CONNECTED:
                saveLastConnectedTime();
                onConnected();
                stopIKEVConnectionTimer();
                trafficMonitor.startSession();
                if (trafficMonitor.getTrafficStatus() != null && !ikevTrafficObserverRegistered) {
                    ikevTrafficObserverRegistered = true;
                    trafficMonitor.getTrafficStatus().observeForever(new TrafficUpdateObserver(1, this));
                }
                checkUTBDetection("Connected");
                break;

            case DISABLED:
                StatusListener.mLastConnectedTime = "";

                if (!mIsCancel) {
                    // onDisconnected is raised here only for a manual disconnect that did not come
                    // from the notification. The notification path reports through
                    // onIkevDisconnected instead.
                    if (!ConnectionDetails.getConnectionDetails().isDisconnectedManually() || ConnectionDetails.getConnectionDetails().isDisconnectedFromNotification()) {
                        // Do nothing for this state
                    } else {
                        Common.printTestLog("Ikev stateChanged DISABLED: onDisconnected called");
                        onDisconnected(mIsCancel);

                        if (AtomManager.getInstance() != null) {
                            // A completed manual disconnect resets the auto-redial count to 0, so
                            // the next session starts with a full redial budget.
                            AtomManager.getInstance().getVPNProperties().autoRedialCount = 0;
                        }
                    }
                } else {
                    Common.printTestLog("IKEV DISABLED but Canceled true");
                }

                stopIKEVConnectionTimer();
                checkUTBDetection("Disconnected");

                break;

            case DISCONNECTING:
                trafficMonitor.endSession();
                clearConnectedStatus();
                try {
                    TrafficUpdate trafficupdate = null;
                    if (trafficMonitor.getTrafficStatus() != null) {
                        trafficupdate = trafficMonitor.getTrafficStatus().getValue();
                    }

                    NotificationHelper.INSTANCE.updateStatusNotification(mContext, getAtomConfiguration(), "Disconnecting", 0L, trafficupdate);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
        }

        // The error switch runs independently of the state switch, so an error state triggers a
        // redial whatever the connection state is.
        switch (error) {
            case AUTH_FAILED:
                StatusListener.mLastConnectedTime = "";
                tryRedialing(mContext, new AtomException(5038, Errors.getErrorMessage(5038), new AtomException(0, "AUTH_FAILED")), connectionDetails);
                break;

            case GENERIC_ERROR:
                StatusListener.mLastConnectedTime = "";
                tryRedialing(mContext, new AtomException(5063, Errors.getErrorMessage(5063), new AtomException(0, "GENERIC_ERROR")), connectionDetails);
                break;

            case LOOKUP_FAILED:
                StatusListener.mLastConnectedTime = "";
                tryRedialing(mContext, new AtomException(5064, Errors.getErrorMessage(5064), new AtomException(0, "LOOKUP_FAILED")), connectionDetails);
                break;

            // UNREACHABLE shares code 5064 with LOOKUP_FAILED. Only the inner cause message tells
            // them apart.
            case UNREACHABLE:
                StatusListener.mLastConnectedTime = "";
                tryRedialing(mContext, new AtomException(5064, Errors.getErrorMessage(5064), new AtomException(0, "UNREACHABLE")), connectionDetails);
                break;

            case PEER_AUTH_FAILED:
                StatusListener.mLastConnectedTime = "";
                tryRedialing(mContext, new AtomException(5065, Errors.getErrorMessage(5065), new AtomException(0, "PEER_AUTH_FAILED")), connectionDetails);
                break;
        }

    }


    public void unBindIKEVStateService(Context context) {
        // Android throws if this connection is not currently bound, so call it only after a
        // successful bind.
        if (mIkevServiceConnection != null)
            context.unbindService(mIkevServiceConnection);
    }


    public void getRecommendedLocation(FilterLocation filterLocation, Callback<Location> callback) {
        // Without a repository the method returns without calling the callback.
        if (atomRepository == null)
            return;

        // A recommendation is only given while disconnected. In any other state the caller gets
        // error 5113.
        if (!getCurrentVpnStatus(mContext).equalsIgnoreCase("DISCONNECTED")) {
            callback.onError(new AtomValidationException(5113, Errors.getErrorMessage(5113),
                    new IllegalStateException(Errors.getErrorMessage(5113))));
            return;
        }

        atomRepository.getLocationFromIP(mApiUrls.getIpmanagement_ip2location(), mApiUrls.getAuthAccessToken(), mSecretKey, new SourceLocationCallback(this, callback, filterLocation));
    }


    /**
     * Checks the arguments and loads the native library before the singleton check, so even a
     * repeat call fails fast on bad input. Once sInstance is set, the callback gets the existing
     * instance and this secret key is ignored.
     */
    public static synchronized void initialize(Application context, String secretKey,
                                               InitializeCallback callback) throws AtomValidationException {
        Preconditions.Conditions.checkNotNull(context, "application", 5073);
        Preconditions.Conditions.checkNotEmpty(secretKey, "secretKey", 5001);
        loadNativeLib();
        if (sInstance != null) {
            if (callback != null)
                callback.onInitialized(sInstance);
            return;
        }
        // The configuration is built from the secret key alone, so every other setting is the
        // builder's default.
        AtomConfiguration atomConfiguration = new AtomConfiguration.Builder(secretKey).build();
        new AtomManager(context, atomConfiguration, callback);
    }


    /**
     * Static and synchronized like the other overload, so two concurrent calls cannot both reach
     * the constructor.
     */
    public static synchronized void initialize(
            Application context,
            AtomConfiguration atomConfig,
            InitializeCallback callback
    ) throws AtomValidationException {
        Preconditions.Conditions.checkNotNull(context, "application", 5073);
        Preconditions.Conditions.checkNotNull(atomConfig, "atomConfig", 5067);
        Preconditions.Conditions.checkNotEmpty(atomConfig.getSecretKey(), "secretKey", 5001);
        loadNativeLib();
        if (sInstance != null) {
            if (callback != null)
                callback.onInitialized(sInstance);
            return;
        }

        // These two run before construction because the constructor registers listeners on
        // AtomProxyManager.instance and UtbManager.getInstance().
        AtomProxyManager.Companion.initialize(context);
        UtbManager.initialize();
        new AtomManager(context, atomConfig, callback);
    }


    /**
     * The final listener fields are set where they are declared. Later steps in this constructor
     * register them with the OpenVPN service binding, the local broadcast manager, the proxy
     * manager and the UTB manager.
     */
    private AtomManager(Application application, AtomConfiguration configuration, InitializeCallback callback) {
        initializeCoreManager(application);
        timeTaken = new TimeTaken();
        AtomManager.appInstance = application;
        // Counts activities that are started but not yet stopped. The count reaches 1 when the app
        // comes to the foreground and 0 when its last activity stops.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (++numOfRunningActivities == 1) {
                    boolean permissionGranted = isSDKPermissionGranted;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--numOfRunningActivities == 0) {
                    boolean permissionGranted = isSDKPermissionGranted;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
        });
        offlineInventoryProvider = new OfflineInventoryProvider(this);
        // Runs on the task scheduler's executor, so the constructor continues without waiting.
        // Fields filled by that task may still be unset during the steps below.
        Runnable initTask = () -> initializeInBackground(this, application);
        Log.i("TaskScheduler", "execute Runnable" + initTask.toString());
        com.silencedut.taskscheduler.TaskScheduler.execute(initTask);
        InternetAvailabilityChecker.init(application);
        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        Common.setDeviceType(getDeviceType(application));
        // The event listener is static and kept if already set. By default it only logs the event
        // name.
        if (eventListener == null) {
            eventListener = (eventName, exception, details) -> UtilsKt.logD(eventName, AtomManager.class.getName());
        }
        // The local "policy.json" gives a policy before any remote fetch completes.
        policyJson = offlineInventoryProvider.getPolicyJsonFromLocal("policy.json");
        mSecretKey = configuration.getSecretKey();
        mApiUrls = ApiUrls.getInstance(application.getApplicationContext());
        AtomManager.mAtomConfiguration = configuration;
        setAtomConfiguration(configuration, mApiUrls);
        atomInit(application, callback);
        initAtomController(application, mSecretKey);
        // resellerId starts at 0. The S3 fetches for local data, remote config and policy run only
        // if it is positive by this point.
        if (resellerId > 0) {
            isResellerValidatedOnLaunch = true;
            getLocalDataFromS3Url(resellerId);
            getRemoteConfigFromS3(resellerId);
            getPolicyJson(resellerId);
        }
        // API URLs are fetched whether or not a reseller id is known.
        getApiUrlsFromS3Url(application);
        LocalBroadcastManager.getInstance(application.getBaseContext()).registerReceiver(
                mCancelPermissionDialog,
                new IntentFilter("cancelPermission")
        );
        getVPNProperties();
        getConnectionDetails();
        // BIND_AUTO_CREATE creates OpenVPNService if it is not running. mConnection receives the
        // binder once it is bound.
        Intent intent = new Intent(application, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        application.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        trafficMonitor.init("CONNECTED");
        ConfigurationStore.getInstance(getContext()).atomConfiguration = configuration;
        wireguardGlobalController = new WireguardGlobalController(application);
        wireguardGlobalController.initialize();
        AtomProxyManager.instance.addStatusChangeListener(mProxyStateListener);
        UtbManager.getInstance().setUtbListener(utbListener);
        attachAtomShieldListener();
        // The SDK's inventory layer (countries, cities, channels, protocols, packages over Realm)
        // starts with the SDK, on the same configuration; its failure leaves the SDK running.
        try {
            com.lorrovia.bpc.BPCInitProvider.INSTANCE.initialize(application, configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Refuses while a disconnect is in progress (5161) and reports 5043 if a VPN is already
     * connected. Otherwise it dials according to the current VPN type, or from the last connected
     * profile.
     */
    public void reconnect(Context context) {
        if (isVPNDisconnecting(context)) {
            onDialError(new AtomException(5161, Errors.getErrorMessage(5161),
                    new IllegalStateException(Errors.getErrorMessage(5161))), ConnectionDetails.getConnectionDetails(),
                    "Disconnecting");
            return;
        }
        ConnectionDetails.getConnectionDetails().setAlwaysOnVPNTriggered(false);
        Common.saveData(context, "start_time", Common.getCurrentTime(Calendar.getInstance()));
        Common.saveBoolean(mContext, "isReconnectingCalled", false);
        // A UTB session is torn down first, then reconnect runs again after 5000 ms. While both
        // conditions still hold, this repeats every 5 seconds.
        if (getConnectionDetails().isLastConnectionWasUTB() && isVPNAlreadyConnected(context)) {
            isLastConnectionWasUTB = true;
            disconnectVPN(mContext);
            // Give the UTB session time to tear down before dialing again
            new Handler(Looper.getMainLooper()).postDelayed(() -> reconnect(context), 5000);
            return;
        }
        if (!isVPNAlreadyConnected(context)) {
            // Cleared before each attempt, so a cancel from an earlier attempt does not block this
            // one.
            mIsCancel = false;
            if (getCurrentVPNType().equalsIgnoreCase("STRONG_SWAN") && this.vpnProperties != null) {
                try {
                    if (!validate()) {
                        return;
                    }
                    if (vpnProperties.doCheckInternetConnectivity) {
                        if (!mIsCancel) {
                            onStateChange("Waiting for usable network");
                            internetCheckTime = Common.getCurrentTime(Calendar.getInstance());
                            // The connectivity check has a 4000 timeout. The callback dials only
                            // if the network is available and no cancel arrived meanwhile. If the
                            // network is unavailable, nothing is dialed and no error is raised
                            // here.
                            Common.internetConnectivityAvailable(mContext, 4000, getInstance().mApiUrls,
                                    getInstance().getVPNProperties(), isAvailable -> {
                                        if (isAvailable && !mIsCancel) {
                                            connectVPN(mContext, this.vpnProperties);
                                        }
                                    });
                        }
                    } else if (!mIsCancel) {
                        connectVPN(mContext, vpnProperties);
                    }
                } catch (AtomValidationException e) {
                    onDialError(e, ConnectionDetails.getConnectionDetails(), "Disconnected");
                }
            } else if (getCurrentVPNType().equalsIgnoreCase("OPEN_VPN") && this.vpnProperties != null) {
                try {
                    if (!validate()) {
                        return;
                    }
                    // A non-empty PSK means the current VPN properties are used to dial. Otherwise
                    // the last OpenVPN profile is used, provided it has a server name.
                    if (!TextUtils.isEmpty(this.vpnProperties.getPSK())) {
                        if (vpnProperties.doCheckInternetConnectivity) {
                            if (!mIsCancel) {
                                onStateChange("Waiting for usable network");
                                internetCheckTime = Common.getCurrentTime(Calendar.getInstance());
                                Common.internetConnectivityAvailable(mContext, 4000, getInstance().mApiUrls,
                                        getInstance().getVPNProperties(), isAvailable -> {
                                            if (isAvailable && !mIsCancel) {
                                                connectVPN(mContext, this.vpnProperties);
                                            }
                                        });
                            }
                        } else if (!mIsCancel) {
                            connectVPN(mContext, vpnProperties);
                        }
                    } else if (!TextUtils.isEmpty(ovpnProfile.mServerName)) {
                        if (!mIsCancel) {
                            reconnectVPNFromLastConnectedProfile(mContext);
                        } else {
                            // A cancel at this point is reported as 5062 to listeners and, when
                            // the repository exists, posted to the error API.
                            onDialError(new AtomValidationException(5062, Errors.getErrorMessage(5062),
                                    new NullPointerException()), ConnectionDetails.getConnectionDetails(), "Disconnected");
                            if (atomRepository != null) {
                                atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(),
                                        mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials,
                                        Errors.getErrorMessage(5062), 5062);
                            }
                        }
                    }
                } catch (AtomValidationException e) {
                    onDialError(e, ConnectionDetails.getConnectionDetails(), "Disconnected");
                }
            } else if (ProfileManager.getLastConnectedProfile(context, atomConfig.getVpnInterfaceName()) != null) {
                internetCheckTime = Common.getCurrentTime(Calendar.getInstance());
                if (!mIsCancel) {
                    reconnectVPN(mContext);
                }
            } else {
                // With no properties and no saved profile there is nothing to dial. The 5062 error
                // is sent to the server only once the repository exists.
                onDialError(new AtomValidationException(5062, Errors.getErrorMessage(5062), new NullPointerException()),
                        ConnectionDetails.getConnectionDetails(), "Disconnected");
                if (atomRepository != null) {
                    atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(),
                            mSecretKey, vpnCredentials, Errors.getErrorMessage(5062), 5062);
                }
            }
        } else {
            onDialError(new AtomValidationException(5043, Errors.getErrorMessage(5043),
                    new IllegalStateException(Errors.getErrorMessage(5043))), ConnectionDetails.getConnectionDetails(),
                    "Disconnected");
        }
    }


    /**
     * The cached list is handed out as a copy, so callers cannot change the cache. Until the
     * repository exists, the call retries every 2000 ms, with no retry limit.
     */
    public void getChannels(final CollectionCallback<Channel> callback) {
        if (mChannelList == null) {
            if (atomRepository != null) {
                getRemoteChannels(callback);
            } else {
                try {
                    new Handler().postDelayed(() -> getChannels(callback), 2000);
                } catch (Exception e) {
                }
            }
        } else {
            callback.onSuccess(new ArrayList<>(mChannelList));
        }
    }


    /**
     * VPN requests go to the plain overload. Proxy requests require a whitelisted reseller (6006)
     * and proxy credentials (6004). A cached proxy list is returned as is, not copied. A
     * Result.Failure continuation and a thrown AtomProxyException both become 5144.
     */
    public void getCountries(final CollectionCallback<com.lorrovia.core.models.Country> callback, DialingType type) {
        if (type == DialingType.VPN) {
            getCountries(callback);
            return;
        }
        if (!isWhiteListedReseller(mContext)) {
            callback.onError(new AtomException(ErrorCodes.INSTANCE.get_6006(), ErrorCodes.INSTANCE.getErrorMessage(ErrorCodes.INSTANCE.get_6006())));
            return;
        }
        if (mCacheProxyCountries != null) {
            callback.onSuccess(mCacheProxyCountries);
            return;
        }
        if (proxyCredentials == null) {
            callback.onError(new AtomException(ErrorCodes.INSTANCE.get_6004(), ErrorCodes.INSTANCE.getErrorMessage(ErrorCodes.INSTANCE.get_6004())));
            return;
        }
        try {
            AtomProxyManager.instance.getCountries(list -> onCountriesFetched(callback, list), new ContinuationCallback<Unit>() {
                @Override
                public void resumeWith(Object o) {
                    if (o instanceof Result.Failure) {
                        callback.onError(new AtomException(5144, Errors.getErrorMessage(5144)));
                    }
                }
            });
        } catch (AtomProxyException e) {
            callback.onError(new AtomException(5144, Errors.getErrorMessage(5144)));
        }
    }


    @Deprecated
    public String getConnectedIp(Context context) {
        if (vpnType == null) {
            return "";
        }
        if (vpnType.equals("STRONG_SWAN")) {
            if (mIkevStateService != null && mIkevStateService.getState() == VpnStateService.State.CONNECTED) {
                return parsedIpFromLogIKev();
            }
        } else if (vpnType.equals("OPEN_VPN")) {
            String lastCleanLogMessage = VpnStatus.getLastCleanLogMessage(context);
            if (lastCleanLogMessage != null && !TextUtils.isEmpty(lastCleanLogMessage)) {
                String[] parts = lastCleanLogMessage.split(":");
                if (parts.length > 1) {
                    String[] addressParts = parts[1].split(",");
                    if (addressParts.length > 1) {
                        return addressParts[1];
                    }
                    // A colon with only one field after it falls back to the device's own IP
                    // address.
                    return Common.getIPAddress(true);
                }
            }
        }
        return "";
    }


    /**
     * The event name is chosen by isApiError: API failures and connection failures are tracked
     * under different names. Listeners are called only when notifyListeners is true. With no
     * registered listeners no analytics event is sent, but the automation log below still prints.
     */
    private void onDialError(AtomException e, ConnectionDetails details, boolean notifyListeners) {
        synchronized (mVpnStateListeners) {
            for (VPNStateListener listener : mVpnStateListeners) {
                if (e.isApiError) {
                    eventListener.onAnalyticsEvent("AnalyticsApiErrorEvent", e,
                            ConnectionDetails.getConnectionDetails());
                } else {
                    eventListener.onAnalyticsEvent("AnalyticsUnableToConnectEvent", e,
                            ConnectionDetails.getConnectionDetails());
                }
                if (notifyListeners) {
                    listener.onDialError(e, details);
                }
            }
        }
        AutomationLogs.INSTANCE.printDialError(e.errorMessage, e.errorCode);
    }


    /**
     * Builds one Server per dedicated DNS entry whose protocol matches mProtocolList and is
     * Android-supported. Other entries are dropped, and a null list gives an empty queue.
     */
    private Queue<Server> buildServerQueueFromDedicatedHostApi(List<MultipleDedicatedDNS> dedicatedDnsList) {
        String start = Common.getCurrentTime(Calendar.getInstance());
        Queue<Server> serverQueue = new LinkedList<>();
        MultipleDedicatedDNSRequest.DedicatedDNSRequest dedicatedDNSRequest;

        if (dedicatedDnsList != null) {
            ArrayList<MultipleDedicatedDNSRequest.DedicatedDNSRequest> dedicatedDNSRequestList = new ArrayList<>();

            for (MultipleDedicatedDNS multipleDedicatedDNS : dedicatedDnsList) {
                dedicatedDNSRequest = new MultipleDedicatedDNSRequest.DedicatedDNSRequest();
                Server server = new Server();
                // Only the first configuration of each entry is used.
                if (multipleDedicatedDNS.getConfigurations() != null && multipleDedicatedDNS.getConfigurations().get(0).getConfiguration() != null) {
                    server.setConfiguration(multipleDedicatedDNS.getConfigurations().get(0).getConfiguration());
                    server.setConfigurationVersion(multipleDedicatedDNS.getConfigurations().get(0).getConfigurationVersion());
                }
                server.setHost(multipleDedicatedDNS.getHost());
                server.setSpeedTestMethod("DedicatedIP");
                server.setProtocol(multipleDedicatedDNS.getProtocol());

                // look for corresponding port number
                List<Protocol> stream = mProtocolList;
                java.util.function.Predicate<Protocol> filter = p -> matchesDedicatedDnsProtocol(multipleDedicatedDNS, p);
                Protocol allProtocol = stream.stream().filter(filter).findFirst().orElse(null);

                if (allProtocol != null) {
                    if (isAndroidSupportedProtocol(allProtocol.getProtocol())) {
                        server.setPortNumber(String.valueOf(allProtocol.getDefaultPortNumber()));
                        // IKEV servers are marked "linux"; other protocols leave the server type
                        // unset.
                        if (allProtocol.getProtocol().equalsIgnoreCase("IKEV"))
                        {
                            server.setServerType("linux");
                        }
                        serverQueue.add(server);

                        dedicatedDNSRequest.setHost(multipleDedicatedDNS.getHost());
                        dedicatedDNSRequest.setProtocol(multipleDedicatedDNS.getProtocol());
                        dedicatedDNSRequestList.add(dedicatedDNSRequest);
                    }
                }
            }
            com.lorrovia.sdk.android.common.Utils.INSTANCE.objectToString(dedicatedDNSRequestList, new StringMapper());

        }
        // The build time is recorded on every call, including a null input list.
        double timeSpent = ElapsedTimeCalculator.elapsedSince(start);
        timeTaken.setTimeTakenToBuildServerQueue(timeSpent);
        return serverQueue;
    }


    private void configureProfile(Context context, String profileName, Server server) {
        try {

            ByteArrayInputStream is = new ByteArrayInputStream(server.getConfiguration().getBytes());

            ConfigParser configParser = new ConfigParser();
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            configParser.parseConfig(inputStreamReader);


            ovpnProfile = configParser.convertProfile();
            ovpnProfile.mName = profileName;
            ProfileManager profileManager = getVpnProfileManger(context);
            profileManager.addProfile(ovpnProfile);

            // The returned profile replaces the field. It is the one that is adjusted and saved
            // below.
            ovpnProfile = saveUserCredentialsInVPNProfile(context, ovpnProfile, vpnCredentials);

            // Only the last connection entry of the parsed profile gets the protocol, port and
            // host below.
            Connection connection = ovpnProfile.mConnections[ovpnProfile.mConnections.length - 1];
            // The comparison is case-sensitive: only exactly "UDP" selects UDP, and any other
            // value means TCP.
            connection.mUseUdp = server.getProtocol().equals("UDP");
            ovpnProfile.mUseUdp = connection.mUseUdp;

            // multi port connection: enabled when the server's multiPort is 1
            boolean isMultiPort = server.getMultiPort() == 1;
            // Multi-port servers with a port go here; an empty port, or multiPort other than 1,
            // takes the else branch.
            if (isMultiPort && !TextUtils.isEmpty(server.getPortNumber())) {
                if (!TextUtils.isEmpty(server.getPortNumber())) {
                    applyDefaultPortsForOBF(server);
                    try {
                        if (Integer.parseInt(server.getPortNumber()) > 0) {
                            connection.mServerPort = server.getPortNumber();
                        } else {
                            // A zero or negative port falls back to 53 for UDP and 80 for TCP. A
                            // non-numeric port does the same in the catch below.
                            connection.mServerPort = connection.mUseUdp ? "53" : "80";
                        }
                    } catch (Exception ex) {
                        connection.mServerPort = connection.mUseUdp ? "53" : "80";
                    }
                }
            } else {
                applyDefaultPortsForOBF(server);
                try {
                    // Unlike the multi-port branch, a zero or negative port here leaves the port
                    // parsed from the configuration in place. An empty or non-numeric port throws
                    // and takes the 53/80 fallback.
                    if (Integer.parseInt(server.getPortNumber()) > 0) {
                        connection.mServerPort = server.getPortNumber();
                    }
                } catch (Exception e) {
                    connection.mServerPort = connection.mUseUdp ? "53" : "80";
                }
            }
            if (vpnProperties != null) {
                boolean isSplitTunnelingEnabled = vpnProperties.isSplitTunnelingEnabled;
                // Split tunneling makes mAllowedAppsVpn an allow-list (flag false). Reverse split
                // tunneling forces it to be a deny-list, overriding the line above.
                ovpnProfile.mAllowedAppsVpnAreDisallowed = !isSplitTunnelingEnabled;
                boolean isReverseSplitTunnelingEnabled = vpnProperties.isReverseSplitTunnelingEnabled;
                if (isReverseSplitTunnelingEnabled) {
                    ovpnProfile.mAllowedAppsVpnAreDisallowed = true;
                }
                // With neither mode on, the app list is emptied. The flag is then true, so an
                // empty deny-list excludes no app.
                if (!isSplitTunnelingEnabled && !isReverseSplitTunnelingEnabled) {
                    ovpnProfile.mAllowedAppsVpn.clear();
                } else {
                    // This flag is only ever set to true here; turning both modes off does not
                    // reset it.
                    Common.saveBoolean(context, "atom_split_tunneling_enabled", true);
                    processSplitTunnelingApplications(context, vpnProperties.isReverseSplitTunnelingEnabled);
                }
            }
            if (!TextUtils.isEmpty(server.getHost())) {
                connection.mServerName = server.getHost();
                ovpnProfile.mServerName = server.getHost();
                ConnectionDetails.getConnectionDetails().setDialedServer(ovpnProfile.mServerName);
            }
            if (!TextUtils.isEmpty(server.getPortNumber())) {
                ovpnProfile.mServerPort = connection.mServerPort;
                // This can throw if the port kept from the configuration is not numeric. The catch
                // below then skips saving.
                ConnectionDetails.getConnectionDetails().setDialedPort(Integer.parseInt(ovpnProfile.mServerPort));
            }
            applyByPassLocalLANOnOVPN();
            profileManager.saveProfile(context, ovpnProfile);
            profileManager.saveProfileList(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns null while no instance has been stored.
     */
    public static AtomManager getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        return null;
    }


    /**
     * Picks the non-virtual country nearest to the given coordinates by straight-line distance in
     * meters. Latitude and longitude must parse as doubles, or NumberFormatException is thrown.
     */
    public com.lorrovia.core.models.Country getClosestCountry(IP2LocationResponse destinationAtomLoc) {
        HashMap<String, Float> distanceMap = new HashMap<String, Float>();
        android.location.Location destinationLocation = new android.location.Location(destinationAtomLoc.getIso2());
        destinationLocation.setLatitude(Double.parseDouble(destinationAtomLoc.getLatitude()));
        destinationLocation.setLongitude(Double.parseDouble(destinationAtomLoc.getLongitude()));
        if (mCountryList != null) {
            if (!mCountryList.isEmpty()) {
                for (int i = 0; i < mCountryList.size(); i++) {
                    com.lorrovia.core.models.Country country = mCountryList.get(i);
                    if (country != null) {
                        if (!country.isVirtual()) {
                            android.location.Location countryLoc = new android.location.Location(country.getIsoCode());
                            countryLoc.setLatitude(country.getLatitude());
                            countryLoc.setLongitude(country.getLongitude());
                            float distance = destinationLocation.distanceTo(countryLoc);
                            // Keyed by country name, so two countries with the same name keep only
                            // the last distance.
                            distanceMap.put(country.getCountry(), distance);
                        }
                    }
                }
            }
        }
        HashMap<String, Float> sortedHashMap = Common.sortHasMapByValue(distanceMap);
        // The first entry of the value-sorted map is the smallest distance.
        Map.Entry<String, Float> entry = sortedHashMap.entrySet().iterator().next();
        List<com.lorrovia.core.models.Country> stream = mCountryList;
        java.util.function.Predicate<com.lorrovia.core.models.Country> filter = c -> isCountryMatchingEntry(entry, c);
        com.lorrovia.core.models.Country closestCountry = stream.stream().filter(filter).findFirst().orElse(null);
        return closestCountry;
    }


    /**
     * Same nearest-distance search as getClosestCountry, over cities of the countries returned by
     * getPhysicalCountryList. Returns null when mCityList is null or no city matches.
     */
    public com.lorrovia.core.models.City getClosestCity(IP2LocationResponse destinationAtomLoc) {
        HashMap<String, Float> distanceMap = new HashMap<String, Float>();
        String sourceLoc;
        // The name only labels the Location; the coordinates always come from the response.
        if(destinationAtomLoc.getCity().isEmpty()) {
            sourceLoc = destinationAtomLoc.getCountry();
        } else {
            sourceLoc = destinationAtomLoc.getCity();
        }

        android.location.Location destinationLocation = new android.location.Location(sourceLoc);
        destinationLocation.setLatitude(Double.parseDouble(destinationAtomLoc.getLatitude()));
        destinationLocation.setLongitude(Double.parseDouble(destinationAtomLoc.getLongitude()));

        if (mCityList != null) {
            ArrayList<com.lorrovia.core.models.City> tempCityList = new ArrayList<>();
            List<com.lorrovia.core.models.Country> availableCountries = getPhysicalCountryList(this.mCountryList);
            for(com.lorrovia.core.models.Country country: availableCountries){
                if(country != null){
                    if(mCityList != null){
                        List<com.lorrovia.core.models.City> stream = mCityList;
                        java.util.function.Predicate<com.lorrovia.core.models.City> filter = c -> isCityInCountryByName(country, c);
                        ArrayList<com.lorrovia.core.models.City> temp = stream.stream().filter(filter).collect(java.util.stream.Collectors.toCollection(ArrayList::new));
                        if(!temp.isEmpty()){
                            tempCityList.addAll(temp);
                        }
                    }
                }
            }
            if(!tempCityList.isEmpty()){
                for (int i = 0; i < tempCityList.size(); i++) {
                    com.lorrovia.core.models.City city = tempCityList.get(i);
                    if (city != null) {
                        android.location.Location cityLocation = new android.location.Location(city.getName());
                        cityLocation.setLatitude(city.getLatitude());
                        cityLocation.setLongitude(city.getLongitude());
                        float distance = destinationLocation.distanceTo(cityLocation);
                        // Cities sharing a name overwrite each other here, and the last one's
                        // distance wins.
                        distanceMap.put(city.getName(), distance);
                    }

                }
                HashMap<String, Float> sortedHashMap = Common.sortHasMapByValue(distanceMap);
                Map.Entry<String, Float> entry = sortedHashMap.entrySet().iterator().next();
                List<com.lorrovia.core.models.City> stream = mCityList;
                AtomSwitchPredicate filter = new AtomSwitchPredicate(10, entry);
                return stream.stream().filter(filter).findFirst().orElse(null);
            }
        }

        return null;
    }


    public static Application getAppInstance() {
        return appInstance;
    }


    /**
     * Defaults to OPEN_VPN while no type has been set.
     */
    private String getCurrentVPNType() {
        String response = VPNType.OPEN_VPN;
        if (vpnType != null) {
            response = vpnType;
        }

        return response;
    }


    private Protocol getLocalSecondaryProtocol() {
        return secondaryProtocol;
    }


    private Protocol getLocalTertiaryProtocol() {
        return tertiaryProtocol;
    }


    /**
     * A null argument keeps the current value rather than clearing it.
     */
    private void setAtomConfiguration(AtomConfiguration atomConfiguration, ApiUrls dynamicUrl) {
        if (atomConfiguration != null) {
            this.atomConfig = atomConfiguration;
        }
        if (dynamicUrl != null) {
            this.apiUrlModel = dynamicUrl;
        }
    }


    private void setLastDialedProtocol(Protocol protocol) {
        this.mLastDialedProtocol = protocol;
    }


    public List<Channel> getChannelsList() {
        return this.mChannelList;
    }


    public List<com.lorrovia.core.models.City> getCitiesList() {
        return this.mCityList;
    }


    public Context getContext() {
        return mContext;
    }


    public List<com.lorrovia.core.models.Country> getCountryList() {
        return mCountryList;
    }


    public List<DataCenter> getDataCenterList() {
        return mDataCenterList;
    }


    public IP2LocationResponse getIp2LocationResponse() {
        return sourceCountry;
    }


    @Deprecated
    public String getLastDialedHost() {
        return mLastDialedHost;
    }


    @Deprecated
    public String getLastDialedHostMethod() {
        return mLastDialedHostMethod;
    }


    @Deprecated
    public String getLastDialedHostServerType() {
        return mLastDialedHostServerType;
    }


    @Deprecated
    public Protocol getLastDialedProtocol() {
        return mLastDialedProtocol;
    }


    public List<Protocol> getProtocolList() {
        return this.mProtocolList;
    }


    public long getProxyConnectionStartTime() {
        return proxyConnectionStartTime;
    }


    public int getResellerId() {
        return resellerId;
    }


    public void setIsMultiPortEnabledFromProtocol(String isMultiPortEnabledFromProtocol) {
        this.isMultiPortEnabledFromProtocol = isMultiPortEnabledFromProtocol;
    }


    public void setLocalSecondaryProtocol(Protocol protocol) {
        secondaryProtocol = protocol;
    }


    public void setLocalTertiaryProtocol(Protocol protocol) {
        tertiaryProtocol = protocol;
    }


    public void setResellerId(int id) {
        this.resellerId = id;
    }


    public void setUTBListener(UtbListener listener) {
        mUtbListener = listener;
    }


    public AtomManager setUUID(String uuId) {
        uUID = uuId;
        vpnCredentials = null; // credentials are re-generated for the new uuid
        return this;
    }


    public void setVpnProperties(VPNProperties vpnProperties) {
        this.vpnProperties = vpnProperties;
    }


    // throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Holds per-step durations of the connect flow. It is an inner class, so each instance is tied
     * to its AtomManager.
     */
    public class TimeTaken {
        double timeTakenToBuildServerQueue;
        double timeTakenToCheckInternet;
        double timeTakenToGetConnectionSpeedResponse;
        double timeTakenToInitiateCOC;
        double timeTakenToMultiPortScan;
        double timeTakenToOptimize;
        double timeTakenToValidateHost;

        public double getTimeTakenToBuildServerQueue() {
            return this.timeTakenToBuildServerQueue;
        }

        public double getTimeTakenToCheckInternet() {
            return this.timeTakenToCheckInternet;
        }

        public double getTimeTakenToGetConnectionSpeedResponse() {
            return this.timeTakenToGetConnectionSpeedResponse;
        }

        public double getTimeTakenToInitiateCOC() {
            return this.timeTakenToInitiateCOC;
        }

        public double getTimeTakenToMultiPortScan() {
            return this.timeTakenToMultiPortScan;
        }

        public double getTimeTakenToOptimize() {
            return this.timeTakenToOptimize;
        }

        public double getTimeTakenToValidateHost() {
            return this.timeTakenToValidateHost;
        }

        public void setTimeTakenToBuildServerQueue(double d) {
            this.timeTakenToBuildServerQueue = d;
        }

        public void setTimeTakenToCheckInternet(double d) {
            this.timeTakenToCheckInternet = d;
        }

        public void setTimeTakenToGetConnectionSpeedResponse(double d) {
            this.timeTakenToGetConnectionSpeedResponse = d;
        }

        public void setTimeTakenToInitiateCOC(double d) {
            this.timeTakenToInitiateCOC = d;
        }

        public void setTimeTakenToMultiPortScan(double d) {
            this.timeTakenToMultiPortScan = d;
        }

        public void setTimeTakenToOptimize(double d) {
            this.timeTakenToOptimize = d;
        }

        public void setTimeTakenToValidateHost(double d) {
            this.timeTakenToValidateHost = d;
        }
    }
}
