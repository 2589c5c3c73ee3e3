/*
 * Hilt-style base activity that builds its component lazily and injects it as soon as a context is
 * available. The constructor registers a ContextInjectListener, which calls generatedComponent.
 * That method and getComponentManager share one ActivityComponentManager, created under
 * componentLock. onCreate fetches the SavedStateHandleHolder only when the application implements
 * GeneratedComponentManager, and onDestroy clears the holder if it was fetched.
 */
package app.hilt.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.dialogs.MainActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class BaseHiltActivity extends MainActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder componentManager;
    public volatile ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHiltActivity() {
        // Registered in the constructor so the listener is in place before the context becomes
        // available.
        addOnContextAvailableListener(new ContextInjectListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory, so view models come from the Hilt activity factory with the
        // default factory passed along.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is stored only when the application implements GeneratedComponentManager. Extras are attached
        // only when its a() check passes.
        if ((getApplication() instanceof GeneratedComponentManager) && (this.componentManager = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.componentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.componentManager;
        // componentManager stays null when onCreate skipped the holder, so clear is guarded.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside it stops two threads from each building a manager.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager;
    }
}
