/*
 * Wraps SystemClock.elapsedRealtime as a Kotlin Function0<Long>, so the clock can be passed in as
 * a plain value.
 */
package com.lorrovia.sdk.android.di.modules;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;

// Supplies milliseconds since boot to TrafficMonitor.
public final class ElapsedRealtimeClock implements Function0<Long> {

    @Override
    public final Long invoke() {
        // Elapsed realtime keeps counting through deep sleep and ignores wall-clock changes.
        return SystemClock.elapsedRealtime();
    }
}
