/*
 * Base activity that wires Hilt injection. The constructor registers an ActivityInjector so
 * injection runs once a context exists, and the generated component comes from a lazily built
 * ActivityComponentManager. In onCreate, when the application is itself a component manager, it
 * takes the saved-state holder and gives it the default creation extras if it reports invalid;
 * onDestroy clears that holder.
 */
package ui;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import app.dialogs.MainActivity;

public abstract class HiltBaseActivity extends MainActivity implements GeneratedComponentManager<Object> {
  public final Object lock;
  public boolean injected;
  /**
   * The field is volatile so the double-checked lazy init in getComponentManager hands other
   * threads a fully built manager.
   */
  public volatile ActivityComponentManager componentManager = null;
  public SavedStateHandleHolder componentStore;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Application application = getApplication();
    if (application instanceof GeneratedComponentManager) {
      componentStore = getComponentManager().getSavedStateHandleHolder();
      if (componentStore.isInvalid()) {
        componentStore.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // componentStore stays null when the application is not a component manager, so this check
    // skips clearing a holder that was never taken.
    if (componentStore != null) {
      componentStore.clear();
    }
  }

  public HiltBaseActivity() {
    lock = new Object();
    injected = false;
    addOnContextAvailableListener(new ActivityInjector(this));
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }
}
