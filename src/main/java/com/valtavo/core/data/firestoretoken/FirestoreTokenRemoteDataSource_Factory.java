package com.valtavo.core.data.firestoretoken;

import android.content.Context;

import bi.b_2;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import yi.a_2;

/**
 * Takes the same three inputs as the feature flag and gateway remote sources: Context,
 * ContextHolder and DialerApi.
 */
public final class FirestoreTokenRemoteDataSource_Factory implements b_2<FirestoreTokenRemoteDataSource> {
  private final a_2<Context> contextProvider;

  private final a_2<ContextHolder> networkHandlerProvider;

  private final a_2<DialerApi> dialerApiProvider;

  public FirestoreTokenRemoteDataSource_Factory(a_2<Context> contextProvider,
      a_2<ContextHolder> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public FirestoreTokenRemoteDataSource get() {
    // Each get() pulls fresh values from all three providers and returns a new data source.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static FirestoreTokenRemoteDataSource_Factory create(a_2<Context> contextProvider,
      a_2<ContextHolder> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    return new FirestoreTokenRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static FirestoreTokenRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new FirestoreTokenRemoteDataSource(context, networkHandler, dialerApi);
  }
}
