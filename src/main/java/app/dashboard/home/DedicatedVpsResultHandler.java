/*
 * Handles the result of a dedicated-VPS policy request for the home screen, taking the policy
 * payload and a boolean flag. Nothing happens unless both the action and the connection type are
 * non-empty. A "refresh" action then asks the profile handler to refresh user details for a
 * gateway connection, or to fetch dedicated IP details for a dedicated-ip connection, in each case
 * only for a registered user. Finally one dialog is shown: the troubleshoot-initiated dialog plus
 * a "policy created" analytics event when the flag is true, or a troubleshoot-failed alert when it
 * is false.
 */
package app.dashboard.home;

import analytics.EventTracker;
import analytics2.AppEvent;
import app.kit.KitCallback;
import app.profile.UserProfileHandler;
import app.widget2.WidgetUtils;

import androidx.fragment.app.FragmentActivity;

import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.CreatePolicyDedicatedVps;
import com.valtavo.core.model.LoggedInUser;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.dashboard.ui.home.HomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DedicatedVpsResultHandler extends Lambda implements Function2 {

    /**
     * Supplies the view model, activity and strings; the fragment must still be attached when the
     * callback runs, because requireActivity throws otherwise.
     */
    public final HomeFragment fragment;

    public DedicatedVpsResultHandler(HomeFragment fragment) {
        // Declares an arity of two to the Kotlin Lambda base, matching the two arguments that
        // invoke unpacks.
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        CreatePolicyDedicatedVps createPolicyDedicatedVps = (CreatePolicyDedicatedVps) p0;
        // Unboxing the flag throws a NullPointerException if the caller passes null.
        boolean error = (Boolean) p1;
        Intrinsics.checkNotNullParameter(createPolicyDedicatedVps, "createPolicyDedicatedVps");
        HomeFragment homeFragment = fragment;
        // An empty action or connection type skips every step, so there is no refresh and no
        // dialog, and only Unit is returned.
        if (createPolicyDedicatedVps.getAction().length() > 0 && createPolicyDedicatedVps.getConnectionType().length() > 0) {
            // A gateway refresh runs only for a logged-in user, through the profile handler's
            // user-details refresh on its IO dispatcher.
            if (Intrinsics.areEqual(createPolicyDedicatedVps.getAction(), "refresh") && Intrinsics.areEqual(createPolicyDedicatedVps.getConnectionType(), "gateway")) {
                HomeViewModel viewModel = homeFragment.getHomeViewModel();
                LoggedInUser loggedInUser = viewModel.getUserManager().getRegisteredUser();
                // With no registered user the refresh is skipped silently, yet the dialog below is
                // still shown.
                if (loggedInUser != null) {
                    UserProfileHandler userProfileHandler = viewModel.userProfileHandler;
                    userProfileHandler.refreshUserDetails(loggedInUser);
                }
            }

            // Checked independently of the gateway case; since both compare the same connection
            // type, at most one of the two refreshes runs.
            if (Intrinsics.areEqual(createPolicyDedicatedVps.getAction(), "refresh") && Intrinsics.areEqual(createPolicyDedicatedVps.getConnectionType(), "dedicated-ip")) {
                HomeViewModel viewModel2 = homeFragment.getHomeViewModel();
                LoggedInUser loggedInUser2 = viewModel2.getUserManager().getRegisteredUser();
                if (loggedInUser2 != null) {
                    viewModel2.userProfileHandler.fetchDedicatedIPDetails(loggedInUser2);
                }
            }

            // Either branch shows exactly one dialog, so any payload that passes the emptiness
            // check produces visible feedback.
            if (error) {
                FragmentActivity fragmentActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                String string = fragment.getString(R.string.troubelshoot_initiate_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.troubelshoot_initiate_title)");
                String string2 = fragment.getString(R.string.troubelshoot_initiate_desc);
                String string3 = fragment.getString(R.string.ok);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.ok)");

                WidgetUtils.showDialogWithDefaults(fragmentActivity, string, string2, string3, null, null, 112);

                HomeViewModel viewModel3 = homeFragment.getHomeViewModel();
                viewModel3.getClass();
                EventTracker eventTracker = viewModel3.getAnalytics();
                eventTracker.getClass();
                // The event is wrapped in a one-element array because track takes a vararg of
                // KitCallback.
                KitCallback[] events = {new AppEvent.CompleteTroubleshootEvent(null, "policy created")};
                eventTracker.analytics.track(events);
            } else {
                FragmentActivity fragmentActivity2 = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(fragmentActivity2, "requireActivity()");
                String string4 = fragment.getString(R.string.alert);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.alert)");
                String string5 = fragment.getString(R.string.troubleshoot_failed);
                String string6 = fragment.getString(R.string.ok);
                Intrinsics.checkNotNullExpressionValue(string6, "getString(R.string.ok)");

                WidgetUtils.showDialogWithDefaults(fragmentActivity2, string4, string5, string6, null, null, 112);
            }
        }
        return Unit.INSTANCE;
    }
}
