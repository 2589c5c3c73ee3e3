package app.dispatch;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.w0_2;

import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.utb.PingHostType;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.skydoves.balloon.Balloon;
import com.valtavo.android.pureb2b.R;
import com.valtavo.core.api.Result;
import com.valtavo.core.atom.Atom;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.model.LoggedInUser;
import com.valtavo.core.model.OVpnConfiguration;
import com.valtavo.service.boot.ConnectionService;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.gateway.ui.GatewaysViewModel;
import com.valtavo.ui.locations.ui.LocationsFragment;

import sync.SyncEngine;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import app.ui.binding.HomeBinding;
import app.ui.binding.RefreshableListBinding;

import remote.FrameHandler;
import remote.HeaderNames;
import remote.NetworkStream;
import remote.RemoteStore;

import transport.Frame;
import transport.HeaderBlock;

import org.strongswan.android.logic.VpnStateService;

import kotlin.jvm.internal.Intrinsics;

import sync.FirestoreClient;
import auth.CredentialUser;
import components.PendingResultHolder;
import inject.ResultTask;
import common.AppChecks;
import util.Logger2;
import util.ExecutionLimiter;
import app.contract.LocalStore;
import tasks.TaskCompletionSource;
import tasks.Tasks;
import mutation.MutationBatch;
import mutation.Mutation;
import model.DocumentKeys;
import collection.DocumentKeySet;
import rpc.InstanceIdClient;
import rpc.TokenUtils;
import app.perf.MemorySampler;
import metrics.Event;
import logging.EventLogger;
import records.EventRecord;
import app.config.VpnUtils;
import analytics.EventTracker;
import rating.UserSession;
import app.preferences.AppState;
import app.util.AppUtils;
import app.dialogs.MainActivity;
import analytics2.AppEvent;
import app.kit.KitCallback;
import viewmodel.BaseViewModel;
import app.widget2.WidgetUtils;
import app.dialogs.UtbSessionAction;
import app.dialogs.ClearPingStateAction;
import app.ui.animation.ViewAnimationsKt;
import app.util2.ThemeColorResolver;

/**
 * Runs one of several small deferred tasks, chosen by {@code taskType},
 * on {@code target} with {@code argument}.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the method run() calls; the required types of target and argument depend on it.
     */
    public final int taskType;
    public final Object target;
    public final Object argument;

    public TaskRunnable(final Object target, final int taskType, final Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    private void configure() {
        androidx.constraintlayout.motion.widget.c_2 motionHelper = (androidx.constraintlayout.motion.widget.c_2)target;
        View views[] = (View[])argument;
        int i;
        // -1 in p or q disables that step. Each view is stamped with its own System.nanoTime()
        // reading.
        if (motionHelper.p != -1) {
            for (View view : views) {
                view.setTag(motionHelper.p, System.nanoTime());
            }
        }
        // Clears the tag stored under key q on every view.
        if (motionHelper.q  != -1) {
            for (i=0;i < views.length; i++) {
                views[i].setTag(motionHelper.q, null);
            }
        }
    }

    private void finalizeInit() {
        w0_2 this$0 = (w0_2)target;
        w0_2.a_2 $operation = (w0_2.a_2)argument;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($operation, "$operation");
        // The operation is removed from both b and c. Removing one that is absent from either
        // leaves that collection unchanged.
        this$0.b.remove($operation);
        this$0.c.remove($operation);
    }

    private void initialize() {
        androidx.lifecycle.f_2 this$0 = (androidx.lifecycle.f_2)target;
        Runnable $runnable = (Runnable)argument;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($runnable, "$runnable");
        // When offer refuses the runnable, this throws instead of dropping it. a() is reached only
        // after a successful enqueue.
        if (!this$0.d.offer($runnable)) {
            throw new IllegalStateException("cannot enqueue any more runnables".toString());
        }
        this$0.a();
    }

    private void finalizeUtbServerResponse() {
        PendingResultHolder pendingResultHolder = (PendingResultHolder)target;
        ResultTask resultTask = (ResultTask)argument;
        // The null check and the add run under the holder's monitor. Once results is non-null the
        // value is added directly; before that the task itself is parked in pending.
        synchronized (pendingResultHolder) {
            if (pendingResultHolder.results != null) {
                pendingResultHolder.results.add(resultTask.get());
            } else {
                pendingResultHolder.pending.add(resultTask);
            }
        }
    }

    private void initializeUI() {
        FirestoreClient client = (FirestoreClient)target;
        CredentialUser newUser = (CredentialUser)argument;
        // Throws if the credential arrives before the sync engine exists.
        AppChecks.checkState(client.syncEngine != null, "SyncEngine not yet initialized");
        Logger2.debug("FirestoreClient", "Credential changed. Current user: %s", newUser.uid);
        SyncEngine syncEngine = client.syncEngine;
        boolean userChanged;
        // Compare against the old user before line 167 overwrites it; otherwise userChanged would
        // always come out false.
        if (!syncEngine.currentUser.equals(newUser)) {
            userChanged = true;
        } else {
            userChanged = false;
        }
        syncEngine.currentUser = newUser;
        // Only a real user change cancels pending-write waiters and re-emits documents. The
        // network restart below runs either way.
        if (userChanged) {
            SyncEngine syncEngine2 = client.syncEngine;
            HashMap hashMap = syncEngine2.pendingWriteCallbacks;
            // Every waitForPendingWrites task still open fails with CANCELLED. The map is then
            // cleared, so none of these sources is completed again later.
            for (Object callbacks : hashMap.values()) {
                Iterator it = ((List) callbacks).iterator();
                while (it.hasNext()) {
                    ((TaskCompletionSource)it.next()).setException(new FirebaseFirestoreException("'waitForPendingWrites' task is cancelled due to User change.", FirebaseFirestoreException.Code.CANCELLED));
                }
            }
            hashMap.clear();
            LocalStore localStore = syncEngine2.localStore;
            // Batches are read both before and after the user switch. The emitted key set then
            // covers documents touched by the old user's and the new user's queued mutations.
            List batchesBefore = localStore.mutationQueue.getAllBatches();
            localStore.handleUserChange(newUser);
            androidx.activity.b_2 startIndexManager =
                    new androidx.activity.b_2(13, localStore);
            localStore.persistence.runTask(startIndexManager, "Start IndexManager");
            androidx.activity.h_2 startMutationQueue =
                    new androidx.activity.h_2(12, localStore);
            localStore.persistence.runTask(startMutationQueue, "Start MutationQueue");
            List batchesAfter = localStore.mutationQueue.getAllBatches();
            // Start from the empty key set and reassign on each insert. Keys that appear in both
            // lists are inserted again without adding anything new.
            DocumentKeySet emptyKeySet = DocumentKeys.EMPTY_KEY_SET;
            Iterator iterator = Arrays.asList(batchesBefore, batchesAfter).iterator();
            while (iterator.hasNext()) {
                Iterator it2 = ((List) iterator.next()).iterator();
                while (it2.hasNext()) {
                    Iterator<Mutation> it3 = ((MutationBatch) it2.next()).mutations.iterator();
                    while (it3.hasNext()) {
                        emptyKeySet = emptyKeySet.insert(it3.next().key);
                    }
                }
            }
            syncEngine2.emitChanges(localStore.localDocuments.getDocuments(emptyKeySet), null);
        }
        // Streams restart whenever the network is enabled, even when the user is unchanged.
        RemoteStore remoteStore = syncEngine.remoteStore;
        if (remoteStore.networkEnabled) {
            Logger2.debug("RemoteStore", "Restarting streams for new credential.");
            remoteStore.restartNetwork();
        }
    }

    private void receiveHeaders() {
        NetworkStream.HeadersListener listener = (NetworkStream.HeadersListener)target;
        HeaderBlock headerBlock = (HeaderBlock)argument;
        listener.getClass();
        HashMap hashMap = new HashMap();
        Set<String> headerNames;
        if (headerBlock.size == 0) {
            headerNames = Collections.emptySet();
        } else {
            HashSet hashSet = new HashSet(headerBlock.size);
            for (int i = 0; i < headerBlock.size; i++) {
                // The (byte[], int) String constructor with a high byte of 0 maps each byte to the
                // char of the same value 0–255. For example, byte 0x41 becomes 'A'.
                hashSet.add(new String(headerBlock.name(i), 0));
            }
            headerNames = Collections.unmodifiableSet(hashSet);
        }
        for (String str : headerNames) {
            // Names are lowercased with a fixed locale so that the lookup does not depend on the
            // device language. Only names in LOGGED_HEADERS are copied for logging.
            if (HeaderNames.LOGGED_HEADERS.contains(str.toLowerCase(Locale.ENGLISH))) {
                HeaderBlock.HeaderKey headerKey = HeaderBlock.ASCII_MARSHALLER;
                BitSet validChars = HeaderBlock.Key.VALID_CHARS;
                hashMap.put(str, (String) headerBlock.get(new HeaderBlock.HeaderField(str, headerKey)));
            }
        }
        // Nothing is logged when no received header is on the logged list.
        if (!hashMap.isEmpty()) {
            NetworkStream stream = listener.this$0;
            // The identity hash, printed in hex, tells apart log lines from different stream
            // instances.
            Logger2.debug(stream.getClass().getSimpleName(), "(%x) Stream received headers: %s", Integer.valueOf(System.identityHashCode(stream)), hashMap);
        }
    }

    private void attemptDownload() {
        FrameHandler frameHandler = (FrameHandler)target;
        Frame frame = (Frame)argument;
        frameHandler.onFrame(frame);
    }

    private void handleEvent() {
        ExecutionLimiter worker = (ExecutionLimiter)target;
        Runnable runnable = (Runnable)argument;
        worker.getClass();
        // One semaphore permit is returned after the runnable's run() returns, letting the limiter
        // admit another task.
        runnable.run();
        worker.semaphore.release();
    }

    private void updateUI() {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging)target;
        TaskCompletionSource completionSource = (TaskCompletionSource)argument;
        com.google.firebase.messaging.a_2 tokenStore = FirebaseMessaging.l;
        firebaseMessaging.getClass();
        try {
            InstanceIdClient instanceIdClient = firebaseMessaging.e;
            instanceIdClient.getClass();
            Bundle bundle = new Bundle();
            bundle.putString("delete", "1");
            // The remote delete, for all scopes ("*"), is awaited first. The locally stored token
            // is removed only if that call succeeds.
            Tasks.await(instanceIdClient.unwrap(instanceIdClient.send(TokenUtils.getSenderId(instanceIdClient.app), "*", bundle)));
            com.google.firebase.messaging.a_2 store = FirebaseMessaging.e(firebaseMessaging.d);
            String subtype = firebaseMessaging.f();
            String senderId = TokenUtils.getSenderId(firebaseMessaging.a);
            // The key removal and commit run while holding the store's monitor. commit() writes
            // synchronously before the result is set.
            synchronized (store) {
                String tokenKey = com.google.firebase.messaging.a_2.a(subtype, senderId);
                SharedPreferences.Editor edit = store.a.edit();
                edit.remove(tokenKey);
                edit.commit();
            }
            completionSource.setResult(null);
        } catch (Exception e) {
            completionSource.setException(e);
        }
    }

    private void execute() {
        MemorySampler memorySampler = (MemorySampler)target;
        Event event = (Event)argument;
        EventLogger googleLogger = MemorySampler.logger;
        EventRecord record = memorySampler.collect(event);
        // collect may return null, and then no sample is kept.
        if (record != null) {
            memorySampler.samples.add(record);
        }
    }

    private void apply() {
        AtomDataManager.Location location = (AtomDataManager.Location)target;
        ConnectionService this$0 = (ConnectionService)argument;
        VpnUtils.log("ConnectionService", "location received: " + location.getName());
        Atom atom = this$0.atom;
        // Each of these checks throws, so the throw null lines after them never run.
        if (atom == null) {
            Intrinsics.throwUninitializedPropertyAccessException("atom");
            throw null;
        }
        // connect is called before the tracker, user manager and storage fields are checked. A
        // missing one therefore throws after the connection attempt has started.
        atom.connect(location, true);
        EventTracker eventTracker = this$0.analyticsTracker;
        if (eventTracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analyticsTracker");
            throw null;
        }
        UserSession userSession = this$0.userManager;
        if (userSession == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userManager");
            throw null;
        }
        LoggedInUser registeredUser = userSession.getRegisteredUser();
        CharSequence email = null;
        if (registeredUser != null) {
            email = registeredUser.getEmail();
        }
        // A missing user or a missing email is reported as an empty string.
        if (email == null) {
            email = "";
        }
        String name = location.getName();
        AppState persistenceStorage = this$0.persistenceStorage;
        if (persistenceStorage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("persistenceStorage");
            throw null;
        }
        String protocol = persistenceStorage.getProtocol();
        Intrinsics.checkNotNullParameter(name, "dialedLocation");
        Intrinsics.checkNotNullParameter(protocol, "selectedProtocol");
        KitCallback[] events = {new AppEvent.InitializeConnectionEvent(email.toString(), name, protocol)};
        KitCallback[] eventArray = events;
        eventTracker.analytics.track(eventArray);
        VpnUtils.log("ConnectionService", "Atom Connect called");
    }

    private void process() {
        MainActivity this$0 = (MainActivity)target;
        PingHostType type = (PingHostType)argument;
        int i = MainActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(type, "$type");
        // The flag is set before the dialog is built, whatever type arrives.
        this$0.pingDialogShown = true;
        String connectionType;
        ConnectionDetails connectionDetails;
        BaseViewModel baseViewModel = this$0.viewModel;
        // connectionType stays null when there is no view model or no connection details.
        if (baseViewModel != null && (connectionDetails = baseViewModel.getAtom().getConnectionDetails()) != null) {
            connectionType = connectionDetails.getFastestServerFindingMethod();
        } else {
            connectionType = null;
        }

        String message;
        String buttonText;
        String waitText = null;
        switch (type) {
            case LOCAL:
                // For LOCAL, a dedicated-IP method offers reconnecting and any other method offers
                // switching servers. Only LOCAL gets a wait label.
                if (AppUtils.areEqual(AtomDataManager.LocationType.DedicatedIP.INSTANCE.toString(), connectionType)) {
                    message = this$0.getString(R.string.reconnect_message_on_utb);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.reconnect_message_on_utb)");
                    buttonText = this$0.getString(R.string.cta_reconnect);
                    Intrinsics.checkNotNullExpressionValue(buttonText, "getString(R.string.cta_reconnect)");
                } else {
                    message = this$0.getString(R.string.switch_server_message_on_utb);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.switch_server_message_on_utb)");
                    buttonText = this$0.getString(R.string.switch_server);
                    Intrinsics.checkNotNullExpressionValue(buttonText, "getString(R.string.switch_server)");
                }
                waitText = this$0.getString(R.string.wait);
                break;
            case SERVER:
                message = this$0.getString(R.string.internet_issue_on_utb);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.internet_issue_on_utb)");
                buttonText = this$0.getString(R.string.ok);
                Intrinsics.checkNotNullExpressionValue(buttonText, "getString(R.string.ok)");
                break;
            default:
                // Any other ping type shows the title with an empty message and button.
                message = "";
                buttonText = "";
                break;
        }
        String title = this$0.getString(R.string.unstable_connection);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.unstable_connection)");
        WidgetUtils.showDialog(this$0, title, message, buttonText, new UtbSessionAction(this$0, type, connectionType), waitText, new ClearPingStateAction(this$0));
    }

    private void onCreate() {
        TextView textView;
        HomeFragment this$0 = (HomeFragment)target;
        androidx.fragment.app.q_2 requireActivity = (androidx.fragment.app.q_2)argument;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(requireActivity, "$it");
        HomeBinding fragmentHomeBinding = this$0.binding;
        // The binding is re-read before each step and may be null, for example once the view is
        // gone; each step is skipped then.
        if (fragmentHomeBinding != null) {
            textView = fragmentHomeBinding.titleText;
        } else {
            textView = null;
        }
        if (textView != null) {
            textView.setText(this$0.getString(R.string.state_vpn_connected));
        }
        HomeBinding fragmentHomeBinding2 = this$0.binding;
        if (fragmentHomeBinding2 != null) {
            TextView textView2 = fragmentHomeBinding2.titleText;
            if (textView2 != null) {
                ViewAnimationsKt.animate(textView2);
            }
        }
        HomeBinding fragmentHomeBinding3 = this$0.binding;
        if (fragmentHomeBinding3 != null) {
            TextView textView3 = fragmentHomeBinding3.titleText;
            if (textView3 != null) {
                textView3.setTextColor(ThemeColorResolver.resolveColor(requireActivity, R.attr.colorTertiary));
            }
        }
    }

    private void saveOvpnConfiguration() {
        Result it = (Result)target;
        GatewaysViewModel this$0 = (GatewaysViewModel)argument;
        Intrinsics.checkNotNullParameter(it, "$result");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The cast to Result.Success throws ClassCastException for any other Result, so this task
        // must only be posted for a success.
        Object data = ((Result.Success) it).data;
        VpnUtils.log("Success OVpnConfig " + data, "OVpnConfiguration");
        OVpnConfiguration oVpnConfiguration = (OVpnConfiguration) data;
        this$0.persistenceStorage.setOvpnConfiguration(oVpnConfiguration);
    }

    private void calculateNextValue() {
        LocationsFragment this$0 = (LocationsFragment)target;
        Balloon $balloonOnFavorite = (Balloon)argument;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($balloonOnFavorite, "$balloonOnFavorite");
        RefreshableListBinding fragmentRefreshableListBinding = (RefreshableListBinding)this$0.binding;
        if (fragmentRefreshableListBinding != null) {
            ViewGroup recyclerView = fragmentRefreshableListBinding.recyclerView;
            if (recyclerView != null) {
                // The balloon is anchored to the third visible child. getChildAt returns null when
                // fewer than three children exist, and then no balloon is shown.
                View view = recyclerView.getChildAt(2);
                if (view != null) {
                    AppChecks.showBalloon(view, $balloonOnFavorite);
                }
            }
        }
    }

    private void cleanUp() {
        VpnStateService.a((VpnStateService)target, (Callable)argument);
    }

    @Override
    public void run() {
        // 2, 7 and every unlisted value fall to cleanUp, which needs a VpnStateService target and
        // a Callable argument.
        switch (taskType) {
            case 0:
                configure();
                break;
            case 1:
                finalizeInit();
                break;
            case 3:
                initialize();
                break;
            case 4:
                finalizeUtbServerResponse();
                break;
            case 5:
                initializeUI();
              break;
            case 6:
                receiveHeaders();
              break;
            case 8:
                attemptDownload();
                break;
            case 9:
                handleEvent();
                break;
            case 10:
                updateUI();
                break;
            case 11:
                execute();
                break;
            case 12:
                apply();
                break;
            case 13:
                process();
                break;
            case 14:
                onCreate();
                break;
            case 15:
                saveOvpnConfiguration();
                break;
            case 16:
                calculateNextValue();
                break;
            default:
                cleanUp();
                break;
        }
    }
}
