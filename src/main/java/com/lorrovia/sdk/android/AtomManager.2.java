package com.lorrovia.sdk.android;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import app.atom.AtomManager2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.DedicatedVPS;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.AndroidUtilsKt;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.common.TrafficUpdate;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.verifyhost.Configuration;
import com.lorrovia.sdk.android.data.model.verifyhost.VerifyHost;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.shield.AtomShieldManager;
import com.lorrovia.sdk.android.shield.delegate.AtomShieldListener;
import com.lorrovia.sdk.android.shield.model.AtomShieldConfigs;
import com.lorrovia.sdk.android.shield.model.AtomShieldData;
import com.lorrovia.sdk.android.shield.model.AtomShieldMPStats;
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature;
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import streams.FilterMapStream;
import streams.ListSources;
import streams.ListStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.utils.Utils;

public class AtomManager extends AtomManager2 implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {
    private static AtomConfiguration mAtomConfiguration;
    /**
     * Class names of the registered location listeners, kept in step with
     * mConnectedLocationListener for deduplication.
     */
    private static final List<String> mConnectedLocationListenerObjectNames;
    /**
     * Class names of the registered VPN state listeners, kept in step with mVpnStateListeners and
     * guarded by that list's lock.
     */
    private static final List<String> mVpnStateListenerObjectNames;
    public static String PROFILE_NAME = "Atom";
    private static AtomManager sInstance;
    private static final List<VPNStateListener> mVpnStateListeners;
    private static final List<ConnectedLocationListener> mConnectedLocationListener;
    public Context mContext;
    public VPNProperties vpnProperties;

    private VpnProfile mIkev2Profile;
    protected TimeTaken timeTaken;
    AtomShieldManager atomShieldManager;
    private ArrayList<String> customDomains;
    OfflineInventoryProvider offlineInventoryProvider;
    TrafficMonitor trafficMonitor;
    List<InventoryOvpnConfiguration> mOvpnConfigurationList;
    List<InventoryProtocol> mProtocolInventoryList;
    Queue<Server> mServerQueue;

    private de.blinkt.openvpn.VpnProfile ovpnProfile;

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
                            String message = exception.throwable != null ? exception.throwable.getMessage() : "";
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
        atomManager._lambda$new$1(application);
    }

    public static boolean isNearestCity(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City city) {
        return _lambda$getClosestCity$34(country, city);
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
            new FilterMapStream<>(ListSources.of(this.mProtocolInventoryList), new androidx.fragment.app.g_2(this, 1, vPNProperties)).evaluate();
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
                ListStream protocolStream = ListSources.of(this.mOvpnConfigurationList.get(i).getProtocol());
                inventoryProtocolConfiguration = (InventoryProtocolConfiguration) new FilterMapStream<>(protocolStream, new ProtocolConfigurationMapper(protocol, 0)).first();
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
        atomManager._lambda$disconnectVPN$49();
    }

    public static boolean isNearestCityAlt(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City city) {
        return _lambda$getClosestCity$35(country, city);
    }

    /**
     * Records session length and duration; see clearLastConnectedTime.
     */
    public static void resetLastConnectedTime(AtomManager atomManager) {
        atomManager.clearLastConnectedTime();
    }

    private void checkForDomainResolution() {
        // Only the first custom domain is looked up, so customDomains must hold at least one
        // entry. The result is handled by _lambda$checkForDomainResolution$69.
        AndroidUtilsKt.dnsLookupWithTimeout(this.customDomains.get(0), true, s -> _lambda$checkForDomainResolution$69(s), new Continuation<Unit>() {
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
            this.trafficMonitor.getTrafficStatus().j(new TrafficUpdate(0L, 0L, 0L, 0L));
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

}
