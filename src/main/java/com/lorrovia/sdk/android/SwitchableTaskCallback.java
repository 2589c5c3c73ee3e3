package com.lorrovia.sdk.android;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.lorrovia.proxy.utils.GetIPTaskAsyncTask;
import com.lorrovia.sdk.android.data.model.speedtest.Server;

import g6.i;

import app.contract.a1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import n6.n_2;

/**
 * One object backs three callback interfaces. Only apply branches on kind: 1 reads event rows and
 * any other kind builds metrics. The target, payload and extra must have the types that the chosen
 * branch casts them to.
 */
public final class SwitchableTaskCallback implements GetIPTaskAsyncTask.GetIPTaskInterface, n_2.a_2, lb.l_2 {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public SwitchableTaskCallback(int kind, Object target, Object payload, Object extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * The cursor is read to the end. Results go into the payload list or map, so rows already
     * handled stay there if a later row throws.
     */
    @Override // lb.l_2
    public final Object apply(Object obj) {
        int kind = this.kind;
        Object extra = this.extra;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 1:
                n_2 eventStore = (n_2) target;
                List list = (List) payload;
                g6.t_2 transportContext = (g6.t_2) extra;
                Cursor cursor = (Cursor) obj;
                d6.b_2 defaultEncoding = n_2.D;
                eventStore.getClass();
                // Column layout: 0 id, 1 transport name, 2 and 3 longs, 4 encoding name, 5 inline
                // blob, 6 optional int, 7 inline flag. Rows are appended in cursor order.
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    i.a_2 eventBuilder = new i.a_2();
                    eventBuilder.f = new HashMap<>();
                    String string = cursor.getString(1);
                    if (string == null) {
                        // A null transport name stops the whole read with this exception.
                        throw new NullPointerException("Null transportName");
                    }
                    eventBuilder.a = string;
                    eventBuilder.d = Long.valueOf(cursor.getLong(2));
                    eventBuilder.e = Long.valueOf(cursor.getLong(3));
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding name falls back to n_2.D, in both branches.
                        d6.b_2 encoding = encodingName == null ? n_2.D : new d6.b_2(encodingName);
                        byte[] blob = cursor.getBlob(5);
                        g6.n_2 eventPayload = new g6.n_2(encoding, blob);
                        eventBuilder.c(eventPayload);
                    } else {
                        String encodingName = cursor.getString(4);
                        d6.b_2 encoding = encodingName == null ? n_2.D : new d6.b_2(encodingName);
                        // Payloads that are not inline are stored as chunk rows keyed by event id.
                        // Ordering by sequence_num keeps the chunks in order.
                        Cursor query = eventStore.o().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                        // Payload chunks are read from the cursor and joined into one byte array
                        Object bytes = n_2.V(query, new g6.v_2(2));
                        g6.n_2 eventPayload = new g6.n_2(encoding, (byte[]) bytes);
                        eventBuilder.c(eventPayload);
                    }
                    // Column 6 may be SQL NULL. In that case eventBuilder.b is left unset, not set
                    // to zero.
                    if (!cursor.isNull(6)) {
                        eventBuilder.b = Integer.valueOf(cursor.getInt(6));
                    }
                    i event = eventBuilder.b();
                    list.add(new n6.b_2(eventId, transportContext, event));
                }
                return null;
            default:
                n_2 metricsStore = (n_2) target;
                Map map = (Map) payload;
                k6.a_2.a_3 metricsBuilder = (k6.a_2.a_3) extra;
                Cursor droppedCursor = (Cursor) obj;
                d6.b_2 fallbackEncoding = n_2.D;
                metricsStore.getClass();
                while (droppedCursor.moveToNext()) {
                    String logSource = droppedCursor.getString(0);
                    int reasonCode = droppedCursor.getInt(1);
                    // Codes 0 to 6 map to named reasons. Any other code is logged and kept as
                    // REASON_UNKNOWN, so the row is still counted.
                    k6.c_2.a_2 reason = k6.c_2.a_2.REASON_UNKNOWN;
                    if (reasonCode == 0) {
                        reason = k6.c_2.a_2.REASON_UNKNOWN;
                    } else if (reasonCode == 1) {
                        reason = k6.c_2.a_2.MESSAGE_TOO_OLD;
                    } else if (reasonCode == 2) {
                        reason = k6.c_2.a_2.CACHE_FULL;
                    } else if (reasonCode == 3) {
                        reason = k6.c_2.a_2.PAYLOAD_TOO_BIG;
                    } else if (reasonCode == 4) {
                        reason = k6.c_2.a_2.MAX_RETRIES_REACHED;
                    } else if (reasonCode == 5) {
                        reason = k6.c_2.a_2.INVALID_PAYLOD;
                    } else if (reasonCode == 6) {
                        reason = k6.c_2.a_2.SERVER_ERROR;
                    } else {
                        wi.c_2.n("SQLiteEventStore", reasonCode, "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                    }
                    long count = droppedCursor.getLong(2);
                    // Counts are grouped per log source. Several rows with the same source all
                    // land in one list, in cursor order.
                    if (!map.containsKey(logSource)) {
                        map.put(logSource, new ArrayList());
                    }
                    ((List) map.get(logSource)).add(new k6.c_2(count, reason));
                }
                // Sources are added in the map's own iteration order, and each list is wrapped
                // unmodifiable.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    metricsBuilder.b.add(new k6.d_2((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue())));
                }
                long now = metricsStore.b.a();
                SQLiteDatabase database = metricsStore.o();
                // global_log_event_state must hold at least one row. The window runs from its
                // last_metrics_upload_ms to now.
                database.beginTransaction();
                k6.f_2 timeWindow;
                try {
                    Cursor rawQuery = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        rawQuery.moveToNext();
                        timeWindow = new k6.f_2(rawQuery.getLong(0), now);
                    } finally {
                        rawQuery.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                metricsBuilder.a = timeWindow;
                long pageCount = metricsStore.o().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize = metricsStore.o().compileStatement("PRAGMA page_size").simpleQueryForLong();
                // The database size in bytes is page size times page count. For example, 4096-byte
                // pages times 250 pages gives 1,024,000 bytes.
                long totalSize = pageSize * pageCount;
                long maxSize = n6.e_2.a.b;
                k6.e_2 storageMetrics = new k6.e_2(totalSize, maxSize);
                metricsBuilder.c = new k6.b_2(storageMetrics);
                metricsBuilder.d = metricsStore.C.get();
                // The list of per-source entries is wrapped unmodifiable before it is handed out.
                return new k6.a_2(metricsBuilder.a, Collections.unmodifiableList(metricsBuilder.b), metricsBuilder.c, metricsBuilder.d);
        }
    }

    /**
     * Applies a remote event in this order: target changes, documents flagged by remoteEvent.f,
     * document rows, then the stored remote version. Returns the changed documents with overlays.
     * Kind is not used here.
     */
    @Override // n6.n_2.a_2
    public final Object get() {
        gb.i localStore = (gb.i) this.target;
        pa.c_2 remoteEvent = (pa.c_2) this.payload;
        hb.r_2 remoteVersion = (hb.r_2) this.extra;
        int ignored = gb.i.o;
        localStore.getClass();
        Map targetChanges = (Map) remoteEvent.c;
        af.a_2 persistence = localStore.a;
        long sequenceNumber = persistence.v().d();
        for (Map.Entry entry : (Set<Map.Entry>) targetChanges.entrySet()) {
            int targetId = (Integer) entry.getKey();
            kb.z_2 change = (kb.z_2) entry.getValue();
            SparseArray<a1_2> targets = localStore.k;
            a1_2 oldTarget = targets.get(targetId);
            // Changes for target ids not present in localStore.k are skipped entirely.
            if (oldTarget == null) {
                continue;
            }
            localStore.j.g(change.e, targetId);
            localStore.j.b(change.c, targetId);
            // Copies the old target with only the third field replaced by the current sequence
            // number.
            a1_2 newTarget = new a1_2(oldTarget.a, oldTarget.b, sequenceNumber, oldTarget.d, oldTarget.e, oldTarget.f, oldTarget.g);
            // Targets listed in remoteEvent.d get an empty token and version hb.r_2.b, and their
            // sixth field is also set to hb.r_2.b.
            if (((Set) remoteEvent.d).contains(targetId)) {
                com.google.protobuf.i emptyToken = com.google.protobuf.i.b;
                hb.r_2 noVersion = hb.r_2.b;
                a1_2 resetTarget = newTarget.a(emptyToken, noVersion);
                newTarget = new a1_2(resetTarget.a, resetTarget.b, resetTarget.c, resetTarget.d, resetTarget.e, noVersion, resetTarget.g);
            } else {
                com.google.protobuf.i resumeToken = change.a;
                // An empty resume token leaves the previous token and version in place.
                if (!resumeToken.isEmpty()) {
                    newTarget = newTarget.a(resumeToken, (hb.r_2) remoteEvent.b);
                }
            }
            // The in-memory target is replaced even when the persisting step below is skipped.
            targets.put(targetId, newTarget);
            // Skip persisting when the target already had a resume token, little time passed and nothing changed
            if (!oldTarget.g.isEmpty() && newTarget.e.a.a - oldTarget.e.a.a < gb.i.n
                    && change.c.a.size() + change.d.a.size() + change.e.a.size() <= 0) {
                continue;
            }
            localStore.j.i(newTarget);
        }
        Map documentUpdates = (Map) remoteEvent.e;
        Set limboDocuments = (Set) remoteEvent.f;
        // Only keys that are also in remoteEvent.f are passed to persistence.v().i.
        for (hb.i documentKey : (Set<hb.i>) documentUpdates.keySet()) {
            if (limboDocuments.contains(documentKey)) {
                persistence.v().i(documentKey);
            }
        }
        HashMap<hb.i, hb.n_2> changedDocs = new HashMap<>();
        ArrayList removedKeys = new ArrayList<>();
        HashSet<hb.i> existenceChanged = new HashSet<>();
        gb.z_2 remoteDocuments = localStore.f;
        // existingDocs must have an entry for every updated key, because each one is dereferenced
        // without a null check.
        Map existingDocs = remoteDocuments.b(documentUpdates.keySet());
        for (Map.Entry entry : (Set<Map.Entry>) documentUpdates.entrySet()) {
            hb.i key = (hb.i) entry.getKey();
            hb.n_2 doc = (hb.n_2) entry.getValue();
            hb.n_2 existingDoc = (hb.n_2) existingDocs.get(key);
            // Keys whose c() result differs between the new and existing document are reported as
            // existence changes.
            if (doc.c() != existingDoc.c()) {
                existenceChanged.add(key);
            }
            // NO_DOCUMENT at version hb.r_2.b counts as a removal. Those keys are removed in one
            // batch after the loop.
            if (doc.b.equals(hb.n_2.b_2.NO_DOCUMENT) && doc.c.equals(hb.r_2.b)) {
                removedKeys.add(doc.a);
                changedDocs.put(key, doc);
            } else if (existingDoc.b.equals(hb.n_2.b_2.INVALID) || doc.c.compareTo(existingDoc.c) > 0 || (doc.c.compareTo(existingDoc.c) == 0 && existingDoc.f())) {
                s7.d_2.p(!hb.r_2.b.equals(doc.d), "Cannot add a document when the remote version is zero");
                remoteDocuments.d(doc, doc.d);
                changedDocs.put(key, doc);
            } else {
                lb.j_2.a("LocalStore", "Ignoring outdated watch update for %s.Current version: %s  Watch version: %s", key, existingDoc.c, doc.c);
            }
        }
        remoteDocuments.c(removedKeys);
        hb.r_2 lastRemoteVersion = localStore.j.f();
        // A version of hb.r_2.b leaves the stored version untouched. Any other version must not be
        // older than localStore.j.f().
        if (!remoteVersion.equals(hb.r_2.b)) {
            s7.d_2.p(remoteVersion.compareTo(lastRemoteVersion) >= 0, "Watch stream reverted to previous snapshot?? (%s < %s)", remoteVersion, lastRemoteVersion);
            localStore.j.a(remoteVersion);
        }
        gb.f_2 localDocuments = localStore.g;
        localDocuments.getClass();
        HashMap<hb.i, ib.j_2> overlays = new HashMap<>();
        localDocuments.e(overlays, changedDocs.keySet());
        return localDocuments.a(changedDocs, overlays, existenceChanged);
    }

    /**
     * Kind is ignored. The result is passed, with the context payload and the server extra, to
     * tryRedialingWithServer.
     */
    @Override // com.lorrovia.proxy.utils.GetIPTaskAsyncTask.GetIPTaskInterface
    public final void onSuccess(String result) {
        AtomManager.tryRedialingWithServer((AtomManager) this.target, (Context) this.payload, (Server) this.extra, result);
    }
}
