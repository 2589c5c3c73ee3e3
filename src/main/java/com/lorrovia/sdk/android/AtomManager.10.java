package com.lorrovia.sdk.android;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;

import app.atom.AtomManager2;
import app.runnables.VpnStateNotifier;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AtomManager2 implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

    private PingManager mPingManager;
    private boolean mIsCancel;
    /**
     * Static, so every AtomManager shares the same listeners. State callbacks iterate it while
     * holding its own monitor.
     */
    private static final List<VPNStateListener> mVpnStateListeners = new ArrayList<>();
    private static final List<ConnectedLocationListener> mConnectedLocationListener = new ArrayList<>();
    private static EventListener eventListener;
    private static AtomManager sInstance;
    public Context mContext;
    List<Channel> mChannelList;
    List<com.lorrovia.core.models.City> mCityList;
    List<com.lorrovia.core.models.Country> mCountryList;
    List<InventoryDataCenter> mInventoryDataCenterList;

    List<InventoryAcknowledgementServer> mAcknowledgementServerInventoryList;
    List<InventorySmartConnect> mSmartConnectInventoryList;
    List<Protocol> mProtocolList;
    List<DataCenter> mDataCenterList;
    List<InventoryOvpnConfiguration> mOvpnConfigurationList;
    AtomRepository atomRepository;
    protected TimeTaken timeTaken;
    public String vpnState;
    /**
     * Static, so the last state seen by listeners is shared across instances.
     */
    static String atomState;
    public WireGuardVPNConfiguration wireGuardVPNConfiguration;
    private boolean isConnectingCalled;

    public static boolean matchesServerProtocol(Server server, Protocol protocol) {
        return serverSupportsProtocol(server, protocol);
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

    public static void reportConnectionError(AtomException error, AtomManager instance, ConnectionDetails connectionDetails, String vpnState) {
        instance.handleConnectionError(vpnState, error, connectionDetails);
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
                        Common.saveBoolean(mContext, "disconnect_event_sent", false);
                    }
                }
                ConnectionDetails.getConnectionDetails().setCancelled(isCancelled);

                // Listeners are told on the main thread after 200 ms, not inside this loop.
                new Handler(Looper.getMainLooper()).postDelayed(new VpnDisconnectNotifier(0, vpnStateListener, isCancelled), 200L);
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

}
