/*
 * Builds the pieces of one activity's graph from three things: the singleton component, the
 * retained component that created it, and the activity. The view-model factory pairs key names,
 * read from the singleton component through ViewModelFactories, with a view-model component
 * builder taken from the retained component rather than made here. Fragment components come from
 * the builder that fragmentComponentBuilder returns; fragment must be set before build. Each
 * fragment component keeps a reference back to this one, so fragments reach view models through
 * the same path as their activity.
 */
package app.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.Map;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

/**
 * The component of one activity (Hilt's ActivityC). The screens' Hilt base classes cast it to
 * their injector interface when the activity's context becomes available. The screens keep no
 * injected fields of their own (their state lives in view models, built through
 * getHiltInternalFactoryFactory), so each injector call only ties the activity to this component.
 */
public final class ActivityComponentImpl
    implements ActivityComponent,
        GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        app.base.LanguageApplier,
        app.hilt.base.InjectionCallback,
        app.injection.SetUpDevicesEntryPoint,
        app.ui.consent.ConsentActivityInjector,
        app.accountdetails.coroutines.Injector,
        ui.TroubleshootInjector,
        dashboard.ActivityComponent,
        app.protocol.settings.ProtocolActivityInjector {
  /**
   * The singleton root; it is passed on to every fragment component built below.
   */
  public final DaggerAppComponent component;

  /**
   * The retained component that built this one. It supplies the view-model component builder on
   * each request.
   */
  public final RetainedComponent retainedComponent;

  public final Activity activity;

  public ActivityComponentImpl(
      DaggerAppComponent component, RetainedComponent retainedComponent, Activity activity) {
    this.component = component;
    this.retainedComponent = retainedComponent;
    this.activity = activity;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // A new factory on every call: it pairs the key map with a fresh view-model component builder,
    // and nothing is cached in this object.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        getViewModelKeys(), retainedComponent.viewModelComponentBuilder());
  }

  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    // The keys are read from the singleton component on every call rather than stored.
    return ViewModelFactories.viewModelKeys(component);
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    return retainedComponent.viewModelComponentBuilder();
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // Each call returns a new one-shot builder. checkNotNull rejects a null fragment when it is
    // set, and build throws through checkBuilderRequirement if fragment was never set.
    return new FragmentComponentBuilder() {
      private Fragment fragment;

      @Override
      public FragmentComponentBuilder fragment(Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public FragmentComponent build() {
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        // The child component gets this activity component, so its getHiltInternalFactoryFactory
        // can delegate back here.
        return new FragmentComponentImpl(component, ActivityComponentImpl.this, fragment);
      }
    };
  }

  // Injectors of the activities (LanguageActivity, NotificationActivity, SetUpDevicesActivity,
  // UserConsentActivity, AccountDetailsActivity, TroubleshootBaseActivity, DashboardActivity,
  // ProtocolActivity).

  @Override
  public void applyLanguage() {}

  @Override
  public void onInjectionReady() {}

  @Override
  public void inject() {}

  @Override
  public void injectActivity() {}

  @Override
  public void injectProtocolActivity() {}
}
