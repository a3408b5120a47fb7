package ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice;

import fixedpriceinject.FixedPricePaymentSelectorActivityInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity;

/**
 * Abstract base that injects this activity's dependencies once, when a context first becomes
 * available, and ties a per-activity manager to onCreate and onDestroy.
 */
public abstract class Hilt_FixedPricePaymentSelectorActivity extends LightBaseActivity implements qj.b_2 {
    public volatile nj.a_2 generatedComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_FixedPricePaymentSelectorActivity() {
        // Registered in the constructor so the listener exists before any context is attached;
        // registering later could miss the first notification and skip injection.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new g.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    private void initComponentManager() {
        // When the application does not implement this interface, the field stays null and
        // onDestroy skips its cleanup.
        if (getApplication() instanceof qj.b_2) {
            nj.f_2 componentManager = getComponentManager().b();
            this.componentManager = componentManager;
            if (componentManager.b()) {
                this.componentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Returns the activity's component manager, creating it on first use.
     */
    public final nj.a_2 getComponentManager() {
        // Unsynchronized fast path; the field is volatile, so a non-null read sees a fully built
        // manager.
        if (generatedComponentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock so two threads racing past the first check build
                // only one manager.
                if (generatedComponentManager == null) {
                    generatedComponentManager = createComponentManager();
                }
            }
        }
        return generatedComponentManager;
    }

    /**
     * Creates the component manager.
     */
    public nj.a_2 createComponentManager() {
        return new nj.a_2(this);
    }

    /**
     * Injects the activity's dependencies through the generated component, only once.
     */
    public void inject() {
        if (!injected) {
            // Set before the injector call, so a repeated context notification or a reentrant call
            // does nothing.
            injected = true;
            ((FixedPricePaymentSelectorActivityInjector) d0())
                    .injectFixedPricePaymentSelectorActivity(qj.d_2.a(this));
        }
    }

    @Override
    public final Object d0() {
        return getComponentManager().d0();
    }

    public nj.f_2 componentManager;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory rather than replacing it.
        return mj.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the activity is already created when the manager is set
        // up.
        initComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate never ran or the application check failed.
        if (componentManager != null) {
            componentManager.a();
        }
    }
}
