/*
 * Builds SpeedTestExperimentRepository objects for Dagger by storing providers of a Context, an
 * AppState and an ExperimentDataSource, resolving none of them until get pulls one value from each
 * and hands all three to newInstance.
 */
package com.valtavo.core.data.experiment.speedtest;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.data.experiment.ExperimentDataSource;

import app.preferences.AppState;

import javax.inject.Provider;

public final class SpeedTestExperimentRepository_Factory implements Factory<SpeedTestExperimentRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AppState> storageProvider;

  private final Provider<ExperimentDataSource> dataSourceProvider;

  public SpeedTestExperimentRepository_Factory(Provider<Context> contextProvider,
      Provider<AppState> storageProvider, Provider<ExperimentDataSource> dataSourceProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  /**
   * Each call queries every provider afresh and constructs a new repository, so whether two
   * results share dependencies depends only on what the providers return.
   */
  @Override
  public SpeedTestExperimentRepository get() {
    return newInstance(contextProvider.get(), storageProvider.get(), dataSourceProvider.get());
  }

  public static SpeedTestExperimentRepository_Factory create(Provider<Context> contextProvider,
      Provider<AppState> storageProvider, Provider<ExperimentDataSource> dataSourceProvider) {
    return new SpeedTestExperimentRepository_Factory(contextProvider, storageProvider, dataSourceProvider);
  }

  /**
   * Bypasses the providers, so a caller that already holds the three dependencies can build a
   * repository directly.
   */
  public static SpeedTestExperimentRepository newInstance(Context context, AppState storage,
      ExperimentDataSource dataSource) {
    return new SpeedTestExperimentRepository(context, storage, dataSource);
  }
}
