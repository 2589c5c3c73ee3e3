/*
 * Opens the account details screen from the drawer for a signed-in user and checks its rows, the
 * workspace switch and logout. texts collects the shown TextViews of a row in tree order and
 * asserts that each starts at or below the bottom of the one before it, so a row's texts must
 * stack vertically. rows forces the list to measure and lay out in a 1000 by 4000 pixel area so
 * its children exist before they are read. The row indexes are fixed: 0 is the email, 1 the first
 * name and 3 the workspace.
 */
package com.valtavo.ui.accountdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrovia.sdk.android.SdkDial;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.data.SignInSteps;
import com.valtavo.core.model.LoggedInUser;
import com.valtavo.ui.auth.AuthActivity;
import com.valtavo.ui.dashboard.DashboardActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubhost.Accounts;
import stubhost.HostTestRunner;

/** Job 9: the drawer's Account details row lists the user's details, its workspace row asks the backend to switch, its logout ends the session. */
@RunWith(HostTestRunner.class)
public class AccountDetailsActivityTest {

    private static AccountDetailsActivity open(String workspace) {
        // Prepares a signed-in session in the given workspace before the drawer is used.
        SignInSteps.INSTANCE.signedIn(workspace);
        return SignInSteps.INSTANCE.openFromDrawer("Account details");
    }

    private static void shown(View view, List<TextView> into) {
        // Depth-first walk: only shown TextViews, including subclasses such as buttons, are added,
        // in child order; that is how the Switch workspace button appears among a row's texts.
        if (view instanceof TextView && view.isShown()) into.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), into);
    }

    /** The texts a row shows, top to bottom, each below the one before it. */
    private static List<String> texts(View row) {
        List<TextView> views = new ArrayList<>();
        shown(row, views);
        int[] above = new int[2];
        int[] below = new int[2];
        for (int i = 1; i < views.size(); i++) {
            views.get(i - 1).getLocationInWindow(above);
            views.get(i).getLocationInWindow(below);
            // For example, a view at window y 100 with height 40 requires the next one at y 140 or
            // more; the failing view's text becomes the message.
            assertTrue(views.get(i).getText().toString(), below[1] >= above[1] + views.get(i - 1).getHeight());
        }
        return views.stream().map(view -> view.getText().toString()).collect(Collectors.toList());
    }

    /** The account screen's rows, scrolled through: every row laid out. */
    private static RecyclerView rows(AccountDetailsActivity activity) {
        RecyclerView list = activity.binding.recyclerView;
        // EXACTLY specs fix the size; the 4000-pixel height lets all the rows used here be laid
        // out at once instead of only those fitting a phone-sized screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static void tapSwitchWorkspace(RecyclerView list) {
        ArrayList<View> button = new ArrayList<>();
        // findViewsWithText matches any text containing the string, ignoring case, within row 3
        // only; get(0) throws if nothing matched.
        list.getChildAt(3).findViewsWithText(button, "Switch workspace", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
    }

    @Test
    public void rowsAndWorkspaceSwitch() {
        AccountDetailsActivity activity = open("globex");
        RecyclerView list = rows(activity);
        assertEquals(List.of("cara@globex.test", "Email"), texts(list.getChildAt(0)));
        assertEquals(List.of("Cara", "First name"), texts(list.getChildAt(1)));
        assertEquals(List.of("globex", "Workspace", "Switch workspace"), texts(list.getChildAt(3)));

        // Disconnected: the button opens the sign-in page with a switch token, where cara picks northwind.
        Accounts.get().setStatus("cara@globex.test", "northwind", "active");
        // Installs a browser, which the button needs to open the sign-in page.
        SignInSteps.INSTANCE.installBrowser();
        tapSwitchWorkspace(list);
        SignInSteps.INSTANCE.appAuth(activity, "", "", "northwind", false);
        SignInSteps.INSTANCE.waitUntil("the dashboard", () -> {
            // Each poll takes the next started intent, so any intents started before the dashboard
            // are consumed until the dashboard appears.
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && DashboardActivity.class.getName().equals(next.getComponent().getClassName());
        });
        LoggedInUser user = SignInSteps.INSTANCE.getComponent().getUserManager().getRegisteredUser();
        assertEquals("northwind", user.getEntity());
        // The VPN user name now starts with the new workspace, so the switch reached the
        // credentials too.
        assertEquals("northwind_cara", user.getVpnCredentials().getUsername());
    }

    @Test
    public void whileConnectedTheSwitchAsksToDisconnectFirst() {
        AccountDetailsActivity activity = open("northwind");
        // Connects with the given protocol and credentials and waits until the events include
        // connected; getFirst takes the first component of what connect returns.
        SdkDial.Recorder recorder = SdkDial.INSTANCE.connect("UDP", "northwind_cara", "Vp-cara-5512", events -> events.contains("connected")).getFirst();
        tapSwitchWorkspace(rows(activity));
        String message = activity.getString(R.string.msg_disconnect_vpn_first);
        // Polled because the message appears asynchronously; it may be anywhere in the window's
        // view tree.
        SignInSteps.INSTANCE.waitUntil("the message", () -> {
            ArrayList<View> shown = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(shown, message, View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        // Disconnects with the same recorder so the connection ends with the test.
        SdkDial.INSTANCE.disconnect(recorder);
    }

    @Test
    public void logoutEndsTheSessionAndOpensSignInInANewTask() {
        AccountDetailsActivity activity = open("northwind");
        activity.binding.logoutButton.performClick();
        assertFalse(SignInSteps.INSTANCE.getComponent().getUserManager().isRegistered());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, no others, so the sign-in screen
        // starts in a fresh task and replaces the old back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }
}
