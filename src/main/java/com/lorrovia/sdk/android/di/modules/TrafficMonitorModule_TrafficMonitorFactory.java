package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import app.util.AppUtils;
import dagger.internal.Factory;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import javax.inject.Provider;

/**
 * Supplies the TrafficMonitor by passing a Context from its provider to
 * TrafficMonitorModule.trafficMonitor. That call constructs a new monitor with an
 * ElapsedRealtimeClock. The static trafficMonitor lets the same construction run from an already
 * resolved Context.
 */
public final class TrafficMonitorModule_TrafficMonitorFactory implements Factory<TrafficMonitor> {
  private final TrafficMonitorModule module;

  private final Provider<Context> contextProvider;

  public TrafficMonitorModule_TrafficMonitorFactory(TrafficMonitorModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrafficMonitor get() {
    // Nothing is cached here: each call builds a new TrafficMonitor with a new clock, so one
    // shared monitor depends on scoping outside this factory.
    return trafficMonitor(module, contextProvider.get());
  }

  public static TrafficMonitorModule_TrafficMonitorFactory create(TrafficMonitorModule module,
      Provider<Context> contextProvider) {
    return new TrafficMonitorModule_TrafficMonitorFactory(module, contextProvider);
  }

  public static TrafficMonitor trafficMonitor(TrafficMonitorModule instance, Context context) {
    TrafficMonitor monitor = instance.trafficMonitor(context);
    // The module's monitor is checked before it is returned.
    AppUtils.requireProvidesNonNull(monitor);
    return monitor;
  }
}
