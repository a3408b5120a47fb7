/*
 * Base activity that injects FixedPriceFlowPassActivity. Its constructor passes a g.b_2 listener
 * to addOnContextAvailableListener, and that listener's callback a calls injectOnce. injectOnce
 * casts the result of d0() to FixedPriceFlowPassActivityInjector and hands it this activity. The
 * Di.a_2 manager is created lazily under componentLock and is shared by d0 and inject. onCreate
 * calls inject after the superclass, which keeps a Di.f_2 from the manager when the application is
 * a Gi.b_2; onDestroy calls a() on it if one was kept.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.fixedPrice;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity;

import fixedpriceinjectors.FixedPriceFlowPassActivityInjector;

public abstract class Hilt_FixedPriceFlowPassActivity extends LightBaseActivity implements Gi.b_2 {
    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully constructed object.
     */
    public volatile Di.a_2 componentManager;
    public final Object componentLock;
    public Di.f_2 savedStateHolder;
    /**
     * Set before the injector call, so only the first injectOnce call injects.
     */
    public boolean injected;

    public Hilt_FixedPriceFlowPassActivity() {
        componentLock = new Object();
        injected = false;
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new g.b_2() {
            @Override
            public void a(Context context) {
                Hilt_FixedPriceFlowPassActivity.this.injectOnce();
            }
        });
    }

    @Override
    public final Object d0() {
        return getComponentManager().d0();
    }

    public final Di.a_2 getComponentManager() {
        // Double-checked: the lock is taken only while the field is still null, and the inner
        // check stops a second creation.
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
        // When the application is not a Gi.b_2, nothing is stored and onDestroy skips its call.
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
            ((FixedPriceFlowPassActivityInjector) d0()).injectFixedPriceFlowPassActivity((FixedPriceFlowPassActivity)Gi.d_2.a(this));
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
