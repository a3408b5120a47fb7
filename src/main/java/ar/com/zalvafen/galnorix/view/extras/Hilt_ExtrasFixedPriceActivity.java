package ar.com.zalvafen.galnorix.view.extras;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity;

import extrasinjectors.ExtrasFixedPriceActivityInjector;

/**
 * Base class for the activity; it builds its injection component on first use and runs field
 * injection once, when a context first becomes available.
 */
public abstract class Hilt_ExtrasFixedPriceActivity extends LightBaseActivity implements Gi.b_2 {
    /**
     * Volatile so the double-checked lazy creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    public volatile Di.a_2 componentManager;
    public final Object componentLock;
    public Di.f_2 savedStateHolder;
    public boolean injected;

    public Hilt_ExtrasFixedPriceActivity() {
        componentLock = new Object();
        injected = false;
        // Registered in the constructor, so the hook is in place before any context-available
        // callback can fire.
        registerInjectionListener();
    }

    public final void registerInjectionListener() {
        addOnContextAvailableListener(new g.b_2() {
            @Override
            public void a(Context context) {
                Hilt_ExtrasFixedPriceActivity.this.injectOnce();
            }
        });
    }

    @Override
    public final Object d0() {
        return getComponentManager().d0();
    }

    public final Di.a_2 getComponentManager() {
        // Double-checked locking: the component manager is created at most once, even if several
        // threads race to read it.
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

    public final void inject() {
        if (getApplication() instanceof Gi.b_2) {
            Di.f_2 savedState = getComponentManager().b();
            savedStateHolder = savedState;
            // The holder is given the default creation extras only when its own check returns
            // true, and is kept in the field either way.
            if (savedState.b()) {
                savedStateHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectOnce() {
        // The flag makes repeated callbacks harmless: a second call never injects again.
        if (!injected) {
            injected = true;
            ((ExtrasFixedPriceActivityInjector) d0()).injectExtrasFixedPriceActivity((ExtrasFixedPriceActivity)Gi.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ci.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and only when the application implements Gi.b_2.
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Di.f_2 holder = savedStateHolder;
        // Null when inject() skipped its branch, for example if the application does not implement
        // Gi.b_2.
        if (holder != null) {
            holder.a();
        }
    }
}
