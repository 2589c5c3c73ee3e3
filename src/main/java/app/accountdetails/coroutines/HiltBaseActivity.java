/*
 * Adds Hilt component management to activities built on MainActivity. The constructor registers
 * ActivityContextListener so injection runs once the context exists. generatedComponent() and the
 * view-model factory both go through a lazily created ActivityComponentManager. onCreate and
 * onDestroy set up and clear the SavedStateHandleHolder over the activity's life.
 */
package app.accountdetails.coroutines;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.dialogs.MainActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseActivity extends MainActivity implements GeneratedComponentManager {
    /**
     * volatile plus componentLock gives double-checked creation, so at most one manager is built
     * per activity even if several threads ask at once.
     */
    public volatile ActivityComponentManager cachedComponentManager;
    public SavedStateHandleHolder savedStateHolder;
    public final Object componentLock = new Object();
    /**
     * Read and set by ActivityContextListener, and never reset, so it stays true after the first
     * injection.
     */
    public boolean injected = false;

    public HiltBaseActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt can supply view models with their dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is fetched only when the application is itself a GeneratedComponentManager,
        // and extras are set only when it reports invalid; otherwise savedStateHolder stays null
        // and onDestroy skips clear().
        if ((getApplication() instanceof GeneratedComponentManager) && (savedStateHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    public final ActivityComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.cachedComponentManager;
    }
}
