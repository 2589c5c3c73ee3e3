// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (firebase-crashlytics, not served here):
// keeps the log lines (with their time since start), the user id, the custom keys and the recorded
// exceptions in memory while collection is enabled; nothing is sent.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    private final long startTime = System.currentTimeMillis();
    private boolean collectionEnabled = true;
    private String userId;
    private final Map<String, String> customKeys = new HashMap<>();
    private final List<String> logLines = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public synchronized void log(String message) {
        if (collectionEnabled) logLines.add((System.currentTimeMillis() - startTime) + " " + message);
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void recordException(Throwable throwable) {
        if (collectionEnabled) exceptions.add(throwable);
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
