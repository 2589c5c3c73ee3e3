/*
 * ViewModel base that holds shared services, each checked non-null at construction: the atom, the
 * user session, the notification helper, the event tracker and the Firestore manager. Subclasses
 * reach these through getters. The final helpers combine them to read the auto-login code, to
 * disconnect and log out, and to record a profile event.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import analytics.EventTracker;
import analytics2.AppEvent;
import com.valtavo.core.atom.Atom;
import com.valtavo.core.data.authenticate.fusionauth.AuthRepository;
import com.valtavo.core.data.authenticate.oauth.AccessTokenRepository;
import com.valtavo.core.model.LoggedInUser;
import com.valtavo.core.model.PasswordLess;
import app.kit.KitCallback;
import app.kit.action.MapAction;
import java.util.Collections;
import app.firestore.FirestoreManager;
import kotlin.jvm.internal.Intrinsics;
import notification.NotificationHelper;
import rating.UserSession;

public abstract class BaseViewModel extends ViewModel {
  public final Atom atom;

  public final UserSession userManager;
  public final NotificationHelper notificationHelper;
  public final EventTracker analytics;
  public final FirestoreManager firestoreManager;
  public AuthRepository authRepository;
  public AccessTokenRepository accessTokenRepository;

  public BaseViewModel(EventTracker analytics, Atom atom, FirestoreManager firestoreManager,
      NotificationHelper notificationHelper, UserSession userManager) {
    Intrinsics.checkNotNullParameter(atom, "atom");
    Intrinsics.checkNotNullParameter(userManager, "userManager");
    Intrinsics.checkNotNullParameter(notificationHelper, "notificationHelper");
    Intrinsics.checkNotNullParameter(analytics, "analytics");
    Intrinsics.checkNotNullParameter(firestoreManager, "firestoreManager");
    this.atom = atom;
    this.userManager = userManager;
    this.notificationHelper = notificationHelper;
    this.analytics = analytics;
    this.firestoreManager = firestoreManager;
  }

  public EventTracker getAnalytics() {
    return this.analytics;
  }

  public Atom getAtom() {
    return this.atom;
  }

  public FirestoreManager getFirestoreManager() {
    return this.firestoreManager;
  }

  public NotificationHelper getNotificationHelper() {
    return this.notificationHelper;
  }

  /**
   * Returns the password-less code when auto login is allowed, otherwise an empty string.
   */
  public final String getAutoLoginCode() {
    // Tracing the branches: no registered user gives an empty string, and so does a user without
    // auto-login. An allowed user with no password-less data, or with data whose code is null,
    // also gives an empty string. Otherwise the stored code is returned, so the result is never
    // null.
    String code;
    String result;
    LoggedInUser loggedInUser = getUserManager().getRegisteredUser();
    String autoLoginCode = "";
    if (loggedInUser != null) {
        if (loggedInUser.isMAAutoLoginAllowed()) {
          PasswordLess passwordLess = getUserManager().getPasswordLessData();
          if (passwordLess != null) {
            code = passwordLess.getCode();
          } else {
            code = null;
          }
        } else {
          code = autoLoginCode;
        }
        if (code != null) {
          result = code;
        } else {
          result = autoLoginCode;
        }
        return result;

      }
    return autoLoginCode;
  }

  public final LoggedInUser getLoggedInUser() {
    return getUserManager().getRegisteredUser();
  }

  public UserSession getUserManager() {
    return this.userManager;
  }

  public final void disconnectVpn() {
    // A status of CONNECTING is cancelled rather than disconnected; every other status goes
    // through disconnect.
    if (Intrinsics.areEqual(getAtom().getCurrentVpnStatus(), "CONNECTING")) {
      getAtom().cancel();
    } else {
      getAtom().disconnect();
    }
    // After that, the notification with this fixed id is cancelled and the user is logged out, so
    // the call ends the session as well as the connection.
    this.getNotificationHelper().notificationManager.cancel(10001);
    this.getUserManager().logout();
  }

  public final void trackProfile(String profile) {
    EventTracker tracker = getAnalytics();
    // The profile is sent as a single-entry map under the key "profile", wrapped in a one-element
    // action array for the tracker.
    KitCallback[] appEvents = {new MapAction(Collections.singletonMap("profile", profile))};
    tracker.analytics.track(appEvents);
  }
}
