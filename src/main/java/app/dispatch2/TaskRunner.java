/*
 * Carries out one deferred action picked by an integer type code and applied to two captured
 * objects whose runtime classes depend on that code. Each case casts owner and target to the types
 * it expects and null-checks them with Kotlin intrinsics before acting, so a caller must pair each
 * code with matching objects or the cast throws. Codes 19 through 23 cover a password-change
 * redirect to sign-in, pushing stored VPN credentials as proxy credentials, resetting the home
 * screen while disconnected, looking up a navigation controller, and showing a tooltip over a list
 * row. Any other code rebuilds the medium connection widget for a VPN state string.
 */
package app.dispatch2;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.proxy.ProxyCredentialsCallback;
import app.widget.DashboardWidgetProvider;
import app.widget.ConnectedLocationCoroutineKt;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import app.state.VpnStateUtils;
import app.ui.animation.ViewAnimationsKt;
import app.base.fragment.BindingFragment;
import app.ui.binding.HomeBinding;
import app.ui.binding.RefreshableListBinding;
import app.util2.ThemeColorResolver;
import app.widget.MediumConnectionWidget;
import app.widget2.WidgetUtils;


import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.skydoves.balloon.Balloon;
import com.valtavo.android.pureb2b.R;
import com.valtavo.broadcast.password.ChangePasswordReceiver;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.CoroutinesDispatcherProvider;
import com.valtavo.core.model.LoggedInUser;
import com.valtavo.core.model.UserResponse;
import com.valtavo.ui.auth.AuthActivity;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.locations.ui.LocationsFragment;
import com.valtavo.util.TextAndAnimationView;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;



/**
 * Runs one of several small deferred tasks, chosen by {@link #type}, on the two captured objects.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run; 19 to 23 each have their own case, and every other value falls
     * through to the widget update.
     */
    public final int type;
    /**
     * First captured object; its expected type depends on type, such as a ChangePasswordReceiver
     * for 19 or the VPN state String for the default branch.
     */
    public final Object owner;
    /**
     * Second captured object, cast in run to a Context, LoggedInUser, FragmentActivity,
     * LocationsFragment, Balloon or MediumConnectionWidget depending on type.
     */
    public final Object target;

    /**
     * Argument order is owner, type, target, which differs from the field order; nothing is
     * validated here, so a mismatched pairing only shows up when run casts.
     */
    public TaskRunner(Object owner, int type, Object target) {
        this.type = type;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 19: {
                ChangePasswordReceiver changePasswordReceiver = (ChangePasswordReceiver) this.owner;
                Context context2 = (Context) this.target;
                int defaultValue = ChangePasswordReceiver.DEFAULT_VALUE;
                // Both checks throw if a captured object is null, before any broadcast or
                // navigation happens.
                Intrinsics.checkNotNullParameter(changePasswordReceiver, "this$0");
                Intrinsics.checkNotNullParameter(context2, "$context");
                // The local broadcast is wrapped so that a failure to send it is only printed and
                // the redirect to the auth screen below still runs.
                try {
                    Intent clearIntent = new Intent();
                    clearIntent.setAction("action_clear_preference");
                    LocalBroadcastManager.getInstance(context2).sendBroadcast(clearIntent);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                // Runs whether or not the broadcast succeeded, starting the authentication
                // activity from the captured context.
                Intent intent = new Intent(context2, AuthActivity.class);
                intent.setFlags(805306368);
                context2.startActivity(intent);
                return;
            }
            case 20: {
                AtomManager atom = (AtomManager) this.owner;
                LoggedInUser loggedInUser = (LoggedInUser) this.target;
                Intrinsics.checkNotNullParameter(atom, "$atom");
                Intrinsics.checkNotNullParameter(loggedInUser, "$userData");
                // Username and password are read through separate getVpnCredentials calls; when
                // credentials are absent, both are passed as null to setProxyCredentials rather
                // than skipping the call.
                UserResponse.VPNCredentials vpnCredentials = loggedInUser.getVpnCredentials();
                String username = null;
                if (vpnCredentials != null) {
                    username = vpnCredentials.getUsername();
                }
                UserResponse.VPNCredentials vPNCredentials2 = loggedInUser.getVpnCredentials();
                // The outcome is reported to a new ProxyCredentialsCallback; this runner neither
                // waits for nor inspects it.
                atom.setProxyCredentials(username, vPNCredentials2 != null ? vPNCredentials2.getPassword() : null,
                        new ProxyCredentialsCallback());
                return;
            }
            case 21: {
                HomeFragment fragment = (HomeFragment) this.owner;
                FragmentActivity activity = (FragmentActivity) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$it");
                // The animation is only touched while the fragment reports the DISCONNECTED state;
                // in any other state this block leaves the view as it is.
                if (VpnStateUtils.isState(fragment, "DISCONNECTED")) {
                    // The binding is read and null-checked before each step, so every step is
                    // skipped on its own when the binding or its view is missing.
                    HomeBinding homeBinding2 = fragment.binding;
                    if (homeBinding2 != null) {
                        TextAndAnimationView textAndAnimationView2 = homeBinding2.animationTextView;
                        if (textAndAnimationView2 != null) {
                            ViewAnimationsKt.prepareAnimation(textAndAnimationView2);
                        }
                    }
                    // reset is called only after prepareAnimation has been applied to the same
                    // view.
                    homeBinding2 = fragment.binding;
                    if (homeBinding2 != null) {
                        TextAndAnimationView textAndAnimationView = homeBinding2.animationTextView;
                        if (textAndAnimationView != null) {
                            textAndAnimationView.reset();
                        }
                    }
                }
                // The title is restyled under the same DISCONNECTED condition, which is checked
                // again here.
                if (VpnStateUtils.isState(fragment, "DISCONNECTED")) {
                    HomeBinding homeBinding4 = fragment.binding;
                    if (homeBinding4 != null) {
                        TextView textView5 = homeBinding4.titleText;
                        if (textView5 != null) {
                            ViewAnimationsKt.prepareText(textView5);
                        }
                    }
                    homeBinding4 = fragment.binding;
                    if (homeBinding4 != null) {
                        TextView textView2 = homeBinding4.titleText;
                        if (textView2 != null) {
                            // The color comes from the activity theme's colorOnBackground
                            // attribute, so it follows the current theme rather than a fixed
                            // value.
                            textView2.setTextColor(ThemeColorResolver.resolveThemeData(activity, R.attr.colorOnBackground));
                        }
                    }
                    TextView textView4 = null;
                    HomeBinding homeBinding3 = fragment.binding;
                    if (homeBinding3 != null) {
                        textView4 = homeBinding3.titleText;
                    }
                    if (textView4 != null) {
                        // The prompt text is set last, after styling, and only if the binding and
                        // title view still exist.
                        textView4.setText(fragment.getString(R.string.tap_to_connect));
                    }
                }
                return;
            }
            case 22: {
                // The ObjectRef is a mutable holder shared with the code that created this runner;
                // writing element here makes the controller visible to that code once the runner
                // has run.
                Ref.ObjectRef navControllerRef = (Ref.ObjectRef) this.owner;
                LocationsFragment locationsFragment2 = (LocationsFragment) this.target;
                int zeroIndex = LocationsFragment.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(navControllerRef, "$navController");
                Intrinsics.checkNotNullParameter(locationsFragment2, "this$0");
                // findNavController resolves the controller from the fragment's place in a
                // NavHostFragment hierarchy and throws IllegalStateException if the fragment is
                // not hosted in one.
                navControllerRef.element = NavHostFragment.findNavController(locationsFragment2);
                return;
            }
            case 23: {
                // Held as BindingFragment so its generic binding field can be read and then cast
                // to the list binding.
                BindingFragment locationsFragment = (LocationsFragment) this.owner;
                Balloon balloon = (Balloon) this.target;
                Intrinsics.checkNotNullParameter(locationsFragment, "this$0");
                Intrinsics.checkNotNullParameter(balloon, "$it");
                RefreshableListBinding refreshableListBinding = (RefreshableListBinding) locationsFragment.binding;
                if (refreshableListBinding != null) {
                    ViewGroup recyclerView = refreshableListBinding.recycler;
                    if (recyclerView != null) {
                        // Anchors the balloon below the recycler's child at index 2, the third
                        // currently attached row; with fewer than three children getChildAt
                        // returns null and no tooltip is shown.
                        View childAt = recyclerView.getChildAt(2);
                        if (childAt != null) {
                            balloon.showAlignBottom(childAt);
                        }
                    }
                }
                return;
            }
            default: {
                // Any type outside 19 to 23 lands here, so owner must be a String and target a
                // MediumConnectionWidget or the casts throw.
                String vpnState = (String) this.owner;
                MediumConnectionWidget mediumConnectionWidget = (MediumConnectionWidget) this.target;
                Intrinsics.checkNotNullParameter(vpnState, "$vpnState");
                Intrinsics.checkNotNullParameter(mediumConnectionWidget, "this$0");
                // The light layout is the default; the connecting and connected branches switch to
                // the dark layout in night mode.
                int layout = R.layout.layout_medium_connection_widget;
                RemoteViews remoteViews;
                // The string switch matches exactly, including case, which is why both CONNECTING
                // and Connecting are listed; a state not listed falls to the empty default.
                switch (vpnState) {
                    case "CONNECTING":
                    case "Connecting":
                    case "Getting fastest server":
                    case "Reconnecting":
                    case "Generating new user":
                    case "Validating":
                    case "Connecting dedicated hostname":
                    case "Waiting for usable network":
                    case "Waiting for server reply":
                    case "Optimizing connection":
                    case "Server replied": {
                        if (mediumConnectionWidget.isNightMode()) {
                            layout = R.layout.layout_dark_medium_connection_widget;
                        }
                        // A new RemoteViews replaces the widget's previous one, so every view
                        // state must be set again here before updateWidget pushes it.
                        mediumConnectionWidget.remoteViews = new RemoteViews(mediumConnectionWidget.getContext().getPackageName(), layout);
                        // Visibility for the status and location rows: 0 (View.VISIBLE) when a
                        // location is selected, otherwise 8 (View.GONE). For example, with no
                        // selected location both rows are hidden while the connecting container
                        // itself is still shown.
                        int i = mediumConnectionWidget.getRecentConnection().getSelectedLocation() != null ? 0 : 8;
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setViewVisibility(R.id.rv_not_connected, 8);
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setViewVisibility(R.id.lv_connected, 8);
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            // Only the connecting container is made visible; the not-connected and
                            // connected containers were hidden just above.
                            remoteViews.setViewVisibility(R.id.lv_connecting, 0);
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setViewVisibility(R.id.lv_connecting_status, i);
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setTextViewText(R.id.txt_connecting, mediumConnectionWidget.getContext().getString(R.string.txt_connecting_to));
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setTextViewText(R.id.txt_cancel_connection, mediumConnectionWidget.getContext().getString(R.string.txt_cancel_connection));
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setTextViewText(R.id.txt_connecting_state, mediumConnectionWidget.getContext().getString(R.string.state_connecting));
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setViewVisibility(R.id.lv_connecting_location, i);
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            AtomDataManager.Location f4 = mediumConnectionWidget.getRecentConnection().getSelectedLocation();
                            String code;
                            // Falls back to the code US when there is no selected location or it
                            // has no code, and then to the rounded US drawable when WidgetUtils
                            // returns no icon for the code.
                            if (f4 == null || (code = f4.getCode()) == null) {
                                code = "US";
                            }
                            Integer iconId = WidgetUtils.getIconResourceId(mediumConnectionWidget.getContext(), code);
                            remoteViews.setImageViewResource(R.id.connecting_img_flag,
                                    iconId != null ? iconId.intValue() : R.drawable.ic_rounded_us);
                        }
                        // When a location exists, setFlagIcon runs after the icon set above and
                        // targets the same view id, so the image it sets is the one that remains.
                        AtomDataManager.Location recentLocation = mediumConnectionWidget.getRecentConnection().getSelectedLocation();
                        if (recentLocation != null) {
                            mediumConnectionWidget.setFlagIcon(mediumConnectionWidget.remoteViews, recentLocation, R.id.connecting_img_flag);
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            // Tapping cancel sends the same disconnect action that the connected
                            // view uses on its state icon.
                            remoteViews.setOnClickPendingIntent(R.id.lv_cancel_connection, mediumConnectionWidget.createConnectPendingIntent(mediumConnectionWidget.getContext(), "action_disconnect", null));
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            AtomDataManager.Location f5 = mediumConnectionWidget.getRecentConnection().getSelectedLocation();
                            // With no location the text is set to null, and that row is already
                            // hidden by the visibility computed earlier.
                            remoteViews.setTextViewText(R.id.connecting_location_name, f5 != null ? f5.getDisplayName() : null);
                        }
                        // Pushes the rebuilt views to the widget; none of the changes above are
                        // visible until this call.
                        mediumConnectionWidget.updateWidget(mediumConnectionWidget.getContext());
                        return;
                    }
                    case "Authentication failed":
                    case "Generic Vpn Error":
                    case "DISCONNECTED":
                    case "Disconnected":
                    case "unknown":
                    case "No network available":
                        // All failure and idle states share the view built by showDisconnectView
                        // instead of building one here.
                        mediumConnectionWidget.showDisconnectView();
                        return;
                    case "Connected":
                    case "CONNECTED": {
                        if (mediumConnectionWidget.isNightMode()) {
                            layout = R.layout.layout_dark_medium_connection_widget;
                        }
                        // Same rebuild as the connecting branch: a fresh RemoteViews means each
                        // view below must be set again.
                        mediumConnectionWidget.remoteViews = new RemoteViews(mediumConnectionWidget.getContext().getPackageName(), layout);
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setViewVisibility(R.id.rv_not_connected, 8);
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setViewVisibility(R.id.lv_connecting, 8);
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setViewVisibility(R.id.lv_connected, 0);
                        }
                        try {
                            CoroutinesDispatcherProvider provider = mediumConnectionWidget.getDispatcherProvider();
                            // The connected location is handled on a coroutine using the
                            // computation dispatcher, so this method does not wait for it; the
                            // catch only covers a failure to launch, not errors raised inside the
                            // coroutine.
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(provider.getComputation()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ConnectedLocationCoroutineKt.connectedLocationCoroutine(mediumConnectionWidget, provider, continuation));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            // The IP text and the location row are set to 4 (View.INVISIBLE),
                            // which hides them but keeps their space in the layout.
                            remoteViews.setViewVisibility(R.id.tv_ip, 4);
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setViewVisibility(R.id.lv_connected_location, 4);
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            // The location row's click uses the pending intent from
                            // DashboardWidgetProvider.createLocationPendingIntent.
                            remoteViews.setOnClickPendingIntent(R.id.lv_connected_location, DashboardWidgetProvider.createLocationPendingIntent(mediumConnectionWidget.getContext()));
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setOnClickPendingIntent(R.id.ic_connected_state, mediumConnectionWidget.createConnectPendingIntent(mediumConnectionWidget.getContext(), "action_disconnect", null));
                        }
                        String protocolName = null;
                        // The protocol name becomes an empty string when there are no connection
                        // details, no protocol or no name, so the text view is cleared rather than
                        // left with old text.
                        ConnectionDetails connectionDetails = mediumConnectionWidget.getAtom().getConnectionDetails();
                        if (connectionDetails != null) {
                            Protocol protocol = connectionDetails.getProtocol();
                            if (protocol != null) {
                                protocolName = protocol.getName();
                            }
                        }
                        if (protocolName == null) {
                            protocolName = "";
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setTextViewText(R.id.tv_connected_protocol, protocolName);
                        }
                        // This update can run before the coroutine launched above has finished.
                        mediumConnectionWidget.updateWidget(mediumConnectionWidget.getContext());
                        return;
                    }
                    default:
                        // States not listed return without building remoteViews or calling
                        // updateWidget.
                        return;
                }
            }
        }
    }
}
