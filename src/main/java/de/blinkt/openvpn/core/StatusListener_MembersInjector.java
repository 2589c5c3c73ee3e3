package de.blinkt.openvpn.core;

import com.lorrovia.sdk.android.common.TrafficMonitor;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills StatusListener's trafficMonitor field after construction; the field must stay non-private
 * for the direct assignment in injectTrafficMonitor.
 */
public final class StatusListener_MembersInjector implements MembersInjector<StatusListener> {
    private final Provider<TrafficMonitor> trafficMonitorProvider;

    public StatusListener_MembersInjector(Provider<TrafficMonitor> trafficMonitorProvider) {
        this.trafficMonitorProvider = trafficMonitorProvider;
    }

    public static MembersInjector<StatusListener> create(Provider<TrafficMonitor> trafficMonitorProvider) {
        return new StatusListener_MembersInjector(trafficMonitorProvider);
    }

    public static void injectTrafficMonitor(StatusListener statusListener, TrafficMonitor trafficMonitor) {
        statusListener.trafficMonitor = trafficMonitor;
    }

    public void injectMembers(StatusListener statusListener) {
        // Queries the provider on every call, so whether instances are shared follows the
        // binding's scope.
        injectTrafficMonitor(statusListener, this.trafficMonitorProvider.get());
    }
}
