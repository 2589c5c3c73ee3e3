/*
 * Holds the details and settings of the current VPN connection in one shared instance, created
 * lazily by getConnectionDetails. When the SDK configuration enables persistence, the whole
 * instance is serialised with Common.getJSONByXStream and stored under the key
 * "ConnectionDetails". On first access it is restored from that key if the stored reseller id
 * matches the current one. The last dialed protocol slug is stored on its own under
 * "LastSuccessfulDialedProtocol" and read back lazily whenever the in-memory slug is empty. A few
 * setters keep related flags consistent, and several getters replace null or empty fields with
 * defaults.
 */
package com.lorrovia.sdk.android;

import android.text.TextUtils;

import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.UserType;
import com.lorrovia.sdk.android.common.Common;

import java.util.List;

import com.squareup.moshi.Json;
import com.google.gson.annotations.SerializedName;
public class ConnectionDetails {

    /**
     * The single shared instance, assigned only by getConnectionDetails and setConnectionDetails.
     * No lock guards it, so every caller reads and changes this one object.
     */
    private static ConnectionDetails connectionDetails;

    @SerializedName("username")
    @Json(name = "username")
    private String username = "";
    @SerializedName("dialingType")
    @Json(name = "dialingType")
    private DialingType dialingType = DialingType.VPN;
    @SerializedName("session_duration")
    @Json(name = "session_duration")
    private int sessionDuration = 0;
    @SerializedName("country")
    @Json(name = "country")
    private String country = "";
    @SerializedName("protocol")
    @Json(name = "protocol")
    private transient String protocolSlug = "";
    @SerializedName("ip_address")
    @Json(name = "ip_address")
    private String ipAddress = "";
    @SerializedName("device_type")
    @Json(name = "device_type")
    private String deviceType = "";
    @SerializedName("is_experimented_server")
    @Json(name = "is_experimented_server")
    private boolean isExperimentedServer = false;
    /**
     * Fully qualified so the City model from the core package is used.
     */
    private com.lorrovia.core.models.City city;
    private String serverAddress = "";
    private Channel channel;
    private String serverType = "";
    private String fastestServerFindingMethod = "";
    private double timeTakenToFindFastestServer = 0;
    private double totalTimeTakenToConnect = 0;
    private String fastestServerFindingApiResponse = "";
    @SerializedName("bandwidth")
    @Json(name = "bandwidth")
    private int bandwidth;
    private String connectionMethod = "";
    private String serverIP = "";
    private boolean isDialedWithMultiport = false;
    private int connectionAttempts = 0;
    private String OVPNConfigVersion = "";
    private int dialedPort = 0;
    private boolean isCancelled = false;
    /**
     * Either set directly or built once by getProtocol from protocolSlug, then cached here.
     */
    private Protocol protocol;
    private boolean isDisconnectedManually = false;
    private boolean isLastStateConnected = false;
    /**
     * Starts null, and no getter substitutes a default for it.
     */
    private ConnectionType connectionType;
    private boolean isOptimizationEnabled = false;
    /**
     * Kept mutually exclusive with isDialedWithSmartDialing by the two setters, but only when a
     * flag is set to true.
     */
    private boolean isDialedWithOptimization = false;
    private String PSK = "";
    private boolean isMultiportEnabled = false;
    private String fastestServer1 = "";
    private String fastestServer2 = "";
    private String fastestServer3 = "";
    private String selectedProtocolName = "";
    private int fastestServerFindingApiCode = 0;
    private double timeTakenToGenerateUser = 0;
    private String UUID = "";
    private boolean isSplitTunnelingEnabled = false;
    private boolean isReverseSplitTunnelingEnabled = false;
    private boolean isAutomaticPortEnabled = false;
    private int manualPort = 0;
    private int resellerId = 0;
    private boolean isSmartDialingEnabled = false;
    private boolean isDialedWithSmartDialing = false;
    private String sessionId = "";
    private String previousSessionId = "";
    private boolean isDisconnectedFromNotification = false;
    /**
     * Package-private, so same-package code can change it without going through setReconnecting.
     */
    boolean isReconnecting = false;
    private String dialedServer = "";
    private boolean isLastConnectionWasUTB = false;
    private double timeTakenToConnectServer = 0;
    private double timeElapsedSinceConnect = 0;
    private String nasIdentifier = "";
    private boolean isFiltered = false;
    private boolean isFilterEnabled = false;
    private boolean isIKSEnabled = false;
    private boolean isRecommendedProtocolEnabled = false;
    private boolean isDialedWithRecommendedProtocol = false;
    private boolean isDialedWithLastDialedProtocol = false;
    private boolean isDialWithLastDialedProtocolEnabled = false;
    /**
     * The only boolean here that starts true, so auto redial is on unless a caller turns it off.
     */
    private boolean isAutoRedialEnabled = true;
    private String iperfClientIp = "";
    private String iperfPortRange = "";
    private boolean iperfClientStatus = false;
    private String iperfConnectionSpeed = "";
    private String iperfConnectionServerAddress = "";
    private int iperfConnectionPort = 0;
    private boolean isConnectionOverConnection = false;
    private boolean isAlwaysOnVPNTriggered = false;
    /**
     * Starts null. getDisconnectionMethodType replaces null with ManualDisconnected on first read.
     */
    private DisconnectionMethodType disconnectionMethodType;
    private boolean isOVPNObfuscatedSupported = false;
    private boolean isDialedWithOVPNObfuscatedServer = false;
    private int ipTranslation = 0;
    private boolean isNonNatted = false;
    private boolean isDialedWithFreeNetwork = false;
    private boolean isDialedWithHybridNetwork = false;
    /**
     * Starts as PREMIUM, but getConnectionDetails overwrites it on every call when the SDK
     * configuration is available.
     */
    private UserType atomUserType = UserType.PREMIUM;
    private String serverGroup = "";
    private IP2LocationResponse ip2LocationResponse;
    private boolean isLocationAPISuccess;
    private int internetCheckingAttempt = 0;
    /**
     * Package-private with no getter or setter in this class, so only same-package code can reach
     * these two DNS strings.
     */
    String userProvidedDNSList = "";
    String processedDNSList = "";
    private Location recommendedLocation;
    private Protocol recommendedProtocol;
    private List<ServerFilter> providedFilters;
    /**
     * Starts null. getLastDialedProtocolSlug fills it from stored preferences when it is null or
     * empty.
     */
    private String lastDialedProtocolSlug;
    private boolean isDialedWithQuantumResistantServer = false;
    private boolean mIsTrackerBlockerRequested = false;
    private boolean mIsAdBlockerRequested = false;
    private boolean isUseFailoverEnabled;
    /**
     * Fallback source for getSessionDuration when sessionDuration is 0.
     */
    private int totalSessionLength;

    /**
     * Returns the shared instance, creating it on the first call. With persistence on, it tries to
     * restore a saved copy and adopts it only if its reseller id equals the manager's. Any
     * exception during the restore is swallowed, so the fresh default instance stays in use. The
     * user type is refreshed on every call, not only the first. For example, a stored resellerId
     * of 12 against a current 15 leaves a new instance with resellerId 0.
     */
    public static ConnectionDetails getConnectionDetails() {
        if (connectionDetails == null) {
            connectionDetails = new ConnectionDetails();
            // The chained null checks let this run before the manager or its config exists; in
            // that case the fresh default instance is returned with no restore.
            if (AtomManager.getInstance() != null && AtomManager.getInstance().atomConfig != null && AtomManager.getInstance().atomConfig.isPersistVPNDetails()) {
                try {
                    String detail = Common.getSaveData(AtomManager.getAppInstance(), "ConnectionDetails");
                    if (!TextUtils.isEmpty(detail)) {
                        // A stored string that does not deserialise to this class throws
                        // ClassCastException, which the catch below swallows.
                        ConnectionDetails details = (ConnectionDetails) Common.getObjectFromXStream(detail);
                        // Rejects details saved for another reseller, so one reseller's stored
                        // connection is never restored under a different one.
                        if (details != null && (details.getResellerId() == AtomManager.getInstance().getResellerId())) {
                            // Goes through setConnectionDetails, so the restored copy is written
                            // straight back to storage.
                            setConnectionDetails(details);
                        }
                    }
                } catch (Exception ignore) {
                }
            }

        }
        // Outside the creation block, so the user type follows the current configuration even
        // after a restored copy brought in an older value.
        if (AtomManager.getInstance() != null && AtomManager.getInstance().getAtomConfiguration() != null) {
            connectionDetails.setAtomUserType(AtomManager.getInstance().getAtomConfiguration().getSDKUserType());
        }
        return connectionDetails;
    }

    /**
     * Returns whatever Common.getSaveData stores for the key. It returns null when the manager is
     * absent or the read throws.
     */
    public static String getLastSuccessfulDialedProtocolFromPreferences() {
        if (AtomManager.getInstance() != null) {
            try {
                return Common.getSaveData(AtomManager.getAppInstance(), "LastSuccessfulDialedProtocol");
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * Writes the whole shared instance only when persistence is enabled, and ignores failures.
     * Plain setters do not call this, so field changes reach storage only when this method or
     * setConnectionDetails runs.
     */
    public static void saveConnectionDetails() {
        if (AtomManager.getInstance() != null && AtomManager.getInstance().atomConfig != null && AtomManager.getInstance().atomConfig.isPersistVPNDetails()) {
            try {
                Common.saveData(AtomManager.getAppInstance(), "ConnectionDetails", Common.getJSONByXStream(connectionDetails));
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Saves the slug of the shared instance, not of any particular object. If the shared instance
     * is null, the resulting NullPointerException is caught and nothing is written. Because the
     * getter reloads the stored value when the slug is empty, saving after setting an empty slug
     * writes back the previously stored slug.
     */
    public static void saveLastSuccessfulDialedProtocol() {
        if (AtomManager.getInstance() != null) {
            try {
                Common.saveData(AtomManager.getAppInstance(), "LastSuccessfulDialedProtocol", connectionDetails.getLastDialedProtocolSlug());
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Replaces the shared instance and persists it immediately when persistence is enabled. After
     * a null argument, the next getConnectionDetails call builds a new instance and may restore
     * from storage again.
     */
    public static void setConnectionDetails(ConnectionDetails connectionDetails) {
        ConnectionDetails.connectionDetails = connectionDetails;
        saveConnectionDetails();
    }

    /**
     * Returns "" instead of null, so callers can use the value without a null check.
     */
    public String getConnectionMethod() {
        if (!TextUtils.isEmpty(this.connectionMethod)) {
            return this.connectionMethod;
        }
        return "";
    }

    /**
     * Gives VPN when the field was set to null, matching the field's initial value.
     */
    public DialingType getDialingType() {
        if (dialingType != null)
            return dialingType;
        else
            return DialingType.VPN;
    }

    /**
     * Both branches assign ManualDisconnected, so whatever isConnectionOverConnection holds, a
     * null value becomes ManualDisconnected. That value is stored, so later calls return it
     * directly.
     */
    public DisconnectionMethodType getDisconnectionMethodType() {
        if (disconnectionMethodType == null) {
            if (isConnectionOverConnection) {
                disconnectionMethodType = DisconnectionMethodType.ManualDisconnected;
            }
            disconnectionMethodType = DisconnectionMethodType.ManualDisconnected;
        }
        return disconnectionMethodType;

    }

    /**
     * Null or empty both come back as "".
     */
    public String getFastestServerFindingApiResponse() {
        if (!TextUtils.isEmpty(this.fastestServerFindingApiResponse)) {
            return this.fastestServerFindingApiResponse;
        }
        return "";
    }

    /**
     * Loads from preferences on each call while the field is null or empty, so an absent stored
     * value can make this return null. A non-empty result stays cached in the field.
     */
    public String getLastDialedProtocolSlug() {
        if (TextUtils.isEmpty(this.lastDialedProtocolSlug)) {
            this.lastDialedProtocolSlug = getLastSuccessfulDialedProtocolFromPreferences();
        }
        return this.lastDialedProtocolSlug;
    }

    /**
     * Returns "" when the version was set to null.
     */
    public String getOVPNConfigVersion() {
        if (!TextUtils.isEmpty(this.OVPNConfigVersion)) {
            return this.OVPNConfigVersion;
        }
        return "";
    }

    /**
     * Builds the Protocol at most once. The slug becomes its protocol value, and
     * Common.getProtocolName supplies its name. Returns null when no protocol was set and the slug
     * is empty. After the Protocol is cached, later reads ignore the slug.
     */
    public Protocol getProtocol() {
        if (protocol == null && !TextUtils.isEmpty(this.protocolSlug)) {
            Protocol protocol = new Protocol();
            protocol.setProtocol(this.protocolSlug);
            protocol.setName(Common.getProtocolName(this.protocolSlug));
            this.protocol = protocol;
        }
        return protocol;
    }


    /**
     * Setting true clears the smart-dialing flag. That inner call passes false, so the recursion
     * stops after one step: setDialedWithOptimization(true) leaves optimization true and smart
     * dialing false. Setting false leaves the other flag unchanged.
     */
    public void setDialedWithOptimization(boolean dialedWithOptimization) {
        isDialedWithOptimization = dialedWithOptimization;
        if (dialedWithOptimization)
            setDialedWithSmartDialing(false);
    }

    /**
     * Mirror of setDialedWithOptimization: true clears the optimization flag, and false changes
     * nothing else.
     */
    public void setDialedWithSmartDialing(boolean dialedWithSmartDialing) {
        isDialedWithSmartDialing = dialedWithSmartDialing;
        if (dialedWithSmartDialing)
            setDialedWithOptimization(false);
    }

    /**
     * A manual disconnect clears isLastStateConnected, but passing false does not set it back to
     * true.
     */
    public void setDisconnectedManually(boolean disconnectedManually) {
        isDisconnectedManually = disconnectedManually;
        if (disconnectedManually)
            setLastStateConnected(false);
    }

    /**
     * Persists immediately under "LastSuccessfulDialedProtocol" through the static save, which
     * reads the shared instance's slug.
     */
    public void setLastDialedProtocolSlug(String lastDialedProtocolSlug) {
        this.lastDialedProtocolSlug = lastDialedProtocolSlug;
        saveLastSuccessfulDialedProtocol();
    }

    public UserType getAtomUserType() {
        return atomUserType;
    }

    public int getBandwidth() {
        return bandwidth;
    }

    public Channel getChannel() {
        return channel;
    }

    public com.lorrovia.core.models.City getCity() {
        return city;
    }

    public int getConnectionAttempts() {
        return connectionAttempts;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getDialedPort() {
        return dialedPort;
    }

    public String getDialedServer() {
        return dialedServer;
    }

    public String getFastestServer1() {
        return fastestServer1;
    }

    public String getFastestServer2() {
        return fastestServer2;
    }

    public String getFastestServer3() {
        return fastestServer3;
    }

    public int getFastestServerFindingApiCode() {
        return fastestServerFindingApiCode;
    }

    public String getFastestServerFindingMethod() {
        return fastestServerFindingMethod;
    }

    /**
     * Reads the ipTranslation field. Its capitalisation differs from setIpTranslation.
     */
    public int getIPTranslation() {
        return ipTranslation;
    }

    public int getInternetCheckingAttempt() {
        return internetCheckingAttempt;
    }

    public IP2LocationResponse getIp2LocationResponse() {
        return ip2LocationResponse;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getIperfClientIp() {
        return iperfClientIp;
    }

    public int getIperfConnectionPort() {
        return iperfConnectionPort;
    }

    public String getIperfConnectionServerAddress() {
        return iperfConnectionServerAddress;
    }

    public String getIperfConnectionSpeed() {
        return iperfConnectionSpeed;
    }

    public String getIperfPortRange() {
        return iperfPortRange;
    }

    public int getManualPort() {
        return manualPort;
    }

    public String getNasIdentifier() {
        return nasIdentifier;
    }

    public String getPSK() {
        return PSK;
    }

    public String getPreviousSessionId() {
        return previousSessionId;
    }

    /**
     * Returns the held list object itself, so changes a caller makes to it are visible through
     * this instance.
     */
    public List<ServerFilter> getProvidedFilters() {
        return providedFilters;
    }

    public Location getRecommendedLocation() {
        return recommendedLocation;
    }

    public Protocol getRecommendedProtocol() {
        return recommendedProtocol;
    }

    public int getResellerId() {
        return resellerId;
    }

    public String getSelectedProtocolName() {
        return selectedProtocolName;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getServerGroup() {
        return serverGroup;
    }

    /**
     * Converts a null serverIP into "". setServerIP accepts null without checking.
     */
    public String getServerIP() {
        return this.serverIP != null ? this.serverIP : "";
    }

    public String getServerType() {
        return serverType;
    }

    /**
     * Prefers sessionDuration and falls back to totalSessionLength only when sessionDuration is 0.
     * For example, 0 and 3600 give 3600, 120 and 3600 give 120, and 0 and 0 give 0.
     */
    public int getSessionDuration() {
        if (sessionDuration == 0 && totalSessionLength > 0) {
            return totalSessionLength;
        }
        return sessionDuration;
    }

    public String getSessionId() {
        return sessionId;
    }

    public double getTimeElapsedSinceConnect() {
        return timeElapsedSinceConnect;
    }

    public double getTimeTakenToConnectServer() {
        return timeTakenToConnectServer;
    }

    public double getTimeTakenToFindFastestServer() {
        return timeTakenToFindFastestServer;
    }

    public double getTimeTakenToGenerateUser() {
        return timeTakenToGenerateUser;
    }

    /**
     * Raw value, without the sessionDuration preference applied by getSessionDuration.
     */
    public int getTotalSessionLength() {
        return totalSessionLength;
    }

    public double getTotalTimeTakenToConnect() {
        return totalTimeTakenToConnect;
    }

    public String getUUID() {
        return UUID;
    }

    /**
     * Returns the field as is. Unlike getServerIP, a null set through setUsername comes back as
     * null.
     */
    public String getUsername() {
        return username;
    }

    public boolean isAdBlockerRequested() {
        return mIsAdBlockerRequested;
    }

    public boolean isAlwaysOnVPNTriggered() {
        return isAlwaysOnVPNTriggered;
    }

    public boolean isAutoRedialEnabled() {
        return isAutoRedialEnabled;
    }

    public boolean isAutomaticPortEnabled() {
        return isAutomaticPortEnabled;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public boolean isConnectionOverConnection() {
        return isConnectionOverConnection;
    }

    public boolean isDialWithLastDialedProtocolEnabled() {
        return isDialWithLastDialedProtocolEnabled;
    }

    /**
     * Reads the flag written by setDialedWithQuantumServer. The getter and setter names differ.
     */
    public boolean isDialedQuantumResistantServer() {
        return isDialedWithQuantumResistantServer;
    }

    public boolean isDialedWithFreeNetwork() {
        return isDialedWithFreeNetwork;
    }

    public boolean isDialedWithHybridNetwork() {
        return isDialedWithHybridNetwork;
    }

    public boolean isDialedWithLastDialedProtocol() {
        return isDialedWithLastDialedProtocol;
    }

    public boolean isDialedWithMultiport() {
        return isDialedWithMultiport;
    }

    /**
     * Backed by the isNonNatted field, which setDialedWithNonNatted writes.
     */
    public boolean isDialedWithNonNatted() {
        return isNonNatted;
    }

    public boolean isDialedWithOVPNObfuscatedServer() {
        return isDialedWithOVPNObfuscatedServer;
    }

    public boolean isDialedWithOptimization() {
        return isDialedWithOptimization;
    }

    public boolean isDialedWithRecommendedProtocol() {
        return isDialedWithRecommendedProtocol;
    }

    public boolean isDialedWithSmartDialing() {
        return isDialedWithSmartDialing;
    }

    public boolean isDisconnectedFromNotification() {
        return isDisconnectedFromNotification;
    }

    public boolean isDisconnectedManually() {
        return isDisconnectedManually;
    }

    public boolean isExperimentedServer() {
        return isExperimentedServer;
    }

    public boolean isFilterEnabled() {
        return isFilterEnabled;
    }

    public boolean isFiltered() {
        return isFiltered;
    }

    public boolean isIKSEnabled() {
        return isIKSEnabled;
    }

    public boolean isIperfClientStatus() {
        return iperfClientStatus;
    }

    public boolean isLastConnectionWasUTB() {
        return isLastConnectionWasUTB;
    }

    /**
     * Cleared whenever setDisconnectedManually(true) runs.
     */
    public boolean isLastStateConnected() {
        return isLastStateConnected;
    }

    public boolean isLocationAPISuccess() {
        return isLocationAPISuccess;
    }

    public boolean isMultiportEnabled() {
        return isMultiportEnabled;
    }

    public boolean isOVPNObfuscatedSupported() {
        return isOVPNObfuscatedSupported;
    }

    public boolean isOptimizationEnabled() {
        return isOptimizationEnabled;
    }

    public boolean isRecommendedProtocolEnabled() {
        return isRecommendedProtocolEnabled;
    }

    public boolean isReconnecting() {
        return isReconnecting;
    }

    public boolean isReverseSplitTunnelingEnabled() {
        return isReverseSplitTunnelingEnabled;
    }

    public boolean isSmartDialingEnabled() {
        return isSmartDialingEnabled;
    }

    public boolean isSplitTunnelingEnabled() {
        return isSplitTunnelingEnabled;
    }

    public boolean isTrackerBlockerRequested() {
        return mIsTrackerBlockerRequested;
    }

    public boolean isUseFailoverEnabled() {
        return isUseFailoverEnabled;
    }

    public void setAdBlockerRequested(boolean mIsAdBlockerRequested) {
        this.mIsAdBlockerRequested = mIsAdBlockerRequested;
    }

    public void setAlwaysOnVPNTriggered(boolean alwaysOnVPNTriggered) {
        isAlwaysOnVPNTriggered = alwaysOnVPNTriggered;
    }

    /**
     * Any value set here is replaced on the next getConnectionDetails call if the SDK
     * configuration is available.
     */
    public void setAtomUserType(UserType atomUserType) {
        this.atomUserType = atomUserType;
    }

    public void setAutoRedialEnabled(boolean autoRedialEnabled) {
        isAutoRedialEnabled = autoRedialEnabled;
    }

    public void setAutomaticPortEnabled(boolean automaticPortEnabled) {
        isAutomaticPortEnabled = automaticPortEnabled;
    }

    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setCity(com.lorrovia.core.models.City city) {
        this.city = city;
    }

    public void setConnectionAttempts(int connectionAttempts) {
        this.connectionAttempts = connectionAttempts;
    }

    /**
     * Accepts null, which getConnectionMethod turns into "".
     */
    public void setConnectionMethod(String connectionMethod) {
        this.connectionMethod = connectionMethod;
    }

    public void setConnectionOverConnection(boolean connectionOverConnection) {
        isConnectionOverConnection = connectionOverConnection;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDialWithLastDialedProtocolEnabled(boolean dialWithLastDialedProtocolEnabled) {
        isDialWithLastDialedProtocolEnabled = dialWithLastDialedProtocolEnabled;
    }

    public void setDialedPort(int dialedPort) {
        this.dialedPort = dialedPort;
    }

    public void setDialedServer(String dialedServer) {
        this.dialedServer = dialedServer;
    }

    public void setDialedWithFreeNetwork(boolean dialedWithFreeNetwork) {
        isDialedWithFreeNetwork = dialedWithFreeNetwork;
    }

    public void setDialedWithHybridNetwork(boolean dialedWithHybridNetwork) {
        isDialedWithHybridNetwork = dialedWithHybridNetwork;
    }

    public void setDialedWithLastDialedProtocol(boolean dialedWithLastDialedProtocol) {
        isDialedWithLastDialedProtocol = dialedWithLastDialedProtocol;
    }

    public void setDialedWithMultiport(boolean dialedWithMultiport) {
        isDialedWithMultiport = dialedWithMultiport;
    }

    /**
     * Writes isNonNatted. The field and accessor names differ.
     */
    public void setDialedWithNonNatted(boolean dialedWithNonNatted) {
        isNonNatted = dialedWithNonNatted;
    }

    public void setDialedWithOVPNObfuscatedServer(boolean dialedWithOVPNObfuscatedServer) {
        isDialedWithOVPNObfuscatedServer = dialedWithOVPNObfuscatedServer;
    }

    /**
     * Writes isDialedWithQuantumResistantServer, which isDialedQuantumResistantServer reads.
     */
    public void setDialedWithQuantumServer(boolean mIsDialedWithQuantumServer) {
        this.isDialedWithQuantumResistantServer = mIsDialedWithQuantumServer;
    }

    public void setDialedWithRecommendedProtocol(boolean dialedWithRecommendedProtocol) {
        isDialedWithRecommendedProtocol = dialedWithRecommendedProtocol;
    }

    /**
     * Null is allowed, and getDialingType then reports VPN.
     */
    public void setDialingType(DialingType dialingType) {
        this.dialingType = dialingType;
    }

    public void setDisconnectedFromNotification(boolean disconnectedFromNotification) {
        this.isDisconnectedFromNotification = disconnectedFromNotification;
    }

    /**
     * Setting null makes the next getDisconnectionMethodType call store and return
     * ManualDisconnected.
     */
    public void setDisconnectionMethodType(DisconnectionMethodType disconnectionMethodType) {
        this.disconnectionMethodType = disconnectionMethodType;
    }

    public void setExperimentedServer(boolean experimentedServer) {
        isExperimentedServer = experimentedServer;
    }

    public void setFastestServer1(String fastestServer1) {
        this.fastestServer1 = fastestServer1;
    }

    public void setFastestServer2(String fastestServer2) {
        this.fastestServer2 = fastestServer2;
    }

    public void setFastestServer3(String fastestServer3) {
        this.fastestServer3 = fastestServer3;
    }

    public void setFastestServerFindingApiCode(int fastestServerFindingApiCode) {
        this.fastestServerFindingApiCode = fastestServerFindingApiCode;
    }

    public void setFastestServerFindingApiResponse(String fastestServerFindingApiResponse) {
        this.fastestServerFindingApiResponse = fastestServerFindingApiResponse;
    }

    public void setFastestServerFindingMethod(String fastestServerFindingMethod) {
        this.fastestServerFindingMethod = fastestServerFindingMethod;
    }

    public void setFilterEnabled(boolean filterEnabled) {
        isFilterEnabled = filterEnabled;
    }

    public void setFiltered(boolean filtered) {
        isFiltered = filtered;
    }

    public void setIKSEnabled(boolean iksEnabled) {
        isIKSEnabled = iksEnabled;
    }

    public void setInternetCheckingAttempt(int internetCheckingAttempt) {
        this.internetCheckingAttempt = internetCheckingAttempt;
    }

    public void setIp2LocationResponse(IP2LocationResponse ip2LocationResponse) {
        this.ip2LocationResponse = ip2LocationResponse;
    }

    public void setIpTranslation(int ipTranslation) {
        this.ipTranslation = ipTranslation;
    }

    public void setIperfClientIp(String iperfClientIp) {
        this.iperfClientIp = iperfClientIp;
    }

    public void setIperfClientStatus(boolean iperfClientStatus) {
        this.iperfClientStatus = iperfClientStatus;
    }

    public void setIperfConnectionPort(int iperfConnectionPort) {
        this.iperfConnectionPort = iperfConnectionPort;
    }

    public void setIperfConnectionServerAddress(String iperfConnectionServerAddress) {
        this.iperfConnectionServerAddress = iperfConnectionServerAddress;
    }

    public void setIperfConnectionSpeed(String iperfConnectionSpeed) {
        this.iperfConnectionSpeed = iperfConnectionSpeed;
    }

    public void setIperfPortRange(String iperfPortRange) {
        this.iperfPortRange = iperfPortRange;
    }

    public void setLastConnectionWasUTB(boolean lastConnectionWasUTB) {
        isLastConnectionWasUTB = lastConnectionWasUTB;
    }

    /**
     * Does not touch isDisconnectedManually. The link runs one way only, from
     * setDisconnectedManually to this flag.
     */
    public void setLastStateConnected(boolean lastStateConnected) {
        this.isLastStateConnected = lastStateConnected;
    }

    public void setLocationAPISuccess(boolean locationAPISuccess) {
        isLocationAPISuccess = locationAPISuccess;
    }

    public void setManualPort(int manualPort) {
        this.manualPort = manualPort;
    }

    public void setMultiportEnabled(boolean multiportEnabled) {
        isMultiportEnabled = multiportEnabled;
    }

    public void setNasIdentifier(String nasIdentifier) {
        this.nasIdentifier = nasIdentifier;
    }

    public void setOVPNConfigVersion(String OVPNConfigVersion) {
        this.OVPNConfigVersion = OVPNConfigVersion;
    }

    public void setOVPNObfuscatedSupported(boolean OVPNObfuscatedSupported) {
        isOVPNObfuscatedSupported = OVPNObfuscatedSupported;
    }

    /**
     * Changes only the enabled setting. Exclusivity with smart dialing applies only to the two
     * dialed-with flags.
     */
    public void setOptimizationEnabled(boolean optimizationEnabled) {
        isOptimizationEnabled = optimizationEnabled;
    }

    public void setPSK(String PSK) {
        this.PSK = PSK;
    }

    public void setPreviousSessionId(String previousSessionId) {
        this.previousSessionId = previousSessionId;
    }

    /**
     * Overrides the lazy build in getProtocol. Setting null lets the next getProtocol rebuild from
     * protocolSlug if that is non-empty.
     */
    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public void setProvidedFilters(List<ServerFilter> providedFilters) {
        this.providedFilters = providedFilters;
    }

    public void setRecommendedLocation(Location recommendedLocation) {
        this.recommendedLocation = recommendedLocation;
    }

    public void setRecommendedProtocol(Protocol recommendedProtocol) {
        this.recommendedProtocol = recommendedProtocol;
    }

    public void setRecommendedProtocolEnabled(boolean recommendedProtocolEnabled) {
        isRecommendedProtocolEnabled = recommendedProtocolEnabled;
    }

    public void setReconnecting(boolean reconnecting) {
        isReconnecting = reconnecting;
    }

    /**
     * getConnectionDetails compares this value with the manager's reseller id before adopting a
     * stored copy.
     */
    public void setResellerId(int resellerId) {
        this.resellerId = resellerId;
    }

    public void setReverseSplitTunnelingEnabled(boolean reverseSplitTunnelingEnabled) {
        isReverseSplitTunnelingEnabled = reverseSplitTunnelingEnabled;
    }

    public void setSelectedProtocolName(String selectedProtocolName) {
        this.selectedProtocolName = selectedProtocolName;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setServerGroup(String serverGroup) {
        this.serverGroup = serverGroup;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    /**
     * Setting 0 re-enables the fallback to totalSessionLength in getSessionDuration.
     */
    public void setSessionDuration(int sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSmartDialingEnabled(boolean smartDialingEnabled) {
        isSmartDialingEnabled = smartDialingEnabled;
    }

    public void setSplitTunnelingEnabled(boolean splitTunnelingEnabled) {
        isSplitTunnelingEnabled = splitTunnelingEnabled;
    }


    public void setTimeElapsedSinceConnect(double timeElapsedSinceConnect) {
        this.timeElapsedSinceConnect = timeElapsedSinceConnect;
    }

    public void setTimeTakenToConnectServer(double timeTakenToConnectServer) {
        this.timeTakenToConnectServer = timeTakenToConnectServer;
    }

    public void setTimeTakenToFindFastestServer(double timeTakenToFindFastestServer) {
        this.timeTakenToFindFastestServer = timeTakenToFindFastestServer;
    }

    public void setTimeTakenToGenerateUser(double timeTakenToGenerateUser) {
        this.timeTakenToGenerateUser = timeTakenToGenerateUser;
    }

    /**
     * Used by getSessionDuration only while sessionDuration is 0 and this value is positive.
     */
    public void setTotalSessionLength(int totalSessionLength) {
        this.totalSessionLength = totalSessionLength;
    }

    public void setTotalTimeTakenToConnect(double totalTimeTakenToConnect) {
        this.totalTimeTakenToConnect = totalTimeTakenToConnect;
    }

    public void setTrackerBlockerRequested(boolean mIsTrackerBlockerRequested) {
        this.mIsTrackerBlockerRequested = mIsTrackerBlockerRequested;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    /**
     * Plain flag with no side effects on other fields. Like the other setters, it is not persisted
     * until saveConnectionDetails runs.
     */
    public void setUseFailoverEnabled(boolean useFailoverEnabled) {
        isUseFailoverEnabled = useFailoverEnabled;
    }

    /**
     * Stores the value without a null check. The field starts as "".
     */
    public void setUsername(String username) {
        this.username = username;
    }

}
