package com.valtavo.ui.settings.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valtavo.android.pureb2b.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import app.ui.binding.ToolbarBaseBinding;
import stubhost.HostTestRunner;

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
}
