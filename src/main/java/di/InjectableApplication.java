package di;

import android.app.Application;

import androidx.annotation.CallSuper;

import app.di.AppComponent;
import app.di.DaggerAppComponent;
import com.valtavo.App;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of the App (Hilt's Hilt_App): owns the singleton component, built on first use from the
 * application context, and injects the App's fields before its own onCreate body runs.
 */
public abstract class InjectableApplication extends Application
    implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          () ->
              DaggerAppComponent.builder()
                  .applicationContextModule(new ApplicationContextModule(this))
                  .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((AppComponent) generatedComponent()).injectApp((App) this);
    }
  }
}
