/*
 * Supplies SubscriptionRepository instances whose sole dependency is a
 * SubscriptionRemoteDatasource, obtained from the stored provider in get or handed directly to the
 * static newInstance by callers that already have one.
 */
package com.valtavo.core.data.subscription;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionRepository_Factory implements Factory<SubscriptionRepository> {
  private final Provider<SubscriptionRemoteDatasource> subscriptionRemoteDatasourceProvider;

  public SubscriptionRepository_Factory(
      Provider<SubscriptionRemoteDatasource> subscriptionRemoteDatasourceProvider) {
    this.subscriptionRemoteDatasourceProvider = subscriptionRemoteDatasourceProvider;
  }

  /**
   * Looks the data source up through the provider on every invocation and wraps it in a new
   * repository, so no two calls return the same repository object.
   */
  @Override
  public SubscriptionRepository get() {
    return newInstance(subscriptionRemoteDatasourceProvider.get());
  }

  public static SubscriptionRepository_Factory create(
      Provider<SubscriptionRemoteDatasource> subscriptionRemoteDatasourceProvider) {
    return new SubscriptionRepository_Factory(subscriptionRemoteDatasourceProvider);
  }

  public static SubscriptionRepository newInstance(
      SubscriptionRemoteDatasource subscriptionRemoteDatasource) {
    return new SubscriptionRepository(subscriptionRemoteDatasource);
  }
}
