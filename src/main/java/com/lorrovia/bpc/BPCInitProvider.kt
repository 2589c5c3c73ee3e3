/*
 * Builds the library's object graph with Koin and brings it up on first use. A single module binds
 * each service, repository and network interface to an implementation, and initialize starts Koin
 * with that module before passing the context and configuration to AtomBPCManagerImpl. Starting
 * also sets up Realm and registers the Android context that get() later resolves for
 * ContextHelper, the user agent interceptor and the auth bindings. Two Retrofit clients share one
 * base URL, one for each INetworkApi interface, and Koin can be started only once per process.
 */
package com.lorrovia.bpc

import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import app.auth.AuthNetwork
import app.auth.AuthService
import app.auth.UserAgentInterceptor
import com.lorrovia.bpc.apiurl.ApiUrlNetworkImpl
import com.lorrovia.bpc.apiurl.ApiUrlRepoImpl
import com.lorrovia.bpc.apiurl.ApiUrlServiceImpl
import com.lorrovia.bpc.dbUpdate.DbUpdateRepoImpl
import com.lorrovia.bpc.dbUpdate.DbUpdateServiceImpl
import com.lorrovia.bpc.inventory.channels.ChannelsRepoRepoImpl
import com.lorrovia.bpc.inventory.channels.ChannelsServiceImpl
import com.lorrovia.bpc.inventory.city.CityRepoImpl
import com.lorrovia.bpc.inventory.city.CityServiceImpl
import com.lorrovia.bpc.inventory.country.CountryRepoImpl
import com.lorrovia.bpc.inventory.country.CountryServiceImpl
import com.lorrovia.bpc.inventory.customAttributes.CustomAttributesRepoImpl
import com.lorrovia.bpc.inventory.customAttributes.CustomAttributesServiceImpl
import com.lorrovia.bpc.inventory.datacenters.DataCenterRepoImpl
import com.lorrovia.bpc.inventory.datacenters.DataCenterServiceImpl
import com.lorrovia.bpc.inventory.dns.DnsRepoImpl
import com.lorrovia.bpc.inventory.dns.DnsServiceImpl
import com.lorrovia.bpc.inventory.features.FeatureRepoImpl
import com.lorrovia.bpc.inventory.features.FeatureServiceImpl
import com.lorrovia.bpc.inventory.groups.GroupRepoImpl
import com.lorrovia.bpc.inventory.groups.GroupServiceImpl
import com.lorrovia.bpc.inventory.pakcages.PackagesRepoImpl
import com.lorrovia.bpc.inventory.pakcages.PackagesServiceImpl
import com.lorrovia.bpc.inventory.protocol.ProtocolRepoImpl
import com.lorrovia.bpc.inventory.protocol.ProtocolServiceImpl
import com.lorrovia.bpc.inventory.purpose.PurposeRepoImpl
import com.lorrovia.bpc.inventory.purpose.PurposeServiceImpl
import com.lorrovia.bpc.inventory.timestamp.TimestampRepoImpl
import com.lorrovia.bpc.inventory.timestamp.TimestampServiceImpl
import com.lorrovia.bpc.inventory.user.UserRepoImpl
import com.lorrovia.bpc.localData.LocalDataNetworkImpl
import com.lorrovia.bpc.localData.LocalDataRepoImpl
import com.lorrovia.bpc.localData.LocalDataServiceImpl
import com.lorrovia.bpc.reseller.ResellerRepositoryImpl
import com.lorrovia.bpc.reseller.ResellerServiceImpl
import com.lorrovia.core.exceptions.AtomValidationException
import com.lorrovia.core.iService.IAuthenticationService
import com.lorrovia.core.models.AtomConfiguration
import com.garvefen.core.BaseNetworkImpl
import com.garvefen.core.helper.ApiUrls
import com.garvefen.core.helper.WebRequestHelper
import com.garvefen.core.iNetwork.IApiUrlNetwork
import com.garvefen.core.iNetwork.IBaseNetwork
import com.garvefen.core.iNetwork.ILocalDataNetwork
import com.garvefen.core.iNetwork.INetworkApi
import com.garvefen.core.iRepo.IApiUrlRepo
import com.garvefen.core.iRepo.IChannelsRepo
import com.garvefen.core.iRepo.ICityRepo
import com.garvefen.core.iRepo.ICountryRepo
import com.garvefen.core.iRepo.ICustomAttributesRepo
import com.garvefen.core.iRepo.IDataCenterRepo
import com.garvefen.core.iRepo.IDbUpdateRepo
import com.garvefen.core.iRepo.IDnsRepo
import com.garvefen.core.iRepo.IFeatureRepo
import com.garvefen.core.iRepo.IGroupRepo
import com.garvefen.core.iRepo.ILocalDataRepo
import com.garvefen.core.iRepo.IPackagesRepo
import com.garvefen.core.iRepo.IProtocolRepo
import com.garvefen.core.iRepo.IPurposeRepo
import com.garvefen.core.iRepo.IResellerRepo
import com.garvefen.core.iRepo.ITimestampRepo
import com.garvefen.core.iRepo.IUserRepo
import com.garvefen.core.iService.IApiUrlService
import com.garvefen.core.iService.IChannelsService
import com.garvefen.core.iService.ICityService
import com.garvefen.core.iService.ICountryService
import com.garvefen.core.iService.ICustomAttributesService
import com.garvefen.core.iService.IDataCenterService
import com.garvefen.core.iService.IDbUpdateService
import com.garvefen.core.iService.IDnsService
import com.garvefen.core.iService.IFeatureService
import com.garvefen.core.iService.IGroupService
import com.garvefen.core.iService.ILocalDataService
import com.garvefen.core.iService.IPackagesService
import com.garvefen.core.iService.IProtocolService
import com.garvefen.core.iService.IPurposeService
import com.garvefen.core.iService.IResellerService
import com.garvefen.core.iService.ITimestampService
import com.garvefen.core.helper.ContextHelper
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.core.logger.Level
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Keep
object BPCInitProvider {

    /**
     * A single binding keeps one instance for the life of the container, while a factory builds a
     * new one on every injection. Switching a binding between the two changes whether any state
     * held by that implementation is shared between callers.
     */
    private val applicationMainModule = module {
        single { WebRequestHelper() }
        single<IBaseNetwork> { BaseNetworkImpl() }
        single<ICountryService> { CountryServiceImpl() }
        single<ICountryRepo> { CountryRepoImpl() }
        factory<ICityRepo> { CityRepoImpl() }
        single<ICityService> { CityServiceImpl() }
        single<IFeatureService> { FeatureServiceImpl() }
        single<IFeatureRepo> { FeatureRepoImpl() }
        factory<IPackagesRepo> { PackagesRepoImpl() }
        single<IPackagesService> { PackagesServiceImpl() }
        factory<IGroupRepo> { GroupRepoImpl() }
        factory<IGroupService> { GroupServiceImpl() }
        factory<ITimestampRepo> { TimestampRepoImpl() }
        factory<ITimestampService> { TimestampServiceImpl() }
        factory<IUserRepo> { UserRepoImpl() }
        factory<IChannelsRepo> { ChannelsRepoRepoImpl() }
        single<IChannelsService> { ChannelsServiceImpl() }
        factory<IPurposeService> { PurposeServiceImpl() }
        factory<IPurposeRepo> { PurposeRepoImpl() }
        single<IProtocolService> { ProtocolServiceImpl() }
        factory<IProtocolRepo> { ProtocolRepoImpl() }
        factory<ICustomAttributesService> { CustomAttributesServiceImpl() }
        factory<ICustomAttributesRepo> { CustomAttributesRepoImpl() }
        factory<IDataCenterService> { DataCenterServiceImpl() }
        factory<IDataCenterRepo> { DataCenterRepoImpl() }

        // get() here resolves the Context registered by androidContext in start; if no context was
        // registered, this binding and the other get()-based ones fail when first resolved.
        single { ContextHelper(get()) }
        // Two interfaces share the simple name INetworkApi, so the core one is written fully
        // qualified to keep them as separate Koin keys, each backed by its own Retrofit client.
        single<INetworkApi> { makeRetrofitService(get()) }
        single<com.lorrovia.core.iNetwork.INetworkApi> { makeRetrofitServiceFoAtomCore() }
        // AuthNetwork is bound twice: once as a shared IBaseNetwork and once as a per-injection
        // IAuthenticationNetwork, so the two types are not served by the same object.
        single<com.lorrovia.core.iNetwork.IBaseNetwork> { AuthNetwork(get()) }
        // Each injection calls AuthService.getInstance with the resolved authentication network.
        factory<IAuthenticationService> { AuthService.getInstance(get()) }
        factory<com.lorrovia.core.iNetwork.IAuthenticationNetwork> { AuthNetwork(get()) }

        // local and sync repo

        factory<ILocalDataService> { LocalDataServiceImpl() }
        factory<ILocalDataNetwork> { LocalDataNetworkImpl() }
        factory<ILocalDataRepo> { LocalDataRepoImpl() }

        factory<IDbUpdateRepo> { DbUpdateRepoImpl() }
        factory<IDbUpdateService> { DbUpdateServiceImpl() }


        factory<IDnsService> { DnsServiceImpl() }
        factory<IDnsRepo> { DnsRepoImpl() }


        single<IApiUrlService> { ApiUrlServiceImpl() }
        single<IApiUrlNetwork> { ApiUrlNetworkImpl() }
        single<IApiUrlRepo> { ApiUrlRepoImpl() }

        factory<IResellerService> { ResellerServiceImpl() }
        factory<IResellerRepo> { ResellerRepositoryImpl() }
        // One MutableLiveData<UpdateEvent> per container, so every component that injects it posts
        // to and observes the same stream of update events.
        single { getUpdateLiveData() }
        // A single mutable list of ServiceItem is shared by everything that injects it, so a
        // change made through one reference is seen through all others.
        single {
            mutableListOf<ServiceItem>()
        }
    }


    private fun getRealmConfig(): RealmConfiguration {
        val builder = RealmConfiguration.Builder()
        // When the schema of the classes in RealmDbModule changes, the stored file is deleted and
        // recreated instead of migrated, so locally cached data is lost and has to be fetched
        // again.
        builder.deleteRealmIfMigrationNeeded()
        builder.name("bpc.realm")
        builder.modules(RealmDbModule())
        return builder.build()
    }

    /**
     * Connect, read and write timeouts are each 60 seconds, and every request passes through
     * UserAgentInterceptor with the "BPC" name and its version string. With cache(null) no HTTP
     * response cache is used. Bodies are converted with Gson, and the coroutine adapter lets
     * interface methods return Deferred results.
     */
    private fun makeRetrofitService(context: Context): INetworkApi {
        val okHttpClient = OkHttpClient().newBuilder()
        okHttpClient.connectTimeout(60, TimeUnit.SECONDS)
        okHttpClient.readTimeout(60, TimeUnit.SECONDS)
        okHttpClient.writeTimeout(60, TimeUnit.SECONDS)
        okHttpClient.addInterceptor(
            UserAgentInterceptor(context, "BPC", "1.4.1-beta12")
        )

        okHttpClient.cache(null)

        return Retrofit.Builder()
            .baseUrl(ApiUrls.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okHttpClient.build())
            .build()
            .create(INetworkApi::class.java)
    }

    /**
     * Built the same way as makeRetrofitService but without the user agent interceptor, so it
     * needs no Context.
     */
    private fun makeRetrofitServiceFoAtomCore(): com.lorrovia.core.iNetwork.INetworkApi {
        val okHttpClient = OkHttpClient().newBuilder()
        okHttpClient.connectTimeout(60, TimeUnit.SECONDS)
        okHttpClient.readTimeout(60, TimeUnit.SECONDS)
        okHttpClient.writeTimeout(60, TimeUnit.SECONDS)
        okHttpClient.cache(null)

        return Retrofit.Builder()
            .baseUrl(ApiUrls.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okHttpClient.build())
            .build()
            .create(com.lorrovia.core.iNetwork.INetworkApi::class.java)
    }

    @Throws(AtomValidationException::class)
    fun initialize(context: Context, atomConfiguration: AtomConfiguration): AtomBPCManager? {

        // AtomBPCManagerImpl.initialize runs once, and any failure it raises propagates to the
        // caller.
        try {
            start(context)
        } catch (e: KoinAppAlreadyStartedException) {
            // Koin is already running; the manager is created with the existing application
        }
        return AtomBPCManagerImpl.initialize(context, atomConfiguration)
    }

    @Throws(KoinAppAlreadyStartedException::class)
    internal fun mockStart(context: Context) {
        // Registers only the context, with no modules and no Realm setup, and throws if Koin is
        // already running.
        startKoin { androidContext(context) }
    }

    /**
     * Returns a new LiveData with no initial value; only the single binding calls it, so each
     * container holds one instance.
     */
    private fun getUpdateLiveData(): MutableLiveData<UpdateEvent> {
        return MutableLiveData()
    }

    @Throws(KoinAppAlreadyStartedException::class)
    private fun start(context: Context?) {
        startKoin {
            androidLogger(Level.INFO)

            // With a null context, the Android context and Realm are skipped but the module still
            // loads, so bindings that need a Context fail when resolved. initialize always passes
            // a non-null context.
            if (context != null) {
                androidContext(context)
                // Realm.init has to run before setDefaultConfiguration and before any code opens
                // the default Realm instance.
                Realm.init(context)
                Realm.setDefaultConfiguration(getRealmConfig())
            }

            // Definitions are only registered here; singles are created lazily, so the Retrofit
            // clients and OkHttp builders are not built until something first requests them.
            modules(applicationMainModule)
        }
    }

}
