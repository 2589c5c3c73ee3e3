/*
 * Application class that, at startup, sets the locale, initializes Firebase and reports device
 * details with the Firebase installation id. When a secret key exists it also initializes the Atom
 * VPN SDK, and it then refreshes placed widgets, applies the saved night mode and schedules a
 * periodic base-URL refresh. It supplies a WorkManager configuration built from injected
 * repositories and initializes WorkManager manually with it.
 */
package com.valtavo

import android.os.Build
import android.os.Build.VERSION_CODES
import android.text.TextUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.DelegatingWorkerFactory
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.lorrovia.core.exceptions.AtomValidationException
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.core.models.AtomNotification
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ValidationInfo
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.authenticate.fusionauth.AuthRepository
import com.valtavo.core.data.authenticate.oauth.AccessTokenRepository
import com.valtavo.core.data.domainfronting.DomainProvider
import com.valtavo.core.worker.BaseUrlsWorker

import app.config.ServerConfig
import app.config.VpnUtils
import di.InjectableApplication
import session.SessionTracker
import app.language.LocalizedStrings
import lifecycle.AppLifecycleCallbacks
import app.base.LocaleManager
import app.preferences.AppState
import app.widget.ConnectionWidget
import app.widget.MediumConnectionWidget
import app.widget2.WidgetUtils
import app.work2.AppWorkerFactory

import java.lang.reflect.Field
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * This would be the base entry point of the complete app
 * it should extends the Application Class and should implements Configuration.Provider
 * to add Custom Application Configuration
 */
@Suppress("PropertyName")
open class App : InjectableApplication(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var appHelper: SessionTracker

    @Inject
    lateinit var domainProvider: DomainProvider

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var accessTokenRepository: AccessTokenRepository

    @Inject
    lateinit var applicationState: AppState

    @Inject
    lateinit var settingsRepository: LocalizedStrings

    companion object {
        lateinit var localeManager: LocaleManager

        init {
            // Runs once when the App class is loaded, loading the two native libraries.
            System.loadLibrary("StringsValues")
            System.loadLibrary("EncryptionDecryption")
        }
    }

    override fun onCreate() {
        VpnUtils.log("App.kt Created", "")
        localeManager = LocaleManager(this)
        FirebaseApp.initializeApp(this@App)
        super.onCreate()

        LocaleManager.setLanguage(
            this@App,
            null,
            settingsRepository.preferences.getString("key_current_language", "en")
        )

        /*
        * Reading the Atom secret key
        */
        val secretKey: String = ServerConfig.atomSecret.value
        val manufacturer = android.os.Build.MANUFACTURER
        val model = android.os.Build.MODEL
        val os = android.os.Build.VERSION.RELEASE
        val sdkInt = Build.VERSION.SDK_INT
        val fields: Array<Field> = VERSION_CODES::class.java.fields
        // Looks up the VERSION_CODES int constant that equals the running SDK level, so SDK_INT 33
        // gives "TIRAMISU", and an empty name when nothing matches. The name is appended, so a
        // device yields a string like "maker model 13 TIRAMISU".
        val codeName = fields.firstOrNull { it.type == Int::class.javaPrimitiveType && it.getInt(null) == sdkInt }?.name ?: ""
        var deviceName = "$manufacturer $model $os"
        deviceName = deviceName + " " + codeName
        // ValidationInfo, built with the device name and platform string, is registered as the
        // completion listener of the installation id task.
        FirebaseInstallations.getInstance().id.addOnCompleteListener(
            ValidationInfo(
                6,
                deviceName,
                "android",
                this@App
            )
        )
        /*
        * Setup the secret key, the VPN interface name and the notification
        */
        if (!TextUtils.isEmpty(secretKey)) {
            // Configures the SDK with the app name as the VPN interface name and with persisted
            // VPN details. Its notification id 99999 matches ProxyService's default
            // notificationId.
            val builder = AtomConfiguration.Builder(secretKey)
            builder.setVpnInterfaceName(getString(R.string.app_name))
            builder.persistVPNDetails(true)
            val notification = AtomNotification.Builder(
                99999,
                getString(R.string.app_name),
                applicationContext.getString(R.string.msg_you_are_secured),
                R.drawable.ic_stat_icn_connected,
                -1
            )
            val atomNotification = notification.build()

            builder.setNotification(atomNotification)
            val atomConfig = builder.build()
            // Initialization failures are only printed, so startup continues without the SDK.
            try {
                AtomManager.initialize(
                    this,
                    atomConfig
                ) { }
            } catch (e: AtomValidationException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // With an empty key the SDK is never initialized and only a short toast is shown.
            Toast.makeText(this@App, "Secret Key is required.", Toast.LENGTH_SHORT).show()
        }

        //Update home screen widgets
        if (WidgetUtils.hasConnectionWidgets(this)) {
            // Each widget type is refreshed only when at least one instance of it is placed.
            WidgetUtils.updateWidgets(this, MediumConnectionWidget::class.java)
        }

        //Update quick action widgets
        if (WidgetUtils.hasQuickWidgets(this)) {
            WidgetUtils.updateWidgets(this, ConnectionWidget::class.java)
        }
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks(this))
        // Night mode comes from the saved "key_theme" value, with follow-system passed as the
        // default.
        AppCompatDelegate.setDefaultNightMode(
            settingsRepository.preferences.getThemeId(
                "key_theme",
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            )
        )
        // Initializes WorkManager manually with the custom factory. WorkManager.initialize throws
        // if WorkManager is already initialized, so this call must run once and before the
        // getInstance call below.
        WorkManager.initialize(this, workManagerConfiguration)
        VpnUtils.log("BaseUrlsWorker", "Start scheduling!")

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Runs BaseUrlsWorker every 2 hours, first after a 2-hour delay, and only while a network
        // connection is available.
        val work = PeriodicWorkRequest.Builder(
            BaseUrlsWorker::class.java,
            2L,
            TimeUnit.HOURS
        )
            .setInitialDelay(2L, TimeUnit.HOURS)
            .setConstraints(constraints)
            .addTag("BASE_URLS_WORKER_TAG").build()

        // KEEP leaves an already enqueued job with this unique name untouched, so each launch does
        // not restart the 2-hour schedule.
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "BASE_URLS_WORKER_TAG",
                ExistingPeriodicWorkPolicy.KEEP,
                work
            )

        VpnUtils.log("BaseUrlsWorker", "Registered!")
    }


    /**
     * Builds a new configuration on each read. DelegatingWorkerFactory asks the Hilt factory first
     * and AppWorkerFactory next, and uses the first worker returned. Because it reads lateinit
     * injected fields, reading it before injection throws.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(DelegatingWorkerFactory().apply {
                addFactory(workerFactory)
                addFactory(AppWorkerFactory(authRepository, domainProvider, accessTokenRepository))
            })
            .build()
}
