/*
 * ComponentBuilder creates this component with the singleton component and the activity's
 * SavedStateHandleHolder. It then hands out two kinds of builders: activityComponentBuilder for
 * each activity instance, and viewModelComponentBuilder for each view model. Both kinds of
 * children hold the same singleton component. Activity components also keep this object, which is
 * how they reach the view-model builder. The retained lifecycle is created lazily on first request
 * and reused after that.
 */
package app.di;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The activity-retained component (Hilt's ActivityRetainedC): one per activity across
 * configuration changes. It builds the per-activity components and the view-model components.
 */
public final class RetainedComponent
    implements ActivityRetainedComponent,
        GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
  public final DaggerAppComponent component;

  public final SavedStateHandleHolder savedStateHandleHolder;

  /**
   * The provider is built once in the constructor, so every getActivityRetainedLifecycle call goes
   * through the same memoized provider.
   */
  public final Provider<ActivityRetainedLifecycle> lifecycleProvider;

  public RetainedComponent(DaggerAppComponent component, SavedStateHandleHolder holder) {
    this.component = component;
    this.savedStateHandleHolder = holder;
    // DoubleCheck creates the lifecycle on the first get and returns that same object afterwards.
    // Without it, each caller would receive a different lifecycle object.
    this.lifecycleProvider =
        DoubleCheck.provider(
            (Provider<ActivityRetainedLifecycle>)
                ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
                    ::provideActivityRetainedLifecycle);
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    // Each call returns a new one-shot builder. A null activity is rejected when set, and build
    // throws if activity was never set.
    return new ActivityComponentBuilder() {
      private Activity activity;

      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public ActivityComponent build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        // The activity component keeps this retained component so its view-model factory can reach
        // viewModelComponentBuilder.
        return new ActivityComponentImpl(component, RetainedComponent.this, activity);
      }
    };
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return lifecycleProvider.get();
  }

  /** Builds the view-model component (ViewModelFactories) for one view model's saved state. */
  public ViewModelComponentBuilder viewModelComponentBuilder() {
    // Each call returns a new builder. ActivityComponentImpl asks for one every time a view-model
    // factory is requested.
    return new ViewModelComponentBuilder() {
      private SavedStateHandle savedStateHandle;

      @Override
      public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }

      @Override
      public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        // The lifecycle is null-checked and then dropped. ViewModelFactories is built from only
        // the singleton component and the saved state.
        Preconditions.checkNotNull(lifecycle);
        return this;
      }

      @Override
      public ViewModelComponent build() {
        // savedStateHandle is the one required input, and build throws if it was never set.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        // A new view-model component per build, so each view model's providers are bound to its
        // own SavedStateHandle.
        return new ViewModelFactories(component, savedStateHandle);
      }
    };
  }
}
