package app.di;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The view-model component (Hilt's ViewModelC): Hilt's view-model factory reads the providers of
 * the @HiltViewModel classes from it. ViewModelFactories is its one implementation.
 */
public abstract class ViewModelFactoriesBase
    implements ViewModelComponent,
        GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {

  public abstract Map<Class<?>, javax.inject.Provider<ViewModel>> getViewModelCreators();

  public abstract Map<Class<?>, Object> getDelegateFactories();

  @Override
  public final Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
    return getViewModelCreators();
  }

  @Override
  public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return getDelegateFactories();
  }
}
