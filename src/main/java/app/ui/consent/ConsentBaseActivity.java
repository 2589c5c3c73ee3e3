/*
 * Base activity that ties the consent screen to a Hilt activity component. The constructor
 * registers ConsentContextListener, which injects through the lazily built component manager once
 * a context exists. onCreate then takes the saved-state holder from that same manager, and
 * onDestroy clears it.
 */
package app.ui.consent;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.dialogs.MainActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ConsentBaseActivity extends MainActivity implements GeneratedComponentManager<Object> {
  public final Object componentLock = new Object();

  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public SavedStateHandleHolder stateHolder;

  /**
   * Shared with ConsentContextListener so that injection runs only on the first context callback.
   */
  public boolean injected = false;
  public ConsentBaseActivity() {
    addOnContextAvailableListener(new ConsentContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched only when the application itself exposes a component. Otherwise
    // stateHolder stays null and onDestroy skips clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      stateHolder = getComponentManager().getSavedStateHandleHolder();
      if (stateHolder.isInvalid()) {
        stateHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (stateHolder != null) {
      stateHolder.clear();
    }
  }

  /**
   * Double-checked locking: the volatile field makes a manager built by one thread visible to
   * others, and the lock stops two threads from both building one.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }
}
