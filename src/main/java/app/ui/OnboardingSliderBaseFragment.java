/*
 * Plain Fragment base for the onboarding slider that inflates the
 * fragment_user_onboarding_slider_main layout. It joins Hilt the same way HiltBindingFragment
 * does: a component manager built lazily under a lock, a wrapped context, the Hilt ViewModel
 * factory, and an inflater cloned onto a wrapped context. On the first onAttach of either
 * overload, it casts the generated component to OnboardingListener and calls onboardingStart. The
 * injected flag keeps that call from happening twice.
 */
package app.ui;

import dagger.hilt.internal.GeneratedComponentManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.valtavo.android.pureb2b.R;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

public abstract class OnboardingSliderBaseFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Declared volatile so that the unlocked null check in generatedComponent sees a manager fully
     * built by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public boolean contextReady;
    public final Object lock = new Object();

    /**
     * Set to true before onboardingStart is called, so a second attach of the same instance does
     * not call it again.
     */
    public boolean injected = false;

    public OnboardingSliderBaseFragment() {
        super(R.layout.fragment_user_onboarding_slider_main);
    }

    @Override
    public final Object generatedComponent() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating a manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is created before the component is used, so the component sees the wrapped
        // context.
        ensureContext();

        if (!injected) {
            injected = true;
            ((OnboardingListener) generatedComponent())
                    .onboardingStart();
        }
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When Hilt's FragmentGetContextFix flag makes this true, getContext keeps returning
            // the wrapper after the base context becomes null.
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, and with contextReady false, this returns null just as a detached
        // fragment would.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws if an existing wrapper belongs to an activity other than the one now attaching,
        // which happens if this instance is retained across activities.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        if (!injected) {
            injected = true;
            ((OnboardingListener) generatedComponent())
                    .onboardingStart();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // Layouts inflated by this fragment receive a context wrapper tied to its component.
        return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }
}
