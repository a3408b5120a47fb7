package ar.com.zalvafen.galnorix.view.roaming;

import injection.FixedPriceRoamingPacksActivityInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity;

/**
 * Base for the activity that owns a lazily built component holder and injects itself once when a
 * context first becomes available.
 */
public abstract class Hilt_FixedPriceRoamingPacksActivity extends LightBaseActivity implements Ej.b_2 {
  public volatile Bj.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Bj.f_2 savedStateHolder;

  public Hilt_FixedPriceRoamingPacksActivity() {
    super();
    registerInjectorListener();
  }

  // Runs the injection as soon as a context is available.
  private void registerInjectorListener() {
    addOnContextAvailableListener(new g.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  private void attachSavedStateHolder() {
    if (getApplication() instanceof Ej.b_2) {
      savedStateHolder = getComponentManager().b();

      if (savedStateHolder.b()) {
        savedStateHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Aj.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object h0() {
    return getComponentManager().h0();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate so the default view model creation extras are ready; skipped
    // unless the application implements Ej.b_2.
    attachSavedStateHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The holder stays null when the application is not an Ej.b_2, so it is only released if it
    // was attached.
    if (savedStateHolder != null) {
      savedStateHolder.a();
    }
  }

  /**
   * Double-checked locking: the volatile field plus the lock make sure only one holder is built
   * even if threads race here.
   */
  public final Bj.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public Bj.a_2 createComponentManager() {
    return new Bj.a_2(this);
  }

  public void inject() {
    // The flag makes repeat context callbacks a no-op, so injection runs at most once per
    // instance.
    if (!injected) {
      injected = true;
      ((FixedPriceRoamingPacksActivityInjector) h0()).injectFixedPriceRoamingPacksActivity(Ej.d_2.a(this));
    }
  }
}
