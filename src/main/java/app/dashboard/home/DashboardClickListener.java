/*
 * Click listener for the home fragment, with mode picking the action. Mode 0 records a protocol
 * event with the source "Dashboard" and then asks the view model to switch server with a null
 * argument. Any other mode toggles the fragment's bottom sheet.
 */
package app.dashboard.home;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.dashboard.ui.home.HomeIntent;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardClickListener implements View.OnClickListener {
    public final int mode;

    public final HomeFragment fragment;

    public DashboardClickListener(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        int mode = this.mode;
        HomeFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getHomeViewModel().sendProtocolEvent("Dashboard");
                fragment.getHomeViewModel().handleEvent(new HomeIntent.SwitchServerIntent(null));
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // If the fragment has no bottom sheet behavior yet, the click does nothing.
                BottomSheetBehavior bottomSheetBehavior = fragment.bottomSheetBehavior;
                // Toggles the sheet between collapsed (4) and expanded (3)
                if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == 4) {
                    bottomSheetBehavior.setState(3);
                } else if (bottomSheetBehavior != null) {
                    // Any state other than collapsed, such as dragging, settling or hidden, is
                    // sent to collapsed.
                    bottomSheetBehavior.setState(4);
                }
                return;
        }
    }
}
