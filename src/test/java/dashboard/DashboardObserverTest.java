/*
 * Opens the dashboard under Robolectric, lays out its drawer at a fixed size and taps rows to see
 * which screen each one starts, first signed out and then with a stored registered user. open taps
 * a row, idles the looper and skips recorded intents until one whose class name ends in
 * "Activity", returning that class name. Before tapping, each test drains the intents recorded
 * while the dashboard opened, so open sees only those from its tap. The signed-in test also
 * follows rate us into the feedback form and reads Firebase Crashlytics's log lines by reflection
 * to find the logged event.
 */
package dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.valtavo.android.pureb2b.R;
import com.valtavo.ui.accountdetails.AccountDetailsActivity;
import com.valtavo.ui.auth.AuthActivity;
import com.valtavo.ui.dashboard.DashboardActivity;
import com.valtavo.ui.settings.SettingsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowLooper;

import app.di.AppComponent;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import rating.UserSession;
import stubhost.HostTestRunner;

/** The drawer's entries open their screens through the dashboard's navigation observer. */
@RunWith(HostTestRunner.class)
public class DashboardObserverTest {

    private static String open(DashboardActivity activity, RecyclerView drawer, int row) {
        drawer.getChildAt(row).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() != null
                && !next.getComponent().getClassName().endsWith("Activity")) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        // A null result means no recorded start matched, as when the tap showed a dialog instead
        // of a screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The dashboard's side menu, laid out as the opened drawer shows it. */
    private static RecyclerView drawer(DashboardActivity activity) {
        ShadowLooper.idleMainLooper();
        RecyclerView drawer = activity.binding.recyclerView;
        // An exact 800 by 2000 measure and layout create the row views, which getChildAt in open
        // needs; a RecyclerView that has not been laid out has no children.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 800, 2000);
        return drawer;
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView drawer = drawer(activity);
        // Signed out: log in, locations, settings.
        assertEquals(3, drawer.getAdapter().getItemCount());
        // Empties the intents recorded while the dashboard started, so open sees only those from
        // its own tap.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        // Row 2 is settings and row 0 is log in, in the order the count's comment gives.
        assertEquals(SettingsActivity.class.getName(), open(activity, drawer, 2));
        assertEquals(AuthActivity.class.getName(), open(activity, drawer, 0));
    }

    @Test
    public void signedInDrawerChecksTheGatewayFeature() {
        UserSession session = ((AppComponent)
                ((GeneratedComponentManagerHolder) RuntimeEnvironment.getApplication()).generatedComponent()).getUserManager();
        // Writing a registered user into the session's storage makes the drawer show the signed-in
        // entries.
        session.getStorage().setString("registered_user", "{\"uuid\":\"u-1\",\"status\":\"active\",\"entity\":\"northwind\"}");
        // Consent given and the VPN permission granted on this device: the dashboard stays.
        session.consent.accept();
        // A null prepare result makes VpnService.prepare report that no consent intent is needed,
        // meaning the permission is already granted.
        ShadowVpnService.setPrepareResult(null);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView drawer = drawer(activity);
        // Gateways, locations, settings, account details, rate us.
        assertEquals(5, drawer.getAdapter().getItemCount());
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        // No gateway feature flag and no team gateways: an explanation instead of the gateway screen.
        assertNull(open(activity, drawer, 0));
        assertEquals(activity.getString(R.string.oops_permission_gateway),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Row 3 is account details.
        assertEquals(AccountDetailsActivity.class.getName(), open(activity, drawer, 3));

        // Rate us, then "send us feedback": the form's Submit follows the comment and tracks it.
        open(activity, drawer, 4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView comment = form.findViewById(R.id.txt_comment);
        // A lone space must keep Submit disabled, so the comment is trimmed before the check.
        comment.setText(" ");
        assertFalse(form.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        comment.setText("Fast enough");
        List<String> lines = crashlyticsLog();
        // The log list is read before Submit, and its size at that point lets the check look only
        // at lines added by the click.
        int before = lines.size();
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Some new line must end with " app_feedback_rating"; on failure the message prints the
        // new lines.
        assertTrue(lines.subList(before, lines.size()).toString(), lines.subList(before, lines.size()).stream()
                .anyMatch(line -> line.endsWith(" app_feedback_rating")));
    }

    @SuppressWarnings("unchecked")
    private static List<String> crashlyticsLog() {
        try {
            // The field is private, so it is made accessible before reading; the unchecked cast
            // takes its contents as strings.
            java.lang.reflect.Field field = FirebaseCrashlytics.class.getDeclaredField("logLines");
            field.setAccessible(true);
            return (List<String>) field.get(FirebaseCrashlytics.getInstance());
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test as an AssertionError instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }
}
