/*
 * Supplies the AtomPreVpnApiDatasource, the last link in the pre-VPN chain, by handing an
 * AtomS3Api from its provider to the module. The AtomS3Api comes from the S3 API factory, which
 * builds it from the pre-VPN Retrofit. Resolving a datasource can therefore pull in the S3 API,
 * Retrofit, OkHttpClient and interceptor factories, if the component wires them that way.
 */
package com.lorrovia.sdk.android.di.modules;

import app.util.AppUtils;
import dagger.internal.Factory;
import com.lorrovia.sdk.android.data.AtomS3Api;
import com.lorrovia.sdk.android.data.remote.AtomPreVpnApiDatasource;
import javax.inject.Provider;

public final class AtomPreVpnNetworkModule_ProvidePreVpnApiDatasourceFactory implements Factory<AtomPreVpnApiDatasource> {
  private final AtomPreVpnNetworkModule module;

  private final Provider<AtomS3Api> atomS3ApiProvider;

  public AtomPreVpnNetworkModule_ProvidePreVpnApiDatasourceFactory(
      AtomPreVpnNetworkModule module, Provider<AtomS3Api> atomS3ApiProvider) {
    this.module = module;
    this.atomS3ApiProvider = atomS3ApiProvider;
  }

  @Override
  public AtomPreVpnApiDatasource get() {
    // The AtomS3Api is fetched on every call with no caching here, so sharing depends on the
    // provider passed to the constructor.
    return providePreVpnApiDatasource(module, atomS3ApiProvider.get());
  }

  public static AtomPreVpnNetworkModule_ProvidePreVpnApiDatasourceFactory create(
      AtomPreVpnNetworkModule module, Provider<AtomS3Api> atomS3ApiProvider) {
    return new AtomPreVpnNetworkModule_ProvidePreVpnApiDatasourceFactory(module, atomS3ApiProvider);
  }

  public static AtomPreVpnApiDatasource providePreVpnApiDatasource(
      AtomPreVpnNetworkModule instance, AtomS3Api atomS3Api) {
    AtomPreVpnApiDatasource datasource = instance.providePreVpnApiDatasource(atomS3Api);
    // The module's datasource is checked before it is returned.
    AppUtils.requireProvidesNonNull(datasource);
    return datasource;
  }
}
