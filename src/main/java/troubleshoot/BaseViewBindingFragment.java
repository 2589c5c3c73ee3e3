package troubleshoot;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.base.fragment.BindingFragment;

import com.valtavo.ui.troubleshoot.ui.TroubleshootFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;

import kotlin.jvm.functions.Function3;

/**
 * A base ViewBinding Fragment that integrates Hilt dependency injection.
 */
public abstract class BaseViewBindingFragment<viewBinding extends ViewBinding> extends BindingFragment<viewBinding> implements GeneratedComponentManager<Object> {

  /** Lock object used for thread-safe initialization of fragment components. */
  public final Object componentLock = new Object();

  /** Holds the component manager for this fragment, created lazily. */
  public volatile FragmentComponentManager componentManager;

  /** Indicates whether fragment has been injected by Hilt. */
  public boolean injected = false;

  /** Context wrapper required for Hilt-based injection inside fragments. */
  public ContextWrapper contextWrapper;

  /** Result of the Hilt context check on the fragment's original context. */
  public boolean contextInjected;

  /**
   * Constructor for the fragment.
   */
  public BaseViewBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding> inflateWithTroubleShootFragmentBinding) {
    super(inflateWithTroubleShootFragmentBinding);
  }

  /**
   * Provides a lazily initialized component manager instance using thread-safe synchronization.
   */
  @Override
  public final Object generatedComponent() {
    // This is double-checked locking. The volatile field lets the unsynchronized first check see a
    // fully built manager, and the second check inside the lock stops two threads from each
    // creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Gets a context for the fragment, ensuring a valid context wrapper is used for Hilt injection.
   *
   * Returns null if the fragment is detached or Hilt context is unavailable.
   */
  @Override
  public final Context getContext() {
    // Returns null only when the fragment has no context and the original context was not
    // Hilt-aware. Once contextInjected is true, the wrapper is returned even after detach.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  /**
   * Ensures that the view model factories include Hilt-aware factories.
   */
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Called when the fragment is attached to an activity.
   *
   * Triggers field injection via Hilt.
   *
   * @param activity The activity.
   */
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper tempContextWrapper = this.contextWrapper;
    // The wrapper keeps the first context it wrapped. Attaching again to a different activity must
    // therefore fail here rather than reuse a wrapper around the old one.
    boolean validActivity = tempContextWrapper == null || FragmentComponentManager.findActivity(tempContextWrapper) == activity;

    // Ensure onAttach() isn't called multiple times with different contexts in Hilt
    dagger.hilt.internal.Preconditions.checkState(validActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureContextWrapper();
    // Fragment.onAttach(Context) calls onAttach(Activity) when hosted by an activity, so both
    // overloads run. The flag makes injection happen once. It is set before inject, so an inject
    // that throws is not retried.
    if (!injected) {
      injected = true;
      FragmentInjector injector = (FragmentInjector) generatedComponent();
      // This cast fails for any subclass other than TroubleshootFragment.
      TroubleshootFragment fragment = (TroubleshootFragment) this;
      injector.inject();
    }
  }

  /**
   * Called when fragment is first attached to context.
   *
   * Also ensures the Hilt context wrapper is initialized and triggers field injection.
   *
   * @param context The application or activity context.
   */
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);

    ensureContextWrapper();
    if (!injected) {
      injected = true;
      FragmentInjector injector = (FragmentInjector) generatedComponent();
      TroubleshootFragment fragment = (TroubleshootFragment) this;
      injector.inject();
    }
  }

  /**
   * Inflates layout using a custom Hilt-wrapped context.
   *
   * This ensures fragment layouts are properly injected with DI-aware views.
   */
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater superInflater = super.onGetLayoutInflater(bundle);
    // A fresh wrapper on each call makes inflated views see a context bound to this fragment.
    return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
  }

  /**
   * Ensures the context wrapper is initialized only once.
   *
   * Creates a new wrapper and checks if the original context was Hilt-aware.
   */
  public final void ensureContextWrapper() {
    // The context captured on the first call is kept for the fragment's life. Later calls never
    // rewrap it.
    if (contextWrapper == null) {
      Context c2 = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(c2, this);
      contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
