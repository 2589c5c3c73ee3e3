package com.lorrovia.sdk.android.di.modules;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Routes OkHttp log lines to AtomNetworkModule.logMessage, keeping them apart from pre-VPN logging.
 */
public final class NetworkModuleLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public final void log(String s) {
        AtomNetworkModule.logMessage(s);
    }
}
