package com.lorrovia.sdk.android;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.StatusListener;

import stream.FilterMapStream;
import stream.ListSources;
import stream.ListStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.UUID;
import org.strongswan.android.logic.VpnStateService;
import app.atom.AtomManager2;

/**
 * Central connection manager; it listens for IKEv2, Wireguard and internet connectivity state
 * changes and records per-connection details in the shared ConnectionDetails object that analytics
 * events carry.
 */
public class AtomManager extends AtomManager2 implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

    private static EventListener eventListener;
    private static AtomConfiguration mAtomConfiguration;
    private static AtomManager sInstance;
    private boolean isConnectingCalled;
    private boolean isIKEVDisconnectAndStopRetryCalled;
    private boolean isLastConnectionWasUTB;
    List<Channel> mChannelList;
    List<com.lorrovia.core.models.City> mCityList;
    private long mConnectedNotificationTime;
    public Context mContext;
    List<com.lorrovia.core.models.Country> mCountryList;
    private String mLastConnectedTime;
    private String mLastDialedHost;
    private String mLastDialedHostMethod;
    private String mLastDialedHostServerType;
    List<Protocol> mProtocolList;
    Queue<Server> mServerQueue;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private int resellerId;
    public VPNProperties vpnProperties;
    private String vpnType;
    /**
     * Only values above zero are used, and only for UDP dials to multiport OpenVPN servers.
     */
    private int updScannedPort;
    protected TimeTaken timeTaken;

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
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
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
            ListStream listSrc = ListSources.of(mProtocolList);
            ServerProtocolMatcher customCountryPredicate = new ServerProtocolMatcher(6, selectedServer);
            Protocol vpnProtocol = (Protocol) new FilterMapStream<>(listSrc, customCountryPredicate).firstOrNull();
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
            ListStream listSrc = ListSources.of(mCountryList);
            PropertiesCountryChannelPredicate customCountryPredicate = new PropertiesCountryChannelPredicate(vpnProperties, 2);
            com.lorrovia.core.models.Country country = (com.lorrovia.core.models.Country) new FilterMapStream<>(listSrc, customCountryPredicate).firstOrNull();
            if (country != null && country.getRecommendedProtocol() != null) {
                ConnectionDetails.getConnectionDetails().setRecommendedProtocol(country.getRecommendedProtocol());
                ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(country.getRecommendedProtocol().getProtocol().equals(vpnProperties.getProtocol().getProtocol()));
            }
        }

        if (vpnProperties.getCity() != null) {
            ConnectionDetails.getConnectionDetails().setCity(vpnProperties.getCity());
            ListStream listSrc = ListSources.of(mCityList);
            PropertiesCityPredicate customCityPredicate = new PropertiesCityPredicate(vpnProperties, 3);
            com.lorrovia.core.models.City city = (com.lorrovia.core.models.City) new FilterMapStream<>(listSrc, customCityPredicate).firstOrNull();
            if (city != null && city.getRecommendedProtocol() != null) {
                ConnectionDetails.getConnectionDetails().setRecommendedProtocol(city.getRecommendedProtocol());
                ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(city.getRecommendedProtocol().getProtocol().equals(vpnProperties.getProtocol().getProtocol()));
            }
            // The name of the country found for the city replaces the country name set from
            // getCountry() above.
            if (vpnProperties.getCity().getCountry() != null) {
                ListStream countryListSrc = ListSources.of(mCountryList);
                PropertiesCountryPredicate customCountryPredicate = new PropertiesCountryPredicate(vpnProperties, 2);
                com.lorrovia.core.models.Country country = (com.lorrovia.core.models.Country) new FilterMapStream<>(countryListSrc, customCountryPredicate).firstOrNull();
                if (country != null && !TextUtils.isEmpty(country.getName())) {
                    ConnectionDetails.getConnectionDetails().setCountry(country.getName());
                }
            }
        }

        if (vpnProperties.getChannel() != null) {
            ConnectionDetails.getConnectionDetails().setChannel(vpnProperties.getChannel());
            ListStream listSrc = ListSources.of(mChannelList);
            PropertiesCountryChannelPredicate customChannelPredicate = new PropertiesCountryChannelPredicate(vpnProperties, 3);
            Channel channel = (Channel) new FilterMapStream<>(listSrc, customChannelPredicate).firstOrNull();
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

}
