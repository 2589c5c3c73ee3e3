package com.lorrovia.sdk.android;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AccessToken;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Feature;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.UserType;
import com.lorrovia.sdk.android.common.AndroidUtils;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.connection.speedTest.SpeedTestStrategy;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomPreVpnRepository;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;

import app.atom.AtomManager2;
import stream.FilterMapStream;
import stream.ListSources;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AtomManager2
        implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {
    List<InventoryDataCenter> mInventoryDataCenterList;
    List<InventoryCountry> mCountryInventoryList;
    List<DataCenter> mDataCenterList;
    List<Protocol> mProtocolList;
    List<com.lorrovia.core.models.Country> mCountryList;
    AtomRepository atomRepository;
    AtomPreVpnRepository atomPreVPNRepository;
    List<com.lorrovia.core.models.City> mCityList;
    List<InventoryOvpnConfiguration> mOvpnConfigurationList;
    oh.c_2 wireGuardKeyPair;
    List<InventoryAcknowledgementServer> mAcknowledgementServerInventoryList;
    /**
     * Filled by the speed test, then drained by getLinuxServer.
     */
    Queue<Server> mServerQueue;
    public Context mContext;
    public VPNProperties vpnProperties;
    boolean isResellerValidatedOnLaunch;
    private String getServerRequestTime;

    private PingManager mPingManager;

    OfflineInventoryProvider offlineInventoryProvider;
    private ApiUrls mApiUrls;
    private VPNCredentials vpnCredentials;
    /**
     * Static, so it is shared by every AtomManager instance.
     */
    private static AtomConfiguration mAtomConfiguration;
    private String mSecretKey;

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
                                    loadLocalDataFromS3Url(AtomManager.this, AtomManager.getResellerId2(AtomManager.this));
                                    fetchRemoteConfigFromS3(AtomManager.this,getResellerId2(AtomManager.this));
                                    fetchPolicyJson(AtomManager.this,getResellerId2(AtomManager.this));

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
                wireGuardKeyPair = new oh.c_2();
                String privateKey = wireGuardKeyPair.a.d();
                String publicKey = wireGuardKeyPair.b.d();
                if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(privateKey)) {
                    wireGuardKeyPair = new oh.c_2();
                    privateKey = wireGuardKeyPair.a.d();
                    publicKey = wireGuardKeyPair.b.d();
                    if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(privateKey)) {
                        try {
                            // On this path wireGuardKeyPair still holds the second object, whose
                            // keys were empty. The keys actually used come from the fallback pair.
                            bj.g_2 keyPair = AndroidUtils.INSTANCE.generateKeyPair();
                            privateKey = (String) keyPair.a;
                            publicKey = (String) keyPair.b;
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
                    handler.postDelayed(new ConfigurationCollectionRunnable(AtomManager.this, callback, 2), 2000);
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
                        runSetAtomConfiguration(AtomManager.this, getAtomConfiguration2(), data);
                        if (getAtomConfiguration2().isAnalyticsEnabled()) {
                            String lastMPKey = getLastMPKeyOf(AtomManager.this);
                            // The analytics instance is rebuilt only when the stored key is
                            // missing or differs, ignoring case, from the key just read. An
                            // unchanged key keeps the existing instance.
                            if (lastMPKey == null || !lastMPKey.equalsIgnoreCase(readMPKey(AtomManager.this))) {
                                setLastMPKey(AtomManager.this,readMPKey(AtomManager.this));
                                id.f_2 mixpanelAPI = id.f_2.f(mContext, getLastMPKeyOf(AtomManager.this), false);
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
            atomPreVPNRepository.getLocaldataJson(resellerId, new Callback<LocalDataJson>() {
                @Override
                public void onSuccess(LocalDataJson data) {
                     if (data != null) {
                        // The provider must exist before getCountryInventoryList and preEstablish
                        // run, since the inventory is read from it.
                        offlineInventoryProvider = new OfflineInventoryProvider(data, mApiUrls, AtomManager.this);
                        getCountryInventoryList(getResellerId() + "");
                        preEstablish();
                    }
                     // The fetch time is stamped even when the response body is null.
                     ConnectionDetails.getConnectionDetails().setS3DataFetchTime(Common.getCurrentTime(Calendar.getInstance()));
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
                    new PingQueueCallback() {
                        @Override
                        public void onResponse(Queue<InventoryPing> queue) {
                            getDataCentersByQueue(queue, callback);
                        }
                    });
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
                com.lorrovia.core.models.Country country2 = new FilterMapStream<>(ListSources.of(mCountryList),
                        new ProtocolListMapper(AtomManager.this,1))
                        .firstOrNull();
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
                Protocol protocol = new FilterMapStream<>(ListSources.of(mProtocolList),
                        new PredicateCallback(6))
                        .firstOrNull();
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
                com.lorrovia.core.models.Country country2 = new FilterMapStream<>(ListSources.of(mCountryList),
                        new ProtocolListMapper(AtomManager.this,0))
                        .firstOrNull();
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
                Protocol protocol = new FilterMapStream<>(ListSources.of(mProtocolList),
                        new PredicateCallback(5))
                        .firstOrNull();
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
                cities = new FilterMapStream<>(ListSources.of(mCityList),
                        new CountryCityFilter(country, 2))
                        .toList();
            else
                cities = country.getCities();

        } else {
            if (country.getCities().isEmpty())
                cities = new FilterMapStream<>(ListSources.of(mCityList),
                        new AtomSwitchPredicate(11, country))
                        .toList();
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
}
