/*
 * Base activity that wires ExtrasFixedPricePurchaseActivity into Hilt, using ActivityC as its
 * injector type. Construction registers a context-available listener that calls injectOnce, which
 * casts the lazily built generated component to ActivityC and calls its
 * injectExtrasFixedPricePurchaseActivity with this activity. After super.onCreate, inject keeps
 * the component manager's SavedStateHandleHolder when the application implements
 * GeneratedComponentManager, and onDestroy clears it. getComponentManager creates the shared
 * manager once, under componentLock, for both generatedComponent and inject.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.confirmation;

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

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity;

/**
 * Only an ExtrasFixedPricePurchaseActivity instance survives the cast in injectOnce; another
 * concrete subclass throws ClassCastException there.
 */
public abstract class Hilt_ExtrasFixedPricePurchaseActivity extends LightBaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked read in getComponentManager never sees a partly constructed
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public SavedStateHandleHolder savedStateHolder;
    /**
     * Flipped before the injector call, so a repeated context-available callback does not inject
     * twice, even if the first call threw.
     */
    public boolean injected;

    public Hilt_ExtrasFixedPricePurchaseActivity() {
        componentLock = new Object();
        injected = false;
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ExtrasFixedPricePurchaseActivity.this.injectOnce();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Outer check skips locking on every call after the first; inner check keeps racing
        // threads from creating two managers.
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

    private void inject() {
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedState = getComponentManager().getSavedStateHandleHolder();
            savedStateHolder = savedState;
            // The default creation extras go to the holder only when it is invalid; the holder is
            // kept in the field regardless.
            if (savedState.isInvalid()) {
                savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectOnce() {
        if (!injected) {
            injected = true;
            ((ActivityC) generatedComponent()).injectExtrasFixedPricePurchaseActivity((ExtrasFixedPricePurchaseActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory is given the superclass default factory to build on, so a
        // ViewModelProvider created without an explicit factory goes through it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the holder stays null unless the application implements
        // GeneratedComponentManager.
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = savedStateHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
