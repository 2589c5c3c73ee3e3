/*
 * Base activity that ties Hilt-style dependency injection to the activity lifecycle. The
 * constructor registers an InjectionListener, which injects once when a context becomes available.
 * getComponentManager creates the ActivityComponentManager lazily, and generatedComponent
 * delegates to it. onCreate takes a SavedStateHandleHolder from that manager and onDestroy clears
 * it, and the view-model factory is wrapped so view models come from the component.
 */
package app.protocol.settings;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.dialogs.MainActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseInjectActivity extends MainActivity
        implements GeneratedComponentManager<Object> {

    /**
     * The field is volatile so that a manager published inside the lock is seen fully by threads
     * that read it outside the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Set by InjectionListener when the first context becomes available, and never reset here.
     */
    public boolean injected = false;
    /**
     * Stays null unless the application is a GeneratedComponentManager, which is why onDestroy
     * checks it for null.
     */
    public SavedStateHandleHolder extrasHolder;

    public BaseInjectActivity() {
        addOnContextAvailableListener(new InjectionListener(this));
    }



    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application app = getApplication();
        if (app instanceof GeneratedComponentManager) {
            extrasHolder = getComponentManager().getSavedStateHandleHolder();
            // Extras are set only when the holder reports itself invalid, so a holder that is
            // already valid keeps its extras.
            if (extrasHolder.isInvalid()) {
                extrasHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder extrasHolder = this.extrasHolder;
        if (extrasHolder != null) {
            extrasHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Lazily creates the component manager with double-checked locking.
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
