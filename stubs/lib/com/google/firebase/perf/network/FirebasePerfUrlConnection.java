// Stand-in for Firebase Performance's FirebasePerfUrlConnection (firebase-perf, not served here):
// no network traces are collected, so the connection is returned as it is.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object wrapped) {
        return wrapped;
    }
}
