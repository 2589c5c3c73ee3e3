/*
 * Handles the buttons of the session rating dialog, with mode picking the outcome. Mode 0 submits
 * feedback with no reason, hides the rating side group in the card state view, and opens the
 * support dialog. Mode 1 records a decline in persistent storage and analytics. Any other mode
 * submits the rating itself through the view model. Each branch first checks that the fragment and
 * the rating are non-null and throws if either is missing.
 */
package app.dashboard.home;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.dashboard.ui.home.HomeViewModel;

import app.ui.binding.HomeBinding;
import app.ui.binding.ViewGroupSwitchBinding;
import kotlin.jvm.internal.Intrinsics;
import rating.SessionRating;
import app.util.AppUtils;

public final class RatingDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;

    public final HomeFragment fragment;

    public final SessionRating sessionRating;

    public RatingDialogClickListener2(HomeFragment fragment, SessionRating sessionRating, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.sessionRating = sessionRating;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        SessionRating sessionRating = this.sessionRating;
        HomeFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(sessionRating, "$sessionRating");
                // RatingReasonAction and RatingSubmitDismissTask pass the user's chosen reason
                // index and typed text; this passes -1 and an empty string. The false flag matches
                // RatingSubmitDismissTask's value.
                fragment.getHomeViewModel().submitFeedback(sessionRating, -1, "", false);
                HomeBinding homeBinding = fragment.binding;
                ViewGroupSwitchBinding cardStateView;
                LinearLayout sideGroup;
                // The side group is hidden before the support dialog opens; a missing binding,
                // card view or side group skips only the hiding.
                if (!(homeBinding == null || (cardStateView = homeBinding.cardStateView) == null || (sideGroup = (LinearLayout) cardStateView.sideGroup) == null)) {
                    AppUtils.hideAndClearAnimation(sideGroup);
                }
                fragment.showSupportDialog();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(sessionRating, "$sessionRating");
                HomeViewModel viewModel = fragment.getHomeViewModel();
                // Mode 1 submits nothing. It lowers the rating prompt's percentage and tracks the
                // rating as "No thanks".
                viewModel.getPersistenceStorage().lowerRatingPromptPercentage();
                // The stored store-rating flag is cleared along with the percentage change, before
                // the analytics call.
                viewModel.getPersistenceStorage().setAskForStoreRating(false);
                viewModel.getAnalytics().trackSessionRating(sessionRating, "No thanks");
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(sessionRating, "$sessionRating");
                // No feedback is sent and no view is hidden on this path; only the rating goes to
                // the view model.
                fragment.getHomeViewModel().submitRating(sessionRating);
                return;
        }
    }
}
