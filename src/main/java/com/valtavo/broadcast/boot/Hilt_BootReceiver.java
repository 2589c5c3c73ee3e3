package com.valtavo.broadcast.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.di.AppComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of BootReceiver (no Hilt plugin writes it here): fills the receiver's injected fields
 * from the application component before the receiver's own onReceive body runs.
 */
public abstract class Hilt_BootReceiver extends BroadcastReceiver {
  private boolean injected = false;

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!injected) {
      injected = true;
      ((AppComponent) ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent())
          .injectBootReceiver((BootReceiver) this);
    }
  }
}
