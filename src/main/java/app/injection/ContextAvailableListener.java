package app.injection;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valtavo.ui.setupdevices.SetUpDevicesActivity;

/** Injects the host activity once, when its context becomes available. */
public final class ContextAvailableListener implements OnContextAvailableListener {

  public final InjectableActivity host;

  public ContextAvailableListener(InjectableActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!host.injected) {
      // Set before injecting, so a second context callback never injects again.
      host.injected = true;
      SetUpDevicesEntryPoint entryPoint = (SetUpDevicesEntryPoint) host.generatedComponent();
      // The host must be the set-up devices activity.
      SetUpDevicesActivity activity = (SetUpDevicesActivity) host;
      entryPoint.inject();
    }
  }
}
