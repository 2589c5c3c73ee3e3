/*
 * Assembles UserExperiments from four dependencies, each held as a Provider: a UserSession, an
 * EventTracker, a SpeedTestExperimentRepository and a CoroutinesDispatcherProvider. get() resolves
 * all four in that order and passes them to newInstance, which calls the UserExperiments
 * constructor in the same order. The static create builds the factory from providers, and
 * newInstance builds UserExperiments from ready values.
 */
package com.valtavo.core.data.experiment;

import dagger.internal.Factory;

import com.valtavo.core.data.CoroutinesDispatcherProvider;
import com.valtavo.core.data.experiment.speedtest.SpeedTestExperimentRepository;

import rating.UserSession;

import analytics.EventTracker;

import javax.inject.Provider;

public final class UserExperiments_Factory implements Factory {
  private final Provider<UserSession> userManagerProvider;

  private final Provider<EventTracker> analyticsProvider;

  private final Provider<SpeedTestExperimentRepository> speedTestExperimentRepositoryProvider;

  /**
   * The field is a Provider of a CoroutinesDispatcherProvider, so resolving it yields the
   * dispatcher provider object itself, not a dispatcher.
   */
  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public UserExperiments_Factory(Provider<UserSession> userManagerProvider,
      Provider<EventTracker> analyticsProvider,
      Provider<SpeedTestExperimentRepository> speedTestExperimentRepositoryProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.speedTestExperimentRepositoryProvider = speedTestExperimentRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static UserExperiments_Factory create(Provider<UserSession> userManagerProvider,
      Provider<EventTracker> analyticsProvider,
      Provider<SpeedTestExperimentRepository> speedTestExperimentRepositoryProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new UserExperiments_Factory(userManagerProvider, analyticsProvider, speedTestExperimentRepositoryProvider, dispatcherProvider);
  }

  public static UserExperiments newInstance(UserSession userManager, EventTracker analytics,
      SpeedTestExperimentRepository speedTestExperimentRepository,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new UserExperiments(userManager, analytics, speedTestExperimentRepository, dispatcherProvider);
  }

  @Override
  public UserExperiments get() {
    // Each call creates a new UserExperiments; whether the session, tracker and repository are
    // shared across instances depends only on the providers passed in.
    return newInstance(userManagerProvider.get(), analyticsProvider.get(), speedTestExperimentRepositoryProvider.get(), dispatcherProvider.get());
  }
}
