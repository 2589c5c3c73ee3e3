/*
 * Checks that the tracker taken from the app's Hilt-generated component fans events out to four
 * dispatchers in a fixed order, and that a login followed by a support event reaches each backend.
 * Before any event is sent, the composite's error handler is swapped for a collector list, so a
 * failure in any dispatcher is recorded and the zero-size assertion reports it. The test then
 * inspects the private fields of the Crashlytics and Firebase Analytics singletons by reflection.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Pair;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.di.AppComponent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.useinsider.insider.Insider;
import com.valtavo.core.analytics.exceptions.EventNotTrackedException;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import rating.UserSession;
import stubhost.HostTestRunner;

/** Job 29: the app's tracker reaches every dispatcher the DI graph gives it. */
@RunWith(HostTestRunner.class)
public class EventTrackerTest {

    /**
     * getDeclaredField searches only the runtime class itself, not its superclasses, so the field
     * must be declared there. The cast is unchecked, so a wrong type parameter fails only where
     * the returned value is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> T read(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }

    @Test
    public void loginAndEventsReachEveryDispatcher() throws Exception {
        AppComponent component = (AppComponent)
                ((GeneratedComponentManagerHolder) RuntimeEnvironment.getApplication()).generatedComponent();
        EventTracker tracker = component.getTracker();
        // The cast depends on the graph wiring a CompositeAnalytics into the tracker; any other
        // implementation throws ClassCastException here.
        CompositeAnalytics composite = (CompositeAnalytics) tracker.analytics;
        List<String> names = new ArrayList<>();
        for (AnalyticsDispatcher dispatcher : composite.dispatchers) names.add(dispatcher.getName());
        // The list is compared through its toString, so a reordered, missing or added dispatcher
        // fails the test.
        assertEquals("[LoggerDispatcher, DefaultMixPanelDispatcher, DefaultFirebaseAnalyticsDispatcher, DefaultCrashlyticsDispatcher]", names.toString());
        List<EventNotTrackedException> errors = new ArrayList<>();
        // Installed before the login, so failures from both the login and the support event land
        // in errors.
        composite.errorHandler = errors::add;

        UserSession session = component.getUserManager();
        // The user is parsed with the session's own Gson, so the JSON keys must match that class's
        // serialized field names.
        session.login(false, "ana@northwind.test", session.gson.fromJson("{\"uuid\":\"u-42\",\"method\":\"password\","
                + "\"status\":\"active\",\"email\":\"ana@northwind.test\",\"entity\":\"northwind\","
                + "\"vpnCredentials\":{\"username\":\"northwind_ana\",\"password\":\"p\"}}", com.valtavo.core.model.LoggedInUser.class), true);
        tracker.supportProvided();

        // The assertion message is the errors list itself, so a failure prints every collected
        // exception.
        assertEquals(String.valueOf(errors), 0, errors.size());
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        assertEquals("u-42", read(crashlytics, "userId"));
        List<String> lines = read(crashlytics, "logLines");
        // Matched by suffix, with a leading space, because other text precedes the event name on
        // each log line.
        assertTrue(lines.toString(), lines.stream().anyMatch(line -> line.endsWith(" app_click_support_ticket")));
        List<Pair<String, Bundle>> events = read(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()), "events");
        Pair<String, Bundle> login = null;
        // If several app_logged_in events were logged, the last one is kept; if there are none,
        // login stays null and the next line throws NullPointerException.
        for (Pair<String, Bundle> event : events) if (event.first.equals("app_logged_in")) login = event;
        // user_id is expected to be the VPN credentials' username rather than the uuid, while
        // login_via holds the email.
        assertEquals("northwind_ana", login.second.getString("user_id"));
        assertEquals("ana@northwind.test", login.second.getString("login_via"));
        assertTrue(Insider.Instance.getCurrentUser().isLoggedIn());
    }
}
