/*
 * Creates IpAddressLocalDataSource objects from a PlainPreferences provider, resolving it on each
 * get() and passing the result through newInstance, which callers can also use directly with a
 * preferences object.
 */
package com.valtavo.core.data.ipaddress;

import dagger.internal.Factory;

import app.preferences.PlainPreferences;

import javax.inject.Provider;

public final class IpAddressLocalDataSource_Factory implements Factory<IpAddressLocalDataSource> {
  private final Provider<PlainPreferences> storageProvider;

  public IpAddressLocalDataSource_Factory(Provider<PlainPreferences> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public IpAddressLocalDataSource get() {
    // Each call resolves the provider again and constructs a new data source.
    return newInstance(storageProvider.get());
  }

  public static IpAddressLocalDataSource_Factory create(
      Provider<PlainPreferences> storageProvider) {
    return new IpAddressLocalDataSource_Factory(storageProvider);
  }

  public static IpAddressLocalDataSource newInstance(PlainPreferences storage) {
    return new IpAddressLocalDataSource(storage);
  }
}
