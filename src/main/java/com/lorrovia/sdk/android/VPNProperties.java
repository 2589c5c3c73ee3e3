/*
 * Holds everything one connect request needs. The constructor is private, so instances come only
 * from Builder. Each Builder constructor picks the connection type and fills in the location, host
 * or tag fields. The chained with/enable methods set options and return the same builder. build()
 * hands back the very instance the builder has been filling, so builder calls made after build()
 * still change the built object. Several fields are public and can be changed directly after
 * building. The static helpers compare protocols by slug or name, and match IP2Location responses
 * against cities and countries.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.DedicatedDNS;
import com.lorrovia.core.models.DedicatedVPS;
import com.lorrovia.core.models.ExperimentProperties;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.SmartConnectTag;
import com.lorrovia.sdk.android.connection.speedTest.SpeedTestStrategy;
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * What one connect call asks for: the location (country, city, channel), a PSK, a dedicated host or
 * VPS, or smart-connect tags; the protocols to try in order; and the dialing options. Built with
 * {@link Builder} and handed to AtomManager.connect.
 */
public class VPNProperties {

    private Country country;
    private City city;
    private Channel channel;
    private Protocol protocol;
    private Protocol secondaryProtocol;
    private Protocol tertiaryProtocol;
    /**
     * Stays VPN unless withDialingType is called.
     */
    private DialingType dialingType = DialingType.VPN;
    /**
     * Each Builder constructor sets this, and isSmartConnectEnabled reads it. Because the field is
     * public, it can be reassigned after build().
     */
    public ConnectionType connectionType;

    public String mPSK;
    public String dedicatedHostName;
    private String configuration;
    private String serverType;
    /**
     * The Builder stores a new ArrayList copied from the caller's list, so later changes to that
     * list do not reach here. The DedicatedDNS elements themselves are shared.
     */
    public List<DedicatedDNS> dedicatedHosts;
    public DedicatedVPS dedicatedVPS;
    private List<SmartConnectTag> smartConnectTags;
    public List<ServerFilter> serverFilters;

    public String[] applicationPackages;
    /**
     * The two split tunnelling flags are set through the builder so that at most one is true.
     * Whichever with*SplitTunneling call comes last decides which one.
     */
    public boolean isSplitTunnelingEnabled;
    public boolean isReverseSplitTunnelingEnabled;

    /**
     * A port of zero or less leaves isMultiPortEnabled false when set through withManualPort.
     */
    public int manualPortNumber;
    public boolean isAutomaticPortEnabled;
    public boolean isMultiPortEnabled;

    public boolean isProtocolSwitchEnabled;
    /**
     * Failover is on by default. Only withUseFailoverEnabled(false) or a direct assignment turns
     * it off.
     */
    public boolean isUseFailoverEnabled = true;
    /**
     * True only when the country or city constructor was given a null protocol and fell back to
     * the recommended one.
     */
    public boolean isRecommendedProtocolEnabled;
    public boolean useLastSuccessfulDialedProtocol;
    public boolean useSmartDialing;
    private boolean useOptimization;
    /**
     * Response times of the fastest data centres (at most three), sent with the server request when
     * optimisation is on.
     */
    public int[] sDataCenters;

    /**
     * Defaults to true, so connectivity is checked unless the caller opts out.
     */
    public boolean doCheckInternetConnectivity = true;
    public boolean isTriggeredFromBackground;
    public boolean isConnectionOverConnection;
    public boolean enableIKS;
    public boolean autoRedialOnConnectionDrop;
    public int autoRedialCount;
    public String vpnRemoteIdentifier;

    private boolean allowLocalNetworkTraffic;
    private boolean utbDetection;
    private boolean utbTelemetry;
    private boolean quantumResistantServer;
    private IPTranslation ipTranslation;
    /**
     * Defaults to NON_NAT rather than null.
     */
    private IPTranslation preferredLFO = IPTranslation.NON_NAT;
    private ExperimentProperties experimentProperties;
    private List<AtomShieldFeature> atomShieldFeatures;

    /**
     * The WireGuard configuration last dialed with these properties.
     */
    public String lastWireGuardConfiguration;

    private String wireguardPublicKey;
    private String wireguardPrivateKey;

    /**
     * Private, so the nested Builder is the only way to create an instance.
     */
    private VPNProperties() {
    }

    public Country getCountry() {
        return country;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public Channel getChannel() {
        return channel;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public Protocol getSecondaryProtocol() {
        return secondaryProtocol;
    }

    public void setSecondaryProtocol(Protocol secondaryProtocol) {
        this.secondaryProtocol = secondaryProtocol;
    }

    public Protocol getTertiaryProtocol() {
        return tertiaryProtocol;
    }

    public void setTertiaryProtocol(Protocol tertiaryProtocol) {
        this.tertiaryProtocol = tertiaryProtocol;
    }

    public DialingType getDialingType() {
        return dialingType;
    }

    public String getPSK() {
        return mPSK;
    }

    public String getDedicatedHostName() {
        return dedicatedHostName;
    }

    /**
     * OpenVPN configuration given with a dedicated host, or null.
     */
    public String getConfiguration() {
        return configuration;
    }

    public String getServerType() {
        return serverType;
    }

    public List<SmartConnectTag> getSmartConnectTags() {
        return smartConnectTags;
    }

    /**
     * True only for properties built with the (Protocol, smart-connect tags) constructor, unless
     * connectionType is reassigned later.
     */
    public boolean isSmartConnectEnabled() {
        return connectionType == ConnectionType.SMART_CONNECT;
    }

    public List<ServerFilter> getServerFilters() {
        return serverFilters;
    }

    public boolean isMultiPortEnabled() {
        return isMultiPortEnabled;
    }

    public boolean isProtocolSwitchEnabled() {
        return isProtocolSwitchEnabled;
    }

    public boolean isUseOptimization() {
        return useOptimization;
    }

    /**
     * Returns the array itself, so writes into it change these properties.
     */
    public int[] getDataCenters() {
        return sDataCenters;
    }

    public boolean isAllowedLocalNetworkTraffic() {
        return allowLocalNetworkTraffic;
    }

    public boolean isUTBDetectionEnabled() {
        return utbDetection;
    }

    public boolean isUTBTelemetryEnabled() {
        return utbTelemetry;
    }

    public boolean dialWithQuantumResistantServer() {
        return quantumResistantServer;
    }

    public IPTranslation getIPTranslation() {
        return ipTranslation;
    }

    /**
     * IP translation wanted for servers built from the local inventory (LFO).
     */
    public IPTranslation getPreferredLFO() {
        return preferredLFO;
    }

    public ExperimentProperties getExperimentProperties() {
        return experimentProperties;
    }

    public List<AtomShieldFeature> getAtomShieldFeatures() {
        return atomShieldFeatures;
    }

    public String getWireguardPublicKey() {
        return wireguardPublicKey;
    }

    public void setWireguardPublicKey(String wireguardPublicKey) {
        this.wireguardPublicKey = wireguardPublicKey;
    }

    public String getWireguardPrivateKey() {
        return wireguardPrivateKey;
    }

    public void setWireguardPrivateKey(String wireguardPrivateKey) {
        this.wireguardPrivateKey = wireguardPrivateKey;
    }

    /**
     * How the fastest servers are asked for: by PSK, or by location and protocols.
     */
    public SpeedTestStrategy strategy() {
        // Builds a new strategy on each call, bound to this object, so it sees later changes to
        // these properties.
        return new SpeedTestStrategy(this);
    }

    /**
     * Same protocol slug.
     */
    static boolean isSameProtocol(Protocol protocol, Protocol other) {
        // Case-sensitive, so slugs "UDP" and "udp" do not match here but do in equalsProtocol. The
        // result is false when the first slug is null, even if the other slug is also null. Both
        // Protocol arguments must be non-null.
        return protocol.getProtocol() != null && protocol.getProtocol().equals(other.getProtocol());
    }

    /**
     * Same protocol slug, ignoring case.
     */
    static boolean equalsProtocol(Protocol protocol, Protocol other) {
        return protocol.getProtocol() != null && protocol.getProtocol().equalsIgnoreCase(other.getProtocol());
    }

    /**
     * Same protocol slug and same display name.
     */
    static boolean protocolMatches(Protocol protocol, Protocol other) {
        // The slug must match exactly, while the display name may differ in case. A null name on
        // the first protocol gives false.
        return isSameProtocol(protocol, other) && protocol.getName() != null && protocol.getName().equalsIgnoreCase(other.getName());
    }

    /**
     * Compares against the display name (getName). Builder.isNamedProtocol compares against the
     * slug instead. A null name gives false.
     */
    static boolean hasProtocolName(String name, Protocol protocol) {
        return name != null && name.equalsIgnoreCase(protocol.getName());
    }

    /**
     * A response without a city never matches.
     */
    static boolean matchesResponseCity(IP2LocationResponse response, City city) {
        return response.getCity() != null && response.getCity().equalsIgnoreCase(city.getName());
    }

    /**
     * The same name match for a city of the policy JSON.
     */
    static boolean matchesResponseCity(IP2LocationResponse response, com.lorrovia.sdk.android.City city) {
        return response.getCity() != null && response.getCity().equalsIgnoreCase(city.getName());
    }

    /**
     * Compares the response's ISO2 code with the country's code, ignoring case. Unlike the city
     * checks, getIso2() is not null-checked, so it must be non-null.
     */
    static boolean matchesResponseCountry(IP2LocationResponse response, Country country) {
        return response.getIso2().equalsIgnoreCase(country.getCountry());
    }

    public static class Builder {

        /**
         * The single instance this builder fills and that build() returns.
         */
        private final VPNProperties properties = new VPNProperties();

        /**
         * With a null protocol, the country's recommended protocol is used. For example,
         * Builder(country, null) sets protocol to country.getRecommendedProtocol() and
         * isRecommendedProtocolEnabled to true. In that case country must be non-null.
         */
        public Builder(Country country, Protocol protocol) {
            properties.country = country;
            properties.protocol = protocol != null ? protocol : country.getRecommendedProtocol();
            properties.connectionType = ConnectionType.COUNTRY;
            properties.isRecommendedProtocolEnabled = protocol == null;
        }

        /**
         * The same fallback as the country constructor, using the city's recommended protocol.
         */
        public Builder(City city, Protocol protocol) {
            properties.city = city;
            properties.protocol = protocol != null ? protocol : city.getRecommendedProtocol();
            properties.connectionType = ConnectionType.CITY;
            properties.isRecommendedProtocolEnabled = protocol == null;
        }

        /**
         * Dedicated hosts: every entry is tried, each with its own protocol.
         */
        public Builder(List<DedicatedDNS> dedicatedHosts) {
            // An empty list gives a null protocol. The list itself must be non-null.
            this(dedicatedHosts, dedicatedHosts.isEmpty() ? null : dedicatedHosts.get(0).getProtocol());
        }

        /**
         * The host name comes only from the first entry. With an empty list, dedicatedHostName
         * stays null while the connection type is still set to dedicated DNS.
         */
        public Builder(List<DedicatedDNS> dedicatedHosts, Protocol protocol) {
            properties.dedicatedHosts = new ArrayList<>(dedicatedHosts);
            properties.protocol = protocol;
            if (!dedicatedHosts.isEmpty()) {
                properties.dedicatedHostName = dedicatedHosts.get(0).getDedicatedHostName();
            }
            properties.connectionType = ConnectionType.MANUAL_WITH_DEDICATED_DNS;
        }

        /**
         * Host name, protocol, server type and configuration are all read from the VPS, so it must
         * be non-null.
         */
        public Builder(DedicatedVPS dedicatedVPS) {
            properties.dedicatedVPS = dedicatedVPS;
            properties.dedicatedHostName = dedicatedVPS.getDedicatedHostName();
            properties.protocol = dedicatedVPS.getProtocol();
            properties.serverType = dedicatedVPS.getServerType();
            properties.configuration = dedicatedVPS.getConfiguration();
            properties.connectionType = ConnectionType.MANUAL_WITH_DEDICATED_VPS;
        }

        /**
         * Unlike dedicated hosts, the tag list is kept as given, not copied, so later edits to it
         * show up here.
         */
        public Builder(Protocol protocol, List<SmartConnectTag> smartConnectTags) {
            properties.protocol = protocol;
            properties.smartConnectTags = smartConnectTags;
            properties.connectionType = ConnectionType.SMART_CONNECT;
        }

        /**
         * Matches a name against the protocol slug (getProtocol), ignoring case, and gives false
         * for a null name.
         */
        static boolean isNamedProtocol(String name, Protocol protocol) {
            return name != null && name.equalsIgnoreCase(protocol.getProtocol());
        }

        public Builder withSecondaryProtocol(Protocol protocol) {
            properties.secondaryProtocol = protocol;
            return this;
        }

        public Builder withTertiaryProtocol(Protocol protocol) {
            properties.tertiaryProtocol = protocol;
            return this;
        }

        public Builder withDialingType(DialingType dialingType) {
            properties.dialingType = dialingType;
            return this;
        }

        public Builder enableProtocolSwitch(boolean enable) {
            properties.isProtocolSwitchEnabled = enable;
            return this;
        }

        public Builder useLastSuccessfulDialedProtocol(boolean use) {
            properties.useLastSuccessfulDialedProtocol = use;
            return this;
        }

        public Builder withUseFailoverEnabled(boolean enable) {
            properties.isUseFailoverEnabled = enable;
            return this;
        }

        /**
         * Setting a port also decides multi-port. For example, 1194 turns it on, while 0 turns it
         * off.
         */
        public Builder withManualPort(int port) {
            properties.manualPortNumber = port;
            properties.isMultiPortEnabled = port > 0;
            return this;
        }

        /**
         * Replaces any earlier package list and turns off reverse split tunnelling.
         */
        public Builder withSplitTunneling(String[] applicationPackages) {
            properties.applicationPackages = applicationPackages;
            properties.isSplitTunnelingEnabled = true;
            properties.isReverseSplitTunnelingEnabled = false;
            return this;
        }

        /**
         * Replaces any earlier package list and turns off normal split tunnelling.
         */
        public Builder withReverseSplitTunneling(String[] applicationPackages) {
            properties.applicationPackages = applicationPackages;
            properties.isReverseSplitTunnelingEnabled = true;
            properties.isSplitTunnelingEnabled = false;
            return this;
        }

        public Builder doCheckInternetConnectivity(boolean check) {
            properties.doCheckInternetConnectivity = check;
            return this;
        }

        public Builder withExperimentProperties(ExperimentProperties experimentProperties) {
            properties.experimentProperties = experimentProperties;
            return this;
        }

        /**
         * A one-way switch: the builder has no call that turns it back off.
         */
        public Builder allowLocalNetworkTraffic() {
            properties.allowLocalNetworkTraffic = true;
            return this;
        }

        /**
         * A one-way switch like allowLocalNetworkTraffic.
         */
        public Builder enableUTBDetection() {
            properties.utbDetection = true;
            return this;
        }

        public Builder enableUTBTelemetry() {
            properties.utbTelemetry = true;
            return this;
        }

        /** The AtomShield features (tracker / ad blocker) to turn on once connected. */
        public Builder withAtomShieldFeatures(List<AtomShieldFeature> atomShieldFeatures) {
            // The list is stored as given, without copying.
            properties.atomShieldFeatures = atomShieldFeatures;
            return this;
        }

        public Builder withVpnRemoteIdentifier(String vpnRemoteIdentifier) {
            properties.vpnRemoteIdentifier = vpnRemoteIdentifier;
            return this;
        }

        /**
         * No copy is made, so calling build() twice returns the same object.
         */
        public VPNProperties build() {
            return properties;
        }
    }
}
