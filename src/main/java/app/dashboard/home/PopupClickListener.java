/*
 * Dialog button listener for the home fragment, with three actions chosen by mode. Mode 0
 * refreshes the stored session, tracks a support event for the session rating policy popup, and
 * opens ReferAFriendActivity. Mode 2 tracks a troubleshoot-cancel event tagged "popup". Every
 * other mode opens LocationsActivity, including the 3 that RatingReasonAction passes for its
 * not-supported dialog. The dialog and button index are ignored.
 */
package app.dashboard.home;

import android.content.DialogInterface;

import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.dashboard.ui.home.HomeViewModel;
import com.valtavo.ui.locations.LocationsActivity;
import com.valtavo.ui.referafriend.ReferAFriendActivity;

import analytics.EventTracker;
import analytics2.AppEvent;
import app.kit.KitCallback;
import kotlin.jvm.internal.Intrinsics;

public final class PopupClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final HomeFragment fragment;

    public PopupClickListener(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        HomeFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                HomeViewModel viewModel = fragment.getHomeViewModel();
                // The session is refreshed before the event is tracked and the new screen is
                // opened.
                viewModel.getPersistenceStorage().refreshSession();
                viewModel.getAnalytics().trackSupport("Dashboard", "Popup", "Session rating policy");
                fragment.openActivity(ReferAFriendActivity.class);
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.openActivity(LocationsActivity.class);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                HomeViewModel viewModel2 = fragment.getHomeViewModel();
                EventTracker eventTracker = viewModel2.getAnalytics();
                // The event carries the view model's unableToConnectEvent field as it stands at
                // click time and is passed to track as a one-element KitCallback array.
                KitCallback[] events = {new AppEvent.CancelTroubleshootEvent(viewModel2.unableToConnectEvent, "popup")};
                eventTracker.analytics.track(events);
                return;
        }
    }
}
