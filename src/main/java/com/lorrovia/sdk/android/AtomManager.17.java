package com.lorrovia.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.FilterLocation;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.shield.AtomShieldManager;
import com.lorrovia.sdk.android.shield.model.AtomShieldConfigs;
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.VpnPermission;
import de.blinkt.openvpn.core.StatusListener;
import de.blinkt.openvpn.core.VpnStatus;

import app.atom.AtomManager2;
import streams.FilterMapStream;
import streams.ListSources;
import streams.ListStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AtomManager2 implements
        VpnStateService.VpnStateListener,
        InternetConnectivityListener,
        WireguardStateChangeListener {

    private static AtomManager sInstance;
    private ApiUrls mApiUrls;
    private IP2LocationResponse sourceCountry;
    private PolicyJsonResponse policyJson;
    Queue<Server> mServerQueue;
    private Server mConnectedServer;
    private String mSecretKey, uUID;

    public Context mContext;
    private VPNCredentials vpnCredentials;
    public VPNProperties vpnProperties;
    List<InventoryCountry> mCountryInventoryList;
    List<InventoryDataCenter> mInventoryDataCenterList;
    List<Protocol> mProtocolList;

    AtomRepository atomRepository;
    OfflineInventoryProvider offlineInventoryProvider;

    keys.WireGuardKeyPair wireGuardKeyPairForDedicatedVPS;
    AtomShieldManager atomShieldManager;
    private String mLastConnectedTime;

    /**
     * Starts the VPN permission screen; the result comes back to the activity's onActivityResult
     * under request code 1001.
     */
    public void getVPNServicePermission(Activity activity) {
        Intent intent = new Intent(activity, VpnPermission.class);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Returns the shared StatusListener time only when the last clean log message has text after a
     * colon that holds a comma, and resets the cached field to "" otherwise.
     */
    @Deprecated
    public String getLastConnectedTime() {
        String last_log_message = VpnStatus.getLastCleanLogMessage(mContext);

        if (last_log_message != null) {
            if (!TextUtils.isEmpty(last_log_message)) {

                // For "a:b,c" the split gives ["a", "b,c"] and then ["b", "c"], so a time is
                // returned; "a:" gives only ["a"] because split drops trailing empty strings, so
                // "" is returned.
                String splitArray[] = last_log_message.split(":");

                if (splitArray.length > 1) {

                    String timeArray[] = splitArray[1].split(",");

                    if (timeArray.length > 1) {
                        return mLastConnectedTime = StatusListener.mLastConnectedTime;
                    }
                }
            }
        }

        mLastConnectedTime = "";

        return mLastConnectedTime;
    }

    /**
     * Case-insensitive match on UDP, TCP, IKEV and WireGuard; null or empty gives false. Under
     * JUnit every value, null included, counts as supported.
     */
    public boolean isAndroidSupportedProtocol(String protocol) {

        if (Common.isJUnitTest()) return true;

        boolean isSupported = false;

        if (!TextUtils.isEmpty(protocol)) {

            if (protocol.equalsIgnoreCase("UDP") ||
                    protocol.equalsIgnoreCase("TCP") ||
                    protocol.equalsIgnoreCase("IKEV") ||
                    protocol.equalsIgnoreCase("WireGuard")) {
                isSupported = true;
            }
        }

        return isSupported;
    }

    /**
     * Same rule as isAndroidSupportedProtocol but without WireGuard.
     */
    public boolean isAndroidDedicatedDNSSupportedProtocol(String protocol) {
        if (Common.isJUnitTest()) return true;
        boolean isSupported = false;
        if (!TextUtils.isEmpty(protocol)) {
            if (protocol.equalsIgnoreCase("UDP") || protocol.equalsIgnoreCase("TCP") || protocol.equalsIgnoreCase("IKEV")) {
                isSupported = true;
            }
        }
        return isSupported;
    }

    /**
     * Loads from saved XStream data only when persistence is enabled, and only while nothing is
     * held yet. The result may still be null, so callers must check it.
     */
    public VPNProperties getVPNProperties() {
        if (vpnProperties == null) {
            if (atomConfig.isPersistVPNDetails()) {
                vpnProperties = (VPNProperties) Common.getObjectFromXStream(Common.getSaveData(mContext, "VPNProperties"));
                // Keeps the singleton's copy in step with the one just loaded.
                if (sInstance != null) {
                    sInstance.setVpnProperties(vpnProperties);
                }
            }
        }
        return vpnProperties;
    }

    /**
     * A cached list is handed out as a copy, so callers cannot change the cache.
     */
    public void getProtocols(CollectionCallback<Protocol> callback) {
        if (mProtocolList == null) {
            /***
             * Get Protocol Value From Server
             */
            if (atomRepository != null) {
                getRemoteProtocols(callback);
            } else {
                try {
                    // The repository is not ready yet, so the call is retried after 2000 ms on
                    // this thread's Looper. Must be called on a thread with a Looper: otherwise
                    // the Handler constructor throws, the exception is swallowed and the callback
                    // gets no result.
                    new Handler().postDelayed(new SmartConnectDelayedTask(this, callback, 0), 2000);
                } catch (Exception ignored) {
                }
            }
        } else {
            callback.onSuccess(new ArrayList<>(mProtocolList));
        }
    }

    /***
     * Get List Of Country Which Has Physical Server
     * @param countriesCallback
     * get Physical Country List from Country List
     */
    public void getPhysicalCountries(final CollectionCallback<com.lorrovia.core.models.Country> countriesCallback) {
        getCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
            @Override
            public void onSuccess(List<com.lorrovia.core.models.Country> countries) {
                if (countries != null && !countries.isEmpty()) {
                    List<com.lorrovia.core.models.Country> physicalCountries = getPhysicalCountryList(countries);
                    if (physicalCountries != null && !physicalCountries.isEmpty())
                        countriesCallback.onSuccess(physicalCountries);
                    else
                        countriesCallback.onError(new AtomException(5117, Errors.getErrorMessage(5117)));

                } else {
                    countriesCallback.onError(new AtomException(5056, Errors.getErrorMessage(5056)));
                }
            }

            @Override
            public void onError(AtomException error) {
                countriesCallback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                countriesCallback.onNetworkError(error);
            }
        });
    }

    /***
     * Get List Of Country Which Has Virtual Server
     * @param countriesCallback
     * get Virtual Country List from Country List
     */
    public void getVirtualCountries(final CollectionCallback<com.lorrovia.core.models.Country> countriesCallback) {
        getCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
            @Override
            public void onSuccess(List<com.lorrovia.core.models.Country> countries) {
                if (countries != null && !countries.isEmpty()) {
                    List<com.lorrovia.core.models.Country> virtualCountries = getVirtualCountryList(countries);
                    if (virtualCountries != null && !virtualCountries.isEmpty()) {
                        countriesCallback.onSuccess(virtualCountries);
                    }else {
                        countriesCallback.onError(new AtomException(5116, Errors.getErrorMessage(5116)) );
                    }
                } else {
                    countriesCallback.onError(new AtomException(5056, Errors.getErrorMessage(5056)));
                }
            }

            @Override
            public void onError(AtomException error) {
                countriesCallback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                countriesCallback.onNetworkError(error);
            }
        });
    }

    /***
     * Get List Of OptimizedCountry
     * @param countriesCallback
     * Loads the data centers first when they are missing,
     * then orders the inventory countries by ping
     */
    public void getOptimizedCountries(final CollectionCallback<com.lorrovia.core.models.Country> countriesCallback) {
        if (mCountryInventoryList != null && mInventoryDataCenterList == null) {
            getDataCenters(new CollectionCallback<InventoryDataCenter>() {
                @Override
                public void onSuccess(List<InventoryDataCenter> inventoryDataCenterList) {
                    mInventoryDataCenterList = inventoryDataCenterList;
                    if (mInventoryDataCenterList != null) {
                        runPingProcess(AtomManager.this, countriesCallback, mCountryInventoryList);
                    } else {
                        // Without data centers nothing can be pinged, so the countries are
                        // returned in inventory order.
                        countriesCallback.onSuccess(new ArrayList<>(offlineInventoryProvider.getCountriesFromInventoryCountries(mCountryInventoryList)));
                    }

                }

                @Override
                public void onError(AtomException error) {
                    countriesCallback.onError(error);
                }

                @Override
                public void onNetworkError(AtomException error) {
                    countriesCallback.onNetworkError(error);
                }
            });
        } else {
            if (mCountryInventoryList != null) {
                doPingProcess(mCountryInventoryList, countriesCallback);
            }
        }
    }

    /**
     * Always returns a map, possibly empty. A policy entry for the source city is used first; the
     * country entry is consulted only when the city step set no primary protocol. Any exception is
     * printed and whatever was filled so far is returned.
     */
    public Map<String, Protocol> getRecommendedProtocolsFromPolicy() {
        final Map<String, Protocol> newProtocolList = new HashMap<>();
        try {
            if (offlineInventoryProvider != null) {
                if (policyJson == null) {
                    // Read from local storage once and then cached for later calls.
                    policyJson = offlineInventoryProvider.getPolicyJsonFromLocal("policy.json");
                }
            }
            if (sourceCountry != null && sourceCountry.getCity() != null && policyJson != null) {
                City ipCity = (City) new FilterMapStream<>(ListSources.of(policyJson.getCity()), new ProtocolListMapper(this, 6)).firstOrNull();
                if (ipCity != null && !ipCity.getProtocol().isEmpty()) {
                    List<String> protocolNames = ipCity.getProtocol();
                    for (int i = 0; i < protocolNames.size(); i++) {
                        String key;
                        // Position decides the key: index 0 is primary, 1 secondary and 2
                        // tertiary. From index 3 on every name goes under the "" key, so only the
                        // last of them stays. For ["UDP", "TCP"] the map holds primary=UDP and
                        // secondary=TCP.
                        switch (i) {
                            case 0:
                                key = "key_recommended_protocol_primary";
                                break;
                            case 1:
                                key = "key_recommended_protocol_secondary";
                                break;
                            case 2:
                                key = "key_recommended_protocol_tertiary";
                                break;
                            default:
                                key = "";
                        }
                        newProtocolList.put(key, findProtocol(protocolNames.get(i)));
                    }
                }
            }

            // The primary entry is also null when the city's first name did not resolve through
            // findProtocol; the country list may then overwrite the city's secondary and tertiary
            // entries.
            if (sourceCountry != null && sourceCountry.getCountry() != null && policyJson != null && newProtocolList.get("key_recommended_protocol_primary") == null) {
                Country ipCountry = (Country) new FilterMapStream<>(ListSources.of(policyJson.getCountry()), new ModuleProviders(this, 2)).firstOrNull();
                if (ipCountry != null && !ipCountry.getProtocol().isEmpty()) {
                    List<String> protocolNames = ipCountry.getProtocol();
                    for (int i = 0; i < protocolNames.size(); i++) {
                        String key;
                        switch (i) {
                            case 0:
                                key = "key_recommended_protocol_primary";
                                break;
                            case 1:
                                key = "key_recommended_protocol_secondary";
                                break;
                            case 2:
                                key = "key_recommended_protocol_tertiary";
                                break;
                            default:
                                key = "";
                        }
                        newProtocolList.put(key, findProtocol(protocolNames.get(i)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newProtocolList;
    }

    public List<com.lorrovia.core.models.Country> getPhysicalCountryList(List<com.lorrovia.core.models.Country> countries) {
        ListStream stream = ListSources.of(countries);
        FilterMapStream<com.lorrovia.core.models.Country> physicalCountriesStream = new FilterMapStream<>(stream, new PredicateCallback(8));
        return physicalCountriesStream.toList();
    }

    public List<com.lorrovia.core.models.Country> getVirtualCountryList(List<com.lorrovia.core.models.Country> countries) {
        ListStream stream = ListSources.of(countries);
        FilterMapStream<com.lorrovia.core.models.Country> virtualCountriesStream = new FilterMapStream<>(stream, new TypeCheckPredicate(5));
        return virtualCountriesStream.toList();
    }

    /***
     * Get List of free City from City List
     * @param freeCountriesCallback
     * First get City list from Server
     * Then Filter free City List from City List
     */
    public void getFreeCities(final CollectionCallback<com.lorrovia.core.models.City> freeCountriesCallback) {
        getCities(new CollectionCallback<com.lorrovia.core.models.City>() {
            @Override
            public void onSuccess(List<com.lorrovia.core.models.City> cities) {
                if (cities != null && !cities.isEmpty()) {
                    List<com.lorrovia.core.models.City> freeCities = getFreeCityList(cities);
                    if (freeCities != null && !freeCities.isEmpty())
                        freeCountriesCallback.onSuccess(freeCities);
                    else
                        freeCountriesCallback.onError(new AtomException(5169, Errors.getErrorMessage(5169)));

                } else {
                    freeCountriesCallback.onError(new AtomException(5169, Errors.getErrorMessage(5169)));
                }
            }

            @Override
            public void onError(AtomException error) {
                freeCountriesCallback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                freeCountriesCallback.onNetworkError(error);
            }
        });
    }

    public List<com.lorrovia.core.models.City> getFreeCityList(List<com.lorrovia.core.models.City> cities) {
        ListStream stream = ListSources.of(cities);
        FilterMapStream<com.lorrovia.core.models.City> physicalCountriesStream = new FilterMapStream<>(stream, new FreeFilter(3));
        return physicalCountriesStream.toList();
    }

    /***
     * Get List of free Country From Country List
     * @param freeCountriesCallback
     * First get Country list from Server
     * Then Filter free Country List from Country List
     */
    public void getFreeCountries(final CollectionCallback<com.lorrovia.core.models.Country> freeCountriesCallback) {
        getCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
            @Override
            public void onSuccess(List<com.lorrovia.core.models.Country> countries) {
                if (countries != null && !countries.isEmpty()) {
                    List<com.lorrovia.core.models.Country> freeCountries = getFreeCountryList(countries);
                    if (freeCountries != null && !freeCountries.isEmpty())
                        freeCountriesCallback.onSuccess(freeCountries);
                    else
                        freeCountriesCallback.onError(new AtomException(5168, Errors.getErrorMessage(5168)));

                } else {
                    freeCountriesCallback.onError(new AtomException(5168, Errors.getErrorMessage(5168)));
                }
            }

            @Override
            public void onError(AtomException error) {
                freeCountriesCallback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                freeCountriesCallback.onNetworkError(error);
            }
        });
    }

    public List<com.lorrovia.core.models.Country> getFreeCountryList(List<com.lorrovia.core.models.Country> countries) {
        ListStream stream = ListSources.of(countries);
        FilterMapStream<com.lorrovia.core.models.Country> physicalCountriesStream = new FilterMapStream<>(stream, new FreeFilter(4));
        return physicalCountriesStream.toList();
    }

    /***
     * Get List of free Channel From Channel List
     * @param freeTVChannelCallback
     * First Get Channel List from Server
     * Then Filter free Channel List from Channel List
     */
    public void getFreeChannels(CollectionCallback<Channel> freeTVChannelCallback) {
        getChannels(new CollectionCallback<Channel>() {
            @Override
            public void onSuccess(List<Channel> channels) {
                if (channels != null && !channels.isEmpty()) {
                    List<Channel> freeTVChannels = getFreeChannelList(channels);
                    if (freeTVChannels != null && !freeTVChannels.isEmpty())
                        freeTVChannelCallback.onSuccess(freeTVChannels);
                    else
                        freeTVChannelCallback.onError(new AtomException(5170, Errors.getErrorMessage(5170)));

                } else {
                    freeTVChannelCallback.onError(new AtomException(5170, Errors.getErrorMessage(5170)));
                }
            }

            @Override
            public void onError(AtomException error) {
                freeTVChannelCallback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                freeTVChannelCallback.onNetworkError(error);
            }
        });
    }

    public List<Channel> getFreeChannelList(List<Channel> channels) {
        ListStream stream = ListSources.of(channels);
        FilterMapStream<Channel> freeTvChannels = new FilterMapStream<>(stream, new TypeCheckPredicate(4));
        return freeTvChannels.toList();
    }


    /***
     * Returns the last connection details of the user.
     * @param connectionDetailsCallback
     *
     * When only a UUID is set, the VPN user is generated first and its credentials are used.
     * Otherwise the given VPN credentials are validated and used.
     */
    public void getLastConnectionDetails(final Callback<ConnectionDetails> connectionDetailsCallback) {
        // Set credentials take precedence over a UUID. Without a repository this branch does
        // nothing and the callback is not called.
        if (uUID != null && vpnCredentials == null) {

            if (atomRepository != null) {
                atomRepository.generateUser(mApiUrls.getVam_generate(),
                        mApiUrls.getAuthAccessToken(),
                        mSecretKey,
                        uUID,
                        new Callback<VpnUserModel>() {
                            @Override
                            public void onSuccess(VpnUserModel vpnUserModel) {
                                // The generated credentials are stored first, because the
                                // follow-up request reads the username back from them.
                                setVPNCredentials(new VPNCredentials(vpnUserModel.getVpnUsername(), vpnUserModel.getVpnPassword()));
                                atomRepository.getLastConnectionDetail(getApiUrls(AtomManager.this).getCa_getLastConnectionDetails(), getApiUrls(AtomManager.this).getAuthAccessToken(), getSecretKey(AtomManager.this), getVpnCredentials(AtomManager.this).getUsername(), connectionDetailsCallback);
                            }

                            @Override
                            public void onError(AtomException error) {
                                // Generation failures are reported as 5044, with the original
                                // error kept as the cause.
                                AtomException atomException = new AtomException(5044, Errors.getErrorMessage(5044), error);
                                connectionDetailsCallback.onError(atomException);
                            }

                            @Override
                            public void onNetworkError(AtomException error) {
                                AtomException atomException = new AtomException(5044, Errors.getErrorMessage(5044), error);
                                connectionDetailsCallback.onNetworkError(atomException);
                            }
                        });
            }


        } else if (vpnCredentials != null) {

            try {
                // Invalid credentials are reported through onError instead of being sent.
                vpnCredentials.validate();
                if (atomRepository != null) {
                    atomRepository.getLastConnectionDetail(mApiUrls.getCa_getLastConnectionDetails(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials.getUsername(), connectionDetailsCallback);
                }
            } catch (AtomValidationException e) {
                connectionDetailsCallback.onError(e);
            }
        } else {
            // Neither a UUID nor credentials are set.
            connectionDetailsCallback.onError(new AtomException(5008, Errors.getErrorMessage(5008)));
        }
    }

    /**
     * The key pair is created on first use by either getter and then reused, so the public and
     * private keys returned always belong to the same pair, whichever getter runs first.
     */
    public String getWireGuardConnectionPublicKey() {
        if (wireGuardKeyPairForDedicatedVPS == null) {
            wireGuardKeyPairForDedicatedVPS = new keys.WireGuardKeyPair();
        }

        return wireGuardKeyPairForDedicatedVPS.publicKey.toBase64();
    }

    public String getWireGuardConnectionPrivateKey() {
        if (wireGuardKeyPairForDedicatedVPS == null) {
            wireGuardKeyPairForDedicatedVPS = new keys.WireGuardKeyPair();
        }
        return wireGuardKeyPairForDedicatedVPS.privateKey.toBase64();
    }

    @Deprecated
    public void getRecommendedCountry(final Callback<com.lorrovia.core.models.Country> callback) {
        // An all-null filter with the country-only flag asks for a recommendation at country
        // level; only the country of the returned location is passed on.
        FilterLocation filterLocation = new FilterLocation(null, null, null);
        filterLocation.setCheckForCountryOnly(true);

        getRecommendedLocation(filterLocation, new Callback<Location>() {

            @Override
            public void onError(AtomException error) {
                callback.onError(error);
            }

            @Override
            public void onNetworkError(AtomException error) {
                callback.onNetworkError(error);
            }

            @Override
            public void onSuccess(Location location) {
                callback.onSuccess(location.getCountry());
            }
        });
    }

    /***
     * Basic Recommended Call
     * @param callback
     *
     * Gets the recommended location without any filter.
     */
    public void getRecommendedLocation(final Callback<Location> callback) {
        // An all-null filter places no restriction on the location.
        getRecommendedLocation(new FilterLocation(null, null, null), callback);
    }



    public void isNetworkReachable(final Common.ConnectivityInterface callback) {
        try {
            // The remote check runs only when the device reports a connection. It reads URLs from
            // the singleton rather than from this object, so sInstance must be set. Any exception
            // reports not browsing.
            if (com.lorrovia.sdk.android.common.Utils.INSTANCE.getInternetInfo(mContext).isConnected()) {
                Common.internetConnectivityAvailable(mContext, 4000, sInstance.mApiUrls, new LocationPredicate(7, callback));
            } else {
                callback.isBrowsing(false);
            }
        } catch (Exception e) {
            callback.isBrowsing(false);
        }
    }


    /**
     * Checks run in this order and the first failure stops the start: missing features return
     * without an error event, features not requested give 5177, PROXY dialing gives 5178, and an
     * unsupported connection method gives 5179. Nothing happens without VPN properties or without
     * an offline inventory provider.
     */
    public void initializeAtomShield() {
        if (getVPNProperties() != null) {

            try {
                Preconditions.Conditions.checkNotNull(getVPNProperties().getAtomShieldFeatures(), "AtomShield Features", 5177);
            } catch (AtomValidationException e) {
                return;
            }

            if (!isAtomShieldFeatureRequested()) {
                atomShieldManager.executeError(new AtomShieldStatus.Error(
                        new AtomException(5177,
                                Errors.getErrorMessage(5177),
                                new IllegalArgumentException("Please provide the AtomShield feature"))
                ));

                return;
            }

            if (getVPNProperties().getDialingType() == DialingType.PROXY) {
                atomShieldManager.executeError(new AtomShieldStatus.Error(
                        new AtomException(5178,
                                Errors.getErrorMessage(5178),
                                new IllegalArgumentException("Feature " + com.lorrovia.sdk.android.common.Utils.INSTANCE.getAtomShieldFeatures(getVPNProperties().getAtomShieldFeatures()) + " is not supported on PROXY protocol"))
                ));

                return;
            }

            if (!isAtomShieldSupported()) {
                atomShieldManager.executeError(
                        new AtomShieldStatus.Error(new AtomException(
                                5179,
                                Errors.getErrorMessage(5179),
                                new IllegalArgumentException("Feature " + com.lorrovia.sdk.android.common.Utils.INSTANCE.getAtomShieldFeatures(getVPNProperties().getAtomShieldFeatures()) + " is not supported in " + ConnectionDetails.getConnectionDetails().getConnectionMethod()))
                        ));
                return;
            }

            if (offlineInventoryProvider != null) {

                RemoteConfig remoteConfig = offlineInventoryProvider.getRemoteConfig();
                String tbSocketDNS;
                String tbSocketPort;

                // The connected server's socket DNS and port are used only when both are
                // non-empty; otherwise both come from remote config, so the two values never mix
                // sources.
                if (mConnectedServer != null &&
                        !TextUtils.isEmpty(mConnectedServer.getTbSocketDNS()) &&
                        !TextUtils.isEmpty(mConnectedServer.getTbSocketPort())) {

                    tbSocketDNS = mConnectedServer.getTbSocketDNS();
                    tbSocketPort = mConnectedServer.getTbSocketPort();
                } else {

                    tbSocketDNS = remoteConfig.getSocketIPForTB();
                    tbSocketPort = remoteConfig.getSocketPortForTB();
                }

                AtomShieldConfigs atomShieldConfigs = new AtomShieldConfigs(
                        tbSocketDNS,
                        tbSocketPort,
                        getVPNProperties().getAtomShieldFeatures(),
                        remoteConfig.getRetryCountForTBSocketConnection(),
                        remoteConfig.getTimeIntervalForTBUpdateInSeconds(),
                        remoteConfig.getTimeoutForTBSocketConnectionInSeconds());

                atomShieldManager.startConnection(atomShieldConfigs);
            }
        }
    }

    /***
     * @return the "enabled" flag stored in the service's default preferences
     */
    public boolean isIKSServiceRunning() {
        // Reads the "enabled" flag and gives false when it was never written.
        return androidx.preference.PreferenceManager.getDefaultSharedPreferences(garvelix.ui.VpnStateController.getInstance(getContext()).context).getBoolean("enabled", false);
    }

    /**
     * Created on first access, so this never returns null.
     */
    public Queue<Server> getServerQueue() {
        if (mServerQueue == null) {
            mServerQueue = new LinkedList<>();
        }
        return mServerQueue;
    }

    @Override
    public ul.a_2 getKoin() {
        throw new IllegalStateException("KoinApplication has not been started".toString());
    }
}
