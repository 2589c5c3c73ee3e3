/*
 * Handles two troubleshoot-screen clicks chosen by actionType. Zero acts as back navigation: with
 * an empty back stack it restarts the dashboard activity, otherwise it pops the top entry. Any
 * other value reads the fragment's reason action, restarting the dashboard after setting up input
 * listeners for "live_chat", and then always schedules the keyboard to be hidden.
 */
package app.support.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.valtavo.ui.dashboard.DashboardActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {
    public final int actionType;
    public final TroubleshootActionFragment fragment;

    public NavigationClickListener(TroubleshootActionFragment troubleshootActionFragment, int i) {
        this.actionType = i;
        this.fragment = troubleshootActionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String action;
        switch (this.actionType) {
            case 0: {
                TroubleshootActionFragment owner = this.fragment;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                int backStackCount = owner.requireActivity().getSupportFragmentManager().getBackStackEntryCount();
                // A zero count means there is no entry to pop, so the dashboard is started
                // instead.
                if (backStackCount == 0) {
                    owner.restartActivity(null, DashboardActivity.class);
                    return;
                } else {
                    FragmentManager supportFragmentManager = owner.requireActivity().getSupportFragmentManager();
                    supportFragmentManager.popBackStack();
                    return;
                }
            }
            default: {
                TroubleshootActionFragment owner = this.fragment;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                action = owner.getReason().getAction();
                if (Intrinsics.areEqual(action, "live_chat")) {
                    owner.setupInputListeners();
                    owner.restartActivity(null, DashboardActivity.class);
                } else {
                    Intrinsics.areEqual(action, "default");
                }
                // Posted on the main looper 100 ms later, where DelayedActionRunnable's zero
                // action hides the soft keyboard; this runs for every reason action, including
                // "live_chat".
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedActionRunnable(owner, 0), 100L);
                return;
            }
        }
    }
}
