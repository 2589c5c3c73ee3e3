// Stand-in for Firebase Authentication's FirebaseAuth (com.google.firebase:firebase-auth, not served
// here): one instance per app name, holding the signed-in user (none until one signs in) and the
// id-token listeners, which are told when the user changes.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface IdTokenListener {
        void onIdTokenChanged(FirebaseAuth auth);
    }

    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    private final List<IdTokenListener> idTokenListeners = new CopyOnWriteArrayList<>();
    /**
     * Kept only in memory, so no user survives a restart, unlike Firebase Authentication, which
     * restores the signed-in user.
     */
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instanceFor(FirebaseApp.DEFAULT_APP_NAME);
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return instanceFor(app != null ? app.getName() : FirebaseApp.DEFAULT_APP_NAME);
    }

    private static synchronized FirebaseAuth instanceFor(String name) {
        FirebaseAuth auth = INSTANCES.get(name);
        if (auth == null) {
            auth = new FirebaseAuth();
            INSTANCES.put(name, auth);
        }
        return auth;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addIdTokenListener(IdTokenListener listener) {
        idTokenListeners.add(listener);
        listener.onIdTokenChanged(this);
    }

    public void removeIdTokenListener(IdTokenListener listener) {
        idTokenListeners.remove(listener);
    }

    /**
     * Sets the user at once and returns nothing, where Firebase's version returns a Task.
     */
    public void updateCurrentUser(FirebaseUser user) {
        currentUser = user;
        for (IdTokenListener listener : idTokenListeners) listener.onIdTokenChanged(this);
    }

    public void signOut() {
        updateCurrentUser(null);
    }

    public Task<GetTokenResult> getAccessToken(FirebaseUser user, boolean forceRefresh) {
        if (user == null) return Tasks.forException(new IllegalStateException("No user is signed in"));
        return user.getIdToken(forceRefresh);
    }
}
