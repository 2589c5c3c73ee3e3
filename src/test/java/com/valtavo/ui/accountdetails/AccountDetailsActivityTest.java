package com.valtavo.ui.accountdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.core.model.LoggedInUser;
import com.valtavo.ui.auth.AuthActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import accountdetails.AccountDetailsAdapter;
import app.di.AppComponent;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import rating.UserSession;
import stubhost.HostTestRunner;
import stubhost.LocalServer;

/** Job 9: the account screen lists the signed-in user's details, its workspace row asks the backend to switch, its logout ends the session. */
@RunWith(HostTestRunner.class)
public class AccountDetailsActivityTest {

    private static UserSession signedIn() {
        UserSession session = ((AppComponent)
                ((GeneratedComponentManagerHolder) RuntimeEnvironment.getApplication()).generatedComponent()).getUserManager();
        session.login(false, "ana@northwind.test", session.gson.fromJson("{\"uuid\":\"5b0d7c7e-2f4a-4c61-9a55-0f6e3c1a7d01\","
                + "\"method\":\"password\",\"status\":\"active\",\"email\":\"ana@northwind.test\",\"firstName\":\"Ana\","
                + "\"lastName\":\"Marsh\",\"entity\":\"northwind\",\"vpnCredentials\":{\"username\":\"northwind_ana\",\"password\":\"p\"},"
                + "\"vpnAccounts\":[{\"username\":\"northwind_ana\",\"expiry_date\":\"2026-02-03T00:00:00Z\"}]}", LoggedInUser.class), false);
        return session;
    }

    @Test
    public void rowsAndWorkspaceSwitch() throws Exception {
        signedIn();
        AccountDetailsActivity activity = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        AccountDetailsAdapter adapter = (AccountDetailsAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.add(adapter.rowModels.get(i).getTitle() + "=" + adapter.rowModels.get(i).getValue());
        }
        assertEquals("Email=ana@northwind.test", rows.get(0));
        assertEquals("First name=Ana", rows.get(1));
        assertEquals("Workspace", rows.get(3).split("=")[0]);

        int before = LocalServer.start().requests.size();
        RecyclerView.ViewHolder workspace = list.findViewHolderForAdapterPosition(3);
        ((AccountDetailsAdapter.AccountRowViewHolder) workspace).binding.actionButton.performClick();
        boolean asked = false;
        for (int i = 0; i < 50 && !asked; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            List<RecordedRequest> requests = LocalServer.start().requests;
            for (int r = before; r < requests.size(); r++) {
                asked |= requests.get(r).getPath().contains("getSwitchWorkspaceAuthToken");
            }
        }
        assertTrue(asked);
    }

    @Test
    public void logoutEndsTheSessionAndOpensSignInInANewTask() {
        UserSession session = signedIn();
        AccountDetailsActivity activity = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        activity.binding.logoutButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(session.isRegistered());
        assertNull(session.getRegisteredUser());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }
}
