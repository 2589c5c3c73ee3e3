package com.lorrovia.sdk.android.di.modules;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Routes OkHttp log lines to AtomPreVpnNetworkModule.logPreVpnMessage rather than the main network module.
 */
public final class PreVpnModuleLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public final void log(String s) {
        AtomPreVpnNetworkModule.logPreVpnMessage(s);
    }
}
