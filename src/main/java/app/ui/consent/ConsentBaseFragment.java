/*
 * Base fragment that gives the consent fragment a Hilt fragment component and a wrapped context.
 * On attach it builds a context wrapper once, then casts the lazily built component to
 * ConsentFragmentInjector and injects exactly once per instance. getContext returns that same
 * wrapper, and the layout inflater is cloned around a component context, so views inflated by the
 * fragment see the component.
 */
package app.ui.consent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.base.fragment.BindingFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import com.valtavo.ui.permissions.userconsent.UserConsentFragment;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import kotlin.jvm.functions.Function3;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ConsentBaseFragment<viewBinding extends ViewBinding> extends BindingFragment<viewBinding> implements GeneratedComponentManager<Object> {
  public final Object componentLock = new Object();

  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public ContextWrapper contextWrapper;

  /**
   * Set from FragmentGetContextFix when the wrapper is built. When true, getContext keeps
   * returning the wrapper even after the base context is gone.
   */
  public boolean viewInjectedFlag;

  public boolean injected = false;

  public ConsentBaseFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding> bindingInflater) {
    super(bindingInflater);
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager =
                  new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Returns null only when there is no base context and the flag is false. Otherwise it returns
    // the wrapper, building it first if needed.
    if (super.getContext() == null && !viewInjectedFlag) {
      return null;
    } else {
      initContext();
      return contextWrapper;
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    // The injected flag makes a second attach, through either onAttach overload, skip injection.
    if (!injected) {
      injected = true;
      ConsentFragmentInjector fragmentInjector = ((ConsentFragmentInjector) generatedComponent());
      UserConsentFragment userConsentFragment = (UserConsentFragment) this;
      fragmentInjector.injectFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning keeps the inflater's settings while swapping in a component-aware context.
    return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  /**
   * Builds the wrapper from the first attached context and keeps it. Later calls do nothing, so
   * the wrapper and the flag never change for this instance.
   */
  public final void initContext() {
    if (contextWrapper == null) {
      contextWrapper =
              FragmentComponentManager.createContextWrapper(super.getContext(), this);
      viewInjectedFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // This fails unless no wrapper exists yet or the existing wrapper wraps this same activity, so
    // a reattach to a different activity is rejected before injection.
    Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    if (!injected) {
      injected = true;
      ConsentFragmentInjector fragmentInjector = ((ConsentFragmentInjector) generatedComponent());
      UserConsentFragment userConsentFragment = (UserConsentFragment) this;
      fragmentInjector.injectFragment();
    }
  }
}
