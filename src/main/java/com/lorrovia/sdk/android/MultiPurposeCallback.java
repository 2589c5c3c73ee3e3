/*
 * Adapter for five callback interfaces over three captured values. In apply, kind 3 runs the SQL
 * in second, reads the count query in third through an EventStoreCallback, and deletes events with
 * 16 or more attempts; any other kind stores one event with its context, payload and metadata. In
 * onComplete, kind 5 starts an RPC call with built headers; otherwise it sets basic client
 * parameters. execute, isBrowsing and onSuccess ignore kind and each assume one fixed set of
 * captured types, so an instance only fits the method it was built for.
 */
package com.lorrovia.sdk.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import androidx.datastore.preferences.protobuf.s_2;

import com.lorrovia.proxy.utils.GetIPTaskAsyncTask;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.google.android.gms.tasks.Task;
import com.valtavo.App;
import com.valtavo.core.model.BuildApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import app.dispatch2.ViewActionRunnable;
import eventstore.EventStore;
import eventstore.EventStoreCallback;
import eventstore.StoreConfig;
import heartbeat.HeartBeatSource;
import inject.ValueProvider;
import metrics.DroppedEvent;
import options.AppOptions;
import app.preferences.AppState;
import priority.PriorityCodes;
import remote.BaseStream;
import remote.CallListener;
import remote.ChannelClient;
import remote.ClientMetadataProvider;
import remote.MetadataProvider;
import remote.StreamCallback;
import rpc.Headers;
import rpc.RpcCall;
import scheduling.EventScheduler;
import sync.SyncGuard;
import tasks.CompletionListener;
import transport.EventRecord;
import transport.TransportInfo;
import useragent.UserAgentSource;

// Shared adapter for several callback interfaces; kind selects what the captured values are used for.
public final class MultiPurposeCallback implements Common.ConnectivityInterface, GetIPTaskAsyncTask.GetIPTaskInterface, SyncGuard.GuardedAction, EventStore.DbFunction, CompletionListener {
    /**
     * 3 selects apply's cleanup branch and 5 selects onComplete's RPC branch; any other value
     * falls to the default branch of whichever method is called.
     */
    public final int kind;
    /**
     * first, second and third are cast per branch; their types depend on both kind and the
     * interface method invoked.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiPurposeCallback(int tag, Object first, Object second, Object third) {
        kind = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object apply(Object db) {
        switch (kind) {
            case 3: {
                EventStore store = (EventStore) first;
                String invalidRecords = (String) second;
                String countTotalRecords = (String) third;
                SQLiteDatabase database = (SQLiteDatabase) db;
                // The statement in second runs before the count query, so the count read next
                // already reflects its effect.
                database.compileStatement(invalidRecords).execute();
                // Rows of the count query are handed to an EventStoreCallback built on the store
                // with mode 2.
                EventStore.withCursor(database.rawQuery(countTotalRecords, null), new EventStoreCallback(store, 2));
                // This runs after the count is read, so events removed here are still included in
                // that count.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                // The cleanup branch gives the caller no result.
                return null;
            }
            default: {
                EventStore store = (EventStore) first;
                EventRecord event = (EventRecord) second;
                TransportInfo context = (TransportInfo) third;
                SQLiteDatabase database = (SQLiteDatabase) db;
                // Size is page_size times page_count; for example, 1000 pages of 4096 bytes give
                // 4,096,000 bytes, which is then compared with the configured maximum.
                long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long storeSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                StoreConfig config = store.config;
                Long result;
                // At or above the maximum nothing is written: the drop is recorded as CACHE_FULL
                // for the event's transport, and -1 is returned in place of a row id.
                if (storeSize >= config.getMaxStorageBytes()) {
                    store.recordDroppedEvent(1L, DroppedEvent.Reason.CACHE_FULL, event.getTransportName());
                    result = -1L;
                } else {
                    // An existing transport_contexts row for this context is reused; only when
                    // none is found is a new row inserted, and its id is used instead.
                    Long count = EventStore.findTransportContextId(database, context);
                    long transactionContextId;
                    if (count != null) {
                        transactionContextId = count;
                    } else {
                        ContentValues contextValues = new ContentValues();
                        contextValues.put("backend_name", context.getBackendName());
                        contextValues.put("priority", Integer.valueOf(PriorityCodes.toInt(context.getPriority())));
                        contextValues.put("next_request_ms", Integer.valueOf(0));
                        if (context.getExtras() != null) {
                            // Extras are optional: when present they are stored Base64-encoded
                            // with default flags, and when null the column is left out.
                            contextValues.put("extras", Base64.encodeToString(context.getExtras(), 0));
                        }
                        transactionContextId = database.insert("transport_contexts", null, contextValues);
                    }
                    int maxPayloadSize = config.getMaxBlobBytesPerRow();
                    byte[] payload = event.getPayload().bytes;
                    int payloadLen = payload.length;
                    // Payloads up to maxPayloadSize bytes go inline in the events row; larger ones
                    // leave that column as an empty array and are written to event_payloads.
                    boolean isInlined = payloadLen <= maxPayloadSize;
                    ContentValues values = new ContentValues();
                    values.put("context_id", transactionContextId);
                    values.put("transport_name", event.getTransportName());
                    values.put("timestamp_ms", event.getEventMillis());
                    values.put("uptime_ms", event.getUptimeMillis());
                    values.put("payload_encoding", event.getPayload().encoding.name);
                    values.put("code", event.getCode());
                    // New events start with zero attempts; kind 3 later removes events whose count
                    // has reached 16.
                    values.put("num_attempts", (Integer) 0);
                    values.put("inline", isInlined);
                    values.put("payload", isInlined ? payload : new byte[0]);
                    // The new row id links the payload chunks and metadata rows written below.
                    long eventRowId = database.insert("events", null, values);
                    if (!isInlined) {
                        // Oversized payloads are split into rows of at most maxPayloadSize bytes.
                        int chunkCount = (int) Math.ceil((double) payload.length / maxPayloadSize);
                        int i = 1;
                        // Sequence numbers start at 1, and the loop stops right after writing
                        // chunk number chunkCount.
                        if (1 <= chunkCount) {
                            while (true) {
                                // With a 2500-byte payload and a limit of 1000, chunkCount is 3,
                                // and the chunks cover bytes 0–1000, 1000–2000 and 2000–2500 as
                                // sequence numbers 1 to 3.
                                int start = (i - 1) * maxPayloadSize;
                                // Math.min trims the last chunk to the end of the payload.
                                int end = Math.min(i * maxPayloadSize, payload.length);
                                byte[] chunk = Arrays.copyOfRange(payload, start, end);
                                ContentValues values0 = new ContentValues();
                                values0.put("event_id", eventRowId);
                                values0.put("sequence_num", i);
                                values0.put("bytes", chunk);
                                database.insert("event_payloads", null, values0);
                                if (i == chunkCount) {
                                    break;
                                }

                                i += 1;
                            }
                        }
                    }

                    // Each metadata entry becomes one event_metadata row, with its key and value
                    // cast to String.
                    for (Map.Entry entry : Collections.unmodifiableMap(event.getMetadata()).entrySet()) {
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", eventRowId);
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }

                    // On success the caller receives the id of the events row.
                    result = eventRowId;
                }

                return result;
            }
        }
    }

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 5: {
                ChannelClient channel = (ChannelClient) first;
                RpcCall[] calls = (RpcCall[]) second;
                StreamCallback callback = (StreamCallback) third;
                // The call is stored in calls[0] before the CallListener is built on the same
                // array, so the listener can reach it.
                RpcCall call = calls[0] = (RpcCall) task.getResult();
                CallListener listener = new CallListener(channel, callback, calls);
                Headers headers = new Headers();
                // The API client header combines ChannelClient.CLIENT_PREFIX with fixed fire and
                // grpc version text.
                String userAgent = String.format("%s fire/%s grpc/", ChannelClient.CLIENT_PREFIX, "24.1.1");
                headers.put(ChannelClient.API_CLIENT_KEY, userAgent);
                // The resource prefix is sent under both the resource-prefix key and the
                // request-params key.
                headers.put(ChannelClient.RESOURCE_PREFIX_KEY, channel.resourcePrefix);
                headers.put(ChannelClient.REQUEST_PARAMS_KEY, channel.resourcePrefix);
                MetadataProvider provider = channel.metadataProvider;
                // Heart-beat, user-agent and app-id headers are added only when a metadata
                // provider exists and both its heart-beat and user-agent providers return
                // non-null; otherwise the call starts with just the three base headers.
                if (provider != null) {
                    ClientMetadataProvider clientProvider = (ClientMetadataProvider) provider;
                    ValueProvider<HeartBeatSource> heartBeatProvider = clientProvider.heartBeatProvider;
                    if (heartBeatProvider.get() != null) {
                        ValueProvider<UserAgentSource> userAgentProvider = clientProvider.userAgentProvider;
                        if (userAgentProvider.get() != null) {
                            int heartBeatCode = s_2.f(heartBeatProvider.get().getHeartBeat());
                            // A zero heart-beat code adds no header.
                            if (heartBeatCode != 0) {
                                headers.put(ClientMetadataProvider.HEART_BEAT_KEY, Integer.toString(heartBeatCode));
                            }
                            headers.put(ClientMetadataProvider.USER_AGENT_KEY, userAgentProvider.get().getUserAgent());
                            AppOptions options = clientProvider.options;
                            if (options != null) {
                                String applicationId = options.applicationId;
                                // An empty application id is not sent.
                                if (applicationId.length() != 0) {
                                    headers.put(ClientMetadataProvider.APP_ID_KEY, applicationId);
                                }
                            }
                        }
                    }
                }

                // Headers must be complete before start; after it, the observer's dispatcher is
                // given a ViewActionRunnable of type 9, and then request(1) is made on the started
                // call.
                call.start(listener, headers);
                BaseStream.Observer observer = (BaseStream.Observer) callback;
                ViewActionRunnable openAction = new ViewActionRunnable(9, observer);
                observer.dispatcher.dispatch(openAction);
                calls[0].request(1);
                return;
            }
            default: {
                String deviceModel = (String) first;
                String deviceType = (String) second;
                App app = (App) third;
                // Both paths pass the same fixed version and environment strings; only the
                // identifier differs, the task's token on success and the stored device id on
                // failure.
                if (task.isSuccessful()) {
                    String token = ((String) task.getResult()).toString();
                    BuildApi.INSTANCE.setBasicParams("3.4.7", "production", token, deviceModel, deviceType);
                } else {
                    BuildApi api = BuildApi.INSTANCE;
                    AppState storage = app.storage;
                    api.setBasicParams("3.4.7", "production", storage.getDeviceId(), deviceModel, deviceType);
                }
                return;
            }
        }
    }

    @Override
    public final Object execute() {
        EventScheduler dispatcher = (EventScheduler) first;
        TransportInfo context = (TransportInfo) second;
        EventRecord event = (EventRecord) third;
        // The event is persisted before work is scheduled for its context, so the scheduled work
        // can find it; schedule receives 1 as its second argument.
        dispatcher.eventStore.persist(context, event);
        dispatcher.workScheduler.schedule(context, 1);
        return null;
    }

    @Override
    public final void isBrowsing(boolean isIKEv2Fallback) {
        AtomManager manager = (AtomManager) first;
        Callback callback = (Callback) second;
        DedicatedIPServerPing remoteServer = (DedicatedIPServerPing) third;
        // Passes the fallback flag on with the captured manager, callback and server; kind is not
        // consulted here.
        AtomManager.pingDedicatedIPServer2(manager, callback, remoteServer, isIKEv2Fallback);
    }

    @Override
    public final void onSuccess(String variable) {
        AtomManager manager = (AtomManager) first;
        Context context = (Context) second;
        Server server = (Server) third;
        // The string delivered by the IP task becomes the last argument to dialServer, after the
        // captured manager, context and server.
        AtomManager.dialServer(manager, context, server, variable);
    }
}
