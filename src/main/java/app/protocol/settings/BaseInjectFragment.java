/*
 * Preference fragment base that injects dependencies on attach and hands out a wrapped context.
 * initContext builds the ContextWrapper once from the base context, and getContext and both
 * onAttach overloads go through it. onGetLayoutInflater clones the inflater onto a new wrapper.
 * The two onAttach overloads share the injected flag, so whichever runs first performs the single
 * injection through the lazily created FragmentComponentManager.
 */
package app.protocol.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseInjectFragment extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {


    /**
     * Created once and kept across later attaches. The check in onAttach(Activity) ties it to a
     * single activity.
     */
    public ContextWrapper contextWrapper;
    public boolean
            hasParentContext
            ;

    public volatile FragmentComponentManager componentManager;

    public final Object lock = new Object();


    public final void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // This flag is read at the same time the wrapper is built. It decides whether
            // getContext may still return the kept wrapper after the base context is gone.
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // When there is no base context, this returns null unless the flag is set. If the flag is
        // set, it returns the wrapper kept from the earlier attach.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // Injection runs only once, on the first attach.
        if (!injected) {
            injected = true;
            // The casts require the component to implement Injectable and this fragment to be a
            // ProtocolPreferenceFragment. Otherwise attach fails with a ClassCastException.
            Injectable injectable = (Injectable) generatedComponent();
            ProtocolPreferenceFragment fragment = (ProtocolPreferenceFragment) this;
            injectable.inject();
        }
    }

    /** Returns a {@link LayoutInflater} with an injection {@link Context}. */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(
                        inflater,
                        /* fragment= */ this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Fails when a wrapper already exists for a different activity, so one fragment instance
        // cannot move between activities.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initContext();
        if (!injected) {
            injected = true;
            Injectable injectable = (Injectable) generatedComponent();
            ProtocolPreferenceFragment fragment = (ProtocolPreferenceFragment) this;
            injectable.inject();
        }
    }

    /**
     * Shared by both onAttach overloads. It is set before inject is called, so any later attach
     * skips injection.
     */
    public boolean injected = false;

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // The manager is created at most once, even with concurrent callers, and then supplies the
        // component on every call.
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
