package com.lorrovia.sdk.android;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import app.atom.AtomManager2;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.UtilsKt;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.LaunchVPNService;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.StatusListener;
import java.util.Calendar;
import java.util.List;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.logic.VpnStateService;
import streams.ListSources;

public class AtomManager extends AtomManager2 implements VpnStateService.VpnStateListener, InternetConnectivityListener,
        WireguardStateChangeListener {

    public static String PROFILE_NAME = "Atom";
    public Context mContext;
    AtomRepository atomRepository;
    List<Protocol> mProtocolList;
    private String mSecretKey;
    private String mLastDialedHostServerType = null;
    private String mLastDialedHostMethod = null;
    private String mLastDialedHost;
    private Server mConnectedServer;
    private String vpnType;
    private boolean mIsCancel;
    private VpnProfileDataSource mDataSource;
    private VpnProfile mIkev2Profile;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private VPNCredentials vpnCredentials;
    public VPNProperties vpnProperties;
    private ApiUrls mApiUrls;

    private synchronized void setupPropertiesToVpnProfile(Context context, Server server) {

        StatusListener.mConnectToServerStartTime = Common.getCurrentTime(Calendar.getInstance());
        ConnectionDetails connectionDetails = setConnectionDetails(server, vpnProperties);
        setCountryCityChannelProtocolNameToConnectionDetails(vpnProperties);
        mConnectedServer = server;

        UtilsKt.logD("Country in dialing server: " + mConnectedServer.getCountry() + ":" + mConnectedServer.getHost() + ":" + mConnectedServer.getProtocolIP(), "TBlocker");

        mLastDialedHostServerType = server.getServerType();
        mLastDialedHostMethod = server.getSpeedTestMethod();
        mLastDialedHost = server.getHost();
        String serverProtocol = server.getProtocol();
        switch (serverProtocol) {

            case "TCP":
            case "UDP":
                vpnType = "OPEN_VPN";
                applyDefaultPortsForOBF(server);
                String hostMain = server.getHost();
                if (hostMain != null) {
                    ConnectionDetails.getConnectionDetails().setDialedServer(server.getHost());
                }

                if (!TextUtils.isEmpty(server.getConfiguration())) {
                    vpnProfileSetup(context, PROFILE_NAME, server);
                } else {
                    Connection[] connections = ovpnProfile.mConnections;
                    Connection transport = connections[connections.length - 1];
                    transport.mUseUdp = server.getProtocol().equals("UDP");
                    if (!TextUtils.isEmpty(server.getHost())) {
                        transport.mServerName = server.getHost();
                    }

                    if (server.getMultiPort() == 1 && !TextUtils.isEmpty(server.getPortNumber())) {
                        if (!TextUtils.isEmpty(server.getPortNumber())) {
                            try {
                                int portNumber = Integer.parseInt(server.getPortNumber());
                                if (portNumber > 0) {
                                    transport.mServerPort = server.getPortNumber();
                                } else {
                                    if (transport.mUseUdp) {
                                        transport.mServerPort = "53";
                                        server.setPortNumber(transport.mServerPort);
                                    } else {
                                        transport.mServerPort = "80";
                                        server.setPortNumber(transport.mServerPort);
                                    }

                                }
                            } catch (Exception e) {
                                // a port that is not a number leaves the connection's port unchanged
                            }


                        }
                    } else {
                        if (transport.mUseUdp) {
                            transport.mServerPort = "53";
                            server.setPortNumber(transport.mServerPort);
                        } else {
                            transport.mServerPort = "80";
                            server.setPortNumber(transport.mServerPort);
                        }
                    }
                    try {
                        if (!TextUtils.isEmpty(server.getPortNumber())) {
                            int portNumber = Integer.parseInt(server.getPortNumber());
                            if (portNumber > 0) {
                                ConnectionDetails.getConnectionDetails().setDialedPort(portNumber);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (server.getServerType() != null && server.getServerType().equalsIgnoreCase("linux")) {
                        ovpnProfile.mCaFilename = "[[INLINE]]-----BEGIN CERTIFICATE-----\nMIIE6DCCA9CgAwIBAgIJAMjXFoeo5uSlMA0GCSqGSIb3DQEBCwUAMIGoMQswCQYD\nVQQGEwJISzEQMA4GA1UECBMHQ2VudHJhbDELMAkGA1UEBxMCSEsxGDAWBgNVBAoT\nD1NlY3VyZS1TZXJ2ZXJDQTELMAkGA1UECxMCSVQxGDAWBgNVBAMTD1NlY3VyZS1T\nZXJ2ZXJDQTEYMBYGA1UEKRMPU2VjdXJlLVNlcnZlckNBMR8wHQYJKoZIhvcNAQkB\nFhBtYWlsQGhvc3QuZG9tYWluMB4XDTE2MDExNTE1MzQwOVoXDTI2MDExMjE1MzQw\nOVowgagxCzAJBgNVBAYTAkhLMRAwDgYDVQQIEwdDZW50cmFsMQswCQYDVQQHEwJI\nSzEYMBYGA1UEChMPU2VjdXJlLVNlcnZlckNBMQswCQYDVQQLEwJJVDEYMBYGA1UE\nAxMPU2VjdXJlLVNlcnZlckNBMRgwFgYDVQQpEw9TZWN1cmUtU2VydmVyQ0ExHzAd\nBgkqhkiG9w0BCQEWEG1haWxAaG9zdC5kb21haW4wggEiMA0GCSqGSIb3DQEBAQUA\nA4IBDwAwggEKAoIBAQDluufhyLlyvXzPUL16kAWAdivl1roQv3QHbuRshyKacf/1\nEr1JqEbtW3Mx9Fvr/u27qU2W8lQI6DaJhU2BfijPe/KHkib55mvHzIVvoexxya26\nnk79F2c+d9PnuuMdThWQO3El5a/i2AASnM7T7piIBT2WRZW2i8RbfJaTT7G7LP7O\npMKIV1qyBg/cWoO7cIWQW4jmzqrNryIkF0AzStLN1DxvnQZwgXBGv0CwuAkfQuNS\nLu0PQgPp0PhdukNZFllv5D29IhPr0Z+kwPtrAgPQo+lHlOBHBMUpDT4XChTPeAvM\naUSBsqmonAE8UUHEabWrqYN/kWNHCNkYXMkiVmK1AgMBAAGjggERMIIBDTAdBgNV\nHQ4EFgQU456ijsFrYnzHBShLAPpOUqQ+Z2cwgd0GA1UdIwSB1TCB0oAU456ijsFr\nYnzHBShLAPpOUqQ+Z2ehga6kgaswgagxCzAJBgNVBAYTAkhLMRAwDgYDVQQIEwdD\nZW50cmFsMQswCQYDVQQHEwJISzEYMBYGA1UEChMPU2VjdXJlLVNlcnZlckNBMQsw\nCQYDVQQLEwJJVDEYMBYGA1UEAxMPU2VjdXJlLVNlcnZlckNBMRgwFgYDVQQpEw9T\nZWN1cmUtU2VydmVyQ0ExHzAdBgkqhkiG9w0BCQEWEG1haWxAaG9zdC5kb21haW6C\nCQDI1xaHqObkpTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBCwUAA4IBAQCvga2H\nMwOtUxWH/inL2qk24KX2pxLg939JNhqoyNrUpbDHag5xPQYXUmUpKrNJZ0z+o/Zn\nNUPHydTSXE7Z7E45J0GDN5E7g4pakndKnDLSjp03NgGsCGW+cXnz6UBPM5FStFvG\ndDeModeSUyoS9fjk+mYROvmiy5EiVDP91sKGcPLR7Ym0M7zl2aaqV7bb98HmMoBO\nxpeZQinof67nKrCsgz/xjktWFgcmPl4/PQSsmqQD0fTtWxGuRX+FzwvF2OCMCAJg\np1RqJNlk2g50/kBIoJVPPCfjDFeDU5zGaWGSQ9+z1L6/z7VXdjUiHL0ouOcHwbiS\n4ZjTr9nMn6WdAHU2\n-----END CERTIFICATE-----";
                    } else {
                        ovpnProfile.mCaFilename = "[[INLINE]]-----BEGIN CERTIFICATE-----\nMIIEoTCCA4mgAwIBAgIJANysBdFD6U2oMA0GCSqGSIb3DQEBBQUAMIGRMQswCQYD\nVQQGEwJISzELMAkGA1UECBMCSEsxETAPBgNVBAcTCEhvbmdLb25nMRAwDgYDVQQK\nEwdQdXJlVlBOMQswCQYDVQQLEwJJVDEQMA4GA1UEAxMHUHVyZVZQTjEQMA4GA1UE\nKRMHUHVyZVZQTjEfMB0GCSqGSIb3DQEJARYQbWFpbEBob3N0LmRvbWFpbjAeFw0x\nNDA0MTAwNzI5NDlaFw0yNDA0MDcwNzI5NDlaMIGRMQswCQYDVQQGEwJISzELMAkG\nA1UECBMCSEsxETAPBgNVBAcTCEhvbmdLb25nMRAwDgYDVQQKEwdQdXJlVlBOMQsw\nCQYDVQQLEwJJVDEQMA4GA1UEAxMHUHVyZVZQTjEQMA4GA1UEKRMHUHVyZVZQTjEf\nMB0GCSqGSIb3DQEJARYQbWFpbEBob3N0LmRvbWFpbjCCASIwDQYJKoZIhvcNAQEB\nBQADggEPADCCAQoCggEBAJYqtUkQTlf/pHcGXuuII8S3pfI0fwFbs7l/1RP3nX3n\nv1vyuvLi7h0jWsgJU0XM7LJywiRFJ8zsMLH7KZnIg7bscb50GY75WIq7C2NnWnnS\n7zzyCCm2XD/2xZPym2lVRytpnWJbpemSS6Hdz7xI3q2FmixuBa1t5FeKsXfeaGGg\n+ohwLvamnGHJYUYu3Nu0EWVzzy5wgT0c2C5jleGxl3kxRimD8FpnlAVdqyt0ib/f\nf9XanaotSopIHUZmpYjT+udRC2+harlNKvOXYgDRl1mpimCvlzEWpZAo8dyBCxWl\nxlBIT8OA8rimGi1XviknuOlWu2cGi13Ug8mCG0MjOQ0CAwEAAaOB+TCB9jAdBgNV\nHQ4EFgQUt+1vJ2X2ho12PUDhdo2CsSHYXbYwgcYGA1UdIwSBvjCBu4AUt+1vJ2X2\nho12PUDhdo2CsSHYXbahgZekgZQwgZExCzAJBgNVBAYTAkhLMQswCQYDVQQIEwJI\nSzERMA8GA1UEBxMISG9uZ0tvbmcxEDAOBgNVBAoTB1B1cmVWUE4xCzAJBgNVBAsT\nAklUMRAwDgYDVQQDEwdQdXJlVlBOMRAwDgYDVQQpEwdQdXJlVlBOMR8wHQYJKoZI\nhvcNAQkBFhBtYWlsQGhvc3QuZG9tYWluggkA3KwF0UPpTagwDAYDVR0TBAUwAwEB\n/zANBgkqhkiG9w0BAQUFAAOCAQEAAhLQQmkKWJdyGqgMSKOWXSKN2WXTDjIdb9bK\nQ8uHeq0LYCcPoRh8VYJg2X4UWR/KO9pKaG+iZJw4Jqz4GQJjjJLKHfsWwj790ay0\n7U5KT08qmxFaxZUYn663H9b0+Zud1spTsTJjVe1eoRk6IDbbB4OMUzN9zyWEn6er\nxi6llIAjQX1qtlBQasmTAbRtbSsCsZAxL2kXysULIdLrQP0iTgMQqqkv5zvpdEKN\n3ciKCd8OHEhHOlAwA0/DNy3dg3Et0F2hNMDJhqMpxXsbKtGJ/rzGXQF2geEVzLZA\no42I1wBOSZLTX1fO1gl3gAGS9aYg5o31rrpBKzQewitJgIuc+Q==\n-----END CERTIFICATE-----";
                    }
                }
                try {
                    if (vpnCredentials != null && !TextUtils.isEmpty(vpnCredentials.getUsername()) && !TextUtils.isEmpty(vpnCredentials.getPassword())) {
                        ovpnProfile.mUsername = vpnCredentials.getUsername();
                        ovpnProfile.mPassword = vpnCredentials.getPassword();

                        applySplitTunnelingToVPNProfiles(context);
                        if (server.getConfigurationVersion() != null && server.getConfigurationVersion().equalsIgnoreCase("1.0")) {
                            ovpnProfile.mUseCustomConfig = true;
                            ovpnProfile.mCustomConfigOptions = "tls-cipher DEFAULT:@SECLEVEL=0";
                        }
                        ovpnProfile.mServerName = server.getHost();
                        ovpnProfile.mServerPort = server.getPortNumber();

                        if (mProtocolList != null) {
                            Protocol outProtocol = (Protocol) ListSources.of(mProtocolList).filter(new ServerProtocolPredicate(server, 0)).firstOrNull();
                            if (outProtocol != null) {
                                ConnectionDetails.getConnectionDetails().setProtocol(outProtocol);
                                if (ConnectionDetails.getConnectionDetails().getConnectionType() == ConnectionType.COUNTRY) {
                                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(outProtocol.getProtocol() != null && vpnProperties.getCountry() != null && vpnProperties.getCountry().getRecommendedProtocol() != null && outProtocol.getProtocol().equalsIgnoreCase(vpnProperties.getCountry().getRecommendedProtocol().getProtocol()));
                                }
                                if (ConnectionDetails.getConnectionDetails().getConnectionType() == ConnectionType.CITY) {
                                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(outProtocol.getProtocol() != null && vpnProperties.getCity() != null && vpnProperties.getCity().getRecommendedProtocol() != null && outProtocol.getProtocol().equalsIgnoreCase(vpnProperties.getCity().getRecommendedProtocol().getProtocol()));
                                }
                                if (ConnectionDetails.getConnectionDetails().getConnectionType() == ConnectionType.CHANNEL) {
                                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(outProtocol.getProtocol() != null && vpnProperties.getChannel() != null && vpnProperties.getChannel().getRecommendedProtocol() != null && outProtocol.getProtocol().equalsIgnoreCase(vpnProperties.getChannel().getRecommendedProtocol().getProtocol()));
                                }
                            }
                        }
                        ovpnProfile.mUseUdp = ConnectionDetails.getConnectionDetails().getProtocol().getName().equalsIgnoreCase("UDP");
                        if (ovpnProfile.mUseUdp) {
                            ovpnProfile.mUseCustomConfig = true;
                            Connection firstConnection = ovpnProfile.mConnections[0];
                            firstConnection.mUseCustomConfig = true;
                            firstConnection.mCustomConfiguration = "explicit-exit-notify 2";
                        } else {
                            ovpnProfile.mCustomConfigOptions = "";
                        }

                        applyByPassLocalLANOnOVPN();
                        getVpnProfileManger(context).saveProfile(context, ovpnProfile);
                        if (com.lorrovia.sdk.android.common.Utils.INSTANCE.getInternetInfo(mContext).isConnected()) {
                            if (vpnProperties.isTriggeredFromBackground) {
                                Intent intent = new Intent(context, LaunchVPNService.class);
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.putExtra("de.blinkt.openvpn.shortcutProfileUUID", ovpnProfile.getUUID().toString());
                                ContextCompat.startForegroundService(context, intent);
                            } else {
                                startDialing(context);
                            }
                        } else {
                            onDialError(new AtomException(5041, Errors.getErrorMessage(5041)), connectionDetails, "Disconnected");
                        }
                    } else {
                        onDialError(new AtomException(5034, Errors.getErrorMessage(5034)), connectionDetails, "Disconnected");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onDialError(new AtomException(5040, Errors.getErrorMessage(5040),
                            new AtomException(5087, Errors.getErrorMessage(5087))), connectionDetails, "Disconnected");
                }

                break;
            case "IKEV":
                vpnType = "STRONG_SWAN";
                String host = "";
                if (TextUtils.isEmpty(server.getProtocolIP())) {
                    host = server.getHost();
                } else {
                    host = server.getProtocolIP();
                }
                ConnectionDetails.getConnectionDetails().setOVPNConfigVersion("");
                ConnectionDetails.getConnectionDetails().setDialedPort(0);
                if (mConnectedServer.getSpeedTestMethod().equalsIgnoreCase("LFO")) {
                    mConnectedServer.setServerType("linux");
                }
                if (!TextUtils.isEmpty(host)) {
                    ConnectionDetails.getConnectionDetails().setDialedServer(host);

                }

                if (mConnectedServer.getServerType() != null && mConnectedServer.getServerType().equalsIgnoreCase("linux")) {
                    try {
                        if (!mIsCancel) {

                            if (mProtocolList != null) {
                                Protocol protocol = (Protocol) ListSources.of(mProtocolList).filter(new PredicateCallback() {
                                    @Override
                                    public boolean apply(Object item) {
                                        Protocol protocol = (Protocol) item;
                                        return protocol.getProtocol().equals("IKEV");
                                    }
                                }).firstOrNull();
                                if (protocol != null) {
                                    ConnectionDetails.getConnectionDetails().setProtocol(protocol);
                                }
                            }
                            AutomationLogs.INSTANCE.printIKEVDialingServer(host);
                            mIkev2Profile.setUsername(vpnCredentials.getUsername());
                            mIkev2Profile.setPassword(vpnCredentials.getPassword());
                            UtilsKt.logD("dialing host: " + host, "--Dialing--");
                            mIkev2Profile.setGateway(host);
                            mIkev2Profile.setSplitTunneling(2);
                            applyByPassLocalLANOnIKEv2();

                            //setting vpnRemote identifier.
                            if (!TextUtils.isEmpty(vpnProperties.vpnRemoteIdentifier))
                                mIkev2Profile.setRemoteId(vpnProperties.vpnRemoteIdentifier);
                            applySplitTunnelingToVPNProfiles(context);
                            try {
                                mDataSource = new VpnProfileDataSource(context);
                                mDataSource.open();
                                mDataSource.updateVpnProfile(mIkev2Profile);
                                if (vpnProperties.isTriggeredFromBackground) {
                                    ContextCompat.startForegroundService(context, new Intent(context, LaunchIkevVpnService.class));

                                } else {
                                    Intent serviceIntent = new Intent(context, LaunchIkevVpn.class);
                                    serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(serviceIntent);
                                }
                                startIKEVConnectionTimer();
                            } catch (Exception e) {
                                onDialError(new AtomException(5057, Errors.getErrorMessage(5057)), connectionDetails, "Disconnected");
                                stopIKEVConnectionTimer();

                            } finally {
                                if (mDataSource != null) {
                                    mDataSource.close();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        onDialError(new AtomException(5057, Errors.getErrorMessage(5057)), connectionDetails, "Disconnected");
                    }

                } else {
                    Server linServer = getLinuxServer();
                    if (linServer != null) {
                        setupPropertiesToVpnProfile(context, linServer);
                    } else {
                        onDialError(new AtomException(5057, Errors.getErrorMessage(5057)), connectionDetails, "Disconnected");
                    }
                }

                break;
            case "WireGuard":
                vpnType = "WIRE_GUARD";
                applySplitTunnelingToVPNProfiles(context);
                connectWireGuard(server);
                break;
            default:
                onDialError(new AtomException(5042, Errors.getErrorMessage(5042)), connectionDetails, "Disconnected");
                if (atomRepository != null) {
                    atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(),
                            mSecretKey, vpnCredentials, Errors.getErrorMessage(5042), 5042);
                }
                break;
        }
    }

}
