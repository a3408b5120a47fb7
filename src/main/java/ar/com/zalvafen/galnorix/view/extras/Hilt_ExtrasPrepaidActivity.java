/*
 * Base activity that injects ExtrasPrepaidActivity through Hilt. A listener added in the
 * constructor calls injectOnce when the context becomes available; injectOnce casts the generated
 * component to ExtrasPrepaidActivityInjector and passes it this activity. onCreate later calls
 * inject, which, only when the application implements GeneratedComponentManager, keeps the
 * manager's SavedStateHandleHolder and gives it the default creation extras if it is invalid.
 * onDestroy clears whatever holder was kept.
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

import extrasinjectors.ExtrasPrepaidActivityInjector;

public abstract class Hilt_ExtrasPrepaidActivity extends LightBaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Built at most once by getComponentManager; volatile makes the unlocked null check see a
     * fully constructed manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public SavedStateHandleHolder savedStateHolder;
    /**
     * Guards against a second injection: the first injectOnce call flips it before injecting, and
     * every later call does nothing.
     */
    public boolean injected;

    public Hilt_ExtrasPrepaidActivity() {
        componentLock = new Object();
        injected = false;
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ExtrasPrepaidActivity.this.injectOnce();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Second null check under componentLock is what prevents two racing threads from each
        // creating a manager.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Not final, so a subclass may supply a different manager; getComponentManager calls it at
     * most once per activity.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    private void inject() {
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedState = getComponentManager().getSavedStateHandleHolder();
            savedStateHolder = savedState;
            if (savedState.isInvalid()) {
                savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectOnce() {
        if (!injected) {
            injected = true;
            ((ExtrasPrepaidActivityInjector) generatedComponent()).injectExtrasPrepaidActivity((ExtrasPrepaidActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Happens after super.onCreate, and only when the application implements GeneratedComponentManager.
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = savedStateHolder;
        // Null when inject did not store a holder, for example when the application is not a
        // GeneratedComponentManager, so nothing is cleared.
        if (holder != null) {
            holder.clear();
        }
    }
}
