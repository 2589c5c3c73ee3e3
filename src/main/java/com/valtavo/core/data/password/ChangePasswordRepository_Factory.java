/*
 * Assembles ChangePasswordRepository from six providers: a Context, a
 * CoroutinesDispatcherProvider, a LoginRepository, a UserSession, an RsaDecryptor and an
 * EventTracker. The providers are held unchanged until get runs, so building the factory creates
 * none of the dependencies. Both get and the static newInstance end in the same constructor call,
 * and the argument order there must stay in step with the constructor's parameter list.
 */
package com.valtavo.core.data.password;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.data.CoroutinesDispatcherProvider;
import com.valtavo.core.data.login.LoginRepository;

import rating.UserSession;

import analytics.EventTracker;

import app.config.RsaDecryptor;

import javax.inject.Provider;

public final class ChangePasswordRepository_Factory implements Factory<ChangePasswordRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<UserSession> userManagerProvider;

  private final Provider<RsaDecryptor> decryptKeyProvider;

  private final Provider<EventTracker> analyticsProvider;

  /**
   * Stores the six providers as given; none is called here, so a provider that fails does so only
   * later, on the first get.
   */
  public ChangePasswordRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<UserSession> userManagerProvider, Provider<RsaDecryptor> decryptKeyProvider,
      Provider<EventTracker> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.decryptKeyProvider = decryptKeyProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Resolves the providers in the order context, dispatcher, login repository, user session,
   * decryptor, tracker, since Java evaluates arguments left to right, then builds a new
   * repository; every call repeats all six lookups.
   */
  @Override
  public ChangePasswordRepository get() {
    return newInstance(contextProvider.get(), dispatcherProvider.get(), loginRepositoryProvider.get(), userManagerProvider.get(), decryptKeyProvider.get(), analyticsProvider.get());
  }

  public static ChangePasswordRepository_Factory create(Provider<Context> contextProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<UserSession> userManagerProvider, Provider<RsaDecryptor> decryptKeyProvider,
      Provider<EventTracker> analyticsProvider) {
    return new ChangePasswordRepository_Factory(contextProvider, dispatcherProvider, loginRepositoryProvider, userManagerProvider, decryptKeyProvider, analyticsProvider);
  }

  /**
   * Takes already-resolved values, for callers that hold them without providers.
   */
  public static ChangePasswordRepository newInstance(Context context,
      CoroutinesDispatcherProvider dispatcherProvider, LoginRepository loginRepository,
      UserSession userManager, RsaDecryptor decryptKey, EventTracker analytics) {
    return new ChangePasswordRepository(context, dispatcherProvider, loginRepository, userManager, decryptKey, analytics);
  }
}
