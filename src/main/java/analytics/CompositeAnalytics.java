/*
 * Fans each analytics event out to an array of AnalyticsDispatcher instances. Delivery is filtered
 * by a global switch and by per-type and per-name switches in BaseAnalyticsSettings. The
 * constructor initializes each dispatcher that is enabled at that moment; track, flush and reset
 * then act only on dispatchers whose isEnabled is true at call time. Before a BaseAction is
 * dispatched, the stored IP address is stamped on it. The first time a non-empty address is seen,
 * mixpanelConfig is told once. A dispatcher's exception goes to the optional errorHandler and does
 * not stop delivery to other dispatchers or later events.
 */
package analytics;

import analytics2.MixpanelConfig;

import app.kit.KitCallback;
import app.kit.action.BaseAction;

import com.valtavo.core.analytics.exceptions.EventNotTrackedException;
import com.valtavo.core.data.ipaddress.IpAddressLocalDataSource;

import kotlin.jvm.internal.Intrinsics;

public final class CompositeAnalytics implements AnalyticsEventSink
{
    public final MixpanelConfig mixpanelConfig;
    public final IpAddressLocalDataSource ipAddressLocalDataSource;
    public final BaseAnalyticsSettings settings;
    public final AnalyticsDispatcher[] dispatchers;
    /**
     * Set once on the first non-empty address, so onIpAddressSet runs at most once per instance.
     */
    public boolean ipAddressSet;

    public CompositeAnalytics(MixpanelConfig mixpanelConfig, IpAddressLocalDataSource ipAddressLocalDataSource, BaseAnalyticsSettings settings, AnalyticsDispatcher... dispatchers)
    {

        Intrinsics.checkNotNullParameter(mixpanelConfig, "mixpanelConfig");
        Intrinsics.checkNotNullParameter(ipAddressLocalDataSource, "ipAddressLocalDataSource");
        Intrinsics.checkNotNullParameter(settings, "settings");

        this.mixpanelConfig = mixpanelConfig;
        this.ipAddressLocalDataSource = ipAddressLocalDataSource;
        this.settings = settings;
        this.dispatchers = dispatchers;

        // Enablement is read only here for initialization. A dispatcher that reports enabled only
        // later is not initialized, yet track, flush and reset still reach it.
        for (AnalyticsDispatcher dispatcher: dispatchers)
            if (dispatcher.isEnabled())
                dispatcher.initialize();
    }

    /**
     * While null, dispatcher failures are caught and dropped without any report.
     */
    public EventErrorHandler errorHandler;


    @Override
    public final void track(KitCallback... events)
    {
        // With the global switch off, no dispatcher is called for any event.
        if (!settings.enabled) return;

        for (KitCallback event : events)
            for (AnalyticsDispatcher dispatcher : dispatchers) {
                if (!dispatcher.isEnabled()) continue;
                // A dispatcher switched off in the settings only skips itself
                Object typeState = (settings.enabledByType.get(dispatcher.getType()));
                // Only an explicit false skips. A missing entry reads as null, so it does not
                // equal FALSE, and the dispatcher still receives the event.
                if (Intrinsics.areEqual(typeState, Boolean.FALSE)) continue;

                Object nameState = (settings.enabledByName.get(dispatcher.getName()));
                if (Intrinsics.areEqual(nameState, Boolean.FALSE)) continue;


                try {
                    if (event instanceof BaseAction) {

                        // Read again for every event and dispatcher pair. An empty address leaves
                        // the event's ipAddress field as it was.
                        String ipAddress = ipAddressLocalDataSource.getIpAddress();
                        if (ipAddress.length() > 0) {
                            ((BaseAction) event).ipAddress = ipAddress;
                            if (!ipAddressSet) {
                                mixpanelConfig.onIpAddressSet();
                                ipAddressSet = true;
                            }
                        }
                        dispatcher.track(event);
                    }
                    else {
                        dispatcher.track(event);
                    }
                } catch (Exception exception)
                {
                    EventErrorHandler errorHandler = CompositeAnalytics.this.errorHandler;
                    if (errorHandler != null)
                    {
                        Intrinsics.checkNotNullParameter(event, "event");


                        // For example, a dispatcher named "web" failing on class a.b.Evt gives:
                        // web dispatcher couldn't fire "a.b.Evt" event.
                        StringBuilder sb = new StringBuilder();
                        sb.append(dispatcher.getName());
                        sb.append(" dispatcher couldn't fire \"");
                        sb.append(event.getClass().getName());
                        sb.append("\" event");
                        errorHandler.onError(new EventNotTrackedException(sb.toString(), exception));
                    }
                }
            }
    }

    @Override
    public final void flush()
    {

        // Forwards flush to each currently enabled dispatcher.
        for (AnalyticsDispatcher dispatcher: dispatchers)
            if (dispatcher.isEnabled())
                dispatcher.flush();
    }

    @Override
    public final void reset()
    {

        // Forwards reset to each currently enabled dispatcher.
        for (AnalyticsDispatcher dispatcher: dispatchers)
            if (dispatcher.isEnabled())
                dispatcher.reset();
    }
}
