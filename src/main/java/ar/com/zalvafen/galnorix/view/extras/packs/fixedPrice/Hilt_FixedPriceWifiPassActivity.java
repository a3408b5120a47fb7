/*
 * Base activity that injects FixedPriceWifiPassActivity. A g.b_2 listener passed to
 * addOnContextAvailableListener in the constructor calls injectOnce from its callback a;
 * injectOnce casts d0() to FixedPriceWifiPassActivityInjector and passes it this activity. The
 * Di.a_2 manager is created once, under componentLock, and serves both d0 and inject. onCreate
 * runs inject after the superclass to keep the manager's Di.f_2 when the application is a Gi.b_2,
 * and onDestroy calls a() on that object if one was kept.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.fixedPrice;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity;

import fixedpriceinjectors.FixedPriceWifiPassActivityInjector;

public abstract class Hilt_FixedPriceWifiPassActivity extends LightBaseActivity implements Gi.b_2 {
    /**
     * Volatile so the unlocked read in getComponentManager cannot see a partly constructed object.
     */
    public volatile Di.a_2 componentManager;
    public final Object componentLock;
    public Di.f_2 savedStateHolder;
    /**
     * Set before the injector runs, so injection happens once per instance even if the callback
     * fires again.
     */
    public boolean injected;

    public Hilt_FixedPriceWifiPassActivity() {
        componentLock = new Object();
        injected = false;
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new g.b_2() {
            @Override
            public void a(Context context) {
                Hilt_FixedPriceWifiPassActivity.this.injectOnce();
            }
        });
    }

    @Override
    public final Object d0() {
        return getComponentManager().d0();
    }

    public final Di.a_2 getComponentManager() {
        // Outer check skips the lock after creation; inner check under componentLock prevents a
        // second object being created by a racing thread.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public Di.a_2 createComponentManager() {
        return new Di.a_2(this);
    }

    private void inject() {
        // Without a Gi.b_2 application, savedStateHolder stays null and onDestroy has nothing to
        // call.
        if (getApplication() instanceof Gi.b_2) {
            Di.f_2 savedState = getComponentManager().b();
            savedStateHolder = savedState;
            if (savedState.b()) {
                savedStateHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectOnce() {
        if (!injected) {
            injected = true;
            ((FixedPriceWifiPassActivityInjector) d0()).injectFixedPriceWifiPassActivity((FixedPriceWifiPassActivity)Gi.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ci.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Di.f_2 holder = savedStateHolder;
        if (holder != null) {
            holder.a();
        }
    }
}
