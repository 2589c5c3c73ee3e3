/*
 * Sends feedback with the chosen reason index and the typed text, hides the rating side group,
 * opens the support dialog, and finally dismisses the dialog it was given. It repeats
 * RatingReasonAction's submission steps but passes false as the last submitFeedback argument and
 * takes no action based on a dislike reason. The fragment, the rating and the feedback binding are
 * checked for null first; the dialog is not.
 */
package app.dashboard.home;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.dashboard.ui.home.HomeViewModel;

import app.ui.binding.HomeBinding;
import app.ui.binding.TextInputBindingBase;
import app.ui.binding.ViewGroupSwitchBinding;
import kotlin.jvm.internal.Intrinsics;
import rating.SessionRating;
import app.util.AppUtils;

public final class RatingSubmitDismissTask implements Runnable {
    public final int reasonIndex;

    public final DialogInterface dialog;

    public final HomeFragment fragment;

    public final SessionRating sessionRating;

    public final TextInputBindingBase feedbackBinding;

    public RatingSubmitDismissTask(HomeFragment fragment, SessionRating sessionRating, int reasonIndex, TextInputBindingBase feedbackBinding, DialogInterface dialog) {
        this.fragment = fragment;
        this.sessionRating = sessionRating;
        this.reasonIndex = reasonIndex;
        this.feedbackBinding = feedbackBinding;
        this.dialog = dialog;
    }

    public final void run() {
        HomeFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        SessionRating sessionRating = this.sessionRating;
        Intrinsics.checkNotNullParameter(sessionRating, "$sessionRating");
        TextInputBindingBase feedbackBinding = this.feedbackBinding;
        Intrinsics.checkNotNullParameter(feedbackBinding, "$binding");
        HomeViewModel viewModel = fragment.getHomeViewModel();
        // The text is read when run executes; a null Editable becomes "null" through
        // String.valueOf.
        String feedbackText = String.valueOf(feedbackBinding.textInput.getText());
        viewModel.submitFeedback(sessionRating, this.reasonIndex, feedbackText, false);
        HomeBinding homeBinding = fragment.binding;
        ViewGroupSwitchBinding cardStateView;
        LinearLayout sideGroup;
        // A missing binding, card view or side group skips only the hiding; the support dialog
        // still opens.
        if (!(homeBinding == null || (cardStateView = homeBinding.cardStateView) == null || (sideGroup = (LinearLayout) cardStateView.sideGroup) == null)) {
            AppUtils.hideAndClearAnimation(sideGroup);
        }
        fragment.showSupportDialog();
        // Dismissal comes last, after the feedback text has already been read from the binding.
        this.dialog.dismiss();
    }
}
