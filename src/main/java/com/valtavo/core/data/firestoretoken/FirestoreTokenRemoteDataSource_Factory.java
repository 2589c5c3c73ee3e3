/*
 * Provides FirestoreTokenRemoteDataSource objects from a Context, a ContextHolder and a DialerApi,
 * with the same inputs and flow as the feature-flag and gateway remote data source factories: the
 * three providers sit in final fields and are read only inside get.
 */
package com.valtavo.core.data.firestoretoken;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class FirestoreTokenRemoteDataSource_Factory implements Factory<FirestoreTokenRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public FirestoreTokenRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  /**
   * A call resolves each provider once, in parameter order, and constructs a distinct data source;
   * an exception from any provider propagates before the constructor runs.
   */
  @Override
  public FirestoreTokenRemoteDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static FirestoreTokenRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new FirestoreTokenRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Takes already-resolved values, so it can build an instance with no providers at all.
   */
  public static FirestoreTokenRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new FirestoreTokenRemoteDataSource(context, networkHandler, dialerApi);
  }
}
