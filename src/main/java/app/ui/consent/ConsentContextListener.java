/*
 * Injects a ConsentBaseActivity the first time its context becomes available. It sets the
 * activity's injected flag first, so a repeated callback does nothing.
 */
package app.ui.consent;

import android.content.Context;

import com.valtavo.ui.permissions.userconsent.UserConsentActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ConsentContextListener implements OnContextAvailableListener {
  public final ConsentBaseActivity activity;

  public ConsentContextListener(ConsentBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      activity.injected = true;

      // Builds the component manager lazily if the activity has none yet.
      ConsentActivityInjector injector = (ConsentActivityInjector) activity.generatedComponent();

      UserConsentActivity userConsentActivity = (UserConsentActivity) activity;
      injector.injectActivity();
    }
  }
}
