/*
 * Base activity that injects FixedPriceTelmeLinActivity. Its constructor passes a g.b_2 listener
 * to addOnContextAvailableListener, and the listener's callback a calls injectOnce, which casts
 * d0() to FixedPriceTelmeLinActivityInjector and passes this activity to it. getComponentManager
 * creates the Di.a_2 manager once, under componentLock, for both d0 and inject. After
 * super.onCreate, inject keeps the manager's Di.f_2 if the application is a Gi.b_2, and onDestroy
 * calls a() on it when it is present.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.fixedPrice;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity;

import fixedpriceinjectors.FixedPriceTelmeLinActivityInjector;

public abstract class Hilt_FixedPriceTelmeLinActivity extends LightBaseActivity implements Gi.b_2 {
    /**
     * Volatile so that reading it as non-null without the lock still yields a fully built object.
     */
    public volatile Di.a_2 componentManager;
    public final Object componentLock;
    public Di.f_2 savedStateHolder;
    /**
     * Flipped before injecting; any later injectOnce call returns without injecting, even if the
     * first one threw.
     */
    public boolean injected;

    public Hilt_FixedPriceTelmeLinActivity() {
        componentLock = new Object();
        injected = false;
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new g.b_2() {
            @Override
            public void a(Context context) {
                Hilt_FixedPriceTelmeLinActivity.this.injectOnce();
            }
        });
    }

    @Override
    public final Object d0() {
        return getComponentManager().d0();
    }

    public final Di.a_2 getComponentManager() {
        // Lock is taken only while the field is null; the second check inside keeps two threads
        // from both creating a manager.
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
        // The field stays null for an application that is not a Gi.b_2, which is why onDestroy
        // checks for null.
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
            ((FixedPriceTelmeLinActivityInjector) d0()).injectFixedPriceTelmeLinActivity((FixedPriceTelmeLinActivity)Gi.d_2.a(this));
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
