/*
 * Supplies Hilt dependency injection to a view-binding fragment. It lazily creates a
 * FragmentComponentManager, wraps the host context and the layout inflater with Hilt context
 * wrappers, and injects members once on the first attach. getContext and both onAttach overloads
 * go through initContextWrapper, which creates the wrapper only once. The injected flag keeps
 * injection to a single run even when both onAttach overloads fire for one attach.
 */
package app.locations.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import app.connection3.ConnectionFragment;

import com.valtavo.ui.locations.ui.LocationsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import kotlin.jvm.functions.Function3;

import dagger.hilt.internal.Preconditions;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseLocationsFragment<viewBinding extends ViewBinding> extends ConnectionFragment<viewBinding> implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean contextReady;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager set by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock;
    public boolean injected;

    /**
     * The function builds the view binding from an inflater, a parent and a Boolean, and is handed
     * on to ConnectionFragment.
     */
    public BaseLocationsFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding> function3) {
        super(function3);
        this.lock = new Object();
        this.injected = false;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked locking: the second null check inside the lock stops two threads from
        // each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With no host context, and contextReady still false, null is returned rather than a
        // wrapper around a missing context.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models requested through this fragment go through
        // Hilt's factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // super.onAttach(context) can itself call onAttach(Activity), which sets this flag first;
        // the check keeps injection from running a second time.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ComponentInjector injector = (ComponentInjector) generatedComponent();
        // Injection is only generated for LocationsFragment.
        LocationsFragment fragment = (LocationsFragment) this;
        injector.injectMembers();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries the Hilt wrapper context, so views inflated from it can
        // reach the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextReady stays fixed after the first call, since this block only runs while
            // contextWrapper is null.
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        ContextWrapper contextWrapperSeen = this.contextWrapper;
        // Attaching to a different activity than the one behind the existing wrapper fails the
        // check below with IllegalStateException.
        if (contextWrapperSeen != null && FragmentComponentManager.findActivity(contextWrapperSeen) != activity) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ComponentInjector injector = (ComponentInjector) generatedComponent();
        // Injection is only generated for LocationsFragment.
        LocationsFragment fragment = (LocationsFragment) this;
        injector.injectMembers();
    }
}
