/*
 * Produces IpAddressManager objects wired to an IpAddressRepository and a
 * CoroutinesDispatcherProvider. Both dependencies are kept as providers and fetched only when
 * get() runs, so creating this factory does not build the repository behind it. get() delegates to
 * newInstance, the same static path used when both values are already available.
 */
package com.valtavo.core.data.ipaddress;

import dagger.internal.Factory;

import com.valtavo.core.data.CoroutinesDispatcherProvider;

import javax.inject.Provider;

public final class IpAddressManager_Factory implements Factory<IpAddressManager> {
  private final Provider<IpAddressRepository> ipAddressRepositoryProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public IpAddressManager_Factory(Provider<IpAddressRepository> ipAddressRepositoryProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.ipAddressRepositoryProvider = ipAddressRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public IpAddressManager get() {
    // The repository provider is asked first, then the dispatcher provider, and a new manager is
    // built per call.
    return newInstance(ipAddressRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static IpAddressManager_Factory create(
      Provider<IpAddressRepository> ipAddressRepositoryProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new IpAddressManager_Factory(ipAddressRepositoryProvider, dispatcherProvider);
  }

  public static IpAddressManager newInstance(IpAddressRepository ipAddressRepository,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new IpAddressManager(ipAddressRepository, dispatcherProvider);
  }
}
