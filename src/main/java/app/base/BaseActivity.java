package app.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import component.GeneratedComponentProvider;

import app.dialogs.MainActivity;

import viewmodel.FragmentViewModelFactories;

public abstract class BaseActivity extends MainActivity implements GeneratedComponentProvider {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public dagger.hilt.android.internal.managers.g_2 extrasHolder;
    public boolean injected = false;

    public BaseActivity() {
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        addOnContextAvailableListener(new ContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().e();
    }

    /**
     * Double-checked locking: the volatile field publishes the manager, and the lock ensures only
     * one instance is ever created.
     */
    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        if (componentManager == null) {
            Object obj = componentLock;
            synchronized (obj) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return FragmentViewModelFactories.activityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a generated component on the application, extrasHolder stays null.
        if (getApplication() instanceof GeneratedComponentProvider) {
            dagger.hilt.android.internal.managers.g_2 holder = getComponentManager().b();
            extrasHolder = holder;
            if (holder.a()) {
                extrasHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // extrasHolder is null if onCreate skipped setup, so the null check is required.
        dagger.hilt.android.internal.managers.g_2 holder = extrasHolder;
        if (holder != null) {
            holder.a = null;
        }
    }
}
