/*
 * Handles clicks for two review dialogs, chosen by kind. Kind 0 is the rating prompt's negative
 * button and opens a written-feedback dialog. Any other kind is that dialog's cancel button and
 * records a feedback rating event through the review view model's analytics.
 */
package dashboard;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import analytics.EventTracker;
import analytics2.AppEvent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.valtavo.android.pureb2b.R;
import com.valtavo.ui.dashboard.DashboardActivity;
import com.valtavo.ui.dashboard.ReviewViewModel;

public final class ReviewDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final DashboardActivity activity;

    public ReviewDialogClickListener2(DashboardActivity dashboardActivity, int i) {
        this.kind = i;
        this.activity = dashboardActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                DashboardActivity dashboardActivity = this.activity;
                int i2 = DashboardActivity.defaultIndex;
                // The new dialog's submit button goes to ReviewDialogClickListener kind 1. Its
                // cancel button comes back into this class with kind 1, which reaches the second
                // branch below.
                AlertDialog create = new MaterialAlertDialogBuilder(dashboardActivity).setView(R.layout.comment_edit_text).setTitle(dashboardActivity.getString(R.string.rate_us)).setMessage(dashboardActivity.getString(R.string.message_feedback)).setPositiveButton(R.string.submit, new ReviewDialogClickListener(dashboardActivity, 1)).setNegativeButton(R.string.cancel, new ReviewDialogClickListener2(dashboardActivity, 1)).create();
                // The show listener is attached before show is called, so it also runs for this
                // first display.
                create.setOnShowListener(new ReviewDialogShowListener(create));
                create.show();
                return;
            default:
                DashboardActivity dashboardActivity2 = this.activity;
                int i3 = DashboardActivity.defaultIndex;
                EventTracker eventTracker = ((ReviewViewModel) dashboardActivity2.reviewViewModel.getValue()).analytics;
                AppEvent[] events = {new AppEvent.FeedbackRatingEvent("", false)};
                // The event array holds a single feedback rating event and is passed to the
                // tracker in one call.
                eventTracker.analytics.track(events);
                return;
        }
    }
}
