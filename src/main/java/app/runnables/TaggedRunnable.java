/*
 * Packs one of several deferred UI actions into a single Runnable: kind picks the action, and
 * first and second carry its two operands, whose types depend on kind. Kinds 15 and 16 disconnect
 * the VPN and then leave the screen, 17 publishes a gateway result, 18 shows a balloon over a list
 * row, and every other kind redraws a small connection widget from a VPN state string. The widget
 * path replaces the widget's remoteViews with a fresh RemoteViews, fills it, then hands it to
 * pushUpdate. Operands must match the casts for their kind, or run throws ClassCastException.
 */
package app.runnables;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import app.dialogs.MainActivity;
import app.util.AppUtils;
import app.widget2.WidgetUtils;
import viewmodel.BaseViewModel;



import com.skydoves.balloon.Balloon;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.api.Result;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.CoroutinesDispatcherProvider;
import com.valtavo.core.model.Gateways;
import com.valtavo.ui.auth.AuthActivity;
import com.valtavo.ui.dashboard.DashboardActivity;
import com.valtavo.ui.gateway.ui.GatewaysViewModel;








import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
















import app.widget.ConnectionWidget;
import app.widget.DashboardWidgetProvider;
import app.widget.SmallWidgetConnectedLocationLoader;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;



/**
 * Immutable once built; run can be posted repeatedly and repeats the same action each time, such
 * as building and pushing a new widget layout again.
 */
public final class TaggedRunnable implements Runnable {
    /**
     * 15, 16, 17 and 18 select fixed actions; any other value, including 0 or a negative, falls to
     * the VPN widget path.
     */
    public final int kind;
    /**
     * Receiver of the action: an activity, view model, RecyclerView, or the VPN state String,
     * depending on kind.
     */
    public final Object first;
    /**
     * Argument of the action: a Bundle, a list of posture names, a Result.Success, a Balloon, or a
     * ConnectionWidget, depending on kind.
     */
    public final Object second;

    public TaggedRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15: {
                MainActivity fragment = (MainActivity) first;
                Bundle bundle = (Bundle) second;
                BaseViewModel viewModel = fragment.sessionManager;
                // A missing session manager only skips the disconnect; the activity switch below
                // still happens.
                boolean check = viewModel != null;
                if (check) {
                    viewModel.disconnectVpn();
                }
                // 268468224: FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                AppUtils.startActivityAndFinish(fragment, fragment, AuthActivity.class, true, bundle, 268468224);
                return;
            }
            case 16: {
                DashboardActivity activity = (DashboardActivity) first;
                // The list must hold only Strings, since toArray into a String[] throws
                // ArrayStoreException for any other element type.
                Collection failedPostures = (ArrayList) second;
                BaseViewModel viewModel = activity.sessionManager;
                boolean check = viewModel != null;
                if (check) {
                    viewModel.disconnectVpn();
                }
                // A fresh bundle is built here, unlike kind 15, so the restarted dashboard gets
                // only the posture flag and the failed names; an empty list still sets
                // SHOW_POSTURE_FAIL with a zero-length array.
                Bundle bundle = new Bundle();
                bundle.putBoolean("SHOW_POSTURE_FAIL", true);
                String[] failedPosturesArray = (String[]) failedPostures.toArray(new String[0]);
                bundle.putStringArray("FAILED_POSTURES", failedPosturesArray);
                activity.restartWithExtras(bundle);
                return;
            }
            case 17: {
                GatewaysViewModel buildAtomDataHelper = (GatewaysViewModel) first;
                Result.Success success = (Result.Success) second;
                // Loading is cleared before the gateways are published, so observers never see new
                // data while the loading flag is still true.
                buildAtomDataHelper.getLoadingLiveData().setValue(Boolean.FALSE);
                Object data = success.data;
                buildAtomDataHelper.getGatewaysLiveData().setValue((Gateways) data);
                Gateways gateways = (Gateways) data;
                // The same Gateways object shown in LiveData is also handed to persistent storage.
                buildAtomDataHelper.getPersistenceStorage().setGateways(gateways);
                return;
            }
            case 18: {
                ViewGroup recyclerView = (RecyclerView) first;
                Balloon balloon = (Balloon) second;
                // Fetches the sixth attached child, index 5; with fewer attached children this is
                // null and no balloon is shown.
                View view = recyclerView.getChildAt(5);
                if (view != null) {
                    // Posting to the child defers showAlignBottom until after the view's pending
                    // layout pass, so the balloon is anchored to the row's laid-out position.
                    view.post(() -> balloon.showAlignBottom(view, 0, 0));
                }
                return;
            }
            default: {
                String vpnState = (String) first;
                ConnectionWidget widget = (ConnectionWidget) second;
                // A Java String switch throws NullPointerException on a null state, so first must
                // never be null here.
                switch (vpnState) {
                    // The two connected spellings break out of the switch into the connected
                    // rendering that follows it; every other case returns from run.
                    case "Connected": {
                        break;
                    }
                    case "Disconnected": {
                        widget.showDisconnected();
                        return;
                    }
                    case "CONNECTED": {
                        break;
                    }
                    case "DISCONNECTED": {
                        widget.showDisconnected();
                        return;
                    }
                    // All in-progress states share one connecting layout: for example
                    // "Reconnecting" and "Validating" draw identically.
                    case "CONNECTING":
                    case "Server replied":
                    case "Generating new user":
                    case "Getting fastest server":
                    case "Connecting":
                    case "Connecting dedicated hostname":
                    case "Validating":
                    case "Reconnecting":
                    case "Waiting for server reply":
                    case "Optimizing connection":
                    case "Waiting for usable network": {
                        // Dark mode swaps only the layout resource; the view IDs set below must
                        // exist in both layouts.
                        int layoutResId = R.layout.layout_small_connection_widget;
                        boolean layoutId = widget.isDarkMode();
                        if (layoutId) {
                            layoutResId = R.layout.layout_dark_small_connection_widget;
                        }
                        Context context = widget.appContext();
                        String packageName = context.getPackageName();
                        // A new RemoteViews replaces the widget's previous one, so nothing set for
                        // an earlier state carries over.
                        RemoteViews remoteViews = new RemoteViews(packageName, layoutResId);
                        widget.remoteViews = remoteViews;
                        // 8 is View.GONE and 0 is View.VISIBLE: the connected container is removed
                        // and the connecting container shown.
                        remoteViews.setViewVisibility(R.id.connected_rv_container, 8);
                        RemoteViews remoteViews1 = widget.remoteViews;
                        if (remoteViews1 != null) {
                            remoteViews1.setViewVisibility(R.id.rv_container, 0);
                        }
                        RemoteViews remoteViews3 = widget.remoteViews;
                        if (remoteViews3 != null) {
                            remoteViews3.setViewVisibility(R.id.connecting_waves, 0);
                        }
                        RemoteViews remoteViews4 = widget.remoteViews;
                        if (remoteViews4 != null) {
                            Context context1 = widget.appContext();
                            String string = context1.getString(R.string.txt_cancel_connection);
                            remoteViews4.setTextViewText(R.id.txt_connection_state, string);
                        }
                        RemoteViews remoteViews6 = widget.remoteViews;
                        if (remoteViews6 != null) {
                            Context context2 = widget.appContext();
                            remoteViews6.setTextColor(R.id.txt_connection_state, ContextCompat.getColor(context2, R.color.red_400));
                        }
                        RemoteViews remoteViews8 = widget.remoteViews;
                        if (remoteViews8 != null) {
                            AtomDataManager.Location selectedLocation = widget.locationProvider().selectedLocation();
                            String locationId;
                            // Falls back to "US" when no location is selected or it has no code;
                            // an unknown code makes getIconResourceId return null and the rounded
                            // US drawable is used.
                            if (selectedLocation == null || (locationId = selectedLocation.getCode()) == null) {
                                locationId = "US";
                            }
                            Context context3 = widget.appContext();
                            Integer resId = WidgetUtils.getIconResourceId(context3, locationId);
                            remoteViews8.setImageViewResource(R.id.img_country_flag,
                                    resId != null ? resId.intValue() : R.drawable.ic_rounded_us);
                        }
                        // When a location is selected, applyLocationFlag runs after the icon above
                        // on the same view, so its image is the one applied last.
                        AtomDataManager.Location selectedLocation2 = widget.locationProvider().selectedLocation();
                        if (selectedLocation2 != null) {
                            widget.applyLocationFlag(widget.remoteViews, selectedLocation2, R.id.img_country_flag);
                        }
                        RemoteViews remoteViews10 = widget.remoteViews;
                        if (remoteViews10 != null) {
                            Context context5 = widget.appContext();
                            String string2 = context5.getString(R.string.txt_connecting_to);
                            remoteViews10.setTextViewText(R.id.txt_title, string2);
                        }
                        RemoteViews remoteViews12 = widget.remoteViews;
                        if (remoteViews12 != null) {
                            AtomDataManager.Location connectingToLocation = widget.locationProvider().selectedLocation();
                            // With no selected location the name text is set to null, leaving that
                            // field blank.
                            String displayName = connectingToLocation != null ? connectingToLocation.getDisplayName() : null;
                            remoteViews12.setTextViewText(R.id.txt_location_name, displayName);
                        }
                        RemoteViews remoteViews14 = widget.remoteViews;
                        if (remoteViews14 != null) {
                            Context context6 = widget.appContext();
                            // The state text and the state icon both get a disconnect action, so
                            // tapping either cancels the connection attempt.
                            PendingIntent pendingIntent = widget.actionIntent(context6, "action_disconnect", null);
                            remoteViews14.setOnClickPendingIntent(R.id.ic_connection_state, pendingIntent);
                        }
                        RemoteViews remoteViews16 = widget.remoteViews;
                        if (remoteViews16 != null) {
                            Context context7 = widget.appContext();
                            PendingIntent pendingIntent2 = widget.actionIntent(context7, "action_disconnect", null);
                            remoteViews16.setOnClickPendingIntent(R.id.txt_connection_state, pendingIntent2);
                        }
                        RemoteViews remoteViews18 = widget.remoteViews;
                        if (remoteViews18 != null) {
                            remoteViews18.setImageViewResource(R.id.ic_connection_state, R.drawable.ic_connecting);
                        }
                        // Nothing reaches the home screen until pushUpdate sends the filled
                        // remoteViews.
                        widget.pushUpdate(widget.appContext());
                        return;
                    }
                    // Errors, unknown and auth failures all draw the disconnected widget, just
                    // like an explicit disconnect.
                    case "No network available": {
                        widget.showDisconnected();
                        return;
                    }
                    case "Generic Vpn Error": {
                        widget.showDisconnected();
                        return;
                    }
                    case "unknown": {
                        widget.showDisconnected();
                        return;
                    }
                    case "Authentication failed": {
                        widget.showDisconnected();
                        return;
                    }
                    // An unlisted state string leaves the widget unchanged and skips pushUpdate.
                    default: {
                        return;
                    }
                }

                // Reached only from "Connected" or "CONNECTED"; builds the connected layout with
                // the same dark-mode choice as the connecting path.
                int layoutResId = R.layout.layout_small_connection_widget;
                boolean layoutId = widget.isDarkMode();
                if (layoutId) {
                    layoutResId = R.layout.layout_dark_small_connection_widget;
                }
                Context context = widget.appContext();
                String packageName = context.getPackageName();
                RemoteViews connectedRemoteViews = new RemoteViews(packageName, layoutResId);
                widget.remoteViews = connectedRemoteViews;
                // The connecting container is removed and the connected one shown, the mirror of
                // the connecting path.
                connectedRemoteViews.setViewVisibility(R.id.rv_container, 8);
                RemoteViews remoteViews10 = widget.remoteViews;
                if (remoteViews10 != null) {
                    remoteViews10.setViewVisibility(R.id.connected_rv_container, 0);
                }
                RemoteViews remoteViews12 = widget.remoteViews;
                if (remoteViews12 != null) {
                    // 4 is View.INVISIBLE: the IP and location rows keep their space but start
                    // hidden until the loader below fills them.
                    remoteViews12.setViewVisibility(R.id.tv_ip, 4);
                }
                RemoteViews remoteViews14 = widget.remoteViews;
                if (remoteViews14 != null) {
                    remoteViews14.setViewVisibility(R.id.connected_lv_location, 4);
                }
                RemoteViews remoteViews16 = widget.remoteViews;
                if (remoteViews16 != null) {
                    Context context1 = widget.appContext();
                    // The location row opens the provider's location pending intent, while the
                    // state icon below disconnects.
                    PendingIntent pendingIntent3 = DashboardWidgetProvider.createLocationPendingIntent(context1);
                    remoteViews16.setOnClickPendingIntent(R.id.connected_lv_location, pendingIntent3);
                }
                RemoteViews remoteViews18 = widget.remoteViews;
                if (remoteViews18 != null) {
                    Context context2 = widget.appContext();
                    PendingIntent pendingIntent4 = widget.actionIntent(context2, "action_disconnect", null);
                    remoteViews18.setOnClickPendingIntent(R.id.connected_ic_connection_state, pendingIntent4);
                }
                // launch returns at once, so the try only guards building the scope and starting
                // the job; failures inside the loader are not caught here.
                try {
                    CoroutinesDispatcherProvider provider = widget.dispatcherProvider();
                    // The loader runs on the IO dispatcher with this widget, so its work can
                    // finish after pushUpdate below has already sent the layout.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(provider.getIo()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new SmallWidgetConnectedLocationLoader(widget, provider).load(continuation));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                RemoteViews remoteViews20 = widget.remoteViews;
                if (remoteViews20 != null) {
                    Context context3 = widget.appContext();
                    String string3 = context3.getString(R.string.state_connected);
                    remoteViews20.setTextViewText(R.id.connected_txt_connection_state, string3);
                }
                RemoteViews remoteViews22 = widget.remoteViews;
                if (remoteViews22 != null) {
                    Context context4 = widget.appContext();
                    int color = ContextCompat.getColor(context4, R.color.green_300);
                    remoteViews22.setTextColor(R.id.connected_txt_connection_state, color);
                }
                RemoteViews remoteViews24 = widget.remoteViews;
                if (remoteViews24 != null) {
                    remoteViews24.setImageViewResource(R.id.connected_ic_connection_state, R.drawable.ic_connected);
                }
                // Sends the connected layout; the IP and location rows stay invisible in it until
                // the loader changes them.
                widget.pushUpdate(widget.appContext());
                return;
            }
        }
    }
}
