// Stand-in for the Insider SDK's Insider entry point (com.useinsider:insider, not served here): the
// current user, tagged events and reported exceptions are kept in memory; nothing is sent.
package com.useinsider.insider;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

public enum Insider {
    Instance;

    private final InsiderUser currentUser = new InsiderUser();
    final List<InsiderEvent> events = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();
    private final List<RemoteMessage> notifications = new ArrayList<>();

    public InsiderUser getCurrentUser() {
        return currentUser;
    }

    public InsiderEvent tagEvent(String name) {
        return new InsiderEvent(name);
    }

    public synchronized void putException(Throwable exception) {
        exceptions.add(exception);
    }

    public synchronized void handleFCMNotification(Context context, RemoteMessage message) {
        notifications.add(message);
    }
}
