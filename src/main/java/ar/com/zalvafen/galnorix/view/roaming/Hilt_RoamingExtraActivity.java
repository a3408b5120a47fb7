package ar.com.zalvafen.galnorix.view.roaming;


import android.content.Context;
import android.os.Bundle;
import androidx.activity.contextaware.OnContextAvailableListener;
import components.ActivityC;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import androidx.lifecycle.ViewModelProvider;

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity;

/**
 * Base for the activity that owns a lazily built component holder and injects itself once when a
 * context first becomes available.
 */
public abstract class Hilt_RoamingExtraActivity extends LightBaseActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public SavedStateHandleHolder savedStateHolder;

  public Hilt_RoamingExtraActivity() {
    super();
    registerInjectorListener();
  }

  // Runs the injection as soon as a context is available.
  private void registerInjectorListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void attachSavedStateHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHolder = getComponentManager().getSavedStateHandleHolder();

      if (savedStateHolder.isInvalid()) {
        savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate so the default view model creation extras are ready; skipped
    // unless the application implements GeneratedComponentManager.
    attachSavedStateHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The holder stays null when the application is not a GeneratedComponentManager, so it is only released if it
    // was attached.
    if (savedStateHolder != null) {
      savedStateHolder.clear();
    }
  }

  /**
   * Double-checked locking: the volatile field plus the lock make sure only one holder is built
   * even if threads race here.
   */
  public final ActivityComponentManager getComponentManager() {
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

  public void inject() {
    // The flag makes repeat context callbacks a no-op, so injection runs at most once per
    // instance.
    if (!injected) {
      injected = true;
      ((ActivityC) generatedComponent()).injectRoamingExtraActivity((RoamingExtraActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
