package app.hilt.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.dialogs.MainActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base activity that owns a lazily built component manager and registers one-shot injection.
 */
public abstract class BaseHiltActivity extends MainActivity implements ai.b_2 {
    public SavedStateHandleHolder componentManager;
    public volatile ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHiltActivity() {
        // Registered in the constructor so the listener is in place before the context becomes
        // available during creation.
        addOnContextAvailableListener(new ContextInjectListener(this));
    }

    @Override
    public final Object e() {
        return getComponentManager().e();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return xh.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is stored only when the application implements ai.b_2. Extras are attached
        // only when its a() check passes.
        if ((getApplication() instanceof ai.b_2) && (this.componentManager = getComponentManager().b()).a()) {
            this.componentManager.a = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.componentManager;
        if (savedStateHandleHolder != null) {
            // Drops the extras on destroy so the holder does not retain them past this activity.
            savedStateHandleHolder.a = null;
        }
    }

    /**
     * Double-checked locking. The volatile field publishes the instance to other threads, and at
     * most one manager is created.
     */
    public final ActivityComponentManager getComponentManager() {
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
