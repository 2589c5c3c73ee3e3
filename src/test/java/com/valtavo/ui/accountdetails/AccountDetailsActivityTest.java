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

import com.valtavo.core.data.SignInSteps;
import com.valtavo.ui.UserSteps;
import com.valtavo.ui.auth.AuthActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubhost.HostTestRunner;
import stubhost.LocalServer;

/** Job 9: the drawer's Account details row lists the user's details, its workspace row asks the backend to switch, its logout ends the session. */
@RunWith(HostTestRunner.class)
public class AccountDetailsActivityTest {

    private static AccountDetailsActivity open() {
        UserSteps.INSTANCE.signedIn();
        return UserSteps.INSTANCE.drawerRow(UserSteps.INSTANCE.dashboard(), "Account details");
    }

    /** The texts a row shows, top to bottom. */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) into.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    @Test
    public void rowsAndWorkspaceSwitch() throws Exception {
        RecyclerView list = open().binding.recyclerView;
        // Scrolled through: every row laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        assertEquals(List.of("cara@globex.test", "Email"), texts(list.getChildAt(0), new ArrayList<>()));
        assertEquals(List.of("Cara", "First name"), texts(list.getChildAt(1), new ArrayList<>()));
        assertEquals(List.of("northwind", "Workspace", "Switch workspace"), texts(list.getChildAt(3), new ArrayList<>()));

        List<?> requests = LocalServer.start().requests;
        int before = requests.size();
        ArrayList<View> button = new ArrayList<>();
        list.getChildAt(3).findViewsWithText(button, "Switch workspace", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        SignInSteps.INSTANCE.waitUntil("the switch request", () -> requests.subList(before, requests.size()).toString().contains("getSwitchWorkspaceAuthToken"));
    }

    @Test
    public void logoutEndsTheSessionAndOpensSignInInANewTask() {
        AccountDetailsActivity activity = open();
        activity.binding.logoutButton.performClick();
        assertFalse(SignInSteps.INSTANCE.getComponent().getUserManager().isRegistered());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }
}
