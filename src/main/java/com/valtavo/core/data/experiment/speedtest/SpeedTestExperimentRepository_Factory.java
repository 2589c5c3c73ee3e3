package com.valtavo.core.data.experiment.speedtest;

import android.content.Context;

import bi.b_2;

import com.valtavo.core.data.experiment.ExperimentDataSource;

import app.preferences.AppState;

import yi.a_2;

/**
 * Builds a SpeedTestExperimentRepository from three providers. It keeps no instance of its own, so
 * each get() returns a new repository.
 */
public final class SpeedTestExperimentRepository_Factory implements b_2<SpeedTestExperimentRepository> {
  private final a_2<Context> contextProvider;

  private final a_2<AppState> storageProvider;

  private final a_2<ExperimentDataSource> dataSourceProvider;

  public SpeedTestExperimentRepository_Factory(a_2<Context> contextProvider,
      a_2<AppState> storageProvider, a_2<ExperimentDataSource> dataSourceProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public SpeedTestExperimentRepository get() {
    // The providers are read only here, never at construction. They are read in the order context,
    // storage, dataSource, which matches the repository constructor.
    return newInstance(contextProvider.get(), storageProvider.get(), dataSourceProvider.get());
  }

  public static SpeedTestExperimentRepository_Factory create(a_2<Context> contextProvider,
      a_2<AppState> storageProvider, a_2<ExperimentDataSource> dataSourceProvider) {
    return new SpeedTestExperimentRepository_Factory(contextProvider, storageProvider, dataSourceProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold all three values.
   */
  public static SpeedTestExperimentRepository newInstance(Context context, AppState storage,
      ExperimentDataSource dataSource) {
    return new SpeedTestExperimentRepository(context, storage, dataSource);
  }
}
