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
import androidx.fragment.app.w0_2;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.proxy.ProxyCredentialsCallback;
import app.state.VpnStateUtils;
import app.ui.animation.ViewAnimationsKt;
import app.base.fragment.BindingFragment;
import app.ui.binding.HomeBinding;
import app.ui.binding.RefreshableListBinding;
import app.util2.ThemeColorResolver;
import app.widget.ConnectedLocationCoroutine;
import app.widget.DashboardWidgetProvider;
import app.widget.MediumConnectionWidget;
import app.widget2.WidgetUtils;

import bk.d0_2;

import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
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

import eb.b0_2;
import eb.c0_2;
import eb.e0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import ni.g0_2;

import t2.f0_2;

/**
 * Runs one of several small deferred tasks, chosen by {@link #type}, on the two captured objects.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the task performed by run. It also fixes the expected runtime types of owner and
     * target.
     */
    public final int type;
    public final Object owner;
    public final Object target;

    public TaskRunner(Object owner, int type, Object target) {
        this.type = type;
        this.owner = owner;
        this.target = target;
    }

    private final void copyTables() {
        j7.c_2 observer = (j7.c_2) this.owner;
        String[] tables = (String[]) this.target;
        int mode = b2.j_2.a;
        pj.k_2.f(observer, "this$0");
        pj.k_2.f(tables, "$tables");
        observer.getClass();
        String[] tablesCopy = Arrays.copyOf(tables, tables.length);
        throw null;
    }

    private final void completeInnerFuture() {
        ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.owner;
        g9.b_2 innerFuture = (g9.b_2) this.target;
        pj.k_2.f(constraintTrackingWorker, "this$0");
        pj.k_2.f(innerFuture, "$innerFuture");
        // E is checked and F is completed under the same lock D, so this decision cannot
        // interleave with another writer that holds D.
        synchronized (constraintTrackingWorker.D) {
            if (constraintTrackingWorker.E) {
                d3.c_2<androidx.work.c_2.a_2> future = constraintTrackingWorker.F;
                pj.k_2.e(future, "future");
                int level = f3.a_2.a;
                future.j(new androidx.work.c_2.a_2.b_2());
            } else {
                constraintTrackingWorker.F.l(innerFuture);
            }
            bj.n_2 unit = bj.n_2.a;
        }
    }

    @Override
    public final void run() {
        // owner and target must match the types each case casts them to, or run throws
        // ClassCastException. Any type with no case of its own, such as 13, runs the default
        // widget branch.
        switch (this.type) {
            case 0: {
                OrderedExecutor.QueuedTask task = (OrderedExecutor.QueuedTask) this.owner;
                Runnable runnable = (Runnable) this.target;
                task.getClass();
                try {
                    runnable.run();
                    return;
                } finally {
                    // The finally block advances the queue even when the task throws, so one
                    // failing task cannot stall the tasks behind it. The early return in the try
                    // does not skip this call.
                    task.next();
                }
            }
            case 1: {
                androidx.fragment.app.i.b_2 transitionInfo = (androidx.fragment.app.i.c_2) this.owner;
                w0_2.b_2 operation = (w0_2.b_2) this.target;
                pj.k_2.f(transitionInfo, "$transitionInfo");
                pj.k_2.f(operation, "$operation");
                // The transition info is updated before the log-level check, so it is updated
                // whether or not logging is on.
                transitionInfo.a();
                if (Log.isLoggable("FragmentManager", 2)) {
                    operation.toString();
                    return;
                }
                return;
            }
            case 2:
                w0_2.a((w0_2) this.owner, (w0_2.a_2) this.target);
                return;
            case 3:
                copyTables();
                return;
            case 4: {
                f0_2 wrapper = (f0_2) this.owner;
                Future future = (g9.b_2) this.target;
                if (wrapper.N.a instanceof d3.a_2.b_2) {
                    // The inner future is cancelled only when the wrapper's state is of this kind.
                    // Passing true allows a running inner task to be interrupted.
                    future.cancel(true);
                    return;
                }
                return;
            }
            case 5: {
                List list = (List) this.owner;
                z2.h_2 tracker = (z2.h_2) this.target;
                pj.k_2.f(list, "$listenersList");
                pj.k_2.f(tracker, "this$0");
                Iterator it = list.iterator();
                // Every listener gets the same tracker.e value, in list order. An empty list does
                // nothing.
                while (it.hasNext()) {
                    x2.a_2 listener = (x2.a_2) it.next();
                    listener.a(tracker.e);
                }
                return;
            }
            case 6:
                completeInnerFuture();
                return;
            case 7: {
                int id = JobInfoSchedulerService.a;
                ((JobInfoSchedulerService) this.owner).jobFinished((JobParameters) this.target, false);
                return;
            }
            case 8: {
                fa.n_2 provider = (fa.n_2) this.owner;
                pb.b_2 value = (pb.b_2) this.target;
                // This check sits outside the lock, so two racing calls can both pass it. The swap
                // below is what stops a second value from replacing the first one unseen.
                if (provider.b != fa.n_2.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                pb.a_2.a_3 handler;
                // The handler is taken and cleared, and the value is stored, under one lock. This
                // gives later readers of provider.b a consistent view of provider.a.
                synchronized (provider) {
                    handler = provider.a;
                    provider.a = null;
                    provider.b = value;
                }
                // The handler is called after the lock is released, so its code never runs while
                // holding the provider's monitor.
                handler.b(value);
                return;
            }
            case 9: {
                Map.Entry entry = (Map.Entry) this.owner;
                bb.a_2 event = (bb.a_2) this.target;
                ((bb.b_2) entry.getKey()).a(event);
                return;
            }
            case 10: {
                FragmentActivity activity = (FragmentActivity) this.owner;
                Runnable runnable = (Runnable) this.target;
                eb.a_2.c_2 observerFragment = (eb.a_2.c_2) eb.a_2.a(activity.getSupportFragmentManager()
                        .C("FirestoreOnStopObserverSupportFragment"), "FirestoreOnStopObserverSupportFragment",
                        eb.a_2.c_2.class);
                // Looking the fragment up by tag lets repeated calls share one observer fragment.
                // A fragment that is being removed counts as absent, and a fresh one replaces it.
                if (observerFragment == null || observerFragment.isRemoving()) {
                    observerFragment = new eb.a_2.c_2();
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    supportFragmentManager.getClass();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                    transaction.d(0, observerFragment, "FirestoreOnStopObserverSupportFragment", 1);
                    transaction.h(true);
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    fragmentManager.x(true);
                    fragmentManager.D();
                }
                // The runnable is attached whether the fragment was found or just created.
                observerFragment.a.a(runnable);
                return;
            }
            case 11: {
                eb.o_2 client = (eb.o_2) this.owner;
                b0_2 queryListener = (b0_2) this.target;
                eb.k_2 manager = client.h;
                manager.getClass();
                eb.a0_2 query = queryListener.a;
                HashMap queries = manager.b;
                // A listener whose query is not tracked is ignored. ArrayList.remove drops only
                // the first matching entry, so a listener added twice needs two removals.
                eb.k_2.b_2 queryInfo = (eb.k_2.b_2) queries.get(query);
                if (queryInfo != null) {
                    ArrayList listeners = queryInfo.a;
                    listeners.remove(queryListener);
                    // The sync engine is told to stop only when the last listener for this query
                    // is gone. Until then the shared query stays active.
                    if (listeners.isEmpty()) {
                        queries.remove(query);
                        e0_2 syncEngine = manager.a;
                        syncEngine.g("stopListening");
                        HashMap map = syncEngine.c;
                        c0_2 queryView = (c0_2) map.get(query);
                        // The manager is expected to track no query the sync engine lacks.
                        // queryView is dereferenced a few lines below.
                        boolean found = queryView != null;
                        s7.d_2.p(found, "Trying to stop listening to a query not found");
                        map.remove(query);
                        int targetId = queryView.b;
                        List list = (List) syncEngine.d.get(targetId);
                        list.remove(query);
                        // Several queries can map to one target id. The target is released in the
                        // local store, and its state reset, only when no query is left on it.
                        if (list.isEmpty()) {
                            gb.i localStore = syncEngine.a;
                            localStore.getClass();
                            gb.h_2 releaseTask = new gb.h_2(localStore, targetId);
                            localStore.a.H(releaseTask, "Release target");
                            syncEngine.b.j(targetId);
                            syncEngine.l(targetId, g0_2.e);
                        }
                    }
                }
                return;
            }
            case 12: {
                // The message is logged with the stream's class name and identity before being
                // handed to the stream.
                kb.a_2 stream = ((kb.a_2.c_2) this.owner).this$0;
                String simpleName = stream.getClass().getSimpleName();
                Object[] args = new Object[2];
                // The identity hash is formatted with %x, so the log shows the stream instance in
                // hex, for example 1b6d3586.
                args[0] = System.identityHashCode(stream);
                Object message = args[1] = this.target;
                lb.j_2.a(simpleName, "(%x) Stream received: %s", args);
                stream.e(message);
                return;
            }
            case 14: {
                x7.g_2 completion = (x7.g_2) this.owner;
                Callable callable = (Callable) this.target;
                try {
                    completion.b(callable.call());
                    return;
                } catch (Exception e) {
                    completion.a(e);
                    // The failure is first handed to the completion and then rethrown unchecked,
                    // so the executor running this task also sees it.
                    throw new RuntimeException(e);
                }
            }
            case 15: {
                lb.g_2 queue = (lb.g_2) this.owner;
                Runnable runnable = (Runnable) this.target;
                queue.getClass();
                // The timestamp is recorded before the runnable starts, so it marks when the task
                // began, not when it ended.
                queue.g = new Date().getTime();
                runnable.run();
                return;
            }
            case 16: {
                zb.t_2 cacheManager = (zb.t_2) this.owner;
                Context context = (Context) this.target;
                // The preferences are opened at most once. A null context leaves the field unset,
                // so a later call with a context can still fill it. Mode 0 is
                // Context.MODE_PRIVATE.
                if (cacheManager.a == null && context != null) {
                    cacheManager.a = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    return;
                }
                return;
            }
            case 17: {
                gc.a_2 collector = (gc.a_2) this.owner;
                ic.d_2 timer = (ic.d_2) this.target;
                bc.a_2 logger = gc.a_2.g;
                jc.e_2 reading = collector.b(timer);
                // A null reading is dropped rather than added to the collected list.
                if (reading != null) {
                    collector.a.add(reading);
                }
                return;
            }
            case 18: {
                gc.e_2 collector = (gc.e_2) this.owner;
                ic.d_2 timer = (ic.d_2) this.target;
                bc.a_2 logger = gc.e_2.f;
                jc.b_2 reading = collector.c(timer);
                if (reading != null) {
                    collector.b.add(reading);
                }
                return;
            }
            case 19: {
                ChangePasswordReceiver changePasswordReceiver = (ChangePasswordReceiver) this.owner;
                Context context2 = (Context) this.target;
                int defaultValue = ChangePasswordReceiver.DEFAULT_VALUE;
                pj.k_2.f(changePasswordReceiver, "this$0");
                pj.k_2.f(context2, "$context");
                try {
                    Intent clearIntent = new Intent();
                    clearIntent.setAction("action_clear_preference");
                    // A failure to broadcast the clear request is only printed. The auth screen
                    // below is still launched.
                    s1.a_2.a(context2).c(clearIntent);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                Intent intent = new Intent(context2, AuthActivity.class);
                // 805306368 is 0x30000000, which is FLAG_ACTIVITY_NEW_TASK (0x10000000) plus
                // FLAG_ACTIVITY_SINGLE_TOP (0x20000000). NEW_TASK is needed because a receiver's
                // context is not an activity.
                intent.setFlags(805306368);
                context2.startActivity(intent);
                return;
            }
            case 20: {
                AtomManager atom = (AtomManager) this.owner;
                LoggedInUser loggedInUser = (LoggedInUser) this.target;
                pj.k_2.f(atom, "$atom");
                pj.k_2.f(loggedInUser, "$userData");
                UserResponse.VPNCredentials vpnCredentials = loggedInUser.getVpnCredentials();
                String username = null;
                if (vpnCredentials != null) {
                    username = vpnCredentials.getUsername();
                }
                // Credentials are read twice. If they are absent, both the username and the
                // password are passed as null, not as empty strings.
                UserResponse.VPNCredentials vPNCredentials2 = loggedInUser.getVpnCredentials();
                atom.setProxyCredentials(username, vPNCredentials2 != null ? vPNCredentials2.getPassword() : null,
                        new ProxyCredentialsCallback());
                return;
            }
            case 21: {
                HomeFragment fragment = (HomeFragment) this.owner;
                FragmentActivity activity = (FragmentActivity) this.target;
                pj.k_2.f(fragment, "this$0");
                pj.k_2.f(activity, "$it");
                int tagId = HomeFragment.TAG_ID;
                // Every binding access is null-checked because the fragment's view may already be
                // gone when this runs. The state is checked again below for the title.
                if (VpnStateUtils.isState(fragment, "DISCONNECTED")) {
                    HomeBinding homeBinding2 = fragment.binding;
                    if (homeBinding2 != null) {
                        TextAndAnimationView textAndAnimationView2 = homeBinding2.animationTextView;
                        if (textAndAnimationView2 != null) {
                            ViewAnimationsKt.prepareAnimation(textAndAnimationView2);
                        }
                    }
                    homeBinding2 = fragment.binding;
                    if (homeBinding2 != null) {
                        TextAndAnimationView textAndAnimationView = homeBinding2.animationTextView;
                        if (textAndAnimationView != null) {
                            textAndAnimationView.reset();
                        }
                    }
                }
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
                            textView2.setTextColor(ThemeColorResolver.resolveThemeData(activity, R.attr.colorOnBackground));
                        }
                    }
                    TextView textView4 = null;
                    HomeBinding homeBinding3 = fragment.binding;
                    if (homeBinding3 != null) {
                        textView4 = homeBinding3.titleText;
                    }
                    if (textView4 != null) {
                        textView4.setText(fragment.getString(R.string.tap_to_connect));
                    }
                }
                return;
            }
            case 22: {
                pj.z_2 navControllerRef = (pj.z_2) this.owner;
                LocationsFragment locationsFragment2 = (LocationsFragment) this.target;
                int zeroIndex = LocationsFragment.ZERO_INDEX;
                pj.k_2.f(navControllerRef, "$navController");
                pj.k_2.f(locationsFragment2, "this$0");
                // The navigation controller is resolved at run time and stored in the shared
                // reference, so later readers of navControllerRef.a see it.
                navControllerRef.a = v9.a_2.y(locationsFragment2);
                return;
            }
            case 23: {
                BindingFragment locationsFragment = (LocationsFragment) this.owner;
                Balloon balloon = (Balloon) this.target;
                pj.k_2.f(locationsFragment, "this$0");
                pj.k_2.f(balloon, "$it");
                RefreshableListBinding refreshableListBinding = (RefreshableListBinding) locationsFragment.binding;
                if (refreshableListBinding != null) {
                    ViewGroup recyclerView = refreshableListBinding.recyclerView;
                    if (recyclerView != null) {
                        // getChildAt returns null when the list has fewer than three children. In
                        // that case no balloon is shown.
                        View childAt = recyclerView.getChildAt(2);
                        if (childAt != null) {
                            s7.d_2.x(childAt, balloon);
                        }
                    }
                }
                return;
            }
            default: {
                String vpnState = (String) this.owner;
                MediumConnectionWidget mediumConnectionWidget = (MediumConnectionWidget) this.target;
                int widgetId = MediumConnectionWidget.WIDGET_ID;
                pj.k_2.f(vpnState, "$vpnState");
                pj.k_2.f(mediumConnectionWidget, "this$0");
                int layout = R.layout.layout_medium_connection_widget;
                RemoteViews remoteViews;
                // Only the listed state strings change the widget. Any other string reaches the
                // default branch and leaves the widget as it was.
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
                        // Each update builds a new RemoteViews from the day or night layout, so
                        // nothing from the previous state carries over.
                        mediumConnectionWidget.remoteViews = new RemoteViews(mediumConnectionWidget.getContext().getPackageName(), layout);
                        // 0 is View.VISIBLE and 8 is View.GONE. The status and location rows show
                        // only when a recent location exists.
                        int i = mediumConnectionWidget.getRecentConnection().f() != null ? 0 : 8;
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
                            AtomDataManager.Location f4 = mediumConnectionWidget.getRecentConnection().f();
                            String code;
                            // With no recent location, or a location without a code, "US" is used.
                            // If no icon matches the code, ic_rounded_us is used.
                            if (f4 == null || (code = f4.getCode()) == null) {
                                code = "US";
                            }
                            Integer iconId = WidgetUtils.getIconResourceId(mediumConnectionWidget.getContext(), code);
                            remoteViews.setImageViewResource(R.id.connecting_img_flag,
                                    iconId != null ? iconId.intValue() : R.drawable.ic_rounded_us);
                        }
                        AtomDataManager.Location recentLocation = mediumConnectionWidget.getRecentConnection().f();
                        // When a location exists, its flag is set again through setFlagIcon, which
                        // overrides the icon chosen above.
                        if (recentLocation != null) {
                            mediumConnectionWidget.setFlagIcon(mediumConnectionWidget.remoteViews, recentLocation, R.id.connecting_img_flag);
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setOnClickPendingIntent(R.id.lv_cancel_connection, mediumConnectionWidget.createConnectPendingIntent(mediumConnectionWidget.getContext(), "action_disconnect", null));
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            AtomDataManager.Location f5 = mediumConnectionWidget.getRecentConnection().f();
                            remoteViews.setTextViewText(R.id.connecting_location_name, f5 != null ? f5.getDisplayName() : null);
                        }
                        mediumConnectionWidget.updateWidget(mediumConnectionWidget.getContext());
                        return;
                    }
                    case "Authentication failed":
                    case "Generic Vpn Error":
                    case "DISCONNECTED":
                    case "Disconnected":
                    case "unknown":
                    case "No network available":
                        // All failure and idle states share the disconnected view.
                        mediumConnectionWidget.showDisconnectView();
                        return;
                    case "Connected":
                    case "CONNECTED": {
                        if (mediumConnectionWidget.isNightMode()) {
                            layout = R.layout.layout_dark_medium_connection_widget;
                        }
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
                            // A failure to launch the location coroutine is only printed. The rest
                            // of the connected view is still built and pushed.
                            bk.f0_2.g(d0_2.a(provider.getComputation()), null, new ConnectedLocationCoroutine(mediumConnectionWidget, provider, null), 3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            // 4 is View.INVISIBLE. The IP and location views keep their space in
                            // the layout while hidden, unlike GONE.
                            remoteViews.setViewVisibility(R.id.tv_ip, 4);
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setViewVisibility(R.id.lv_connected_location, 4);
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setOnClickPendingIntent(R.id.lv_connected_location, DashboardWidgetProvider.createLocationPendingIntent(mediumConnectionWidget.getContext()));
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setOnClickPendingIntent(R.id.ic_connected_state, mediumConnectionWidget.createConnectPendingIntent(mediumConnectionWidget.getContext(), "action_disconnect", null));
                        }
                        String protocolName = null;
                        ConnectionDetails connectionDetails = mediumConnectionWidget.getAtom().getConnectionDetails();
                        if (connectionDetails != null) {
                            Protocol protocol = connectionDetails.getProtocol();
                            if (protocol != null) {
                                protocolName = protocol.getName();
                            }
                        }
                        // A missing connection, protocol or name shows as empty text rather than
                        // null.
                        if (protocolName == null) {
                            protocolName = "";
                        }
                        remoteViews = mediumConnectionWidget.remoteViews;
                        if (remoteViews != null) {
                            remoteViews.setTextViewText(R.id.tv_connected_protocol, protocolName);
                        }
                        // The widget is pushed once, after every view has been set, so one update
                        // carries the whole connected state.
                        mediumConnectionWidget.updateWidget(mediumConnectionWidget.getContext());
                        return;
                    }
                    default:
                        return;
                }
            }
        }
    }
}
