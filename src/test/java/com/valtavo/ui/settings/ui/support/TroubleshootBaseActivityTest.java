/*
 * Follows a signed-in user from the dashboard's start icon to the support screen, into
 * troubleshooting, through the fourth reason, and on to sending a ticket that the stub backend
 * records. Each tap is followed by idling the main looper, so fragment changes land before the
 * next lookup. The test also checks the contact button's intent and the rule that blank text keeps
 * Submit disabled. It then polls the backend's recorded tickets until the typed description
 * appears and checks the ticket type.
 */
package com.valtavo.ui.settings.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.android.pureb2b.R;
import com.valtavo.core.data.SignInSteps;
import com.valtavo.ui.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import stubhost.BackendApi;
import stubhost.HostTestRunner;

/** Job 10: the dashboard's support button opens quick help; a signed-in user troubleshoots, types a ticket and sends it. */
@RunWith(HostTestRunner.class)
public class TroubleshootBaseActivityTest {

    @Test
    public void aTypedTicketIsSentFromTheSupportScreen() {
        SignInSteps.INSTANCE.signedIn();
        DashboardActivity dashboard = SignInSteps.INSTANCE.dashboard();
        dashboard.binding.contentBinding.startIcon.performClick();
        // The return type on the left makes next produce the support activity.
        TroubleshootBaseActivity support = SignInSteps.INSTANCE.next(dashboard);
        Toolbar toolbar = support.findViewById(R.id.toolbar);
        assertEquals(support.getString(R.string.title_support_settings), toolbar.getTitle().toString());

        ((PreferenceFragmentCompat) support.getSupportFragmentManager().findFragmentById(R.id.childListFragment))
                .findPreference("preference_troubleshoot").performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView reasons = support.findViewById(R.id.rv_trouble_list);
        // Position 3 is the fourth reason; findViewHolderForAdapterPosition returns null for a row
        // that is not laid out, so this needs the list already laid out.
        android.view.View other = reasons.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Something else", ((TextView) other.findViewById(R.id.titleText)).getText().toString());
        other.performClick();
        ShadowLooper.idleMainLooper();
        // After the pick, the toolbar title shows the reason's name.
        assertEquals("Something else", toolbar.getTitle().toString());

        TextView comment = support.findViewById(R.id.issue_comment_box);
        TextView submit = support.findViewById(R.id.btnSubmit);
        // The box spans the screen, so a user sees what they type.
        assertTrue(comment.isShown() && submit.isShown() && comment.getWidth() > support.getWindow().getDecorView().getWidth() / 2);
        // Contact support opens the support page.
        support.findViewById(R.id.btnSupportComment).performClick();
        // Only the started intent's URI scheme is checked.
        assertEquals("https", shadowOf(support).getNextStartedActivity().getData().getScheme());
        // Whitespace-only text must leave Submit disabled, so the check trims the text.
        comment.setText("   ");
        assertFalse(submit.isEnabled());
        comment.setText("Pages stall after connecting");
        submit.performClick();
        // Matches the JSON text of the recorded tickets literally, so a space after the colon
        // would keep this from matching.
        SignInSteps.INSTANCE.waitUntil("the ticket", () -> BackendApi.TICKETS.toString().contains("\"description\":\"Pages stall after connecting\""));
        // The "Something else" reason is sent with type other_issue.
        assertTrue(BackendApi.TICKETS.toString().contains("\"type\":\"other_issue\""));
    }
}
