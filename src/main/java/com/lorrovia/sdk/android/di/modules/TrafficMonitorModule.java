/*
 * Builds the TrafficMonitor, pairing the Context with a fresh ElapsedRealtimeClock as its time
 * source.
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import com.lorrovia.sdk.android.common.TrafficMonitor;
import javax.inject.Singleton;

public final class TrafficMonitorModule {

    @Singleton
    public TrafficMonitor trafficMonitor(Context context) {
         return new TrafficMonitor(context,
                new ElapsedRealtimeClock());
     }
}
