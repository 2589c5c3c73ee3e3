package com.valtavo.service.firebase.push;

import app.config.RsaDecryptor;
import app.di.AppComponent;
import com.google.firebase.messaging.FirebaseMessagingService;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of MyFirebaseMessagingService (no Hilt plugin writes it here): fills the service's
 * injected fields from the application component before the service's own onCreate runs.
 */
public abstract class Hilt_MyFirebaseMessagingService extends FirebaseMessagingService {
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
      MyFirebaseMessagingService service = (MyFirebaseMessagingService) this;
      service.pushNotificationHandler = component.getNotificationStateManager();
      service.userManager = component.getUserManager();
      service.gson = component.getGson();
      service.decryptKey = new RsaDecryptor(getApplicationContext());
    }
  }
}
