package com.lorrovia.sdk.android;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.NotificationHelper;
import com.lorrovia.sdk.android.common.TrafficUpdate;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.StatusListener;

import stream.FilterMapStream;
import stream.ItemStream;
import stream.Streams;
import predicate.SuccessCallback;
import java.io.File;
import java.net.ConnectException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import org.json.JSONException;
import org.strongswan.android.logic.VpnStateService;

import app.atom.AtomManager2;

/**
 * Central VPN manager that receives strongSwan, WireGuard and connectivity callbacks and turns
 * analytics events into tracking calls and saved connection details.
 */
public class AtomManager extends AtomManager2 implements VpnStateService.VpnStateListener,
        InternetConnectivityListener, WireguardStateChangeListener {

    /**
     * Set once end_time has been written for the current attempt, so repeated connected events
     * keep the first end time. Cleared by the connect, connected and cancelled events.
     */
    public static boolean isConnectedEventSent;


    @SuppressLint("StaticFieldLeak")
    private static Application appInstance;

    @SuppressLint("StaticFieldLeak")
    private static AtomManager sInstance;
    @SuppressLint("StaticFieldLeak")
    public Context mContext;

    /**
     * Marks an open connect attempt. The connect event sets it, and the connected and cancelled
     * events clear it. It gates unable-to-connect and cancelled tracking.
     */
    private static boolean isConnectEventSent;

    /**
     * Shared by every instance. Iteration holds this list's monitor.
     */
    private static final List<VPNStateListener> mVpnStateListeners;
    protected TimeTaken timeTaken;
    public VPNProperties vpnProperties;

    private static AtomConfiguration mAtomConfiguration;
    private String vpnType;
    public String vpnState;

    static String atomState;

    private String internetCheckTime;

    private long mConnectedNotificationTime;
    private boolean mIsCancel;
    private String connectedTime;
    private IOpenVPNServiceInternal mOVpnService;

    Queue<Server> mServerQueue;
    List<com.lorrovia.core.models.City> mCityList;
    List<com.lorrovia.core.models.Country> mCountryList;
    List<InventoryCountry> mCountryInventoryList;
    List<InventoryDataCenter> mInventoryDataCenterList;
    List<InventoryCity> mCityInventoryList;
    OfflineInventoryProvider offlineInventoryProvider;
    List<Channel> mChannelList;
    List<Channel> mCacheProxyChannels;


    private static boolean matchesServerProtocol(Server server, Protocol protocol) {
        // Case-insensitive, unlike the inventory protocol match below.
        return protocol.getProtocol().equalsIgnoreCase(server.getProtocol());
    }

    private static boolean isIkevProtocol(Protocol protocol) {
        return protocol.getProtocol().equalsIgnoreCase("IKEV");
    }

    private static boolean matchesServerInventoryProtocol(Server server, InventoryProtocol protocol) {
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
            if (getCurrentVpnStatus(AtomManager.getAppInstance()).equalsIgnoreCase(VpnStateService.VpnState.CONNECTED.name())) {
                NotificationHelper.INSTANCE.updateStatusNotification(mContext, getAtomConfiguration(),
                        VpnStateService.VpnState.CONNECTED.name(), mConnectedNotificationTime, trafficUpdate);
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

    private void applyRedialServer(Context context, Server redialServer, String str) {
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
            ItemStream channels = Streams.of(mCacheProxyChannels);
            SuccessCallback filter = new SuccessCallback<Channel>() {
                @Override
                public boolean apply(Channel channelOut) {
                    // Matches on slug and country, case-insensitively. The first match wins.
                    return channelOut != null && channelOut.getSlug() != null && channelOut.getSlug().equalsIgnoreCase(vpnProperties.getChannel().getSlug()) &&
                            channelOut.getCountry() != null && channelOut.getCountry().equalsIgnoreCase(vpnProperties.getChannel().getCountry());
                }
            };
            Channel channel = (Channel) new FilterMapStream<>(channels, filter).firstOrNull();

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
            ItemStream channels = Streams.of(mChannelList);
            SuccessCallback filter = new SuccessCallback<Channel>() {
                @Override
                public boolean apply(Channel vpnChannel) {
                    // Only channels with a positive id can be dialled by id.
                    return vpnChannel != null && vpnChannel.getId() > 0 && vpnChannel.getSlug() != null && vpnChannel.getSlug().equalsIgnoreCase(vpnProperties.getChannel().getSlug()) &&
                            vpnChannel.getCountry() != null && vpnChannel.getCountry().equalsIgnoreCase(vpnProperties.getChannel().getCountry());
                }
            };
            Channel channel = (Channel) new FilterMapStream<>(channels, filter).firstOrNull();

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

}
