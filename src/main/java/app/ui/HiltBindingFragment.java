/*
 * Base for binding fragments that join a Hilt component: a FragmentComponentManager is built
 * lazily, the fragment's context is wrapped in a component context wrapper, and the default
 * ViewModel factory is routed through Hilt. The layout inflater is cloned onto a wrapped context.
 * Injection happens once, in whichever onAttach overload runs first, by casting the generated
 * component to OnboardingComponent and calling inject. The injected flag prevents any repeat.
 */
package app.ui;

import dagger.hilt.internal.GeneratedComponentManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.base.fragment.BindingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import kotlin.jvm.functions.Function3;

public abstract class HiltBindingFragment<viewBinding extends androidx.viewbinding.ViewBinding> extends BindingFragment<viewBinding> implements GeneratedComponentManager<Object> {
    /**
     * Declared volatile so that the unlocked first check in generatedComponent sees a manager
     * fully built by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public boolean contextReady;
    public final Object lock = new Object();
    /**
     * Set to true before inject is called, so a later onAttach on the same instance skips
     * injection.
     */
    public boolean injected = false;

    public HiltBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding> bindingInflater) {
        super(bindingInflater);
    }


    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while no manager exists, and the second
        // check inside the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }


    @Override
    public final Context getContext() {
        // Returns null before attach unless contextReady is set; otherwise it builds the wrapper
        // if it is missing and returns it.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }


    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextReady comes from Hilt's FragmentGetContextFix flag; when it is true,
            // getContext keeps returning the wrapper even after the base context becomes null.
            this.contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when a wrapper already exists for a different activity, which happens if this same
        // instance is attached to a new activity.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();

        if (!this.injected) {
            this.injected = true;
            ((OnboardingComponent) generatedComponent()).inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();

        if (!this.injected) {
            this.injected = true;
            ((OnboardingComponent) generatedComponent())
                    .inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto a component context wrapper, so views inflated for this
        // fragment get the Hilt-wrapped context.
        return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }
}
