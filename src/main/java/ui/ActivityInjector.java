/*
 * Listener that runs one-time injection for a HiltBaseActivity once its context becomes available.
 * It sets the activity's injected flag before injecting, so later callbacks do nothing, then casts
 * the generated component to TroubleshootInjector and calls inject.
 */
package ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valtavo.ui.settings.ui.support.TroubleshootBaseActivity;

public final class ActivityInjector implements OnContextAvailableListener {
  public final HiltBaseActivity activity;

  public ActivityInjector(HiltBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      TroubleshootInjector injector = (TroubleshootInjector) activity.generatedComponent();
      TroubleshootBaseActivity troubleshootActivity = (TroubleshootBaseActivity) activity;
      injector.inject();
    }
  }
}
