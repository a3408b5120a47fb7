/*
 * Wires Dagger Hilt injection into TelmeLinActivity on top of LightBaseActivity. A listener added
 * in the constructor calls inject() once a context exists, and inject() reaches the ActivityC
 * component through a lazily built ActivityComponentManager. onCreate then takes the
 * SavedStateHandleHolder from that same manager and onDestroy clears it, while the view model
 * factory is routed through DefaultViewModelFactories.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.internet;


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

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity;

public abstract class Hilt_TelmeLinActivity extends LightBaseActivity
    implements GeneratedComponentManager<Object> {
  /**
   * Read outside the lock in getComponentManager, which is why it is volatile for the
   * double-checked creation.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * Stays null unless onCreate ran with an application that is a GeneratedComponentManager.
   */
  public SavedStateHandleHolder lifecycleHelper;

  public Hilt_TelmeLinActivity() {
    // Registered in the constructor so it is in place before any context-available dispatch.
    setupContextListener();
  }

  private void setupContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            Hilt_TelmeLinActivity.this.inject();
          }
        });
  }

  private void initLifecycleHelper() {
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleHelper = getComponentManager().getSavedStateHandleHolder();
      // Only an invalid holder is given the default view model creation extras.
      if (lifecycleHelper.isInvalid()) {
        lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // In androidx ComponentActivity, context-available listeners fire at the start of onCreate, so
    // injection comes before the holder setup.
    super.onCreate(savedInstanceState);
    initLifecycleHelper();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (lifecycleHelper != null) {
      lifecycleHelper.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock so a thread that waited reuses the manager another thread just
        // created.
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
    if (!injected) {
      // The flag is raised before injecting, so an injection that throws is not retried.
      injected = true;
      ((ActivityC) generatedComponent()).injectTelmeLinActivity((TelmeLinActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
