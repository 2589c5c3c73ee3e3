package com.lorrovia.sdk.android;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import bj.n_2;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.data.model.ProxyCredentials;
import com.lorrovia.proxy.utils.ContinuationCallback;
import com.lorrovia.proxy.utils.error.AtomProxyException;
import com.lorrovia.proxy.utils.error.ErrorCodes;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.UtilsKt;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.shield.AtomShieldManager;
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardGlobalController;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;

import app.atom.AtomManager2;
import com.wireguard.android.backend.Tunnel;
import garvelix.ui.VpnStateController;
import de.blinkt.openvpn.R;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.StatusListener;
import de.blinkt.openvpn.core.VpnStatus;

import g3.d_2;
import g3.e_2;
import g3.i;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AtomManager2 implements VpnStateService.VpnStateListener
        , InternetConnectivityListener, WireguardStateChangeListener {

    /**
     * vpnType holds "OPEN_VPN", "STRONG_SWAN", "WIRE_GUARD" or null. getCurrentVpnStatus fills it
     * in when null and clears it when the proxy is up.
     */
    public Context mContext;
    /**
     * Static, so one lazily built configuration is shared by every AtomManager instance.
     */
    private static AtomConfiguration mAtomConfiguration;
    public String vpnState;
    private String vpnType;
    private VpnStateService mIkevStateService;
    public VPNProperties vpnProperties;
    private String mLastConnectedTime;
    private String mSecretKey;

    AtomRepository atomRepository;
    AtomShieldManager atomShieldManager;
    public WireGuardVPNConfiguration wireGuardVPNConfiguration;
    private IP2LocationResponse sourceCountry;
    private ProxyCredentials proxyCredentials;
    private PolicyJsonResponse policyJson;
    OfflineInventoryProvider offlineInventoryProvider;


    List<Country> mCountryList;
    List<City> mCityList;
    List<Channel> mCacheProxyChannels;
    private List<Country> mCountriesForSmartDialingList;
    boolean isProxyConnecting;

    private boolean isIKEVDisconnectAndStopRetryCalled;
    private boolean mIsCancel;

    public void disconnectAtomShield() {
        try {
            // The shield is stopped only while Establishing or Established. Other states, and a
            // null manager or status, are left alone.
            if (atomShieldManager != null && atomShieldManager.getAtomShieldStatus() != null
                    && (atomShieldManager.getAtomShieldStatus() instanceof AtomShieldStatus.Establishing
                    || atomShieldManager.getAtomShieldStatus() instanceof AtomShieldStatus.Established)) {
                UtilsKt.logD("disconnectAtomShield AtomManager disconnect called", "TBlocker");
                atomShieldManager.stopConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * broadcastState both triggers the Disconnecting callbacks and is recorded as "disconnected
     * from notification".
     */
    public void disconnectWireGuard(boolean broadcastState) {
        try {
            Common.printTestLog("AtomManager.disconnectWireguard called");
            //disconnect AtomShield before disconnect VPN
            disconnectAtomShield();

            wireGuardVPNConfiguration.updateNotification("DISCONNECTING");

            if (broadcastState) {
                vpnState = "Disconnecting";
                onStateChange(vpnState);
                onDisconnecting();
            }

            final ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
            connectionDetails.setDisconnectedFromNotification(broadcastState);
            if (wireGuardVPNConfiguration != null && wireGuardVPNConfiguration.getTunnel() != null) {
                if (wireGuardVPNConfiguration.getTunnel().getState() == Tunnel.State.UP) {
                    // The disconnect API is called only for a tunnel that is UP, and never for
                    // dedicated-VPS manual connections.
                    if (connectionDetails.getConnectionType() != ConnectionType.MANUAL_WITH_DEDICATED_VPS) {
                        disconnectWireGuardApi();
                    }
                }
                wireGuardVPNConfiguration.stopWireGuard();

                // After stopping, the disconnected callback runs here only when the connection was
                // cancelled.
                if (mIsCancel) {
                    onWireGuardDisconnected();
                }
            } else {
                // With no tunnel there is nothing to stop, so the disconnected path runs at once.
                onWireGuardDisconnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean enableIks() {
        // A manual disconnect of the COC type vetoes the kill switch regardless of vpnProperties.
        if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == DisconnectionMethodType.COCDisconnected &&
                ConnectionDetails.getConnectionDetails().isDisconnectedManually())
            return false;

        // Proxy dialing never enables the kill switch.
        if (vpnProperties != null && vpnProperties.enableIKS && vpnProperties.getDialingType() != DialingType.PROXY) {
            return VpnStateController.getInstance(getContext()).enableVpn();
        } else {
            return false;
        }
    }

    public String encrypt(String data) {
        try {
            // If encryption throws, the input is returned unchanged.
            return CryptoHelper.encrypt(data, Xyz.getDC());
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }

    public List<String> getATagsFilter() {
        final ArrayList<String> filters = new ArrayList<>();
        final Protocol protocol = getVPNProperties().getProtocol();
        final Protocol secondaryProtocol = getVPNProperties().getSecondaryProtocol();
        final Protocol tertiaryProtocol = getVPNProperties().getTertiaryProtocol();

        if (isObfuscatedServerRequired() && (isOpenVpnProtocols(protocol)
                || (secondaryProtocol != null && isOpenVpnProtocols(secondaryProtocol))
                || (tertiaryProtocol != null && isOpenVpnProtocols(tertiaryProtocol)))) {
            ConnectionDetails.getConnectionDetails().setOVPNObfuscatedSupported(true);
            filters.add("TAG_OVPN_OBF");
        }

        if (getVPNProperties() != null && getVPNProperties().dialWithQuantumResistantServer()) {
            filters.add("TAG_QR");
        }

        return filters;
    }

    /**
     * @return package of the always-on VPN app
     */
    public String getAlwaysOnVPNApp() {
        try {
            // Settings.Secure.getString returns null when the setting is unset. Only an exception
            // yields "".
            return Settings.Secure.getString(getAppInstance().getContentResolver(),
                    "always_on_vpn_app");
        } catch (Exception e) {
            e.toString();
            return "";
        }
    }

    public AtomConfiguration getAtomConfiguration() {
        // Built on first use from mSecretKey and cached from then on. A later change to mSecretKey
        // is not picked up.
        return mAtomConfiguration != null ? mAtomConfiguration : (mAtomConfiguration = new AtomConfiguration.Builder(mSecretKey).build());
    }

    /**
     * Returns 0 when nothing matches or any step throws.
     */
    public double getBaseSpeedFromPolicy() {
        double baseSpeed = 0;
        try {

            // policy.json is read from local inventory only while no policy is loaded. A loaded
            // policy is kept.
            if (offlineInventoryProvider != null && policyJson == null) {
                policyJson = offlineInventoryProvider.getPolicyJsonFromLocal("policy.json");
            }

            if (sourceCountry != null && sourceCountry.getCity() != null && policyJson != null) {
                e_2 cityStream = d_2.a(policyJson.getCity());
                baseSpeed = ((com.lorrovia.sdk.android.City) new i<>(cityStream,
                        city -> ((com.lorrovia.sdk.android.City) city).getName().equalsIgnoreCase(sourceCountry.getCity())).a())
                        .getBaseSpeed();
            }

            // The country's base speed is a fallback, used only when the city lookup produced 0. A
            // city speed of 0 means the country speed is used.
            if (sourceCountry != null && sourceCountry.getCountry() != null && policyJson != null) {
                if (baseSpeed == 0) {
                    e_2 countryStream = d_2.a(policyJson.getCountry());
                    baseSpeed = ((com.lorrovia.sdk.android.Country) new i<>(countryStream,
                            country -> ((com.lorrovia.sdk.android.Country) country).getName().equalsIgnoreCase(sourceCountry.getCountry())).a())
                            .getBaseSpeed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseSpeed;
    }

    public void getChannels(CollectionCallback<Channel> callback, DialingType dialingType) {
        if (dialingType == DialingType.VPN) {
            getChannels(callback);
        } else {
            // Proxy channels come from the cache when present. Otherwise credentials are required
            // (error 6004).
            if (mCacheProxyChannels != null) {
                callback.onSuccess(mCacheProxyChannels);
                return;
            }

            if (proxyCredentials == null) {
                int errorCode = ErrorCodes.INSTANCE.get_6004();
                String errorMessage = ErrorCodes.INSTANCE.getErrorMessage(errorCode);
                callback.onError(new AtomException(errorCode, errorMessage));
                return;
            }

            try {
                AtomProxyManager.instance.getChannels(
                        new ProxyResultHandler(this, 1, callback),
                        new ContinuationCallback<n_2>() {
                            @Override
                            public void resumeWith(Object result) {
                                // A continuation result of type bj.h_2.a_2 is reported as error
                                // 5145, the same code as a thrown AtomProxyException.
                                if (result instanceof bj.h_2.a_2) {
                                    final String message = Errors.getErrorMessage(5145);
                                    callback.onError(new AtomException(5145, message));
                                }
                            }
                        }
                );
            } catch (AtomProxyException e) {
                callback.onError(new AtomException(5145, Errors.getErrorMessage(5145)));
            }
        }
    }

    public void getCities(final CollectionCallback<City> callback) {
        if (mCityList == null) {
            if (this.atomRepository != null) {
                this.getRemoteCities(callback);
            } else {
                try {
                    // repository not ready yet, fetch again after a delay
                    new Handler().postDelayed(() -> {
                        getRemoteCities(callback);
                    },2000);
                } catch (Exception e) {

                }
            }
        } else {
            // Callers get a copy, so changes to the returned list do not touch the cache.
            callback.onSuccess(new ArrayList<>(mCityList));
        }
    }

    @Deprecated
    public String getConnectedIp() {
        if (vpnType == null) {
            return "";
        }
        String ip = "";
        // Only IKEv2 and OpenVPN report an IP. Any other type, including WireGuard, yields "".
        switch (vpnType) {
            case "STRONG_SWAN":
                if (mIkevStateService != null) {
                    if (mIkevStateService.getState() == VpnStateService.State.CONNECTED)
                        ip = parsedIpFromLogIKev();
                }
                break;
            case "OPEN_VPN":
                String message = VpnStatus.getLastCleanLogMessage(mContext);
                if (message != null && !TextUtils.isEmpty(message)) {
                    // For an OpenVPN message "STATE:field0,field1", field1 is taken as the IP.
                    // With no comma, the device address is used instead.
                    String[] arr = message.split(":");
                    if (arr.length > 1) {
                        String[] msg = arr[1].split(",");
                        if (msg.length > 1) {
                            ip = msg[1];
                        } else {
                            ip = Common.getIPAddress(true);
                        }
                    }
                }
                break;
            default:
                return "";
        }
        return ip;
    }

    public void getConnectedLocation(final Callback<Location> callback) {
        String status = getCurrentVpnStatus(this.mContext);
        if ("CONNECTED".equalsIgnoreCase(status)) {

            // The location lookup runs on the main thread after 3000 ms. When not connected, the
            // callback fails with 5102.
            new Handler(Looper.getMainLooper()).postDelayed(new AtomRunnable(this, callback, 0), 3000);
        } else {
            callback.onError(new AtomValidationException(5102, Errors.getErrorMessage(5102),
                    new IllegalStateException(Errors.getErrorMessage(5102))
            ));
        }
    }

    /**
     * Returns null when not connected or no time can be parsed. mLastConnectedTime is left empty
     * in every null case.
     */
    public Date getConnectedTime(Context context) {
        // Timestamps use the pattern yyyy-MM-dd HH:mm:ss.SSS in Locale.US.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        String status = getCurrentVpnStatus(context);
        if (status.equalsIgnoreCase("CONNECTED")) {
            // The in-memory time from StatusListener takes priority. The saved "lastConnectedTime"
            // preference is the fallback.
            mLastConnectedTime = StatusListener.mLastConnectedTime;
            if (TextUtils.isEmpty(mLastConnectedTime)) {
                mLastConnectedTime = Preferences.getDefaultSharedPreferences(context).getString("lastConnectedTime", "");
            }
            if (!TextUtils.isEmpty(mLastConnectedTime)) {
                try {
                    return timeFormat.parse(mLastConnectedTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    mLastConnectedTime = "";
                } catch (Exception e) {
                    e.printStackTrace();
                    mLastConnectedTime = "";
                }
            }
        }
        mLastConnectedTime = "";
        return null;
    }

    public ConnectionDetails getConnectionDetails() {
        // With persistence on, every call reloads the saved details and replaces the shared
        // instance. Any failure leaves the current instance in place.
        if (atomConfig.isPersistVPNDetails()) {
            try {
                String savedData = Common.getSaveData(mContext, "ConnectionDetails");
                if (!TextUtils.isEmpty(savedData)) {
                    ConnectionDetails connectionDetails = (ConnectionDetails) Common.getObjectFromXStream(savedData);
                    if (connectionDetails != null) {
                        ConnectionDetails.setConnectionDetails(connectionDetails);
                    }
                }
            } catch (Exception e) {
            }
        }
        return ConnectionDetails.getConnectionDetails();
    }

    public void getCountries(final CollectionCallback<Country> callback) {
        if (mCountryList == null) {

            if (this.atomRepository != null) {
                this.getRemoteCountries(callback);
            } else {
                try {
                    // repository not ready yet, fetch again after a delay
                    new Handler().postDelayed(() -> {
                        getRemoteCountries(callback);
                    },2000);

                } catch (Exception ignored) {
                }
            }
        } else {
            callback.onSuccess(new ArrayList<>(mCountryList));
        }
    }

    public void getCountriesForSmartDialing(CollectionCallback<Country> callback) {
        // An empty cached smart-dialing list is treated as not cached and is rebuilt.
        if (mCountriesForSmartDialingList != null && !mCountriesForSmartDialingList.isEmpty()) {
            callback.onSuccess(new ArrayList<>(mCountriesForSmartDialingList));
        } else {

            if (mCountryList == null) {
                if (this.atomRepository != null) {

                    getRemoteCountries(new CollectionCallback<Country>() {
                        @Override
                        public void onSuccess(List<Country> serviceList) {

                            // The list is built from mCountryList rather than from the serviceList
                            // argument.
                            mCountriesForSmartDialingList = getSmartCountriesListFromCountryWithDataCenter(AtomManager.this.mCountryList);

                            List<Country> list = mCountriesForSmartDialingList;
                            // Remote path: both null and empty results fail with 5056.
                            if (list == null || list.isEmpty()) {
                                callback.onError(new AtomException(5056, Errors.getErrorMessage(5056)));
                            } else {
                                callback.onSuccess(new ArrayList<>(mCountriesForSmartDialingList));
                            }

                        }

                        @Override
                        public void onError(AtomException error) {
                            callback.onError(error);
                        }

                        @Override
                        public void onNetworkError(AtomException error) {
                            // Network errors reach the caller as onError.
                            callback.onError(error);
                        }
                    });

                } else {
                    try {
                        // repository not ready yet, try again after a delay
                        new Handler().postDelayed(() -> {
                            // This retry re-enters the whole method, so the cache and the
                            // repository are checked again after 2000 ms.
                            getCountriesForSmartDialing(callback);
                        },2000);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                mCountriesForSmartDialingList = getSmartCountriesListFromCountryWithDataCenter(mCountryList);
                // Cached path: only a null result fails with 5056. An empty list is returned as
                // success.
                if (mCountriesForSmartDialingList != null) {
                    callback.onSuccess(new ArrayList<>(mCountriesForSmartDialingList));
                } else
                    callback.onError(new AtomException(5056, Errors.getErrorMessage(5056)));
            }
        }
    }


    /**
     * Resolves one of CONNECTED, CONNECTING, DISCONNECTING or DISCONNECTED. The order of checks
     * matters: proxy first, then a pending disconnect, then the per-protocol state, and last the
     * WireGuard tunnel.
     */
    public String getCurrentVpnStatus(Context context) {
        // The type is inferred in this order (OpenVPN active, then IKEv2 connected, then the
        // WireGuard protocol setting) and kept until cleared.
        if (this.vpnType == null) {
            if (VpnStatus.isVPNActive()) {
                vpnType = "OPEN_VPN";
            } else if (mIkevStateService != null && mIkevStateService.getState().equals(VpnStateService.State.CONNECTED)) {
                vpnType = "STRONG_SWAN";
            } else if (vpnProperties != null && vpnProperties.getProtocol() != null
                    && vpnProperties.getProtocol().getProtocol().equalsIgnoreCase("WireGuard")) {
                vpnType = "WIRE_GUARD";
            } else {
            this.vpnType = null; }
        }
        String mStatus = "CONNECTED";
        // Checking proxy connected or not
        if (isWhiteListedReseller(mContext)) {
            if (AtomProxyManager.instance.isConnected()) {
                // A connected proxy clears the VPN type, so the next call infers it again.
                this.vpnType = null;
                return "CONNECTED";
            } else if (isProxyConnecting) {
                return "CONNECTING";
            }
        }

        // A disconnect in progress wins over any tunnel or log state.
        if ("DISCONNECTING".equalsIgnoreCase(this.vpnState)) {
            return "DISCONNECTING";
        }
        if (this.vpnType == null) {
            return "DISCONNECTED";
        }

        // OPEN_VPN always returns from inside its case. WIRE_GUARD, and STRONG_SWAN without a
        // definite IKEv2 state, fall through to the tunnel check below.
        switch (vpnType) {
            case "WIRE_GUARD":
                break;

            case "OPEN_VPN":
                String message = VpnStatus.getLastCleanLogMessage(context);
                if (message != null && !TextUtils.isEmpty(message)) {
                    // The OpenVPN log message is read as "STATE:details"; only the part before the
                    // first colon is compared with the connected state.
                    String[] arr = message.split(":");
                    if (arr.length > 0) {
                        String state = arr[0];
                        if (state != null && state.equalsIgnoreCase(context.getString(R.string.state_connected))) {
                            return "CONNECTED";
                        }
                    }
                }
                if (message != null && (message.equalsIgnoreCase(context.getString(R.string.state_auth)) ||
                        message.equalsIgnoreCase(context.getString(R.string.state_get_config)) ||
                        message.contains(context.getString(R.string.state_assign_ip)) ||
                        message.contains(context.getString(R.string.state_add_routes)) ||
                        message.equalsIgnoreCase(context.getString(R.string.state_reconnecting)) ||
                        message.equalsIgnoreCase("Server replied") ||
                        message.equalsIgnoreCase("Waiting for server reply") ||
                        message.equalsIgnoreCase("Waiting for usable network")
                )) {
                    return "CONNECTING";
                } else if (this.vpnState != null &&
                        (this.vpnState.equalsIgnoreCase("Getting fastest server") ||
                                this.vpnState.equalsIgnoreCase("Server replied") ||
                                this.vpnState.equalsIgnoreCase("Reconnecting") ||
                                this.vpnState.equalsIgnoreCase("Optimizing connection") ||
                                this.vpnState.equalsIgnoreCase("Generating new user") ||
                                this.vpnState.equalsIgnoreCase("Validating") ||
                                this.vpnState.equalsIgnoreCase("Connecting dedicated hostname") ||
                                this.vpnState.equalsIgnoreCase("Waiting for server reply") ||
                                this.vpnState.equalsIgnoreCase("Waiting for usable network") ||
                                this.vpnState.equalsIgnoreCase("CONNECTING"))
                ) {
                    return "CONNECTING";
                }
                return "DISCONNECTED";
            case "STRONG_SWAN":

                // Once the IKEv2 disconnect-and-stop-retry flag is set, the service state is
                // ignored and only vpnState is consulted.
                if (mIkevStateService != null && !isIKEVDisconnectAndStopRetryCalled) {
                    switch (mIkevStateService.getState()) {
                        case CONNECTED:
                            return "CONNECTED";
                        case CONNECTING:
                            return "CONNECTING";
                        case DISCONNECTING:
                            return "DISCONNECTING";
                        case DISABLED:
                            return this.vpnState != null &&
                                    (this.vpnState.equalsIgnoreCase("Getting fastest server") ||
                                            this.vpnState.equalsIgnoreCase("Server replied") ||
                                            this.vpnState.equalsIgnoreCase("Reconnecting") ||
                                            this.vpnState.equalsIgnoreCase("Optimizing connection") ||
                                            this.vpnState.equalsIgnoreCase("Generating new user") ||
                                            this.vpnState.equalsIgnoreCase("Validating") ||
                                            this.vpnState.equalsIgnoreCase("Connecting dedicated hostname") ||
                                            this.vpnState.equalsIgnoreCase("Waiting for server reply") ||
                                            this.vpnState.equalsIgnoreCase("Waiting for usable network") ||
                                            this.vpnState.equalsIgnoreCase("CONNECTING"))
                                    ? "CONNECTING" : "DISCONNECTED";
                    }
                }
                if (this.vpnState != null &&
                        (this.vpnState.equalsIgnoreCase("Getting fastest server") ||
                                this.vpnState.equalsIgnoreCase("Server replied") ||
                                this.vpnState.equalsIgnoreCase("Reconnecting") ||
                                this.vpnState.equalsIgnoreCase("Optimizing connection") ||
                                this.vpnState.equalsIgnoreCase("Generating new user") ||
                                this.vpnState.equalsIgnoreCase("Validating") ||
                                this.vpnState.equalsIgnoreCase("Connecting dedicated hostname") ||
                                this.vpnState.equalsIgnoreCase("Waiting for server reply") ||
                                this.vpnState.equalsIgnoreCase("Waiting for usable network") ||
                                this.vpnState.equalsIgnoreCase("CONNECTING"))
                ) {
                    return "CONNECTING";
                }
                // no IKEv2 state to report, fall back to the WireGuard tunnel check below
                break;
            default:
                return "DISCONNECTED";
        }

        // A TOGGLE tunnel still counts as connected when the global controller reports it UP.
        if (wireGuardVPNConfiguration != null && wireGuardVPNConfiguration.getTunnel() != null) {
            switch (wireGuardVPNConfiguration.getTunnel().getState()) {
                case UP:
                    break;
                case TOGGLE:
                    if (WireguardGlobalController.getState(wireGuardVPNConfiguration.getTunnel()) != Tunnel.State.UP) {
                        mStatus = "DISCONNECTED";
                    }
                    break;
                default:
                    mStatus = "DISCONNECTED";
                    break;
            }
        } else {
            mStatus = "DISCONNECTED";
        }

        // Even with no live tunnel, a vpnState from the dialing phase reports CONNECTING, so
        // callers do not see DISCONNECTED mid-setup.
        if (mStatus.equals("DISCONNECTED") && this.vpnState != null &&
                (this.vpnState.equalsIgnoreCase("Connecting") ||
                        this.vpnState.equalsIgnoreCase("Getting fastest server") ||
                        this.vpnState.equalsIgnoreCase("Optimizing connection") ||
                        this.vpnState.equalsIgnoreCase("Generating new user") ||
                        this.vpnState.equalsIgnoreCase("Validating") ||
                        this.vpnState.equalsIgnoreCase("Connecting dedicated hostname") ||
                        this.vpnState.equalsIgnoreCase(context.getString(R.string.state_nonetwork)))) {
            mStatus = "CONNECTING";
        }

        return mStatus;
    }





}
