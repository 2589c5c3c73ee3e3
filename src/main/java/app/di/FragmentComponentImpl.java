package app.di;

import androidx.fragment.app.Fragment;

import app.base.LanguageSettingsFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component of one fragment (Hilt's FragmentC), child of its activity's component. The
 * fragments' Hilt base classes cast it to their injector interface on first attach. The fragments
 * keep no injected fields (their state lives in view models), so each injector call only ties the
 * fragment to this component.
 */
public final class FragmentComponentImpl
    implements FragmentComponent,
        GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        app.base.FragmentInjector,
        app.ui.consent.ConsentFragmentInjector,
        app.ui.OnboardingComponent,
        app.ui.OnboardingListener,
        app.ui.nav.Injectable,
        ui.FragmentInjector,
        ui.PreferenceInjector,
        app.support.ui.FragmentInjector,
        app.dashboard.home.FragmentInjector,
        troubleshoot.FragmentInjector,
        app.protocol.settings.Injectable,
        app.search.SearchFragmentEntryPoint,
        app.locations.fragment.ComponentInjector {
  public final DaggerAppComponent component;

  public final ActivityComponentImpl activityComponent;

  public final Fragment fragment;

  public FragmentComponentImpl(
      DaggerAppComponent component, ActivityComponentImpl activityComponent, Fragment fragment) {
    this.component = component;
    this.activityComponent = activityComponent;
    this.fragment = fragment;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return activityComponent.getHiltInternalFactoryFactory();
  }

  @Override
  public void inject(LanguageSettingsFragment languageSettingsFragment) {}

  @Override
  public void injectFragment() {}

  @Override
  public void inject() {}

  @Override
  public void onboardingStart() {}

  @Override
  public void injectMembers() {}
}
