/*
 * Exercises the settings and language screens in Robolectric: the two-tab pager with its General
 * tab, the theme dialog setting the night mode and stored preference, and the language row opening
 * the language screen. It also covers a chosen language being stored and shown back in General,
 * the language list restored from saved state, and clear-all keeping the personalised-server
 * choice. Each test builds its activity and idles the main looper so fragments and preferences
 * attach, then treats the screen's first fragment as the General tab. The night mode is global, so
 * the theme test resets it to follow-system at the end.
 */
package com.valtavo.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.viewpager.widget.ViewPager;

import com.valtavo.android.pureb2b.R;
import com.valtavo.ui.settings.ui.general.language.LanguageActivity;

import app.base.LanguageSettingsFragment;
import app.di.AppComponent;
import app.preferences.AppState;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import rating.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import settings.general.GeneralSettingsFragment;
import stubhost.HostTestRunner;

/** Job 6: the settings screen's tabs and the General tab's theme and language rows. */
@RunWith(HostTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void generalTabSetsTheThemeAndOpensLanguages() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) activity.binding.viewSecond;
        // The adapter has exactly two pages and page 0 is General, which is why
        // getFragments().get(0) is cast to GeneralSettingsFragment.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("General", pager.getAdapter().getPageTitle(0).toString());
        GeneralSettingsFragment general = (GeneralSettingsFragment) activity.getSupportFragmentManager().getFragments().get(0);

        general.findPreference("key_language").performClick();
        // The language row starts LanguageActivity rather than opening a dialog.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());

        // The theme picked in the dialog becomes the night mode and is stored.
        Preference theme = general.findPreference("key_theme");
        theme.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the third theme option; the assertions tie index 2 to MODE_NIGHT_YES, to the
        // stored value 2 and to themes[2] as the summary.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(2, general.getGeneralViewModel().getThemePreference("key_theme"));
        assertEquals(general.themes[2], theme.getSummary());
        // The default night mode is process-wide static state, so it is reset to keep the dark
        // theme out of other tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

    }

    @Test
    public void chosenLanguageIsStoredAndShownInGeneral() {
        ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class).setup();
        LanguageActivity languages = controller.get();
        ShadowLooper.idleMainLooper();
        LanguageSettingsFragment list = (LanguageSettingsFragment) languages.getSupportFragmentManager().findFragmentByTag("language_fragment");
        list.findPreference(languages.getString(R.string.key_lang_fr)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming stores the language code under key_current_language; "en" is only the default
        // returned when nothing is stored.
        assertEquals("fr", list.getLanguageViewModel().settingsRepository.preferences.getString("key_current_language", "en"));
        // The choice rebuilds the screen in the new language 300 ms later; it keeps one list.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        GeneralSettingsFragment general = (GeneralSettingsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // A new settings screen reads the stored choice back: the language row's summary equals
        // the view model's language entry at index 1.
        assertEquals(general.getGeneralViewModel().getLanguages()[1], general.findPreference("key_language").getSummary());
    }

    @Test
    public void languageListIsShownAgainFromSavedState() {
        Bundle state = new Bundle();
        // The state saved from one language activity builds a second, so the list fragment is
        // restored rather than created fresh.
        Robolectric.buildActivity(LanguageActivity.class).setup().saveInstanceState(state);
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class).setup(state).get();
        ShadowLooper.idleMainLooper();
        LanguageSettingsFragment list = (LanguageSettingsFragment) languages.getSupportFragmentManager().findFragmentByTag("language_fragment");
        CheckBoxPreference english = list.findPreference(languages.getString(R.string.key_lang_en));
        assertTrue(english.isChecked());
    }

    @Test
    public void personalisedServerSurvivesClearingPreferences() {
        UserSession session = ((AppComponent)
                ((GeneratedComponentManagerHolder) RuntimeEnvironment.getApplication()).generatedComponent()).getUserManager();
        // The settings screen opens with this registered, active user already in session storage.
        session.getStorage().setString("registered_user", "{\"uuid\":\"u-7\",\"status\":\"active\",\"entity\":\"northwind\"}");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        GeneralSettingsFragment general = (GeneralSettingsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        AppState store = general.getGeneralViewModel().settingsStore;
        // The starting value is read rather than assumed, so the toggle check holds whatever the
        // default is. Speed test is switched off so that clearing has something to reset.
        boolean personalised = store.isPersonalizedServerEnabled();
        store.setBoolean("key_speed_test", false);

        general.personalizedServerPref.performClick();
        assertEquals(!personalised, store.isPersonalizedServerEnabled());
        // Clear-all asks for confirmation; preferences are reset only after the positive button
        // and a looper idle.
        general.findPreference("preferences_clear_all").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The speed test goes back to its default; the personalised-server choice is kept.
        assertTrue(store.isSpeedTestEnabled() && general.speedTestPref.isChecked());
        // The personalised-server checkbox still shows the toggled value, while speed test is back
        // on both in storage and in its checkbox.
        assertEquals(!personalised, general.personalizedServerPref.isChecked());
    }
}
