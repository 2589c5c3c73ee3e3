/*
 * Each time the ID token changes for a signed-in user, this asks the FirebaseAuth instance of that
 * user's app for an access token, without using the result, and then logs the call. With no
 * current user, only the log line runs.
 */
package auth;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.config.VpnUtils;

public final class IdTokenListener implements FirebaseAuth.IdTokenListener {
    @Override
    public final void onIdTokenChanged(FirebaseAuth firebaseAuth) {
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser != null) {
            FirebaseAuth.getInstance(currentUser.getFirebaseApp()).getAccessToken(currentUser, false);
        }
        VpnUtils.log("addIdTokenListener", "called ");
    }
}
