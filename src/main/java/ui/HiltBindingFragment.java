/*
 * Base for view-binding fragments that use Hilt injection. It lazily builds a
 * FragmentComponentManager under a lock and wraps the host context once, so that getContext and
 * layout inflation go through the component. Both onAttach overloads run the same
 * ensureContext-then-inject sequence, guarded by the injected flag, so whichever one the framework
 * calls first does the injection.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valtavo.ui.settings.ui.support.QuickHelpFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import app.base.fragment.BindingFragment;
import kotlin.jvm.functions.Function3;

public abstract class HiltBindingFragment<viewBinding extends ViewBinding> extends BindingFragment<viewBinding>
    implements GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;
  /**
   * Set from the Hilt flag check. When it is true, getContext keeps returning the wrapper even
   * after the base fragment's context has gone null.
   */
  public boolean contextReady;
  public volatile FragmentComponentManager componentManager;
  public final Object lock = new Object();
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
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
  public final Context getContext() {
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

  public final void ensureContext() {
    // The wrapper is built only from the first context seen and reused afterwards. This is why
    // onAttach(Activity) checks that a later activity matches the one inside the wrapper.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    if (!injected) {
      injected = true;
      FragmentInjector injector = (FragmentInjector) generatedComponent();
      QuickHelpFragment quickHelpFragment = (QuickHelpFragment) this;
      injector.inject();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // The inflater is cloned over a component-backed wrapper so that views inflated by this
    // fragment see the Hilt context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when the fragment is attached to a different activity than the one its existing
    // wrapper was built from.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    if (!injected) {
      injected = true;
      FragmentInjector injector = (FragmentInjector) generatedComponent();
      QuickHelpFragment quickHelpFragment = (QuickHelpFragment) this;
      injector.inject();
    }
  }

  /**
   * The factory is passed to BindingFragment; it takes a LayoutInflater, a ViewGroup and a Boolean
   * and returns the binding.
   */
  public HiltBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding> inflater) {
    super(inflater);
  }
}
