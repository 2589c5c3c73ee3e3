// Stand-in for Cloud Firestore's FirebaseFirestore (firebase-firestore, not served here): an
// in-memory document store, one per app name. Documents are field maps kept under their path;
// writes are seen by later reads and by the snapshot listeners of the document and its collection,
// which are called on the main thread as Firestore does.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    final Gson gson = new Gson();
    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final List<Runnable> watchers = new CopyOnWriteArrayList<>();

    public static FirebaseFirestore getInstance() {
        return instanceFor(FirebaseApp.DEFAULT_APP_NAME);
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        return instanceFor(app != null ? app.getName() : FirebaseApp.DEFAULT_APP_NAME);
    }

    private static synchronized FirebaseFirestore instanceFor(String name) {
        FirebaseFirestore store = INSTANCES.get(name);
        if (store == null) {
            store = new FirebaseFirestore();
            INSTANCES.put(name, store);
        }
        return store;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, trim(documentPath));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, trim(collectionPath));
    }

    static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data != null ? new LinkedHashMap<>(data) : null;
    }

    synchronized List<DocumentSnapshot> readCollection(String collectionPath) {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            int slash = path.lastIndexOf('/');
            if (slash > 0 && path.substring(0, slash).equals(collectionPath)) {
                result.add(new QueryDocumentSnapshot(this, path, new LinkedHashMap<>(entry.getValue())));
            }
        }
        return result;
    }

    void write(String path, Map<String, Object> data, boolean merge) {
        synchronized (this) {
            // Merge copies only top-level fields, so a nested map replaces the stored one whole,
            // unlike Firestore's merge, which merges nested maps field by field.
            Map<String, Object> stored = merge ? documents.get(path) : null;
            Map<String, Object> next = stored != null ? new LinkedHashMap<>(stored) : new LinkedHashMap<>();
            next.putAll(data);
            documents.put(path, next);
        }
        changed();
    }

    void remove(String path) {
        synchronized (this) {
            documents.remove(path);
        }
        changed();
    }

    /** Converts a model or a map to the field map that is stored. */
    @SuppressWarnings("unchecked")
    Map<String, Object> toFields(Object data) {
        if (data instanceof Map) return new LinkedHashMap<>((Map<String, Object>) data);
        // Gson ignores @PropertyName and reads every number back as Double, unlike Firestore,
        // which keeps integers as Long.
        return gson.fromJson(gson.toJsonTree(data), LinkedHashMap.class);
    }

    ListenerRegistration watch(Runnable onChange) {
        watchers.add(onChange);
        post(onChange);
        return () -> watchers.remove(onChange);
    }

    private void changed() {
        // Every watcher reruns on each change, whatever its path, unlike Firestore, which notifies
        // only listeners whose results changed.
        for (Runnable watcher : watchers) post(watcher);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
