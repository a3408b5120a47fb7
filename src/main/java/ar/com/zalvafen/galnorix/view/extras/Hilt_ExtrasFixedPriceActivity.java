/*
 * Base activity that hooks ExtrasFixedPriceActivity into Hilt. The constructor registers a
 * context-available listener whose callback calls injectOnce, which casts the activity component
 * to ExtrasFixedPriceActivityInjector and injects the subclass instance. After super.onCreate,
 * inject stores the component manager's SavedStateHandleHolder and, if the holder reports invalid,
 * gives it the default ViewModel creation extras; onDestroy clears it. The component manager is
 * built lazily under componentLock and is shared by generatedComponent and inject.
 */
package ar.com.zalvafen.galnorix.view.extras;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import extrasinjectors.ExtrasFixedPriceActivityInjector;

/**
 * injectOnce casts this to ExtrasFixedPriceActivity, so an instance of any other concrete subclass
 * fails with ClassCastException when injection runs.
 */
public abstract class Hilt_ExtrasFixedPriceActivity extends LightBaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a thread reading it as non-null outside the lock also sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public SavedStateHandleHolder savedStateHolder;
    /**
     * Set to true before the injector is called, so later callbacks skip injection; it stays true
     * even if that call throws.
     */
    public boolean injected;

    public Hilt_ExtrasFixedPriceActivity() {
        componentLock = new Object();
        injected = false;
        registerInjectionListener();
    }

    public final void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ExtrasFixedPriceActivity.this.injectOnce();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // The unlocked check avoids the lock once the manager exists, and the second check under
        // the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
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

    public final void inject() {
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedState = getComponentManager().getSavedStateHandleHolder();
            savedStateHolder = savedState;
            // Extras are handed over only when the holder reports invalid; a holder that is not
            // invalid is stored unchanged.
            if (savedState.isInvalid()) {
                savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectOnce() {
        if (!injected) {
            injected = true;
            ((ExtrasFixedPriceActivityInjector) generatedComponent()).injectExtrasFixedPriceActivity((ExtrasFixedPriceActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and only when the application implements GeneratedComponentManager.
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = savedStateHolder;
        // Null when inject() skipped its branch, for example if the application does not implement
        // GeneratedComponentManager.
        if (holder != null) {
            holder.clear();
        }
    }
}
