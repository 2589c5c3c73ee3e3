package com.valtavo.broadcast.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.di.AppComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of AppUpdateBroadReceiver (no Hilt plugin writes it here): fills the receiver's
 * injected fields from the application component before the receiver's own onReceive body runs.
 */
public abstract class Hilt_AppUpdateBroadReceiver extends BroadcastReceiver {
  private boolean injected = false;

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!injected) {
      injected = true;
      ((AppComponent) ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent())
          .injectAppUpdateReceiver((AppUpdateBroadReceiver) this);
    }
  }
}
