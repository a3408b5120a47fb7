package ar.com.zalvafen.galnorix.view.payments;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import injection.ActivityCasts;
import components.ActivityLifecycleHelper;
import components.ComponentManager;
import injection.GeneratedComponent;
import viewmodels.ViewModelFactories;
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity;

import savedcards2.ConfirmPaymentComponent;

/**
 * Base for the activity's dependency injection, which runs once when the context becomes available
 * and before onCreate of subclasses.
 */
public abstract class Hilt_ConfirmPaymentActivity extends LightBaseActivity
    implements GeneratedComponent {
  public volatile ComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public ActivityLifecycleHelper lifecycleHelper;

  public Hilt_ConfirmPaymentActivity() {
    setupContextListener();
  }

  private void setupContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            // Injection happens here, from the context-available callback, so injected fields are
            // set before any subclass onCreate code reads them.
            Hilt_ConfirmPaymentActivity.this.inject();
          }
        });
  }

  private void initLifecycleHelper() {
    // Lifecycle helper setup is skipped when the application is not a GeneratedComponent, leaving
    // lifecycleHelper null.
    if (getApplication() instanceof GeneratedComponent) {
      lifecycleHelper = getComponentManager().lifecycleHelper();
      if (lifecycleHelper.needsInit()) {
        lifecycleHelper.init(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.create(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initLifecycleHelper();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (lifecycleHelper != null) {
      lifecycleHelper.release();
    }
  }

  public final ComponentManager getComponentManager() {
    // Double-checked locking: the volatile field makes the unlocked read see a fully built
    // manager, and the lock ensures only one is created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ComponentManager createComponentManager() {
    return new ComponentManager(this);
  }

  public void inject() {
    // Guards against injecting twice if the context becomes available more than once.
    if (!injected) {
      injected = true;
      ((ConfirmPaymentComponent) generatedComponent())
          .injectActivity(ActivityCasts.cast(this));
    }
  }
}
