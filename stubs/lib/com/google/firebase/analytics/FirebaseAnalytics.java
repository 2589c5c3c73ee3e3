// Stand-in for Google Analytics for Firebase's FirebaseAnalytics (firebase-analytics, not served
// here): keeps the logged events with the default parameters and user id in memory while collection
// is enabled; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;
    private Bundle defaultParameters = new Bundle();
    private String userId;
    private final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setDefaultEventParameters(Bundle parameters) {
        defaultParameters = parameters != null ? new Bundle(parameters) : new Bundle();
    }

    public void setUserId(String id) {
        userId = id;
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (!collectionEnabled) return;
        Bundle all = new Bundle(defaultParameters);
        if (params != null) all.putAll(params);
        if (userId != null) all.putString("user_id", userId);
        events.add(new Pair<>(name, all));
    }

    public synchronized void resetAnalyticsData() {
        events.clear();
        userId = null;
    }
}
