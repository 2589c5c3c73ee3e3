// Stand-in for Firebase Authentication's FirebaseUser: a signed-in user with its uid, its app and
// an id token.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseUser {
    private final FirebaseApp app;
    private final String uid;
    private final String idToken;

    public FirebaseUser(FirebaseApp app, String uid, String idToken) {
        this.app = app;
        this.uid = uid;
        this.idToken = idToken;
    }

    public String getUid() {
        return uid;
    }

    public FirebaseApp getFirebaseApp() {
        return app;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
