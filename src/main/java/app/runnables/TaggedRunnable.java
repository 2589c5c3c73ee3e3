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

import androidx.fragment.app.l_2;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import checks.Assertions;

import com.google.protobuf.ByteString;
import com.skydoves.balloon.Balloon;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.api.Result;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.CoroutinesDispatcherProvider;
import com.valtavo.core.model.Gateways;
import com.valtavo.ui.auth.AuthActivity;
import com.valtavo.ui.dashboard.DashboardActivity;
import com.valtavo.ui.gateway.ui.GatewaysViewModel;

import content.ColorResolver;

import core.EventManager;
import core.FirestoreClient;
import core.FragmentScope;
import core.OnlineState;
import core.Query;
import core.QueryListener;
import core.QueryProcessor;
import core.QueryViewState;
import core.SyncEngine;
import core.Target;
import core.ViewSnapshot;

import coroutines.CoroutineBuilders;
import coroutines.CoroutineScopes;

import counters.CounterDelta;
import counters.CounterStore;

import flags.FlagResources;

import futures.BaseFuture;
import futures.SettableResult;

import immutable.PersistentMap;
import immutable.PersistentSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import local.DocumentReference;
import app.contract.LocalStore;
import local.LocalViewChanges;
import local.TargetData;

import messaging.IntentHandler;
import messaging.ValueProvider;

import metrics.MetricReading;

import model.DocumentKey;
import model.SnapshotVersion;

import navigation.Navigator;

import pairs.Duo;

import perf.MetricCollector;

import remote.ConnectivityMonitor;
import remote.NetworkStream;
import remote.OnlineStateTracker;
import remote.RemoteStore;
import remote.StreamState;
import remote.TargetChange;

import rpc.StreamStatus;

import session.SessionManager;

import tasks.CompletionSource;

import timing.SampleSource;

import tooltips.ShowBalloonTask;

import tuples.Trio;

import util.Logger2;
import util.SemaphoreRunner;

import app.widget.ConnectionWidget;
import widget.FetchIpTask;
import widget.WidgetIntents;

import work.SerialExecutor;

import workers.PendingResult;

/**
 * Runs one of several unrelated actions, chosen by kind. The types of first and second depend on
 * kind and are cast without checks, so a mismatched pair fails with ClassCastException only when
 * run. Any kind without its own case, including 1, falls to default, which expects a String and a
 * ConnectionWidget.
 */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaggedRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FontResources.FontRequestCallback callback = (FontResources.FontRequestCallback) first;
                callback.deliverTypeface((Typeface) second);
                return;
            }
            // The finally block makes scheduleNext run even if command throws, so later queued
            // tasks still start. The exception still propagates once the next task is scheduled.
            case 2: {
                Runnable command = (Runnable) first;
                SerialExecutor executor = (SerialExecutor) second;
                try {
                    command.run();
                    return;
                } finally {
                    executor.scheduleNext();
                }
            }
            case 3: {
                SettableResult future = (SettableResult) second;
                PendingResult result = (PendingResult) first;
                // If the source future was already cancelled, the cancellation is passed on and
                // the supplier never runs. Otherwise the supplier's value becomes the future's
                // source.
                if (!(result.future.value instanceof BaseFuture.Cancelled)) {
                    Object value = result.supplier.produce();
                    future.setSource(value);
                } else {
                    future.cancel(true);
                }
                return;
            }
            case 4: {
                Activity activity = (Activity) first;
                Runnable callback = (Runnable) second;
                FragmentManager fragmentManager = activity.getFragmentManager();
                // One headless observer fragment per activity is shared through this tag. A match
                // that is being removed is replaced, not reused.
                Fragment fragment = fragmentManager.findFragmentByTag("FirestoreOnStopObserverFragment");
                FragmentScope.StopObserverFragment observer = (FragmentScope.StopObserverFragment) FragmentScope.findFragment(
                        fragment, "FirestoreOnStopObserverFragment", FragmentScope.StopObserverFragment.class);
                if (observer == null || observer.isRemoving()) {
                    observer = new FragmentScope.StopObserverFragment();
                    FragmentManager fm = activity.getFragmentManager();
                    // commitAllowingStateLoss lets this run after the activity has saved its
                    // state. executePendingTransactions applies the add at once, so a later call
                    // with the same tag finds this fragment instead of adding a second one.
                    fm.beginTransaction()
                        .add(observer, "FirestoreOnStopObserverFragment")
                        .commitAllowingStateLoss();
                    fm = activity.getFragmentManager();
                    fm.executePendingTransactions();
                }
                observer.callbacks.add(callback);
                return;
            }
            case 5: {
                FirestoreClient client = (FirestoreClient) first;
                QueryListener listener = (QueryListener) second;
                EventManager manager = client.eventManager;
                Query query = listener.query;
                HashMap listenerMap = manager.queries;
                EventManager.QueryListenersInfo info = (EventManager.QueryListenersInfo) listenerMap.get(query);

                // z is true only for the first listener of this query. It gates the sync-engine
                // registration below, so a query is registered once no matter how many listeners
                // share it.
                boolean z = info == null;
                if (z) {
                    info = new EventManager.QueryListenersInfo();
                    listenerMap.put(query, info);
                }

                info.listeners.add(listener);
                // The listener takes the manager's current online state before any initial-event
                // check runs against it.
                OnlineState onlineState = listener.onlineState = manager.onlineState;

                boolean raised = false;
                ViewSnapshot snapshot = listener.snapshot;
                if (snapshot != null && !listener.raisedInitialEvent) {
                    if (listener.shouldRaiseInitialEvent(snapshot, onlineState)) {
                        listener.raiseInitialEvent(listener.snapshot);
                        raised = true;
                    }
                }

                // A listener that was just added must not raise its first event from the
                // online-state check. Its first event comes from the shared view snapshot below.
                Assertions.hardAssert(!raised, "onOnlineStateChanged() shouldn't raise an event for brand-new listeners.");

                ViewSnapshot snapshot2 = info.viewSnapshot;
                // A later listener on a query that already has a view gets that snapshot replayed
                // at once. If that raises an event, snapshots-in-sync listeners are notified.
                if (snapshot2 != null) {
                    boolean wouldRaise = listener.onViewSnapshot(snapshot2);
                    if (wouldRaise) {
                        manager.raiseSnapshotsInSyncEvent();
                    }
                }

                // First listener for this query: register it with the sync engine.
                if (z) {
                    SyncEngine syncEngine = manager.syncEngine;
                    syncEngine.assertCallback("listen");
                    HashMap queryViewsMap = syncEngine.queryViewsByQuery;
                    // Registering the same query twice with the sync engine is a hard failure.
                    Assertions.hardAssert(!queryViewsMap.containsKey(query), "We already listen to query: %s", query);

                    Target target = query.toTarget();
                    LocalStore localStore = syncEngine.localStore;

                    // A target seen before keeps its cached id. Otherwise the id and data are
                    // allocated inside a persistence transaction, which fills in allocated.
                    TargetData targetData = localStore.targetCache.getTargetData(target);

                    int targetId;
                    if (targetData != null) {
                        targetId = targetData.targetId;
                    } else {
                        LocalStore.AllocatedTarget allocated = new LocalStore.AllocatedTarget();
                        l_2 runnable = new l_2(1, localStore, allocated, target);
                        localStore.persistence.runTransaction(runnable, "Allocate target");

                        targetId = allocated.targetId;
                        targetData = allocated.targetData;
                    }

                    SparseArray<TargetData> targetDataMap = localStore.targetDataById;
                    // An existing in-memory entry for this id is kept. Only a missing one is
                    // added, together with the reverse target-to-id mapping.
                    if (targetDataMap.get(targetId) == null) {
                        targetDataMap.put(targetId, targetData);
                        localStore.targetIdByTarget.put(target, targetId);
                    }

                    syncEngine.remoteStore.listen(targetData);
                    Duo docsAndViews = localStore.executeQuery(query, true);

                    HashMap targetViews = syncEngine.queriesByTarget;
                    int targetId2 = targetData.targetId;

                    TargetChange remoteEvent;
                    // If other queries already share this target, the new view copies the sync
                    // state of the first one. It does this through a change with an empty resume
                    // token and no added, modified or removed keys, so it does not wait for the
                    // server to report a state the target already has.
                    if (targetViews.get(targetId2) != null) {
                        Query query2 = (Query) ((List) targetViews.get(targetId2)).get(0);
                        QueryViewState state = (QueryViewState) queryViewsMap.get(query2);
                        boolean synced = state.processor.syncState == ViewSnapshot.SyncState.SYNCED;

                        PersistentSet<DocumentKey> emptyKeys = DocumentKey.EMPTY_KEYS;
                        remoteEvent = new TargetChange(ByteString.EMPTY, synced, emptyKeys, emptyKeys, emptyKeys);
                    } else {
                        // The first query on a target has no remote state to copy yet.
                        remoteEvent = null;
                    }

                    QueryProcessor processor = new QueryProcessor(query, (PersistentSet) docsAndViews.second);
                    Object docs = docsAndViews.first;
                    Trio view = processor.applyChanges(processor.computeDocChanges((PersistentMap) docs, null), remoteEvent);

                    // view.third holds this view's limbo document changes. They are tracked under
                    // the target id.
                    syncEngine.updateTrackedLimbos((List) view.third, targetId2);

                    // The query view is stored before the query joins the target's list. The first
                    // entry of that list is the one later queries on the same target copy their
                    // sync state from.
                    queryViewsMap.put(query, new QueryViewState(query, targetId2, processor));

                    if (!targetViews.containsKey(targetId2)) {
                        targetViews.put(targetId2, new ArrayList<>(1));
                    }
                    ((List) targetViews.get(targetId2)).add(query);

                    ViewSnapshot viewSnapshot = (ViewSnapshot) view.second;
                    SyncEngine.SyncCallback syncCallback = syncEngine.syncCallback;
                    // The initial snapshot goes out as a one-element list. The cast assumes the
                    // sync callback is the EventManager.
                    List snapshots = Collections.singletonList(viewSnapshot);
                    ((EventManager) syncCallback).onViewSnapshots(snapshots);
                }
                return;
            }
            case 6: {
                LocalStore localStore = (LocalStore) first;
                List changes = (List) second;
                // Added keys become references for this target in lru.b and lru.c. Removed keys
                // are first passed to the persistence reference delegate and then dropped from
                // both sets, in that order.
                for (LocalViewChanges change : (List<LocalViewChanges>) changes) {
                    int targetId = change.targetId;
                    androidx.appcompat.widget.l_2 lru = localStore.localViewReferences;
                    PersistentSet<DocumentKey> addedDocs = change.added;
                    Iterator<DocumentKey> docIterator = addedDocs.iterator();
                    while (true) {
                        PersistentSet.WrappedIterator wrapped = (PersistentSet.WrappedIterator) docIterator;
                        if (!wrapped.delegate.hasNext()) {
                            break;
                        }
                        DocumentKey key = (DocumentKey) wrapped.next();
                        DocumentReference refKey = new DocumentReference(targetId, key);
                        lru.b = ((PersistentSet) lru.b).insert(refKey);
                        lru.c = ((PersistentSet) lru.c).insert(refKey);
                    }
                    PersistentSet<DocumentKey> removedDocs = change.removed;
                    Iterator<DocumentKey> innerIterator = removedDocs.iterator();
                    while (true) {
                        PersistentSet.WrappedIterator wrapped = (PersistentSet.WrappedIterator) innerIterator;
                        if (!wrapped.delegate.hasNext()) {
                            break;
                        }
                        DocumentKey key = (DocumentKey) wrapped.next();
                        localStore.persistence.referenceDelegate().removeReference(key);
                    }
                    Iterator<DocumentKey> innerIterator2 = removedDocs.iterator();
                    while (true) {
                        PersistentSet.WrappedIterator wrapped = (PersistentSet.WrappedIterator) innerIterator2;
                        if (!wrapped.delegate.hasNext()) {
                            break;
                        }
                        DocumentKey key = (DocumentKey) wrapped.next();
                        DocumentReference refKey = new DocumentReference(targetId, key);
                        lru.b = ((PersistentSet) lru.b).remove(refKey);
                        lru.c = ((PersistentSet) lru.c).remove(refKey);
                    }
                    boolean shouldBeLimbo = change.fromCache;
                    // Only a change not served from cache moves the target's limbo-free version up
                    // to its current snapshot version. TargetData is replaced with a new instance,
                    // not changed in place, and all other fields are copied as they are.
                    if (!shouldBeLimbo) {
                        SparseArray<TargetData> targetMap = localStore.targetDataById;
                        TargetData targetData = targetMap.get(targetId);
                        // The target must already be in targetDataById, or this is a hard failure.
                        Assertions.hardAssert(targetData != null,
                              "Can't set limbo-free snapshot version for unknown target: %s", targetId);
                        SnapshotVersion snapshotVersion = targetData.snapshotVersion;
                        TargetData updated = new TargetData(
                            targetData.target,
                            targetData.targetId,
                            targetData.sequenceNumber,
                            targetData.purpose,
                            snapshotVersion,
                            snapshotVersion,
                            targetData.resumeToken
                        );
                        targetMap.put(targetId, updated);
                    }
                }
                return;
            }
            case 7: {
                LocalStore localStore = (LocalStore) first;
                ByteString lastStreamToken = (ByteString) second;
                localStore.mutationQueue.setLastStreamToken(lastStreamToken);
                return;
            }
            case 8: {
                NetworkStream.HeadersListener listener = (NetworkStream.HeadersListener) first;
                StreamStatus status = (StreamStatus) second;
                // An OK close is logged at debug level, any other status as a warning. The hex
                // identity hash tells stream instances apart in the log.
                boolean ok = status.isOk();
                NetworkStream stream = listener.this$0;
                if (ok) {
                    String name = stream.getClass().getSimpleName();
                    Logger2.debug(name, "(%x) Stream closed.", System.identityHashCode(stream));
                } else {
                    String name = stream.getClass().getSimpleName();
                    Logger2.warn(name, "(%x) Stream closed with status: %s.", System.identityHashCode(stream), status);
                }

                boolean started = stream.isStarted();
                // A close reported by the server is only valid for a started stream. The stream is
                // closed in the Error state even when the status is OK.
                Assertions.hardAssert(started, "Can't handle server close on non-started stream!");

                stream.close(StreamState.Error, status);
                return;
            }
            case 9: {
                RemoteStore remoteStore = (RemoteStore) first;
                ConnectivityMonitor.NetworkStatus networkStatus = (ConnectivityMonitor.NetworkStatus) second;
                boolean equals = networkStatus.equals(ConnectivityMonitor.NetworkStatus.REACHABLE);
                OnlineStateTracker onlineStateTracker = remoteStore.onlineStateTracker;
                OnlineState onlineState = onlineStateTracker.state;
                // A change that matches the tracked state needs no restart: reachable while
                // online, or unreachable while offline. Any other pair, such as reachable while
                // offline, falls through.
                if (equals && onlineState.equals(OnlineState.ONLINE)) {
                    return;
                }

                boolean res = networkStatus.equals(ConnectivityMonitor.NetworkStatus.UNREACHABLE);
                if (res) {
                    onlineState = onlineStateTracker.state;
                    OnlineState offline = OnlineState.OFFLINE;
                    if (onlineState.equals(offline)) {
                        return;
                    }
                }

                boolean isBeingRestarted = remoteStore.networkEnabled;
                // Streams are restarted only while the network is enabled.
                if (isBeingRestarted) {
                    String label = "RemoteStore";
                    String msg = "Restarting streams for network reachability change.";
                    Logger2.debug(label, msg);
                    remoteStore.restartNetwork();
                }
                return;
            }
            case 10: {
                SemaphoreRunner windowMetricsCalculator = (SemaphoreRunner) first;
                Runnable task = (Runnable) second;
                task.run();
                // The permit is released only after task.run() returns.
                windowMetricsCalculator.semaphore.release();
                return;
            }
            case 11: {
                IntentHandler compatDelegate = (IntentHandler) first;
                Intent intent = (Intent) second;
                IntentHandler.handle(intent);
                return;
            }
            case 12: {
                ValueProvider engine = (ValueProvider) first;
                CompletionSource completionSource = (CompletionSource) second;
                try {
                    // Any Exception from compute becomes the error result. Throwables that are not
                    // Exceptions are not caught.
                    completionSource.setResult(engine.compute());
                } catch (Exception exception) {
                    completionSource.setError(exception);
                }
                return;
            }
            case 13: {
                MetricCollector processor = (MetricCollector) first;
                SampleSource sample = (SampleSource) second;

                MetricReading processedSample = processor.sample(sample);
                // A null reading means nothing is recorded for this sample.
                if (processedSample != null) {
                    processor.readings.add(processedSample);
                }
                return;
            }
            case 14: {
                CounterStore counter = (CounterStore) first;
                CounterDelta countData = (CounterDelta) second;
                counter.increment(countData.name, countData.amount);
                return;
            }
            case 15: {
                BaseActivity fragment = (BaseActivity) first;
                Bundle bundle = (Bundle) second;
                // The session is ended only when a session manager is present. The switch to
                // AuthActivity happens either way.
                SessionManager viewModel = fragment.sessionManager;
                boolean check = viewModel != null;
                if (check) {
                    viewModel.endSession();
                }
                // 268468224: FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                Navigator.startActivity(fragment, fragment, AuthActivity.class, true, bundle, 268468224);
                return;
            }
            case 16: {
                BaseActivity activity = (DashboardActivity) first;
                Collection failedPostures = (ArrayList) second;
                SessionManager viewModel = activity.sessionManager;
                boolean check = viewModel != null;
                if (check) {
                    viewModel.endSessionWithReason("posture failed");
                }
                Bundle bundle = new Bundle();
                // These extra keys must match whatever reads them after the restart.
                bundle.putBoolean("SHOW_POSTURE_FAIL", true);
                // Every element must be a String, or toArray throws ArrayStoreException. An empty
                // collection gives an empty array.
                String[] failedPosturesArray = (String[]) failedPostures.toArray(new String[0]);
                bundle.putStringArray("FAILED_POSTURES", failedPosturesArray);
                activity.restartWithExtras(bundle);
                return;
            }
            case 17: {
                GatewaysViewModel buildAtomDataHelper = (GatewaysViewModel) first;
                Result.Success success = (Result.Success) second;
                // Boolean.FALSE goes to loadingLiveData before the data reaches gatewaysLiveData.
                // The gateways are saved to storage last.
                buildAtomDataHelper.loadingLiveData.h(Boolean.FALSE);
                Object data = success.data;
                buildAtomDataHelper.gatewaysLiveData.h(data);
                Gateways gateways = (Gateways) data;
                buildAtomDataHelper.storage.saveGateways(gateways);
                return;
            }
            case 18: {
                ViewGroup recyclerView = (RecyclerView) first;
                Balloon balloon = (Balloon) second;
                // Index 5 is the sixth attached child. With fewer children this is null and no
                // balloon is shown. Posting to the view defers the show to a later pass of its
                // message queue.
                View view = recyclerView.getChildAt(5);
                if (view != null) {
                    view.post(new ShowBalloonTask(view, balloon, 0, 0));
                }
                return;
            }
            default: {
                String vpnState = (String) first;
                ConnectionWidget widget = (ConnectionWidget) second;
                // States are matched exactly and case-sensitively. Both "Connected" and
                // "CONNECTED" break out to the connected layout after the switch. Error and
                // disconnected states show the disconnected layout, and any unlisted state leaves
                // the widget unchanged. A null state throws NullPointerException.
                switch (vpnState) {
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
                        // Each update builds a new RemoteViews from the dark or light layout, so
                        // nothing set by an earlier update carries over.
                        int layoutResId = R.layout.layout_small_connection_widget;
                        boolean layoutId = widget.isDarkMode();
                        if (layoutId) {
                            layoutResId = R.layout.layout_dark_small_connection_widget;
                        }
                        Context context = widget.appContext();
                        String packageName = context.getPackageName();
                        RemoteViews remoteViews = new RemoteViews(packageName, layoutResId);
                        widget.remoteViews = remoteViews;
                        // 8 is View.GONE and 0 is View.VISIBLE. The connected container is hidden,
                        // and the connecting container and its waves are shown.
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
                            remoteViews6.setTextColor(R.id.txt_connection_state, ColorResolver.getColor(context2, R.color.red_400));
                        }
                        RemoteViews remoteViews8 = widget.remoteViews;
                        if (remoteViews8 != null) {
                            AtomDataManager.Location selectedLocation = widget.locationProvider().selectedLocation();
                            String locationId;
                            // If no location is selected or it has no code, "US" is looked up. If
                            // no flag resource is found, the rounded US drawable is used.
                            if (selectedLocation == null || (locationId = selectedLocation.getCode()) == null) {
                                locationId = "US";
                            }
                            Context context3 = widget.appContext();
                            Integer resId = FlagResources.findFlag(context3, locationId);
                            remoteViews8.setImageViewResource(R.id.img_country_flag,
                                    resId != null ? resId.intValue() : R.drawable.ic_rounded_us);
                        }
                        // When a location is selected, applyLocationFlag sets the same image view
                        // again, so its result replaces the fallback flag above.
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
                            // With no selected location the name text is set to null.
                            String displayName = connectingToLocation != null ? connectingToLocation.getDisplayName() : null;
                            remoteViews12.setTextViewText(R.id.txt_location_name, displayName);
                        }
                        RemoteViews remoteViews14 = widget.remoteViews;
                        if (remoteViews14 != null) {
                            Context context6 = widget.appContext();
                            // Both the state icon and the state text send the disconnect action.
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
                        // Nothing reaches the widget until pushUpdate, so every RemoteViews change
                        // must come before this call.
                        widget.pushUpdate(widget.appContext());
                        return;
                    }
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
                    default: {
                        return;
                    }
                }

                int layoutResId = R.layout.layout_small_connection_widget;
                boolean layoutId = widget.isDarkMode();
                if (layoutId) {
                    layoutResId = R.layout.layout_dark_small_connection_widget;
                }
                Context context = widget.appContext();
                String packageName = context.getPackageName();
                RemoteViews connectedRemoteViews = new RemoteViews(packageName, layoutResId);
                widget.remoteViews = connectedRemoteViews;
                // 4 is View.INVISIBLE, which keeps the IP and location views in the layout while
                // hiding them.
                connectedRemoteViews.setViewVisibility(R.id.rv_container, 8);
                RemoteViews remoteViews10 = widget.remoteViews;
                if (remoteViews10 != null) {
                    remoteViews10.setViewVisibility(R.id.connected_rv_container, 0);
                }
                RemoteViews remoteViews12 = widget.remoteViews;
                if (remoteViews12 != null) {
                    remoteViews12.setViewVisibility(R.id.tv_ip, 4);
                }
                RemoteViews remoteViews14 = widget.remoteViews;
                if (remoteViews14 != null) {
                    remoteViews14.setViewVisibility(R.id.connected_lv_location, 4);
                }
                RemoteViews remoteViews16 = widget.remoteViews;
                if (remoteViews16 != null) {
                    Context context1 = widget.appContext();
                    PendingIntent pendingIntent3 = WidgetIntents.openAppIntent(context1);
                    remoteViews16.setOnClickPendingIntent(R.id.connected_lv_location, pendingIntent3);
                }
                RemoteViews remoteViews18 = widget.remoteViews;
                if (remoteViews18 != null) {
                    Context context2 = widget.appContext();
                    PendingIntent pendingIntent4 = widget.actionIntent(context2, "action_connect", null);
                    remoteViews18.setOnClickPendingIntent(R.id.connected_ic_connection_state, pendingIntent4);
                }
                // A failure to launch the IP fetch is printed and swallowed, so the connected
                // layout is still pushed below.
                try {
                    CoroutinesDispatcherProvider provider = widget.dispatcherProvider();
                    CoroutineBuilders.launch(CoroutineScopes.scopeOf(provider.getIo()), null, new FetchIpTask(widget, provider, null), 3);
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
                    int color = ColorResolver.getColor(context4, R.color.green_300);
                    remoteViews22.setTextColor(R.id.txt_connection_state, color);
                }
                RemoteViews remoteViews24 = widget.remoteViews;
                if (remoteViews24 != null) {
                    remoteViews24.setImageViewResource(R.id.connected_ic_connection_state, R.drawable.ic_connected);
                }
                widget.pushUpdate(widget.appContext());
                return;
            }
        }
    }
}
