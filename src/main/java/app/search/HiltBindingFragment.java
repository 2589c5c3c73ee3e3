/*
 * Gives a view-binding fragment Hilt injection by hand. It lazily builds a
 * FragmentComponentManager, wraps the host context so lookups reach the fragment's component, and
 * runs injection once on attach. getContext, onGetLayoutInflater and the view model factory all go
 * through that component, and initContextWrapper must run during attach before getContext can
 * return the wrapper.
 */
package app.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valtavo.ui.locations.ui.search.SearchFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.connection3.ConnectionFragment;

import kotlin.jvm.functions.Function3;

public abstract class HiltBindingFragment<viewBinding extends ViewBinding> extends ConnectionFragment<viewBinding> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the double-checked locking in generatedComponent hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean contextChecked;
    public final Object lock = new Object();
    public boolean injected = false;

    public HiltBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked null test skips the lock once the manager is built; the locked retest stops
        // two threads from each creating one.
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
        // Before attach super.getContext() is null and contextChecked false, so this returns null;
        // once contextChecked is true the wrapper is returned even after detach.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models that Hilt knows about are built with injected
        // dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Fragment.onAttach(Context) itself calls onAttach(Activity) when the host has an
        // activity, so on a normal attach the Activity overload injects first and this flag makes
        // this branch skip.
        if (!this.injected) {
            this.injected = true;
            SearchFragmentEntryPoint entryPoint = (SearchFragmentEntryPoint) generatedComponent();
            // Only a SearchFragment may be injected here
            SearchFragment searchFragment = (SearchFragment) this;
            entryPoint.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context wrapper tied to this fragment, so
        // Hilt can resolve bindings for them.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // On a repeat attach the stored wrapper must belong to the same activity, or an
        // IllegalStateException is thrown; the first attach passes because wrapper is still null.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            SearchFragmentEntryPoint entryPoint = (SearchFragmentEntryPoint) generatedComponent();
            // Only a SearchFragment may be injected here
            SearchFragment searchFragment = (SearchFragment) this;
            entryPoint.inject();
        }
    }
}
