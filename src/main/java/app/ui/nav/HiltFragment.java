/*
 * Base fragment that wires Hilt dependency injection into the connection fragment hierarchy. On
 * attach it wraps the host context, then lazily creates the fragment component manager and injects
 * members. getContext, the layout inflater and the default ViewModel factory all route through
 * Hilt-provided wrappers. The component manager is created under a lock with double-checked null
 * tests, and the injected flag makes later attaches skip injection.
 */
package app.ui.nav;

import dagger.hilt.internal.GeneratedComponentManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.valtavo.ui.locations.ui.cities.CitiesFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import kotlin.jvm.functions.Function3;

import app.connection3.ConnectionFragment;

import androidx.viewbinding.ViewBinding;

public abstract class HiltFragment<viewBinding extends ViewBinding> extends ConnectionFragment<viewBinding> implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean allowDetachedContext;
    /**
     * Volatile so that the unlocked first null check in initComponentManager sees a fully
     * published manager created by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public HiltFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding> function3) {
        super(function3);
        componentManagerLock = new Object();
        injected = false;
    }

    /**
     * Double-checked locking: the outer test avoids taking the lock once the manager exists, and
     * the inner test stops two threads that both passed the first test from each creating a
     * manager.
     */
    private void initComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Records whether the framework flag lets getContext keep returning the wrapper after
            // the fragment has lost its host context.
            allowDetachedContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        initComponentManager();
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // After detach the base context is null, so unless detached access was allowed, callers
        // get null instead of a stale wrapper.
        if (super.getContext() == null && !allowDetachedContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater onto a Hilt context wrapper, so views inflated for this fragment see
        // the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Rejects a second attach to a different activity, because the wrapper, and the component
        // behind it, stay bound to the first activity.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }

    // Injects the fragment's members on the first attach only.
    private void injectOnce() {
        // The flag is set before the injector call, so a repeated or re-entrant attach never
        // injects twice, even if injection throws.
        if (!this.injected) {
            this.injected = true;
            Injectable injector = (Injectable) generatedComponent();
            CitiesFragment fragment = (CitiesFragment) this;
            injector.inject();
        }
    }
}
