/*
 * Runs one of seven dialog actions chosen by actionKind, casting the two captured objects to the
 * types that action needs. The actions are: a login retry after an error on the account screen or
 * in onboarding, the rating prompt's later choice, cancelling a server switch, a protocol key
 * change, applying a theme, applying a language, and opening troubleshooting for an error code
 * picked in a number picker. Each branch reads its objects from the fields on every click and
 * returns once its work is started. State changes go through view models, stored preferences and
 * the fragments' own fields. Objects of the wrong type for the chosen kind make the casts throw.
 */
package app.accountdetails.coroutines;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.preference.Preference;

import app.base.LanguageSettingsFragment;
import app.base.LocaleManager;
import app.kit.action.PropertiesAction;
import app.language.LocalizedStrings;
import app.preferences.AppState;
import app.protocol.settings.ProtocolPreferenceFragment;
import settings.general.GeneralSettingsFragment;
import app.widget.MediumConnectionWidget;

import analytics.EventTracker;
import analytics2.AppEvent;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

import com.valtavo.App;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.model.FusionAuthMethod;
import com.valtavo.ui.accountdetails.AccountDetailsActivity;
import com.valtavo.ui.accountdetails.AccountDetailsViewModel;
import com.valtavo.ui.auth.login.LoginUiState;
import com.valtavo.ui.auth.useronboarding.UserOnBoardingFragment;
import com.valtavo.ui.dashboard.DashboardActivity;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.dashboard.ui.home.HomeIntent;
import com.valtavo.ui.dashboard.ui.home.HomeViewModel;
import com.valtavo.ui.settings.ui.general.GeneralViewModel;
import com.valtavo.ui.settings.ui.general.language.LanguageViewModel;
import com.valtavo.ui.troubleshoot.TroubleshootActivity;

import java.util.HashMap;

import errors.ErrorCodeDialogFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;


import rating.SessionRating;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Shared dialog click handler; {@code actionKind} selects the action and how the two captured objects are used.
 */
public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 6 select a specific action; any other value runs the error-code picker branch.
     */
    public final int actionKind;
    public final Object first;
    public final Object second;

    /**
     * The argument order is first object, kind, second object.
     */
    public MultiActionClickListener(Object first, int actionKind, Object second) {
        this.actionKind = actionKind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.actionKind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                LoginUiState loginResult = (LoginUiState) first;
                AccountDetailsActivity activity = (AccountDetailsActivity) second;
                Intrinsics.checkNotNullParameter(loginResult, "$loginResult");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A dismissed login error restarts the workspace switch: a
                // SwitchWorkspaceTokenCollector runs on the IO dispatcher in the account view
                // model's scope and reports through a handler bound to the activity. Every other
                // result, UnknownError included, retries the FusionAuth login.
                if (loginResult instanceof LoginUiState.LoginError.Dismissed) {
                    AccountDetailsViewModel accountViewModel = activity.getAccountViewModel();
                    SwitchWorkspaceHandler switchWorkspaceHandler = new SwitchWorkspaceHandler(activity);
                    accountViewModel.getClass();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(accountViewModel), accountViewModel.getDispatcherProvider().getIo(), CoroutineStart.DEFAULT, new SwitchWorkspaceTokenCollector(accountViewModel, switchWorkspaceHandler, null));
                    return;
                } else if (loginResult instanceof LoginUiState.LoginError.UnknownError) {
                    activity.getLoginViewModel().loginWithFusionAuth(FusionAuthMethod.FALogin.INSTANCE);
                    return;
                } else {
                    activity.getLoginViewModel().loginWithFusionAuth(FusionAuthMethod.FALogin.INSTANCE);
                    return;
                }
            case 1:
                LoginUiState uiState = (LoginUiState) first;
                UserOnBoardingFragment onBoardingFragment = (UserOnBoardingFragment) second;
                Intrinsics.checkNotNullParameter(uiState, "$loginResult");
                Intrinsics.checkNotNullParameter(onBoardingFragment, "this$0");
                // In onboarding a dismissed error launches the web login again with the auth
                // repository's login intent; every other result retries the FusionAuth login.
                if (uiState instanceof LoginUiState.LoginError.Dismissed) {
                    Intent intent = onBoardingFragment.getLoginViewModel().authRepository.loginRequest();
                    onBoardingFragment.webLoginLauncher.launch(intent);
                    return;
                } else if (uiState instanceof LoginUiState.LoginError.UnknownError) {
                    onBoardingFragment.getLoginViewModel().loginWithFusionAuth(FusionAuthMethod.FALogin.INSTANCE);
                    return;
                } else {
                    onBoardingFragment.getLoginViewModel().loginWithFusionAuth(FusionAuthMethod.FALogin.INSTANCE);
                    return;
                }
            case 2:
                HomeFragment homeFragment = (HomeFragment) first;
                SessionRating sessionRating = (SessionRating) second;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Intrinsics.checkNotNullParameter(sessionRating, "$sessionRating");
                HomeViewModel homeViewModel = homeFragment.getHomeViewModel();
                homeViewModel.getClass();
                AppState appState = homeViewModel.getPersistenceStorage();
                // The count is compared before it is incremented, so the prompt's percentage is
                // lowered only when the stored count is already 4 or more; e.g. stored 4 lowers it
                // and then becomes 5.
                if (appState.getAskForStoreRatingCount() > 3) {
                    appState.lowerRatingPromptPercentage();
                }
                // The store-rating ask stays on for later, and the choice is tracked as "Maybe
                // Later".
                appState.setAskForStoreRating(true);
                homeViewModel.getAnalytics().trackSessionRating(sessionRating, "Maybe Later");
                // Incremented last, so the check above sees the count from before this click.
                appState.setAskForStoreRatingCount(appState.getAskForStoreRatingCount() + 1);
                return;
            case 3:
                HomeFragment serverFragment = (HomeFragment) first;
                AtomDataManager.Location location = (AtomDataManager.Location) second;
                Intrinsics.checkNotNullParameter(serverFragment, "this$0");
                // Hands the captured location to the home view model as a cancelled switch.
                serverFragment.getHomeViewModel().handleEvent(new HomeIntent.CancelSwitchServer(location));
                return;
            case 4:
                ProtocolPreferenceFragment protocolFragment = (ProtocolPreferenceFragment) first;
                String preference = (String) second;
                Intrinsics.checkNotNullParameter(protocolFragment, "this$0");
                Intrinsics.checkNotNullParameter(preference, "$preference");
                // The fragment applies the change for this preference key.
                protocolFragment.handleKeyChange(preference);
                return;
            case 5:
                GeneralSettingsFragment generalFragment = (GeneralSettingsFragment) first;
                Ref.IntRef checkedItem = (Ref.IntRef) second;
                int generalInit = GeneralSettingsFragment.DEFAULT_THEME_INDEX;
                Intrinsics.checkNotNullParameter(generalFragment, "this$0");
                Intrinsics.checkNotNullParameter(checkedItem, "$checkedItem");
                // Copies the item the dialog left in the shared IntRef into themeIndex first,
                // because the summary and the mode switch both read that field.
                generalFragment.themeIndex = checkedItem.element;
                Preference themePref = generalFragment.themePref;
                if (themePref != null) {
                    // The summary is set only when the theme preference exists; if it exists but
                    // themes is null, the branch throws.
                    CharSequence[] themes = generalFragment.themes;
                    if (themes == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("themes");
                        throw null;
                    }
                    themePref.setSummary(themes[generalFragment.themeIndex]);
                }
                int selectedTheme = generalFragment.themeIndex;
                String themeName;
                // Index 0 follows the system (-1), 1 forces light (1) and 2 forces dark (2); the
                // same value goes to AppCompatDelegate and to the view model. Any other index
                // changes no mode and tracks an empty theme name.
                if (selectedTheme == 0) {
                    AppCompatDelegate.setDefaultNightMode(-1);
                    generalFragment.getGeneralViewModel().setManualThemeSwitch(-1);
                    themeName = "system";
                } else if (selectedTheme == 1) {
                    AppCompatDelegate.setDefaultNightMode(1);
                    generalFragment.getGeneralViewModel().setManualThemeSwitch(1);
                    themeName = "light";
                } else if (selectedTheme == 2) {
                    AppCompatDelegate.setDefaultNightMode(2);
                    generalFragment.getGeneralViewModel().setManualThemeSwitch(2);
                    themeName = "dark";
                } else {
                    themeName = "";
                }
                // Widgets are refreshed and the theme event is sent for every index, unmatched
                // ones included.
                generalFragment.updateWidgets();
                GeneralViewModel generalViewModel = generalFragment.getGeneralViewModel();
                generalViewModel.getClass();
                EventTracker eventTracker = generalViewModel.analytics;
                eventTracker.getClass();
                eventTracker.analytics.track(new AppEvent.ChangeThemeEvent(themeName));
                return;
            case 6:
                LanguageSettingsFragment languageFragment = (LanguageSettingsFragment) first;
                String selectedIso = (String) second;
                Intrinsics.checkNotNullParameter(languageFragment, "this$0");
                Intrinsics.checkNotNullParameter(selectedIso, "$selectedIso");
                LanguageViewModel value = languageFragment.getLanguageViewModel();
                value.getClass();
                LocalizedStrings localizedStrings = value.settingsRepository;
                // The old language name is read before the new ISO code is saved, with "en" used
                // when none is stored, so the event carries both the old and the new name.
                String currentLanguage = localizedStrings.languageName(localizedStrings.preferences.getString("key_current_language", "en"));
                String selectedLanguage = localizedStrings.languageName(selectedIso);
                value.otherDevicesRepository.clearCache();
                localizedStrings.preferences.setString("key_current_language", selectedIso);
                EventTracker languageTracker = value.analyticsTracker;
                languageTracker.getClass();
                Intrinsics.checkNotNullParameter(currentLanguage, "currentLanguage");
                Intrinsics.checkNotNullParameter(selectedLanguage, "selectedLanguage");
                languageTracker.analytics.track(new AppEvent.ChangeLanguageEvent(currentLanguage, selectedLanguage));
                // Also records the raw ISO code as the "locale" analytics property.
                HashMap hashMap = new HashMap();
                hashMap.put("locale", selectedIso);
                languageTracker.track(new PropertiesAction(hashMap));
                // When the fragment has no activity, the locale and widgets are left unchanged,
                // but the delayed recreate below is still scheduled.
                FragmentActivity fragmentActivity = languageFragment.getActivity();
                if (fragmentActivity != null) {
                    // Both App.localeManager and the application context must be set; if either is
                    // missing, the uninitialized-property exception is thrown.
                    if (App.localeManager != null) {
                        Context context = fragmentActivity.getApplicationContext();
                        if (context != null) {
                            LocaleManager.setLanguage(context, fragmentActivity, selectedIso);
                            // Broadcasts APPWIDGET_UPDATE to MediumConnectionWidget with its
                            // current widget ids so the widgets redraw in the new language; the
                            // ids are read and the broadcast sent twice.
                            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(languageFragment.requireActivity());
                            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(languageFragment.requireActivity(), MediumConnectionWidget.class));
                            Intent intent2 = new Intent("android.appwidget.action.APPWIDGET_UPDATE");
                            intent2.setClass(languageFragment.requireActivity(), MediumConnectionWidget.class);
                            intent2.putExtra("appWidgetIds", appWidgetIds);
                            languageFragment.requireActivity().sendBroadcast(intent2);
                            int[] appWidgetIds2 = appWidgetManager.getAppWidgetIds(new ComponentName(languageFragment.requireActivity(), MediumConnectionWidget.class));
                            Intent intent3 = new Intent("android.appwidget.action.APPWIDGET_UPDATE");
                            intent3.setClass(languageFragment.requireActivity(), MediumConnectionWidget.class);
                            intent3.putExtra("appWidgetIds", appWidgetIds2);
                            languageFragment.requireActivity().sendBroadcast(intent3);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("appContext");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("localeManager");
                        throw null;
                    }
                }
                // Runs 300 ms later on a Handler bound to the calling thread's Looper: the screen
                // is rebuilt in the new language.
                new Handler().postDelayed(() -> {
                    FragmentActivity languageActivity = languageFragment.getActivity();
                    if (languageActivity != null) {
                        // The activity is recreated only if the fragment is still attached when
                        // the delay ends.
                        languageActivity.recreate();
                    }
                }, 300L);
                return;
            default:
                // Any other kind: opens troubleshooting for the error picked in the error-code
                // dialog.
                ErrorCodeDialogFragment errorCodeFragment = (ErrorCodeDialogFragment) first;
                NumberPicker numberPicker = (NumberPicker) second;
                Intrinsics.checkNotNullParameter(errorCodeFragment, "this$0");
                // The dashboard is restarted before the picked error is looked up and reported.
                errorCodeFragment.restartActivity(null, DashboardActivity.class);
                ViewModelLazy viewModelLazy = errorCodeFragment.viewModelLazy;
                // The picker shows the codes sorted as text: the picked one is looked up by its code.
                String pickedCode = numberPicker.getDisplayedValues()[numberPicker.getValue()];
                // findFirst().get() throws NoSuchElementException if no error in the list has the
                // picked code.
                Object selected = ((HomeViewModel) viewModelLazy.getValue()).getErrors().stream().filter(e -> String.valueOf(e.getErrorCode()).equals(pickedCode)).findFirst().get();
                Intrinsics.checkNotNullExpressionValue(selected, "viewModel.getErrorList[numberPicker.value]");
                com.valtavo.core.model.Error error = (com.valtavo.core.model.Error) selected;
                ((HomeViewModel) viewModelLazy.getValue()).sendVpnEvent(error.getErrorCode(), "support", "Troubleshoot App Errors");
                ((HomeViewModel) viewModelLazy.getValue()).resetConnection();
                // The error is reported with action "support" and source "Troubleshoot App
                // Errors", and the connection is reset. The screen then opens with the same extras
                // as the home screen's troubleshoot path.
                Intent intent4 = new Intent(errorCodeFragment.getActivity(), TroubleshootActivity.class);
                Bundle extras = new Bundle();
                extras.putParcelable("error", error);
                extras.putParcelable("utc", ((HomeViewModel) viewModelLazy.getValue()).unableToConnectEvent);
                intent4.putExtras(extras);
                errorCodeFragment.startActivity(intent4);
                return;
        }
    }
}
