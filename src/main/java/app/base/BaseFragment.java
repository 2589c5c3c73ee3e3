/*
 * Base preference fragment that attaches a Hilt FragmentComponentManager and a component-aware
 * context wrapper, then injects itself as a LanguageSettingsFragment on first attach. Both
 * onAttach overloads build the wrapper and inject at most once through the injected flag. The
 * Activity overload also rejects reattaching to a different activity. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so views and lookups go through the fragment's
 * component, which is created lazily under componentLock with double-checked locking.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseFragment extends androidx.preference.PreferenceFragmentCompat implements GeneratedComponentManager<Object> {

    /**
     * Volatile for the double-checked creation in generatedComponent.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper fragmentContext;
    /**
     * Result of the get-context fix flag, read once when the wrapper is built; when true,
     * getContext still returns the wrapper while the fragment has no context.
     */
    public boolean hasHiltContext;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Without an attached context the wrapper is only handed out when the flag is set.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        ensureContextWrapper();
        return fragmentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // Built only once, so later attaches reuse the first wrapper, which is why the Activity
        // overload checks that the activity matches.
        if (fragmentContext == null) {
            fragmentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            // Setting the flag first keeps a second onAttach from injecting again.
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((LanguageSettingsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a fresh wrapper of itself, so inflated views see the
        // fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper existingWrapper = fragmentContext;
        boolean sameContext = false;
        // Passes on first attach, when there is no wrapper yet, or when the wrapper's activity is
        // the one given; any other activity fails the precondition.
        if (existingWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(existingWrapper) == activity) {
            sameContext = true;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((LanguageSettingsFragment) this);
        }
    }
}
