/*
 * One test runs four phases in order against the same CompositeAnalytics and two Recorders, so
 * each phase inherits the settings, saved IP, callback count and recorded calls that earlier
 * phases left. The assertions read the recorders' calls lists and the collected errors.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import analytics2.AppEvent;
import app.kit.KitCallback;
import app.kit.action.BaseAction;
import app.kit.action.JsonAction;
import app.kit.action.MapAction;
import app.kit.action.NamedAction;
import app.kit.action.ParamsAction;
import app.kit.action.TitledAction;
import app.preferences.PlainPreferences;
import com.valtavo.core.analytics.exceptions.EventNotTrackedException;
import com.valtavo.core.data.ipaddress.IpAddressLocalDataSource;
import stubhost.HostTestRunner;

/** How CompositeAnalytics fans events out: the switches, the user's IP, one dispatcher's failure. */
@RunWith(HostTestRunner.class)
public class CompositeAnalyticsTest {

    /** A dispatcher that writes down what reaches it. */
    static final class Recorder implements AnalyticsDispatcher {
        final String name;
        /**
         * An anonymous kit per recorder gives each its own identity, which is what enabledByType
         * is keyed on.
         */
        final AnalyticsKit kit = new AnalyticsKit() { };
        final List<String> calls = new ArrayList<>();
        boolean fail;

        Recorder(String name) { this.name = name; }

        /**
         * Always enabled, so only AnalyticsSettings decides what reaches a recorder.
         */
        @Override public boolean isEnabled() { return true; }
        @Override public String getName() { return name; }
        @Override public AnalyticsKit getType() { return kit; }
        @Override public void initialize() { calls.add("init"); }
        @Override public void trackEvent(BaseAction event) {
            if (fail) throw new IllegalStateException("down");
            // Records the title and the printed params map together, e.g.
            // "app_login_failed{reason=r}".
            calls.add(event.getTitle(kit) + event.buildParams(kit));
        }
        @Override public void recordEventTime(TitledAction event) { calls.add("time"); }
        @Override public void trackContentView(NamedAction contentView) { calls.add("view"); }
        @Override public void setUserProperties(ParamsAction properties) { calls.add("user" + properties.toMap(kit)); }
        @Override public void setSuperProperties(JsonAction properties) { calls.add("super"); }
        @Override public void flush() { }
        @Override public void reset() { }
        @Override public void track(KitCallback event) { AnalyticsDispatcher.DefaultImpls.track(this, event); }
    }

    @Test
    public void switchesIpAndFailures() {
        PlainPreferences preferences = new PlainPreferences(RuntimeEnvironment.getApplication());
        IpAddressLocalDataSource ip = new IpAddressLocalDataSource(preferences);
        ip.saveIpAddress("");
        // Counts calls of the callback the composite is given; an array lets the lambda change it.
        int[] ipSet = {0};
        AnalyticsSettings settings = new AnalyticsSettings();
        Recorder a = new Recorder("A");
        Recorder b = new Recorder("B");
        CompositeAnalytics composite = new CompositeAnalytics(() -> ipSet[0]++, ip, settings, a, b);
        List<EventNotTrackedException> errors = new ArrayList<>();
        composite.errorHandler = errors::add;

        // The global switch starts off: nothing is sent.
        composite.track(new AppEvent.LoginFailedEvent("r"));
        // A holds only the init entry: it was initialised, but the event did not reach it.
        assertEquals("[init]", a.calls.toString());

        settings.setEnabled(true);
        settings.enabledByName.put("B", false);
        composite.track(new AppEvent.LoginFailedEvent("r"));
        // Before the IP phase the params carry only the event's reason; B, switched off by name,
        // got nothing.
        assertEquals("[init, app_login_failed{reason=r}]", a.calls.toString());
        assertEquals("[init]", b.calls.toString());

        // Switched off by type; a missing entry counts as on.
        settings.enabledByName.clear();
        settings.enabledByType.put(a.kit, false);
        // A MapAction reaches B as user properties, shown by the "user" entry.
        composite.track(new MapAction(java.util.Collections.singletonMap("username", "x")));
        assertEquals("[init, user{username=x}]", b.calls.toString());
        // A still holds its init entry and the first event.
        assertEquals(2, a.calls.size());

        // Once the IP is known, events carry it and the config hears of it once.
        settings.enabledByType.clear();
        ip.saveIpAddress("10.1.2.3");
        // Two events in one call; the last one recorded carries the saved IP ahead of its reason.
        composite.track(new AppEvent.LoginFailedEvent("bad"), new AppEvent.LoginFailedEvent("worse"));
        assertEquals("app_login_failed{ip=10.1.2.3, reason=worse}", a.calls.get(a.calls.size() - 1));
        // The callback ran once for both events, and not in earlier phases.
        assertEquals(1, ipSet[0]);

        // One failing dispatcher is reported and stops neither the others nor later events.
        a.fail = true;
        composite.track(new AppEvent.LoginFailedEvent("a"), new AppEvent.LoginFailedEvent("b"));
        // One error per event that A failed to fire.
        assertEquals(2, errors.size());
        assertTrue(errors.get(0).getMessage(), errors.get(0).getMessage().startsWith("A dispatcher couldn't fire \""));
        // B still received the second event after A failed on both.
        assertEquals("app_login_failed{ip=10.1.2.3, reason=b}", b.calls.get(b.calls.size() - 1));
    }
}
