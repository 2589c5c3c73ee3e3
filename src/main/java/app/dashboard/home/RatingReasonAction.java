/*
 * Runs after the user picks a dislike reason for a session. It first submits the typed feedback
 * with the chosen reason index and the flag true, then hides the rating side group. It then acts
 * on the reason's action string: a server switch or reconnect intent, the support dialog, a
 * P2P-not-supported dialog, a WireGuard suggestion dialog, or a thanks-for-feedback alert for
 * dedicated VPS or dedicated IP locations. Each check rereads the recent connection from the view
 * model instead of caching it. An unknown action string does nothing beyond the feedback.
 */
package app.dashboard.home;

import android.widget.LinearLayout;

import com.valtavo.android.pureb2b.R;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.model.DislikeReason;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.dashboard.ui.home.HomeIntent;
import com.valtavo.ui.dashboard.ui.home.HomeViewModel;
import com.valtavo.ui.dashboard.ui.home.SwitchProtocolConfirmAction;

import analytics.EventTracker;
import app.ui.binding.HomeBinding;
import app.ui.binding.TextInputBindingBase;
import app.ui.binding.ViewGroupSwitchBinding;
import dialogs.DialogBuilder;
import analytics2.AppEvent;
import helper.ToStringHelper;
import app.kit.KitCallback;
import kotlin.jvm.internal.Intrinsics;
import app.connection3.DismissClickListener;
import rating.SessionRating;
import app.util.AppUtils;
import app.widget2.WidgetUtils;

public final class RatingReasonAction implements Runnable {
    /**
     * Index of the chosen reason, passed unchanged to submitFeedback.
     */
    public final int reasonIndex;

    public final HomeFragment fragment;

    public final SessionRating sessionRating;

    public final DislikeReason dislikeReason;

    /**
     * Binding whose textInput holds the typed feedback; it is read once, when run executes.
     */
    public final TextInputBindingBase feedbackBinding;

    public RatingReasonAction(HomeFragment fragment, SessionRating sessionRating, int reasonIndex, TextInputBindingBase feedbackBinding, DislikeReason dislikeReason) {
        this.fragment = fragment;
        this.sessionRating = sessionRating;
        this.reasonIndex = reasonIndex;
        this.feedbackBinding = feedbackBinding;
        this.dislikeReason = dislikeReason;
    }

    public final void run() {
        HomeFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        SessionRating sessionRating = this.sessionRating;
        Intrinsics.checkNotNullParameter(sessionRating, "$sessionRating");
        TextInputBindingBase feedbackBinding = this.feedbackBinding;
        Intrinsics.checkNotNullParameter(feedbackBinding, "$binding");
        DislikeReason dislikeReason = this.dislikeReason;
        Intrinsics.checkNotNullParameter(dislikeReason, "$dislikeReason");
        HomeViewModel viewModel = fragment.getHomeViewModel();
        // String.valueOf turns a null text into the string "null" instead of throwing.
        String feedbackText = String.valueOf(feedbackBinding.textInput.getText());
        // Feedback is sent before any action is taken, so it goes out even when the action branch
        // ends without doing anything.
        viewModel.submitFeedback(sessionRating, this.reasonIndex, feedbackText, true);
        HomeBinding homeBinding = fragment.binding;
        ViewGroupSwitchBinding cardStateView;
        LinearLayout sideGroup;
        if (!(homeBinding == null || (cardStateView = homeBinding.cardStateView) == null || (sideGroup = (LinearLayout) cardStateView.sideGroup) == null)) {
            AppUtils.hideAndClearAnimation(sideGroup);
        }
        // The action must be non-null, or action.hashCode() throws.
        String action = dislikeReason.getAction();
        AtomDataManager.LocationType locationType = null;
        // The switch works on the string's hash code, and each case confirms with equals, so a
        // different string with the same hash just returns.
        switch (action.hashCode()) {
            case -1641322659:
                // Applies only when the selected protocol is not Proxy; with Proxy this action
                // does nothing.
                if (action.equals("switch_to_p2p_enabled_location") && !Intrinsics.areEqual(fragment.getHomeViewModel().getRecentConnection().getSelectedProtocol(), "Proxy")) {
                    AtomDataManager.Location location = fragment.getHomeViewModel().getRecentConnection().getConnectedLocation();
                    // A P2P-enabled connected location leads to a switch-server intent with a null
                    // argument. A missing or non-P2P location gets the not-supported dialog, whose
                    // positive button (PopupClickListener mode 3) opens LocationsActivity.
                    if (location != null && location.isP2pEnabled()) {
                        fragment.getHomeViewModel().handleEvent(new HomeIntent.SwitchServerIntent(null));
                        return;
                    } else {
                        new DialogBuilder(fragment.requireContext()).setTitle(R.string.title_not_supported).setMessageRes(R.string.desc_p2p_not_supported).setPositiveButton(fragment.getString(R.string.proceed), new PopupClickListener(fragment, 3)).setNegativeButton(fragment.getString(R.string.ok), new FeedbackDialogClickListener(fragment, 2)).create().show();
                        return;
                    }
                } else {
                    return;
                }
            case 1008488139:
                if (action.equals("live_chat")) {
                    fragment.showSupportDialog();
                    return;
                } else {
                    return;
                }
            case 1218241347:
                if (action.equals("switch_protocol")) {
                    // With Proxy selected and the state CONNECTED, the protocol switch becomes a
                    // plain reconnect request and no dialog is shown.
                    if (Intrinsics.areEqual(fragment.getHomeViewModel().getRecentConnection().getSelectedProtocol(), "Proxy") && ToStringHelper.isConnectionState(fragment, "CONNECTED")) {
                        fragment.getHomeViewModel().handleEvent(HomeIntent.ReconnectRequest.INSTANCE);
                        return;
                    }
                    AtomDataManager.Location location2 = fragment.getHomeViewModel().getRecentConnection().getConnectedLocation();
                    // Dedicated VPS and dedicated IP locations skip the protocol offer and go to
                    // the thanks-for-feedback alert below; a null location counts as neither type.
                    if (!Intrinsics.areEqual(location2 != null ? location2.getLocationType() : null, AtomDataManager.LocationType.DedicatedVPS.INSTANCE)) {
                        AtomDataManager.Location location3 = fragment.getHomeViewModel().getRecentConnection().getConnectedLocation();
                        if (!Intrinsics.areEqual(location3 != null ? location3.getLocationType() : null, AtomDataManager.LocationType.DedicatedIP.INSTANCE)) {
                            // The popup-view event is tracked before any dialog is built.
                            EventTracker popupTracker = fragment.getHomeViewModel().getAnalytics();
                            KitCallback[] popupEvents = {AppEvent.ViewSwitchProtocolPopupEvent.INSTANCE};
                            popupTracker.analytics.track(popupEvents);
                            AtomDataManager.Location location4 = fragment.getHomeViewModel().getRecentConnection().getConnectedLocation();
                            // The location type is read again here; when it is neither dedicated
                            // type, the WireGuard dialog is shown with SwitchProtocolConfirmAction
                            // on confirm and HomeActionDispatcher on cancel.
                            if (!Intrinsics.areEqual(location4 != null ? location4.getLocationType() : null, AtomDataManager.LocationType.DedicatedVPS.INSTANCE)) {
                                AtomDataManager.Location location5 = fragment.getHomeViewModel().getRecentConnection().getConnectedLocation();
                                if (!Intrinsics.areEqual(location5 != null ? location5.getLocationType() : locationType, AtomDataManager.LocationType.DedicatedIP.INSTANCE)) {
                                    WidgetUtils.showDialog(fragment.requireActivity(), fragment.getString(R.string.title_uh_oh), "We have WireGuard Protocol for fastest speeds without any additional encryption. Would you like to try WireGuard Protocol?", fragment.getString(R.string.switch_protocol), new SwitchProtocolConfirmAction(fragment), fragment.getString(R.string.text_cancel), new HomeActionDispatcher(fragment));
                                    return;
                                }
                            }
                            // If this second read finds a dedicated location, an accept event is
                            // tracked and a reconnect dialog is shown instead, with
                            // FeedbackDialogClickListener mode 1 on confirm.
                            EventTracker acceptTracker = fragment.getHomeViewModel().getAnalytics();
                            KitCallback[] acceptEvents = {AppEvent.AcceptSwitchProtocolEvent.INSTANCE};
                            acceptTracker.analytics.track(acceptEvents);
                            new DialogBuilder(fragment.requireContext()).setTitle(R.string.title_reconnect).setMessage(fragment.getString(R.string.desc_reconnect)).setPositiveButton(fragment.getString(R.string.cta_reconnect), new FeedbackDialogClickListener(fragment, 1)).setNegativeButton(fragment.getString(R.string.cancel), new DismissClickListener(5)).create().show();
                            return;
                        }
                    }
                    WidgetUtils.showDialogWithDefaults(fragment.requireActivity(), fragment.getString(R.string.alert), fragment.getString(R.string.thanks_feedback), fragment.getString(R.string.ok), null, null, 112);
                    return;
                } else {
                    return;
                }
            case 1544803905:
                // The "default" action opens the support dialog, as "live_chat" does.
                if (action.equals("default")) {
                    fragment.showSupportDialog();
                    return;
                } else {
                    return;
                }
            case 1894232750:
                if (action.equals("switch_server")) {
                    // Uses the same dedicated-location guard as switch_protocol: dedicated VPS or
                    // IP gets the thanks alert, and any other type, including none, may reconnect.
                    AtomDataManager.Location location6 = fragment.getHomeViewModel().getRecentConnection().getConnectedLocation();
                    if (!Intrinsics.areEqual(location6 != null ? location6.getLocationType() : null, AtomDataManager.LocationType.DedicatedVPS.INSTANCE)) {
                        AtomDataManager.Location location7 = fragment.getHomeViewModel().getRecentConnection().getConnectedLocation();
                        if (!Intrinsics.areEqual(location7 != null ? location7.getLocationType() : locationType, AtomDataManager.LocationType.DedicatedIP.INSTANCE)) {
                            // A reconnect is requested only when the state is CONNECTED and
                            // WidgetUtils does not report the recent connection as a dedicated IP;
                            // otherwise the branch ends with no feedback to the user.
                            if (ToStringHelper.isConnectionState(fragment, "CONNECTED") && !WidgetUtils.isDedicatedIp(fragment.getHomeViewModel().getRecentConnection())) {
                                fragment.getHomeViewModel().handleEvent(HomeIntent.ReconnectRequest.INSTANCE);
                                return;
                            }
                            return;
                        }
                    }
                    WidgetUtils.showDialogWithDefaults(fragment.requireActivity(), fragment.getString(R.string.alert), fragment.getString(R.string.thanks_feedback), fragment.getString(R.string.ok), null, null, 112);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
