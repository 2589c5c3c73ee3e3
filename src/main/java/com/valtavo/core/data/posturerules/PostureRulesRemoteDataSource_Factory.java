/*
 * Produces PostureRulesRemoteDataSource objects for Dagger from three providers holding a Context,
 * a ContextHolder and a DialerApi. The static create only stores the providers in a new factory;
 * get resolves them and delegates to newInstance, which makes the single constructor call also
 * used by callers that already have the three values.
 */
package com.valtavo.core.data.posturerules;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class PostureRulesRemoteDataSource_Factory implements Factory<PostureRulesRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public PostureRulesRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  /**
   * Every call pulls a value from each of the three providers, left to right, and builds a new
   * data source; whether those values are shared depends only on the providers given to create or
   * the constructor.
   */
  @Override
  public PostureRulesRemoteDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static PostureRulesRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new PostureRulesRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static PostureRulesRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new PostureRulesRemoteDataSource(context, networkHandler, dialerApi);
  }
}
