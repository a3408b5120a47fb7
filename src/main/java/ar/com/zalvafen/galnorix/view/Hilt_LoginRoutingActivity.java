/*
 * Base activity that connects Hilt dependency injection to the login routing activity's lifecycle.
 * The constructor registers a context-available listener, so the activity is injected once, as
 * soon as its context exists. The component manager is built lazily and supplies the injector
 * component and the saved-state holder. onCreate prepares that holder and onDestroy clears it.
 * View models are created through Hilt's activity factory, which wraps the default factory.
 */
package ar.com.zalvafen.galnorix.view;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import injection.LoginRoutingActivity_GeneratedInjector;

public abstract class Hilt_LoginRoutingActivity extends SecurityProviderUpdaterActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the double-checked locking in getComponentManager lets other threads see only
   * a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public Hilt_LoginRoutingActivity() {
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    // Injection has to wait until a context exists, because the component manager needs the
    // application to build the component.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  public void injectActivity() {
    // The flag keeps injection to a single run per instance, even if this method is called again.
    if (!injected) {
      // The flag is set before injecting, so a nested call made during injection returns at once.
      injected = true;
      ((LoginRoutingActivity_GeneratedInjector) generatedComponent()).inject((LoginRoutingActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  public boolean injected = false;

  @Override

  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // The first check avoids taking the lock on every call. The second check, inside the lock,
    // stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public SavedStateHandleHolder viewModelComponent;

  private void initViewModelComponent() {
    // Only Hilt-enabled applications provide the holder. Otherwise the field stays null, and
    // onDestroy checks for that.
    if (getApplication() instanceof GeneratedComponentManager) {
      viewModelComponent = getComponentManager().getSavedStateHandleHolder();
      // Creation extras are applied only when the holder reports itself invalid.
      if (viewModelComponent.isInvalid()) {
        viewModelComponent.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (viewModelComponent != null) {
      viewModelComponent.clear();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);;
    // Runs after super.onCreate, when the context, and with it the component manager, is
    // available.
    initViewModelComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory is tried first, and the superclass's default factory serves as the fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
