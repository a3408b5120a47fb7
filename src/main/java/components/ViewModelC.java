/*
 * ViewModel-scoped component whose map of providers, keyed by ViewModel class, feeds Hilt's
 * ViewModel factory.
 */
package components;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

import javax.inject.Provider;

@ViewModelScoped
public abstract class ViewModelC implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {

  public abstract Map<Class<?>, Provider<ViewModel>> createViewModelMap();

  @Override
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    // The Hilt map is the abstract map passed straight through, so both always hold the same
    // entries.
    return createViewModelMap();
  }
}
