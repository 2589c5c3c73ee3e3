/*
 * Sets up the SDK's process-wide state from an Application. It applies PRNGFixes, registers two
 * notification channels on Android 8.0 and later, starts one static StatusListener, and builds the
 * AtomSDKComponent that other code reaches through getComponent. The component and the listener
 * live in static fields, so every AtomController and every getComponent caller share them.
 * Constructing an AtomController always replaces the component, whereas getComponent builds one
 * only when none exists yet.
 */
package com.lorrovia.sdk.android.di;

import channels.ChannelConfigurator;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.lorrovia.sdk.android.NotificationChannelHelper;
import com.lorrovia.sdk.android.di.component.AtomSDKComponent;
import com.lorrovia.sdk.android.di.component.DaggerAtomSDKComponent;
import com.lorrovia.sdk.android.di.modules.AtomApplicationModule;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule;
import com.lorrovia.sdk.android.di.modules.AtomPreVpnNetworkModule;
import com.lorrovia.sdk.android.di.modules.TrafficMonitorModule;

import garvelix.ui.NotificationHelper2;

import de.blinkt.openvpn.R;
import de.blinkt.openvpn.core.PRNGFixes;
import de.blinkt.openvpn.core.StatusListener;

public class AtomController {

    private static AtomSDKComponent component;
    public static StatusListener mStatus;


    public AtomController(final Application application) {
        PRNGFixes.apply();
        // NotificationChannel and createNotificationChannel exist only from API 26 (Android O), so
        // older devices skip channel setup entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels(application.getApplicationContext());
        }
        // The listener is created and initialised at most once per process, and later
        // constructions keep the existing listener.
        if(mStatus == null) {
            mStatus = new StatusListener();
            mStatus.init(application.getApplicationContext());
        }
        // Unlike getComponent, this rebuilds unconditionally, so a second AtomController discards
        // the earlier graph and its cached instances. AtomApiModule is not set here and is left
        // for build() to default.
        AtomController.component = DaggerAtomSDKComponent.builder()
                .atomApplicationModule(new AtomApplicationModule(application))
                .atomNetworkModule(new AtomNetworkModule())
                .atomPreVpnNetworkModule(new AtomPreVpnNetworkModule())
                .trafficMonitorModule(new TrafficMonitorModule())
                .build();
    }

    private void createNotificationChannels(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        // Background service channel
        NotificationChannel serviceChannel = NotificationHelper2.createChannel(context.getString(R.string.channel_name_background));
        serviceChannel.setDescription(context.getString(R.string.channel_description_background));
        ChannelConfigurator.applyBackgroundSettings(serviceChannel);
        ChannelConfigurator.applyLockscreenSettings(serviceChannel);

        // getSystemService can return null, in which case the channel objects are configured but
        // never registered.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(serviceChannel);
        }
        // Status notification channel
        NotificationChannel statusChannel = ChannelConfigurator.newChannel(context.getString(R.string.channel_name_status));
        statusChannel.setDescription(context.getString(R.string.channel_description_status));

        NotificationChannelHelper.configure(statusChannel);

        ChannelConfigurator.applyStatusSettings(statusChannel);


        if (notificationManager != null) {
            notificationManager.createNotificationChannel(statusChannel);
        }

    }


    /**
     * Lazily builds the same module set as the constructor when no component exists yet. Otherwise
     * the application argument is ignored and the existing component is returned.
     */
    public static AtomSDKComponent getComponent(final Application application) {
        if (AtomController.component == null) {
            AtomController.component = DaggerAtomSDKComponent.builder()
                    .atomApplicationModule(new AtomApplicationModule(application))
                    .atomNetworkModule(new AtomNetworkModule())
                    .atomPreVpnNetworkModule(new AtomPreVpnNetworkModule())
                    .trafficMonitorModule(new TrafficMonitorModule())
                    .build();
        }
        return AtomController.component;
    }
}
