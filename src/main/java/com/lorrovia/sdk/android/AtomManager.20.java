package com.lorrovia.sdk.android;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.utb.UtbListener;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.ProfileManager;

import app.atom.AtomManager2;
import streams.FilterMapStream;
import streams.ListSources;
import streams.ListStream;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AtomManager2 implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

    private static AtomManager sInstance = null;

    public Context mContext;
    private UtbListener mUtbListener;


    protected TimeTaken timeTaken = new TimeTaken();
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private String vpnType;
    private IP2LocationResponse sourceCountry;
    private VPNCredentials vpnCredentials;
    private String isMultiPortEnabledFromProtocol;
    private String mLastDialedHost;
    private String mLastDialedHostMethod;
    private String mLastDialedHostServerType;
    private Protocol mLastDialedProtocol;
    private static Application appInstance;
    List<Protocol> mProtocolList;
    List<com.lorrovia.core.models.Country> mCountryList;
    List<Channel> mChannelList;
    List<DataCenter> mDataCenterList;
    List<com.lorrovia.core.models.City> mCityList;
    private String uUID;
    private Protocol secondaryProtocol, tertiaryProtocol;
    private int resellerId = 0;
    public VPNProperties vpnProperties;
    private long proxyConnectionStartTime;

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
                ListStream<Protocol> stream = ListSources.of(mProtocolList);
                ServerProtocolMatcher filter = new ServerProtocolMatcher(7, multipleDedicatedDNS);
                Protocol allProtocol = new FilterMapStream<>(stream, filter).firstOrNull();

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
        ListStream<com.lorrovia.core.models.Country> stream = ListSources.of(mCountryList);
        ConnectivityCallback filter = new ConnectivityCallback(8, entry);
        com.lorrovia.core.models.Country closestCountry = new FilterMapStream<>(stream, filter).firstOrNull();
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
                        ListStream<com.lorrovia.core.models.City> stream = ListSources.of(mCityList);
                        CountryCityFilter filter = new CountryCityFilter(country, 1);
                        ArrayList<com.lorrovia.core.models.City> temp = new FilterMapStream<>(stream, filter).toList();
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
                ListStream<com.lorrovia.core.models.City> stream = ListSources.of(mCityList);
                AtomSwitchPredicate filter = new AtomSwitchPredicate(10, entry);
                return new FilterMapStream<>(stream, filter).firstOrNull();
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

    public interface InitializeCallback {
        void onInitialized(AtomManager atomManager);
    }

}
