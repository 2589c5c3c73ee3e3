package com.lorrovia.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.atom.AtomManager2;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.data.model.ProxyCredentials;
import com.lorrovia.proxy.utils.AtomProxyStatusListener;
import com.lorrovia.proxy.utils.ContinuationCallback;
import com.lorrovia.proxy.utils.error.AtomProxyException;
import com.lorrovia.proxy.utils.error.ErrorCodes;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.common.UtilsKt;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetAvailabilityChecker;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.utb.PingsStats;
import com.lorrovia.sdk.android.utb.UtbListener;
import com.lorrovia.sdk.android.utb.UtbManager;
import com.lorrovia.sdk.android.wireguard.WireguardGlobalController;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;

import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kotlin.Result;
import kotlin.Unit;

import org.json.JSONException;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

import settings.ConfigurationStore;

/**
 * Single shared manager for the SDK. It also listens for IKEv2 state, internet connectivity and
 * WireGuard state changes, so this one object gets all three kinds of callbacks.
 */
public class AtomManager extends AtomManager2 implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {
    private static AtomManager sInstance;
    private static AtomConfiguration mAtomConfiguration;
    public static boolean isSDKPermissionGranted = false;
    public Context mContext;
    public VPNProperties vpnProperties;
    public WireguardGlobalController wireguardGlobalController = null;
    private ApiUrls mApiUrls;
    private String mSecretKey;
    private VPNCredentials vpnCredentials;
    private ProxyCredentials proxyCredentials;

    private int resellerId;
    private String vpnType;
    private String internetCheckTime;
    private String lastSessionId = "";
    private long lastTimeInMs = 0;
    private boolean isLastConnectionWasUTB;
    private String initiatingCOCTime = "";
    private VpnStateService mIkevStateService;
    private final VpnType mVpnType = VpnType.IKEV2_EAP;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private long proxyConnectionStartTime = 0;
    private String connectedTime = "";
    private int updScannedPort = 53;
    private String isMultiPortEnabledFromProtocol = "0";
    private final HashMap<String, VPNCredentials> credentialsHashMap = new HashMap<>();
    private final Handler mHandler = new Handler();
    private boolean mIsCancel;
    /**
     * Static, so it is shared by every instance. onDialError locks this list while it loops over
     * it.
     */
    private static final List<VPNStateListener> mVpnStateListeners = new ArrayList<>();
    TrafficMonitor trafficMonitor;
    private static EventListener eventListener;
    private boolean isUserGenerationNeeded = false;
    private PolicyJsonResponse policyJson;

    AtomRepository atomRepository;
    List<com.lorrovia.core.models.Country> mCacheProxyCountries;
    List<Channel> mChannelList;

    final String LOCAL_DATA_FILENAME = "localdata.json";
    final String REMOTE_CONFIG_FILENAME = "remoteconfig.json";

    private int lastNetWatchState = -1;
    boolean isPortScanFailed = false;
    boolean isProxyConnecting = false;
    private static Application appInstance;
    int numOfRunningActivities = 0;
    boolean isResellerValidatedOnLaunch = false;
    boolean isWGDisconnectedManually = false;
    private ArrayList<String> customDomains = new ArrayList<>();

    private final ServiceConnection mConnection;
    private final ServiceConnection mIkevServiceConnection;
    private final AtomProxyStatusListener mProxyStateListener;
    private final BroadcastReceiver mCancelPermissionDialog;
    private final UtbListener utbListener;
    protected TimeTaken timeTaken;
    OfflineInventoryProvider offlineInventoryProvider;
    InternetAvailabilityChecker mInternetAvailabilityChecker;

    public interface InitializeCallback {

        void onInitialized(AtomManager atomManager);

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
     * The final listener fields are assigned first. Later steps in this constructor register them
     * with the OpenVPN service binding, the local broadcast manager, the proxy manager and the UTB
     * manager.
     */
    private AtomManager(Application application, AtomConfiguration configuration, InitializeCallback callback) {
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The raw binder is wrapped as the AIDL interface. On disconnect it is replaced
                // with null so no stale service reference is kept.
                setOpenVpnService(AtomManager.this, IOpenVPNServiceInternal.Stub.asInterface(binder));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                setOpenVpnService(AtomManager.this, null);
            }
        };
        mIkevServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    // The cast to LocalBinder only holds for an in-process binding. Any exception
                    // is printed and swallowed, which leaves the IKEv2 state service unset.
                    AtomManager.this.onIkevServiceCreated(((VpnStateService.LocalBinder) binder).getService());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Common.printTestLog("mIkevServiceConnection onServiceDisconnected");
                clearIkevStateService(AtomManager.this);
            }
        };
        mProxyStateListener = new AtomProxyStatusListener() {
            @Override
            public void onStatusChanged(String status) {
                onStateChange(status);
            }
        };
        mCancelPermissionDialog = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any local "cancelPermission" broadcast sets the cancel flag. reconnect checks
                // that flag before each dial, including inside the delayed connectivity callback.
                setCancel(AtomManager.this, true);
            }
        };
        utbListener = new UtbListener() {
            @Override
            public void onPingStats(PingsStats stats, ConnectionDetails details) {
                // The client's UTB listener is always called first. Telemetry is sent only when
                // VPN properties enable UTB telemetry and analytics is enabled. JSON errors are
                // printed and do not reach the client.
                UtbListener listener = getClientUtbListener(AtomManager.this);
                if (listener != null) {
                    listener.onPingStats(stats, details);
                }
                AtomManager instance = AtomManager.getInstance();
                if (instance != null && instance.getVPNProperties() != null
                        && instance.getVPNProperties().isUTBTelemetryEnabled()) {
                    try {
                        if (getAtomConfiguration().isAnalyticsEnabled()) {
                            UtilsKt.logD("posting mixpanel......" + stats, getAtomManager().getClass().getName());
                            MPAnalyticsManager.trackPingStatsEvent(stats, details);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onUnableToAccessInternet(AtomException e, PingsStats stats, ConnectionDetails details) {
                UtbListener listener = getClientUtbListener(AtomManager.this);
                if (listener != null) {
                    listener.onUnableToAccessInternet(e, stats, details);
                }
                AtomManager instance = AtomManager.getInstance();
                if (instance != null && instance.getVPNProperties() != null
                        && instance.getVPNProperties().isUTBTelemetryEnabled()) {
                    try {
                        if (getAtomConfiguration().isAnalyticsEnabled()) {
                            UtilsKt.logD("onUnableToAccessInternet, packetLossDetails: " + stats,
                                    getAtomManager().getClass().getName());
                            MPAnalyticsManager.trackVpnUnableToBrowseEvent(e, details, AtomManager.this.timeTaken,
                                    AtomManager.this.getVPNProperties(), stats);
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }
        };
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
        com.silencedut.taskscheduler.c_2.a().a.execute(initTask);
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
            AtomProxyManager.instance.getCountries(list -> onCountriesLoaded(callback, list), new ContinuationCallback<Unit>() {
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
}
