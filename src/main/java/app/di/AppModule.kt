/*
 * Builds the objects the rest of the app depends on: analytics settings and a composite analytics
 * sink, encrypted and app preferences, an initialized AtomManager, notification services, a
 * ResetConnectionSettingsAction and a configured Gson. Each function takes the module it belongs
 * to as its first argument but never reads it; only the remaining arguments shape the result.
 * Several functions take types that other functions here return (Gson, AnalyticsSettings,
 * NotificationManager), so whatever calls them must build those first. Every call constructs new
 * instances; nothing is cached inside this object.
 */
package app.di

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import analytics.AnalyticsSettings
import analytics.CompositeAnalytics
import analytics2.MixpanelConfig
import analytics2.MixpanelDispatcher
import analytics2.ResetConnectionSettingsAction
import auth.AuthModule
import auth.NetworkModule
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.sdk.android.AtomManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valtavo.core.data.ipaddress.IpAddressLocalDataSource
import com.valtavo.core.di.GsonTypeAdapterFactory
import com.valtavo.core.model.LoggedInUser
import androidx.core.content.ContextCompat
import android.util.Log
import analytics.EventErrorHandler
import app.config.VpnUtils
import app.analytics2.DefaultCrashlyticsDispatcher
import app.analytics.FirebaseAnalyticsDispatcher
import notification.NotificationHelper2
import app.logging.LoggerDispatcher
import app.preferences.AppPreferences
import app.preferences.EncryptedPreferences
import app.preferences.KeyValueStore
import modules.SdkModule
import valnetra.ServiceModule

/**
 * Provider functions for framework and third-party dependencies.
 * Each function receives the module instance it belongs to as its first argument.
 */
@Suppress("unused")
object AppModule {
    @JvmStatic
    fun provideAnalyticsSettings(serviceModule: ServiceModule): AnalyticsSettings {
        // A fresh settings object is created on each call, and analytics is switched on before
        // anything receives it.
        val analyticsSettings = AnalyticsSettings()
        analyticsSettings.isEnabled = true
        return analyticsSettings
    }

    @JvmStatic
    fun provideStorage(
        sdkModule: SdkModule,
        context: Context
    ): EncryptedPreferences {
        // Only the context is used; the SdkModule argument does not affect the result.
        return EncryptedPreferences(context)
    }

    @JvmStatic
    fun provideAtomManager(androidModule: AuthModule,
        application: Application,
        gson: Gson,
        storage: KeyValueStore,
        atomConfiguration: AtomConfiguration
    ): AtomManager {
        // This is a nullable var because it is assigned inside the initialize callback, not by
        // initialize's return value.
        var atomManager: AtomManager? = null
        VpnUtils.log("initializeAtomManager", "")

        // Reads the same "registered_user" JSON that UserSession.login writes with gson.toJson, so
        // a user who logged in earlier gets credentials on the next start.
        val registeredUser: LoggedInUser? = gson.fromJson(

            storage.getString(
                "registered_user", ""
            ), LoggedInUser::class.java
        )

        // The callback runs during initialize() and hands back the manager instance
        AtomManager.initialize(application, atomConfiguration) { manager ->
            atomManager = manager
            // If no user is stored or the user has no vpnCredentials, the manager is left
            // initialized without credentials.
            registeredUser?.vpnCredentials?.let {
                manager.setVPNCredentials(it.toAtomVpnCredentials())
            }
        }
        // Precondition: the callback must have assigned the manager before initialize returns;
        // otherwise the non-null assertion throws NullPointerException here.
        return atomManager!!
    }

    @JvmStatic
    fun provideAnalyticsManager(
        serviceModule: ServiceModule,
        context: Context,
        mixpanelConfig: MixpanelConfig,
        ipAddressLocalDataSource: IpAddressLocalDataSource,
        analyticsSettings: AnalyticsSettings
    ): CompositeAnalytics {
        // New dispatcher instances are made on every call and handed to CompositeAnalytics
        // together with the config, IP source and settings.
        val mixpanelDispatcher = MixpanelDispatcher(context)
        val logEventsDispatcher = LoggerDispatcher()
        val firebaseAnalyticsDispatcher = FirebaseAnalyticsDispatcher(context)
        val crashlyticsDispatcher = DefaultCrashlyticsDispatcher()

        val sink = CompositeAnalytics(
            mixpanelConfig, ipAddressLocalDataSource, analyticsSettings,
            logEventsDispatcher, mixpanelDispatcher, firebaseAnalyticsDispatcher, crashlyticsDispatcher
        )

        // Failed events are logged, never rethrown into the caller.
        sink.errorHandler = EventErrorHandler { Log.w("CompositeAnalytics", it.message, it) }

        return sink
    }

    @JvmStatic
    fun providePersistenceStorage(
        sdkModule: SdkModule,
        context: Context,
        gson: Gson,
        storage: KeyValueStore
    ): AppPreferences {
        return AppPreferences(context, storage, gson)
    }

    @JvmStatic
    fun provideNotificationManager(
        sdkModule: SdkModule,
        context: Context
    ): NotificationManager {
        // getSystemService returns a nullable value, and the cast turns a null result into an
        // exception instead of returning null.
        return ContextCompat.getSystemService(context, NotificationManager::class.java) as NotificationManager
    }


    @JvmStatic
    fun provideNotificationHelper(
        sdkModule: SdkModule,
        context: Context,
        notificationManager: NotificationManager
    ): NotificationHelper2 {
        return NotificationHelper2(context, notificationManager)
    }

    @JvmStatic
    fun provideAppInfo(
        serviceModule: ServiceModule,
        context: Context
    ): ResetConnectionSettingsAction {
        return ResetConnectionSettingsAction(context)
    }

    @JvmStatic
    fun provideGson(
        module: NetworkModule
    ): Gson {
        // Dates are read and written in this pattern, where the trailing Z is a numeric zone
        // offset such as +0000, and GsonTypeAdapterFactory's adapters are added to the defaults.
        return GsonBuilder()
            .registerTypeAdapterFactory(GsonTypeAdapterFactory())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
    }
}
