/*
 * Hooks Dagger Hilt injection into FixedPriceFlowPassActivity, which extends LightBaseActivity. A
 * listener added during construction calls inject. inject casts this to FixedPriceFlowPassActivity
 * and hands it to the component from generatedComponent, backed by an ActivityComponentManager
 * created lazily under componentManagerLock. The manager's SavedStateHandleHolder is stored in
 * onCreate and cleared in onDestroy, and the default view-model factory is wrapped to use the
 * component.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice;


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

public abstract class Hilt_FixedPriceFlowPassActivity extends LightBaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the lock-free null check in getComponentManager sees a manager fully built by
     * another thread.
     */
    public volatile ActivityComponentManager generatedComponentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Read and set only in inject.
     */
    public boolean injected = false;

    public Hilt_FixedPriceFlowPassActivity() {
        // Only registers the callback; injection waits until the activity's context is available.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initComponentManager() {
        if (getApplication() instanceof GeneratedComponentManager) {
            // Fetching the holder goes through getComponentManager, so this creates the manager if
            // inject has not already done so.
            SavedStateHandleHolder componentManager = getComponentManager().getSavedStateHandleHolder();
            this.componentManager = componentManager;
            if (componentManager.isInvalid()) {
                this.componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Returns the activity's component manager, creating it on first use.
     */
    public final ActivityComponentManager getComponentManager() {
        if (generatedComponentManager == null) {
            // Synchronization happens only on the path where no manager exists yet.
            synchronized (componentManagerLock) {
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
    public ActivityComponentManager createComponentManager() {
        // getComponentManager calls this at most once per activity, under the lock.
        return new ActivityComponentManager(this);
    }

    /**
     * Injects the activity's dependencies through the generated component, only once.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((ActivityC) generatedComponent())
                    .injectFixedPriceFlowPassActivity((FixedPriceFlowPassActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public SavedStateHandleHolder componentManager;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the application check in initComponentManager failed, so clear is skipped.
        if (componentManager != null) {
            componentManager.clear();
        }
    }
}
