/*
 * Base activity that connects to Hilt. The constructor registers an InjectionListener, which
 * injects once a context is available. The component manager is built lazily on first use.
 * onCreate sets up the saved-state holder and onDestroy clears it. The default view model factory
 * is wrapped by Hilt's activity factory.
 */
package dashboard;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.dialogs.MainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends MainActivity implements GeneratedComponentManager {
    /**
     * Marked volatile so the double-checked creation in getActivityComponentManager hands other
     * threads a fully constructed manager; lock guards that creation.
     */
    public volatile ActivityComponentManager activityComponentManager;
    public SavedStateHandleHolder componentManager;
    public final Object lock = new Object();
    /**
     * Set by InjectionListener so that injection runs at most once.
     */
    public boolean injected = false;

    public InjectableActivity() {
        addOnContextAvailableListener(new InjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getActivityComponentManager() {
        if (this.activityComponentManager == null) {
            synchronized (this.lock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.activityComponentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is fetched only when the application is itself a generated component manager.
        // Otherwise componentManager stays null, and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.componentManager = getActivityComponentManager().getSavedStateHandleHolder();
            // Extras are supplied only to a holder that reports itself invalid.
            if (this.componentManager.isInvalid()) {
                this.componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.componentManager;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
