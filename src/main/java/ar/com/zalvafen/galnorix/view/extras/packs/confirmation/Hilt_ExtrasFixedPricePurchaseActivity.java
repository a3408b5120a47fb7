package ar.com.zalvafen.galnorix.view.extras.packs.confirmation;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity;

import purchaseinjectors.ExtrasFixedPricePurchaseActivityInjector;

/**
 * Base class for the purchase activity; it creates its injection component on first use and
 * injects its fields exactly once.
 */
public abstract class Hilt_ExtrasFixedPricePurchaseActivity extends LightBaseActivity implements Gi.b_2 {
    /**
     * Volatile makes the double-checked creation below publish the manager fully built to other
     * threads.
     */
    public volatile Di.a_2 componentManager;
    public final Object componentLock;
    public Di.f_2 savedStateHolder;
    public boolean injected;

    public Hilt_ExtrasFixedPricePurchaseActivity() {
        componentLock = new Object();
        injected = false;
        // Registering in the constructor makes sure the listener is in place before the first
        // context-available callback.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new g.b_2() {
            @Override
            public void a(Context context) {
                Hilt_ExtrasFixedPricePurchaseActivity.this.injectOnce();
            }
        });
    }

    @Override
    public final Object d0() {
        return getComponentManager().d0();
    }

    public final Di.a_2 getComponentManager() {
        // Double-checked locking: the manager is created at most once, and reads without the lock
        // are cheap after that.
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
        if (getApplication() instanceof Gi.b_2) {
            Di.f_2 savedState = getComponentManager().b();
            savedStateHolder = savedState;
            // The default creation extras go to the holder only when its check returns true; the
            // holder is kept in the field regardless.
            if (savedState.b()) {
                savedStateHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectOnce() {
        // Set before the injector call, so later callbacks never inject a second time.
        if (!injected) {
            injected = true;
            ((ExtrasFixedPricePurchaseActivityInjector) d0()).injectExtrasFixedPricePurchaseActivity((ExtrasFixedPricePurchaseActivity)Gi.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ci.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the holder stays null unless the application implements
        // Gi.b_2.
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Di.f_2 holder = savedStateHolder;
        // Null-checked because inject() may have skipped storing a holder.
        if (holder != null) {
            holder.a();
        }
    }
}
