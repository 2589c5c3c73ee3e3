package com.lorrovia.sdk.android;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.FilterLocation;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.SmartConnectTag;
import com.lorrovia.core.models.UserType;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.data.model.ProxyCredentials;
import com.lorrovia.proxy.utils.ContinuationCallback;
import com.lorrovia.proxy.utils.error.AtomProxyException;
import com.lorrovia.proxy.utils.error.ErrorCodes;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.NotificationHelper;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.common.TrafficUpdate;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.shield.delegate.AtomShieldListener;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardGlobalController;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;

import app.atom.AtomManager2;
import de.blinkt.openvpn.VpnPermission;
import de.blinkt.openvpn.core.StatusListener;

import stream.FilterMapStream;
import stream.ListSources;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import org.json.JSONException;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AtomManager2 implements org.strongswan.android.logic.VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

    /**
     * AtomManager static instance
     */
    private static AtomManager sInstance;
    private static AtomConfiguration mAtomConfiguration;
    /**
     * AtomManager AtomRepository instance
     */
    AtomRepository atomRepository;
    public String vpnState;
    private static final List<VPNStateListener> mVpnStateListeners;
    private static final List<AtomShieldListener> mAtomShieldListeners;
    private boolean mIsCancel;
    private String mSecretKey;
    private VPNCredentials vpnCredentials;
    public VPNProperties vpnProperties;
    private boolean isConnectingCalled;
    private boolean isIKEVDisconnectAndStopRetryCalled;
    private PingManager mPingManager;
    List<Protocol> mProtocolList;
    List<InventoryDataCenter> mInventoryDataCenterList;
    List<InventorySmartConnect> mSmartConnectInventoryList;
    Queue<Server> mServerQueue;
    private ApiUrls mApiUrls;
    TrafficMonitor trafficMonitor;
    private String uUID;
    private String lastSuccessfulPingTime;
    private ArrayList<String> customDomains;
    public Context mContext;
    private VpnStateService mIkevStateService;
    protected TimeTaken timeTaken;
    OfflineInventoryProvider offlineInventoryProvider;
    private PolicyJsonResponse policyJson;
    int numOfRunningActivities;
    public WireGuardVPNConfiguration wireGuardVPNConfiguration;
    private IP2LocationResponse sourceCountry;
    private ProxyCredentials proxyCredentials;

    private final ServiceConnection mIkevServiceConnection;

    private static Application appInstance;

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
                City city = new FilterMapStream<>(ListSources.of(policyJson.getCity()), new AtomManagerPredicate(this, 1)).firstOrNull();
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
                Country country = new FilterMapStream<>(ListSources.of(policyJson.getCountry()), new ProtocolListMapper(this, 5)).firstOrNull();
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
            new Handler(Looper.getMainLooper()).post(new AtomManager$19(this));
        }
    }

    @Override
    public void onWireGuardStateChanged(com.wireguard.android.backend.b_2.a_2 state) {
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
                if (WireguardGlobalController.getState(wireGuardVPNConfiguration.getTunnel()) == com.wireguard.android.backend.b_2.a_2.UP) {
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
                new ConnectivityResultCallback(0, this, callback, dedicatedIPServerPing));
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
                if (result instanceof bj.h_2.a_2 && ((bj.h_2.a_2) result).a instanceof AtomProxyException) {
                    AtomProxyException exception = (AtomProxyException) ((bj.h_2.a_2) result).a;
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
                if (trafficMonitor.getTrafficStatus() != null) {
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

        atomRepository.getLocationFromIP(mApiUrls.getIpmanagement_ip2location(), mApiUrls.getAuthAccessToken(), mSecretKey, new AtomManager$35(this, callback, filterLocation));
    }
}
