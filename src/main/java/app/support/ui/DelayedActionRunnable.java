/*
 * Runnable posted for a troubleshoot fragment that performs one of two deferred actions chosen by
 * actionType.
 */
package app.support.ui;

import app.util.AppUtils;

import com.valtavo.ui.dashboard.ui.home.HomeIntent;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedActionRunnable implements Runnable {
    /**
     * Zero hides the soft keyboard for the fragment; any other value asks the fragment's view
     * model to switch server with a null argument.
     */
    public final int actionType;
    public final TroubleshootActionFragment fragment;

    public DelayedActionRunnable(TroubleshootActionFragment troubleshootActionFragment, int i) {
        this.actionType = i;
        this.fragment = troubleshootActionFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionType) {
            case 0: {
                TroubleshootActionFragment owner = this.fragment;
                // Throws if the fragment reference is null.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                AppUtils.hideSoftKeyboard(owner);
                return;
            }
            default: {
                TroubleshootActionFragment owner = this.fragment;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.getViewModel().handleEvent(new HomeIntent.SwitchServerIntent(null));
                return;
            }
        }
    }
}
