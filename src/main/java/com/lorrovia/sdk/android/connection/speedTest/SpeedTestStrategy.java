/*
 * Runs one fastest-server request for the stored VPNProperties and reports it through a
 * SpeedTestCallback, with onStart fired before the request is sent. An inner Callback adapts the
 * repository's reply: success hands over the server queue with the city and protocol taken from
 * the same properties. Both error kinds reach the single onError, so the caller cannot tell a
 * network failure from any other error.
 */
package com.lorrovia.sdk.android.connection.speedTest;

import android.text.TextUtils;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.SpeedTestCallback;
import com.lorrovia.sdk.android.VPNCredentials;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.remote.AtomRepository;

/**
 * Asks the API for the fastest servers of a connect request: by PSK when the properties carry
 * one, from the WireGuard endpoint when WireGuard is the protocol, else by location and
 * protocols.
 */
public class SpeedTestStrategy {

    private final VPNProperties properties;

    public SpeedTestStrategy(VPNProperties properties) {
        this.properties = properties;
    }

    public void getServers(ApiUrls apiUrls, AtomRepository repository, String secretKey, VPNCredentials credentials, SpeedTestCallback callback) {
        callback.onStart();
        Callback<SpeedTestBody> result = new Callback<SpeedTestBody>() {
            @Override
            public void onSuccess(SpeedTestBody data) {
                callback.onFinish(data.getServerQueue(), properties.getCity(), properties.getProtocol());
            }

            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onError(exception);
            }
        };
        // A non-empty PSK wins over every other setting, even a WireGuard protocol, and this
        // request gets no credentials or location parameters.
        if (!TextUtils.isEmpty(properties.getPSK())) {
            repository.getServers(apiUrls.getSpeedtest_getServersByPsk(), apiUrls.getAuthAccessToken(), secretKey, properties.getPSK(), result);
        } else if (properties.getProtocol() != null && "WireGuard".equalsIgnoreCase(properties.getProtocol().getProtocol())) {
            repository.getServersForWireguard(apiUrls.getSpeedtest_getServersForWireguard(), apiUrls.getAuthAccessToken(), secretKey,
                    Common.getVpnPropertiesParamForWireguard(properties), credentials, result);
        } else {
            repository.getServers(apiUrls.getSpeedtest_getServers(), apiUrls.getAuthAccessToken(), secretKey,
                    Common.getVpnPropertiesParam(properties), credentials, properties, result);
        }
    }
}
