package app.protocol.settings;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.dialogs.MainActivity;
import dagger.hilt.android.internal.managers.a_2;
import dagger.hilt.android.internal.managers.g_2;
import injection.GeneratedComponentProvider;
import viewmodel.FragmentViewModelFactories;

/**
 * Subclasses must be ProtocolActivity, because InjectionListener casts this activity to that type.
 */
public abstract class BaseInjectActivity extends MainActivity
        implements GeneratedComponentProvider {

    /**
     * Volatile so that the double-checked locking in getComponentManager never hands out a partly
     * constructed manager.
     */
    public volatile a_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;
    public g_2 extrasHolder;

    public BaseInjectActivity() {
        // Registered in the constructor so injection is already in place when the first context
        // becomes available.
        addOnContextAvailableListener(new InjectionListener(this));
    }



    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return FragmentViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application app = getApplication();
        // The manager is used only when the Application is a GeneratedComponentProvider. Otherwise
        // extrasHolder stays null, and onDestroy allows for that.
        if (app instanceof GeneratedComponentProvider) {
            extrasHolder = getComponentManager().b();
            if (extrasHolder.a()) {
                extrasHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        g_2 extrasHolder = this.extrasHolder;
        if (extrasHolder != null) {
            // Drops the stored creation extras when the activity is destroyed.
            extrasHolder.a = null;
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().e();
    }

    // Lazily creates the component manager with double-checked locking.
    public final a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new a_2(this);
                }
            }
        }
        return componentManager;
    }


}
