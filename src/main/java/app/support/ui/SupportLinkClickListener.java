/*
 * Opens the support center link for the troubleshoot fragment. Each click records a support-center
 * analytics event, builds the app link from the url_app_link string with the "supportcenter" slug,
 * and passes it to the fragment's showMessage. Both actionType branches run identical steps, so
 * the value given to the constructor does not change behaviour.
 */
package app.support.ui;

import android.view.View;

import analytics.EventTracker;
import app.base.fragment.BindingFragment;
import analytics2.AppEvent;
import app.kit.KitCallback;

import com.valtavo.android.pureb2b.R;

import kotlin.jvm.internal.Intrinsics;

public final class SupportLinkClickListener implements View.OnClickListener {
    /**
     * Selects a branch in onClick, though every value leads to the same steps.
     */
    public final int actionType;
    public final TroubleshootActionFragment fragment;

    public SupportLinkClickListener(TroubleshootActionFragment troubleshootActionFragment, int i) {
        this.actionType = i;
        this.fragment = troubleshootActionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String string;
        switch (this.actionType) {
            case 0: {
                TroubleshootActionFragment owner = this.fragment;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                EventTracker eventTracker = owner.getViewModel().getAnalytics();
                eventTracker.getClass();
                // Wrapped in a one-element array because track takes a vararg of KitCallback.
                KitCallback[] events = {AppEvent.SupportCenterClickEvent.INSTANCE};
                eventTracker.analytics.track(events);
                // The slug fills the format argument of the url_app_link string resource.
                string = owner.getString(R.string.url_app_link, "supportcenter");
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.url_a\u2026ink, SLUG_SUPPORT_CENTER)");
                BindingFragment.showMessage(owner, string);
                return;
            }
            default: {
                // Same as the zero branch: track the event, build the link and show it.
                TroubleshootActionFragment owner = this.fragment;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                EventTracker eventTracker = owner.getViewModel().getAnalytics();
                eventTracker.getClass();
                KitCallback[] events = {AppEvent.SupportCenterClickEvent.INSTANCE};
                eventTracker.analytics.track(events);
                string = owner.getString(R.string.url_app_link, "supportcenter");
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.url_a\u2026ink, SLUG_SUPPORT_CENTER)");
                BindingFragment.showMessage(owner, string);
                return;
            }
        }
    }
}
