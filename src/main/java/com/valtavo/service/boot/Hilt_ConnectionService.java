package com.valtavo.service.boot;

import android.app.Service;

import app.di.AppComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of ConnectionService (no Hilt plugin writes it here): fills the service's injected
 * fields from the application component before the service's own onCreate runs.
 */
public abstract class Hilt_ConnectionService extends Service {
  private boolean injected = false;

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      AppComponent component =
          (AppComponent) ((GeneratedComponentManager<?>) getApplication()).generatedComponent();
      ConnectionService service = (ConnectionService) this;
      service.userManager = component.getUserManager();
      service.persistenceStorage = component.getApplicationState();
      service.analyticsTracker = component.getAnalyticsTracker();
      service.atom = component.getAtom();
    }
  }
}
