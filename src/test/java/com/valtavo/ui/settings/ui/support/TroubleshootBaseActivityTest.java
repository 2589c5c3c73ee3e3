package com.valtavo.ui.settings.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.DislikeReason;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.di.AppComponent;
import app.support.ui.TroubleshootActionFragment;
import app.ui.binding.IssueCommentBindingBase;
import app.ui.binding.ToolbarBaseBinding;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import rating.UserSession;
import stubhost.HostTestRunner;
import stubhost.LocalServer;

/** Job 10: the support screen opens on quick help with the support menu inside it. */
@RunWith(HostTestRunner.class)
public class TroubleshootBaseActivityTest {

    @Test
    public void quickHelpShowsTheSupportMenu() {
        TroubleshootBaseActivity activity = Robolectric.buildActivity(TroubleshootBaseActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment quickHelp = fragments.findFragmentById(R.id.troubleshootBaseContainer);
        assertTrue(String.valueOf(quickHelp), quickHelp instanceof QuickHelpFragment);
        SupportPreferencesFragment menu = (SupportPreferencesFragment) fragments.findFragmentById(R.id.childListFragment);
        assertNotNull(menu.findPreference("preference_support_center"));
        ToolbarBaseBinding binding = ((QuickHelpFragment) quickHelp).binding;
        assertEquals(activity.getString(R.string.title_support_settings), binding.toolbar.getTitle().toString());

        menu.findPreference("preference_community_support").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("CommunitySupportFragment", fragments.findFragmentById(R.id.childListFragment).getClass().getSimpleName());
        assertEquals(activity.getString(R.string.community_support), binding.toolbar.getTitle().toString());
    }

    /** The request's form body (the server's okio classes live outside the sandbox, so reached by reflection). */
    private static String body(RecordedRequest request) throws Exception {
        Object buffer = request.getClass().getMethod("getBody").invoke(request);
        Object copy = buffer.getClass().getMethod("clone").invoke(buffer);
        return (String) copy.getClass().getMethod("readUtf8").invoke(copy);
    }

    @Test
    public void commentIsSentAsASupportTicket() throws Exception {
        UserSession session = ((AppComponent)
                ((GeneratedComponentManagerHolder) RuntimeEnvironment.getApplication()).generatedComponent()).getUserManager();
        session.getStorage().setString("registered_user", "{\"uuid\":\"5b0d7c7e-2f4a-4c61-9a55-0f6e3c1a7d01\",\"status\":\"active\","
                + "\"entity\":\"northwind\",\"vpnAccounts\":[{\"username\":\"northwind_ana\"}]}");
        DislikeReason reason = session.gson.fromJson("{\"action\":\"live_chat\",\"slug\":\"slow_speed\",\"title\":\"Slow speed\"}", DislikeReason.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroubleshootBaseActivity.class)
                .putExtra("screen", "troubleshoot-action").putExtra("reason", reason);
        TroubleshootBaseActivity activity = Robolectric.buildActivity(TroubleshootBaseActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        TroubleshootActionFragment action = (TroubleshootActionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.troubleshootBaseContainer);
        IssueCommentBindingBase binding = action.binding;
        // Submit waits for a comment that is not blank.
        binding.issueCommentBox.setText("   ");
        assertFalse(binding.btnSubmit.isEnabled());
        binding.issueCommentBox.setText("Pages stall after connecting");
        binding.btnSubmit.performClick();

        int before = 0;
        String ticket = null;
        for (int i = 0; i < 50 && ticket == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            List<RecordedRequest> requests = LocalServer.start().requests;
            for (int r = before; r < requests.size(); r++) {
                if (requests.get(r).getPath().contains("createSupportTicket")) ticket = body(requests.get(r));
            }
            before = requests.size();
        }
        assertTrue(ticket, ticket.contains("type=slow_speed") && ticket.contains("description=Pages%20stall%20after%20connecting"));
    }
}
