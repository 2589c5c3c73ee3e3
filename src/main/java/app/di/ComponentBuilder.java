package app.di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * Builds the component that outlives configuration changes of one activity (Hilt's
 * ActivityRetainedC builder). The Hilt runtime asks for it through the singleton component.
 */
public final class ComponentBuilder implements ActivityRetainedComponentBuilder {
  public final DaggerAppComponent component;

  public SavedStateHandleHolder savedStateHandleHolder;

  public ComponentBuilder(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public ComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
    this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
    return this;
  }

  @Override
  public ActivityRetainedComponent build() {
    Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
    return new RetainedComponent(component, savedStateHandleHolder);
  }
}
