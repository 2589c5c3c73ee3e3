package com.lorrovia.sdk.android;

import android.content.Context;

import com.lorrovia.core.exceptions.AtomException;

/**
 * Handles an error that ends a dial before the tunnel is up, with the application context.
 */
public interface PreVPNErrorListener {

    void onUnableToConnect(Context context, AtomException dialingError);
}
