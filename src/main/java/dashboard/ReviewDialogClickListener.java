package dashboard;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import analytics.EventTracker;
import analytics2.AppEvent;

import com.valtavo.android.pureb2b.R;
import com.valtavo.ui.dashboard.DashboardActivity;
import com.valtavo.ui.dashboard.ReviewViewModel;

/**
 * Kind 0 handles "leave a rating" on the rate-us dialog: the app's store page opens. Any other
 * kind handles Submit on the feedback form: the typed comment is tracked as submitted feedback.
 */
public final class ReviewDialogClickListener implements DialogInterface.OnClickListener {
    public final DashboardActivity activity;
    public final int kind;

    public ReviewDialogClickListener(DashboardActivity dashboardActivity, int i) {
        this.activity = dashboardActivity;
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DashboardActivity dashboardActivity = this.activity;
        switch (this.kind) {
            case 0:
                String packageName = dashboardActivity.getPackageName();
                try {
                    dashboardActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    // Without a store app the store page opens in the browser.
                    dashboardActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                return;
            default:
                TextView comment = ((AlertDialog) dialogInterface).findViewById(R.id.txt_comment);
                String text = comment != null && comment.getText() != null ? comment.getText().toString() : "";
                EventTracker eventTracker = ((ReviewViewModel) dashboardActivity.reviewViewModel.getValue()).analytics;
                AppEvent[] events = {new AppEvent.FeedbackRatingEvent(text, true)};
                eventTracker.analytics.track(events);
                return;
        }
    }
}
