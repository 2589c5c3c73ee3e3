/*
 * Adds Hilt dependency injection to an activity built on MainActivity. The constructor registers a
 * listener that injects the activity once its context is available. A lazily created
 * ActivityComponentManager supplies the generated component and the saved-state holder. onCreate
 * attaches the view-model creation extras to that holder, and onDestroy clears them.
 */
package app.injection;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.dialogs.MainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends MainActivity
    implements GeneratedComponentManager {

  /**
   * Volatile so that the double-checked lock in getComponentManager publishes the manager fully
   * built to other threads.
   */
  public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();
  /**
   * Set to true by ContextAvailableListener, so a repeated context callback does not inject a
   * second time.
   */
  public boolean injected = false;

  /** Holder of this activity's view model creation extras, set in onCreate. */
  public SavedStateHandleHolder viewModelComponent;

  /**
   * Registering the listener in the constructor means it is in place before the context becomes
   * available.
   */
  public InjectableActivity() {
    super();
    addOnContextAvailableListener(new ContextAvailableListener(this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Wraps the default factory so view models can be created through the generated component.
   */
  @Override
  @NonNull
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Double-checked locking creates one manager per activity, and after the first call later calls
   * skip the lock.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Application application = getApplication();
    // The holder is only set up when the application itself is a generated component manager;
    // otherwise viewModelComponent stays null.
    if (application instanceof GeneratedComponentManager) {
      SavedStateHandleHolder viewModelComponentBuilder =
          (getComponentManager()).getSavedStateHandleHolder();
      viewModelComponent = viewModelComponentBuilder;
      // Gives the holder this activity's creation extras when it needs them.
      if (viewModelComponentBuilder.isInvalid()) {
        viewModelComponentBuilder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @CallSuper
  @Override
  public final void onDestroy() {
    super.onDestroy();

    // Drop the creation extras held for this activity.
    if (viewModelComponent != null) {
      viewModelComponent.clear();
    }
  }
}
