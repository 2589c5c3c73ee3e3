/*
 * One dialog click listener shared by several screens: actionType picks the behaviour, and target
 * holds the object that behaviour acts on, cast to the type that case expects. If actionType and
 * target don't match, the click fails with a ClassCastException. Any type not listed, including 2,
 * treats target as a callback: the dialog is cancelled and then the callback runs.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.valtavo.android.pureb2b.R;
import com.valtavo.core.data.inventory.SortType;
import com.valtavo.ui.dashboard.DashboardActivity;
import com.valtavo.ui.dashboard.ReviewViewModel;
import com.valtavo.ui.locations.ui.LocationsFragment;
import com.valtavo.ui.locations.ui.LocationsViewModel;
import com.valtavo.ui.permissions.vpnpermission.VpnPermissionActivity;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import analytics.EventTracker;
import analytics2.AppEvent;
import app.kit.KitCallback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import rating.SessionRating;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final @NotNull Object target;

    public DialogClickListener(int actionType, @NotNull Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onClick(@NotNull DialogInterface dialog, int which) {
        switch (actionType) {
            case 0 -> {
                MainActivity activity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.logout();
            }
            case 1 -> {
                DashboardActivity activity = (DashboardActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ReviewViewModel viewModel = (ReviewViewModel) activity.reviewViewModel.getValue();
                SessionRating rating = new SessionRating("Side Menu", true, false, false);
                viewModel.analytics.trackSessionRating(rating, "Remind Later");
            }
            case 3 -> {
                LocationsFragment fragment = (LocationsFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // which is the index of the chosen row and is also used to index choices, so
                // choices must list the items in the order the dialog shows them.
                fragment.checkedSortItem = which;
                String selectSortType;
                ArrayList<String> choices = fragment.choices;
                if (choices == null) {
                    // The helper throws an UninitializedPropertyAccessException for choices, so
                    // the line after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("choices");
                    throw null;
                }

                selectSortType = (String) choices.get(which);
                Intrinsics.checkNotNullExpressionValue(selectSortType, "choices[checkedItem]");
                // The chosen label is compared with the localized sort strings, and a label that
                // matches none of them falls back to popularity.
                fragment.sortType = Intrinsics.areEqual(selectSortType, fragment.getString(R.string.sort_popularity)) ? SortType.Popularity.INSTANCE :
                        (Intrinsics.areEqual(selectSortType, fragment.getString(R.string.sort_alphabetically)) ? SortType.Alphabetically.INSTANCE :
                                (Intrinsics.areEqual(selectSortType, fragment.getString(R.string.sort_ping)) ? SortType.Ping.INSTANCE :
                                        SortType.Popularity.INSTANCE));
                LocationsViewModel model = fragment.getViewModel();
                SortType type = fragment.sortType;
                Intrinsics.checkNotNullParameter(type, "sortType");
                // The sort type's toString value is what the SortLocationsEvent records as its
                // sort method.
                String sortVia = type.toString();
                EventTracker tracker = model.getAnalytics();
                Intrinsics.checkNotNullParameter(sortVia, "sortVia");
                KitCallback[] events = {new AppEvent.SortLocationsEvent(sortVia)};
                tracker.analytics.track(events);
                // The event is tracked first, then the repository is sorted and the visible list
                // refreshed, and only after that is the dialog dismissed.
                model.getLocationRepository().sort(type);
                model.refreshLocations();
                dialog.dismiss();
            }
            case 4 -> {
                VpnPermissionActivity activity = (VpnPermissionActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
            }
            default -> {
                Function0 actionNegativeBtn = (Function0) this.target;
                Intrinsics.checkNotNullParameter(actionNegativeBtn, "$actionNegativeBtn");
                // The dialog is cancelled before the callback runs.
                dialog.cancel();
                actionNegativeBtn.invoke();
            }
        }
    }
}
